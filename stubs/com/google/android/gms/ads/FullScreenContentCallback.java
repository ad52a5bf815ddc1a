package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' FullScreenContentCallback, which is not to be had here. */
public abstract class FullScreenContentCallback {

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
