/*
 * Boots the app under Robolectric with native graphics. It starts from either the manifest's
 * launcher intent or the activity named by the screen system property. It keeps launching each
 * activity the current one starts, until none follows within 10 s. It then prints the visible
 * TextView texts of the final screen and renders its decor view into a PNG under target. The
 * static helpers are the steps of that chain: resolve an intent, launch it through the lifecycle,
 * poll the main looper for the next started intent, and walk the view tree.
 */
package com.sollano.iptv.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The app's start: `bash tools/start [Screen]` (or mvn test -Dtest=AppStart -Dscreen=Screen).
 * Without a screen it launches the launcher activity (through MovieApplication) and follows the
 * screens it opens; with one it launches that activity (e.g. Setting, SignIn, Main). It prints the
 * texts the last screen shows and draws it to target/screen-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // An absent or empty property means starting from the launcher.
        String screen = System.getProperty("screen", "");
        Activity activity = launch(screen.isEmpty() ? launcher() : find(screen));
        // Follow the screens it opens (the splash opens the main screen); the wait lets the last load.
        for (Intent next; (next = waitForNext(activity)) != null; ) {
            activity = launch(next);
        }
        String name = activity.getClass().getSimpleName();
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen " + name + ":\n" + texts);
        File png = new File("target", "screen-" + name + ".png");
        png.getParentFile().mkdirs();
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /** The launcher activity that the manifest names. */
    public static Intent launcher() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This is null when no activity declares the launcher category, and launch then fails on
        // its getComponent call.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** The manifest's activity named Name or NameActivity. */
    public static Intent find(String screen) throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES).activities) {
            // Keeps what follows the last dot. A name with no dot stays whole, since lastIndexOf
            // returns -1 and the substring starts at 0.
            String simple = info.name.substring(info.name.lastIndexOf('.') + 1);
            // Both Setting and SettingActivity match SettingActivity, and the first match in
            // manifest order is returned.
            if (simple.equals(screen) || simple.equals(screen + "Activity")) {
                return new Intent().setClassName(context, info.name);
            }
        }
        throw new IllegalArgumentException("No screen " + screen);
    }

    /** Creates, starts and resumes the activity that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // The intent must name an explicit component. Its class is loaded by name and cast without
        // a check.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible. idle then runs what those
        // callbacks posted to the main looper.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next activity that this one starts within 10 s, or null. */
    public static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so every poll sees only newer
        // starts. An intent without a component keeps the wait going.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null, 10000);
        return next[0];
    }

    /** Runs the main looper (back-end answers arrive on it) until the condition holds or time is up. */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested only after the looper has run, so results posted by back-end
            // answers are seen within the same turn.
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early with false, as if time had run out.
                return false;
            }
        }
        return false;
    }

    /** The texts of the TextViews on the screen, one a line. */
    static void collectTexts(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, which prunes the whole
        // subtree.
        if (!view.isShown()) return;
        // A TextView counts only if it has text and some part of it is visible on screen.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
