package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In, whose service needs Google Play services on a device: the account
 * named in the sign-in screen's result is kept in the app's preferences as the signed-in one.
 */
public final class GoogleSignIn {

    private static final int SIGN_IN_CANCELLED = 12501;

    private static Context app;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String name = accounts(context).getString(AccountManager.KEY_ACCOUNT_NAME, null);
        return name == null ? null : new GoogleSignInAccount(name);
    }

    /**
     * Unlike Google Sign-In, this stub reads the account name from the KEY_ACCOUNT_NAME extra and
     * saves it with the context getClient kept, so getClient must come first.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        accounts(app).edit().putString(AccountManager.KEY_ACCOUNT_NAME, name).apply();
        return Tasks.forResult(new GoogleSignInAccount(name));
    }

    private static SharedPreferences accounts(Context context) {
        return context.getSharedPreferences("GoogleSignIn", Context.MODE_PRIVATE);
    }
}
