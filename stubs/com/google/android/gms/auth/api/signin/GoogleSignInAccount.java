// Stand-in for Google sign-in's GoogleSignInAccount (com.google.android.gms:play-services-auth):
// the account that the sign-in screen returns in its result intent's extras (keys below).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

public class GoogleSignInAccount {

    public static final String EXTRA_ID = "account_id";
    public static final String EXTRA_DISPLAY_NAME = "account_display_name";
    public static final String EXTRA_EMAIL = "account_email";
    public static final String EXTRA_PHOTO_URL = "account_photo_url";

    /**
     * This stub keeps the extras bundle as the account, unlike the real class, which holds parsed
     * fields.
     */
    private final Bundle extras;

    GoogleSignInAccount(Bundle extras) {
        this.extras = extras;
    }

    public String getId() {
        return extras.getString(EXTRA_ID);
    }

    public String getDisplayName() {
        return extras.getString(EXTRA_DISPLAY_NAME);
    }

    public String getEmail() {
        return extras.getString(EXTRA_EMAIL);
    }

    public Uri getPhotoUrl() {
        String url = extras.getString(EXTRA_PHOTO_URL);
        return url != null ? Uri.parse(url) : null;
    }
}
