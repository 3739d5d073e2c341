// Stand-in for Google sign-in's GoogleSignInOptions (com.google.android.gms:play-services-auth):
// what the sign-in screen is asked for (here: whether the e-mail address is wanted).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /**
     * This stub keeps only the e-mail flag; the real options also carry scopes, such as the basic
     * profile DEFAULT_SIGN_IN asks for.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }
    }
}
