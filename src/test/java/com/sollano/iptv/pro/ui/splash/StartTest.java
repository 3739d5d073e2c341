/*
 * Starts from the launcher in three cases, steered by the back end's app record. A record naming
 * this app leads to the main screen, a record naming another package brings up an update dialog,
 * and a device without network shows a toast before moving on. The @After method puts back the
 * proxy selector and the record after each test.
 */
package com.sollano.iptv.pro.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.sollano.iptv.pro.AppStart;
import com.sollano.iptv.pro.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/** The start from the launcher, with and without an update, and offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A record naming this very package and its store page counts as no update; restore writes it
     * back after every test.
     */
    private static final String SAME_APP = "{\"packageName\":\"com.sollano.iptv.pro\","
            + "\"linkApp\":\"https://play.google.com/store/apps/details?id=com.sollano.iptv.pro\"}";
    /**
     * Captured per test instance, so restore can reinstate the JVM-wide selector that the offline
     * test replaces.
     */
    private final ProxySelector proxySelector = ProxySelector.getDefault();

    @After
    public void restore() throws IOException {
        ProxySelector.setDefault(proxySelector);
        setAppRecord(SAME_APP);
    }

    @Test
    public void withoutAnUpdateTheMainScreenOpens() throws Exception {
        Activity splash = AppStart.launch(AppStart.launcher());
        assertEquals(MainActivity.class.getName(), AppStart.waitForNext(splash).getComponent().getClassName());
    }

    @Test
    public void anUpdateAsksAcceptOpensTheLinkCancelInforms() throws Exception {
        // A package name other than the app's own makes the start treat the record as an update to
        // the given link.
        setAppRecord("{\"packageName\":\"com.sollano.iptv.next\",\"linkApp\":\"https://apps.example/next\"}");
        // Each button gets a fresh launch against the same record, accept first, then cancel.
        for (WhichButton button : new WhichButton[]{WhichButton.POSITIVE, WhichButton.NEGATIVE}) {
            Activity splash = AppStart.launch(AppStart.launcher());
            // The dialog only appears once the record is fetched, so the looper is idled until a
            // MaterialDialog is showing, with 10000 as the limit for idleUntil.
            assertTrue(AppStart.idleUntil(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog instanceof MaterialDialog && dialog.isShowing();
            }, 10000));
            DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), button).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(splash.isFinishing());
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (button == WhichButton.POSITIVE) {
                assertEquals("https://apps.example/next", next.getDataString());
            } else {
                // Cancel starts nothing; the splash still finishes and only a toast asks for the
                // update.
                assertNull(next);
                assertEquals("A new version of the app is available. Please update.", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void offlineInformsThenTheMainScreenOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the app see itself as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // No network: every connection fails (through a proxy on a closed port).
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, the back end's included, is routed through this one proxy.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        Activity splash = AppStart.launch(AppStart.launcher());
        assertEquals(MainActivity.class.getName(), AppStart.waitForNext(splash).getComponent().getClassName());
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /** The back end's record of app 116 (the stand-in's test helper). */
    private static void setAppRecord(String json) throws IOException {
        // NO_PROXY keeps this request off the default selector, which the offline test may have
        // replaced with a failing one.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18089/app/update?id_app=116").openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes("UTF-8"));
        }
        // Any status other than 200 fails at once, so a rejected record never leaves a test
        // running against old data.
        assertEquals(200, connection.getResponseCode());
    }
}
