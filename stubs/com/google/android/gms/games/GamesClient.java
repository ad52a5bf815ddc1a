package com.google.android.gms.games;

import android.view.View;

/** Stand-in for Google Play Games' client, which is not to be had here: it keeps the view for its popups. */
public class GamesClient {

    private View viewForPopups;

    /**
     * Only stored; no popups appear, unlike Play Games.
     */
    public void setViewForPopups(View viewForPopups) {
        this.viewForPopups = viewForPopups;
    }
}
