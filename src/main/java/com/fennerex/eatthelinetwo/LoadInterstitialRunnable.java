/*
 * Starts loading the activity's interstitial ad on the UI thread, building a fresh request only
 * when no ad is already loaded, so a ready ad is never replaced.
 */
package com.fennerex.eatthelinetwo;

import com.google.android.gms.ads.AdRequest;

class LoadInterstitialRunnable implements Runnable {
    private final MainActivity activity;

    LoadInterstitialRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        if (!activity.interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.interstitialAd.loadAd(adRequest);
        }
    }
}
