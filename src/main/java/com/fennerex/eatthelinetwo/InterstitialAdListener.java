/*
 * Listens to interstitial ad events and, whenever an ad is closed, asks the activity to load the
 * next one.
 */
package com.fennerex.eatthelinetwo;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

    private final MainActivity activity;
    InterstitialAdListener(MainActivity a) {
        this.activity = a;
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdClosed() {

        activity.loadInterstitialAd();

    }

}
