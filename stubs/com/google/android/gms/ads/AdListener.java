/*
 * Stand-in for Google Mobile Ads' AdListener (the ad service is not served by any registry here).
 * It is told what became of an ad; this project's stand-ins only ever report a failed load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
