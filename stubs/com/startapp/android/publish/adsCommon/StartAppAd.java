/*
 * Stand-in for StartApp's StartAppAd (the ad service is not served by any registry here). It loads
 * no interstitial, as the real one loads none offline.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public void loadAd() {
    }
}
