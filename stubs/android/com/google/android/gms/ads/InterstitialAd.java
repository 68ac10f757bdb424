package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial, which can't be had here: a request loads an ad
 * with nothing in it, and showing it counts the showing and closes it at once, as a user would.
 */
public final class InterstitialAd {
    public String adUnitId;
    public int loads;
    public int shows;
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Calls onAdLoaded before returning and on the calling thread, unlike the real ad, which loads
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        loads++;
        loaded = true;
        listener.onAdLoaded();
    }

    public void show() {
        if (loaded) {
            shows++;
            loaded = false;
            listener.onAdClosed();
        }
    }
}
