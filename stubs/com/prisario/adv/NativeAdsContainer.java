/*
 * Plain stand-in for the ad library's native-ad container (com.prisario.adv, outside code): a
 * frame layout that has no ad to show.
 */
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Holds the native ad of a place in a layout. No ad is ever loaded here, so the listener hears
 * at once that the container holds none.
 */
public class NativeAdsContainer extends FrameLayout {

    /**
     * Told which ad view the container now shows; null means none.
     */
    public interface OnNativeViewChangedListener {
        void onNativeViewChanged(NativeAdView adView);
    }

    public NativeAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNativeViewChangedListener(OnNativeViewChangedListener listener) {
        listener.onNativeViewChanged(null);
    }
}
