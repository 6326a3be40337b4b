/*
 * Starts from the full width and shrinks both sides only when the ratio's height would exceed a
 * bounded offered height. Both specs come back exact.
 */
package com.zenlelor.library.view.square;

import android.view.View;

/**
 * The largest box with height = width x ratio that fits in the offered size. A height of 0
 * (unbounded) leaves the full width.
 */
public class RatioSquareMeasurer implements SquareMeasurerFactory.SquareMeasurer {

    private final float ratio;

    public RatioSquareMeasurer(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        int width = measuredWidth;
        int height = (int) (width * ratio);
        // Width 400, height 300, ratio 1: the height of 400 exceeds 300, so the box becomes 300 x
        // 300. The casts truncate any fractions.
        if (measuredHeight > 0 && height > measuredHeight) {
            height = measuredHeight;
            width = (int) (height / ratio);
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }
}
