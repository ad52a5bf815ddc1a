package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

/** Stand-in for Google Mobile Ads' rewarded interstitial ad, which is not to be had here: a load is filled at once. */
public class RewardedInterstitialAd extends FullScreenAd {

    /** How many loads to come fail for want of an ad; only tests set it. */
    public static int noFill;

    /**
     * Calls back synchronously; real loads are asynchronous.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        if (noFill > 0) {
            noFill--;
            loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
        } else {
            loadCallback.onAdLoaded(new RewardedInterstitialAd());
        }
    }
}
