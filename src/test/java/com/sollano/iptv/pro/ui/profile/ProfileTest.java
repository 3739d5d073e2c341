/*
 * Runs the profile screen for a signed-in user with one seeded private chat, using the slot path
 * that setUp builds. It checks that a new name and avatar reach both the local preferences and
 * that slot, that sign-out writes the slot's action and clears the session, and that empty, admin
 * and unchanged names send nothing.
 */
package com.sollano.iptv.pro.ui.profile;

import static com.sollano.iptv.pro.ui.ChatTestKit.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.main.MainActivity;
import com.ypylibs.data.model.UserModel;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile of a signed-in user who has a private chat, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private UserModel me;
    private String mySlot;
    private ProfileActivity activity;

    @Before
    public void setUp() throws Exception {
        me = newUser("kim");
        UserModel friend = newUser("lou");
        signInAs(me);
        seedChat(me, friend, "hello kim", 1000);
        // The slot is user1 for the member with the smaller id and user2 for the other; for
        // example, ids 3 and 7 with the signed-in user as 3 give private/<key>/user1/.
        mySlot = "private/" + chatKey(me.getId(), friend.getId()) + (me.getId() < friend.getId() ? "/user1/" : "/user2/");
        activity = (ProfileActivity) launch(ProfileActivity.class, new Intent());
    }

    /**
     * The Kotlin storage API wants a KClass, so the Java class is converted first.
     */
    private String pref(String key) {
        return prefs().get(key, JvmClassMappingKt.getKotlinClass(String.class));
    }

    // Taps the settings row at index (0 e-mail, 1 change name, 2 change avatar).
    private void tapRow(int index) {
        ((ViewGroup) activity.findViewById(R.id.mLayoutSettings)).getChildAt(index).findViewById(R.id.mLayoutRoot).performClick();
    }

    private void enterName(String name) {
        tapRow(1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.mInputProfile)).setText(name);
        confirm();
    }

    @Test
    public void nameAvatarChangesAndSignOut() throws Exception {
        assertEquals("kim", ((TextView) activity.findViewById(R.id.mTvUserName)).getText().toString());

        enterName("Kim Lee");
        // The remote name is awaited first so that the preference and header checks follow a
        // finished update.
        waitFor(() -> "Kim Lee".equals(read(mySlot + "name", String.class)));
        assertEquals("Kim Lee", pref("user_name"));
        assertEquals("Kim Lee", ((TextView) activity.findViewById(R.id.mTvUserName)).getText().toString());

        File picture = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 8 by 8 PNG in the cache gives the picker result a file that can be read and
            // uploaded.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tapRow(2);
        ShadowActivity screen = shadowOf(activity);
        // The picker request just started is answered with RESULT_OK and the file's URI, as if the
        // user had chosen it.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The avatar preference must first become an uploaded path carrying the user id, then
        // equal the img field in the chat slot.
        waitFor(() -> pref("user_avatar").contains("/uploads/avatar_" + me.getId()));
        waitFor(() -> pref("user_avatar").equals(read(mySlot + "img", String.class)));

        activity.findViewById(R.id.mBtnLogOut).performClick();
        confirm();
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.valueOf(-4), read(mySlot + "action", Integer.class));
        assertFalse(prefs().isSignedIn());
        // The name must read back as an empty string; a null here would end in an exception
        // instead of a failed assertion.
        assertTrue(pref("user_name").isEmpty());
    }

    @Test
    public void emptyAdminAndUnchangedNamesSendNothing() {
        enterName("");
        assertEquals(activity.getString(R.string.info_name_error), ShadowToast.getTextOfLatestToast());
        // ADMIN is refused with a message of its own, distinct from the empty-name one.
        enterName("ADMIN");
        assertEquals(activity.getString(R.string.info_put_wrong_name), ShadowToast.getTextOfLatestToast());
        // The count is taken before the unchanged name to show that this case shows no toast at
        // all.
        int toasts = ShadowToast.shownToastCount();
        enterName("kim");
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals("kim", pref("user_name"));
    }
}
