package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for Google Sign-In's client, which is not to be had here: it names the sign-in screen. */
public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
