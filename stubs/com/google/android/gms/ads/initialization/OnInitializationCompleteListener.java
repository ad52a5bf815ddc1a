package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' OnInitializationCompleteListener, which is not to be had here. */
public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
