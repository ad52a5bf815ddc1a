package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in for Google Mobile Ads' rewarded interstitial ad, which is not to be had here: a load is filled at once,
 * and showing the ad earns its reward straight away.
 */
public class RewardedInterstitialAd {

    /** How many loads to come fail for want of an ad; only tests set it. */
    public static int noFill;

    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        if (noFill > 0) {
            noFill--;
            loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
        } else {
            loadCallback.onAdLoaded(new RewardedInterstitialAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
        });
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
