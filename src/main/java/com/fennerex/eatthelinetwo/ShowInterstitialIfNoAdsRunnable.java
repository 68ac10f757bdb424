/*
 * Posted to the UI thread at round end; it only forwards to showInterstitialAd, which rechecks the
 * noads flag.
 */
package com.fennerex.eatthelinetwo;

class ShowInterstitialIfNoAdsRunnable implements Runnable {

    private final MainActivity activity;
    ShowInterstitialIfNoAdsRunnable(MainActivity a) {this.activity = a;}

    @Override
    public final void run() {
        activity.showInterstitialAd();
    }

}
