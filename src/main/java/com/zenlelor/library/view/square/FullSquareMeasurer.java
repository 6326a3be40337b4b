/*
 * Ignores the offered height and returns exact width and height specs, with the height truncated:
 * width 300 and ratio 0.75 give 300 x 225.
 */
package com.zenlelor.library.view.square;

import android.view.View;

/**
 * Keeps the full offered width and makes the height width x ratio (ratio 1 gives a square).
 */
public class FullSquareMeasurer implements SquareMeasurerFactory.SquareMeasurer {

    private final float ratio;

    public FullSquareMeasurer(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        return new int[]{View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (measuredWidth * ratio), View.MeasureSpec.EXACTLY)};
    }
}
