package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the Google Mobile Ads SDK, which is not to be had here: it is ready a second after it is started. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Fixed one-second delay, unlike the real SDK.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        }, 1000);
    }
}
