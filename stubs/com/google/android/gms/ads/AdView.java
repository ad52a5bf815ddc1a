package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for Google Mobile Ads' banner, which is not to be had here: an empty view. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads nothing, unlike the real banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
