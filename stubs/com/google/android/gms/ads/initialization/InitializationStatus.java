package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus, which is not to be had here. */
public interface InitializationStatus {
}
