package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: told when an ad has loaded and when it closes. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
