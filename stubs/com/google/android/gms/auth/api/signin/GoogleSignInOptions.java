package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

/** Stand-in for Google Sign-In's options, which are not to be had here: the stand-in asks for none. */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Ignored here; real options record scopes.
         */
        public Builder requestScopes(Scope scope) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
