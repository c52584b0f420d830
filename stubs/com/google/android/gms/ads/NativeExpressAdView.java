/*
 * Stand-in for Google Mobile Ads' NativeExpressAdView: like the banner stand-in, a view that loads
 * no ad and stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class NativeExpressAdView extends AdView {
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
