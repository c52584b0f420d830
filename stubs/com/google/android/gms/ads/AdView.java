/*
 * Stand-in for Google Mobile Ads' banner AdView: an empty view inflated from a layout. It loads no
 * ad, as the real one loads none offline, so it stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
