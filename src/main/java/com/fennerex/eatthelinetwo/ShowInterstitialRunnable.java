/*
 * Shows the activity's interstitial if one is loaded; otherwise starts a load, so that call shows
 * nothing and a later call may.
 */
package com.fennerex.eatthelinetwo;

import com.google.android.gms.ads.AdRequest;

class ShowInterstitialRunnable implements Runnable {

    private final MainActivity activity;
    ShowInterstitialRunnable(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            activity.interstitialAd.loadAd(adRequest);
        }
    }

}
