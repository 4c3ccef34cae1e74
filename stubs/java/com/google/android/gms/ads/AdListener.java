/*
 * Stand-in for AdMob's AdListener; the ad network is not rebuilt here (see InterstitialAd).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
