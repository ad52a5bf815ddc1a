package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In's account, which is not to be had here: the account's name. */
public class GoogleSignInAccount {

    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
