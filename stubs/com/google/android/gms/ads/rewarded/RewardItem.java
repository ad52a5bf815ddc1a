package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem, which is not to be had here. */
public interface RewardItem {
}
