/*
 * Taps sign-in and answers the sign-in screen with an account. It then checks that the app opens
 * chat home and has stored the account's name and e-mail for a signed-in user.
 */
package com.sollano.iptv.pro.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.sollano.iptv.pro.AppStart;
import com.sollano.iptv.pro.MovieApplication;
import com.sollano.iptv.pro.R;
import com.sollano.iptv.pro.ui.chathome.ChatHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.JvmClassMappingKt;
import lib.prefs.SharePrefStorage;

/** Google sign-in (stand-in), then the back end's sign-in; the user is stored; chat home opens. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void googleAccountSignsInOnTheBackEndAndOpensChatHome() throws Exception {
        Activity activity = AppStart.launch(AppStart.find("SignIn"));
        activity.findViewById(R.id.mBtnSignIn).performClick();
        Intent signInScreen = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The account goes in as plain extras under GoogleSignInAccount's keys, the form
        // getSignedInAccountFromIntent reads back.
        Intent account = new Intent()
                .putExtra(GoogleSignInAccount.EXTRA_ID, "g-4711")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Ann Example")
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, "ann@mail.example");
        shadowOf(activity).receiveResult(signInScreen, Activity.RESULT_OK, account);

        // The next screen only follows the back end's sign-in, so it is awaited instead of read at
        // once.
        Intent next = AppStart.waitForNext(activity);
        assertEquals(ChatHomeActivity.class.getName(), next.getComponent().getClassName());
        // The preferences are taken from the application's component to see what the sign-in
        // stored.
        SharePrefStorage prefs = ((MovieApplication) activity.getApplication()).appComponent().provideSettings();
        assertTrue(prefs.isSignedIn());
        assertEquals("Ann Example", prefs.get("user_name", JvmClassMappingKt.getKotlinClass(String.class)));
        assertEquals("ann@mail.example", prefs.get("user_email", JvmClassMappingKt.getKotlinClass(String.class)));
    }
}
