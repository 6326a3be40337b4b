/*
 * Plain stand-in for AdMob's native ad view (com.google.android.gms:play-services-ads, outside
 * code not rebuilt here): a frame layout that never holds an ad.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * AdMob's NativeAdView takes its ad through setNativeAd; this stub has no such method.
 */
public final class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }
}
