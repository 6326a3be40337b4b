/*
 * Plain stand-in for the ad library's banner slot (outside code; no ad SDK is rebuilt here): no
 * banner is ever loaded, so it stays empty, and it reports its size like the real slot does.
 */
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import listener.ViewSizeListener;

/**
 * The container a banner ad is placed in. Its listener hears every size change, such as an ad
 * appearing or going.
 */
public class BannerAdsContainer extends FrameLayout {
    private ViewSizeListener listener;

    public BannerAdsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnViewSizeChangeListener(ViewSizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }
}
