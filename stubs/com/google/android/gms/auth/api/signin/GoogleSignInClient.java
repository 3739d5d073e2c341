// Stand-in for Google sign-in's GoogleSignInClient (com.google.android.gms:play-services-auth).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    /** The action of the sign-in screen's intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Extra of that intent: true when the screen should return the e-mail address. */
    public static final String EXTRA_REQUEST_EMAIL = "request_email";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The intent of the sign-in screen. The screen returns the chosen account in its result
     * intent's extras (see GoogleSignInAccount).
     */
    public Intent getSignInIntent() {
        // This stub's intent carries only the e-mail flag, whereas the real client's intent holds
        // the full sign-in options.
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_REQUEST_EMAIL, options.requestEmail);
    }
}
