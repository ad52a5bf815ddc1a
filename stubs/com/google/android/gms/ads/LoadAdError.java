package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' LoadAdError, which is not to be had here. */
public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
