package com.google.android.gms.ads;

import android.app.Activity;

import com.google.android.gms.ads.rewarded.RewardItem;

/** The stand-in's own base for Google Mobile Ads' rewarded ads: showing one earns its reward straight away. */
public abstract class FullScreenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Rewards at once, unlike a real ad.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        listener.onUserEarnedReward(new RewardItem() {
        });
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
