package com.day.befor.before;

import android.content.Context;

/**
 * Stand-in for the exit interstitial ad service, which can't be had here: it never shows an ad and
 * tells its listener so.
 */
public class ExitInsertAd {
    public interface Listener {
        void onAdFailed(String reason);
    }

    private Listener listener;

    public ExitInsertAd(Context context, String placementId) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        listener.onAdFailed("no ad service");
    }
}
