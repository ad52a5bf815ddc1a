package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdError, which is not to be had here. */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
