/*
 * Launches the settings activity and checks its version and welcome texts. It then taps the six
 * rows in order and compares each row's label, the action of the intent it starts, and that
 * intent's data or shared text against one table.
 */
package com.sollano.iptv.pro.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollano.iptv.pro.AppStart;
import com.sollano.iptv.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's texts and the intent of each of its items. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void showsVersionAndWelcomeAndEachItemSendsItsIntent() throws Exception {
        Activity activity = AppStart.launch(AppStart.find("Setting"));
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.mTvVersion)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.mTvInfoSetting)).getText().toString().startsWith("Welcome to IPTV Pro."));

        String store = "https://play.google.com/store/apps/details?id=com.sollano.iptv.pro";
        // Each entry holds a label, the expected action, and the expected data URI, or for a
        // chooser the end of the shared text.
        String[][] expected = {
                {"Rate me", Intent.ACTION_VIEW, store},
                {"Share", Intent.ACTION_CHOOSER, store},
                {"Contact us", Intent.ACTION_SENDTO, "mailto:contact@mail.example"},
                {"Follow us", Intent.ACTION_VIEW, "https://www.facebook.com/examplepage"},
                {"Privacy policy", Intent.ACTION_VIEW, "https://www.apps.example/politicas/"},
                {"Terms of use", Intent.ACTION_VIEW, "https://www.apps.example/politicas/"},
        };
        ViewGroup items = activity.findViewById(R.id.mLayoutSetting);
        // The row count must match the table, so an added or removed row fails before any tap.
        assertEquals(expected.length, items.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], ((TextView) items.getChildAt(i).findViewById(R.id.mTvLabel)).getText().toString());
            items.getChildAt(i).findViewById(R.id.mBtnClick).performClick();
            // Reading the next started activity takes it off the queue, so each tap is matched
            // with its own intent.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i][1], intent.getAction());
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                // A chooser wraps the share intent in EXTRA_INTENT; only the end of its text is
                // checked, since the store link follows the message.
                intent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).endsWith(expected[i][2]));
            } else {
                assertEquals(expected[i][2], intent.getDataString());
            }
        }
    }
}
