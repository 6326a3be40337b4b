/*
 * Turns the measured size into an exact square whose side is the shorter measured side, scaled by
 * a factor that depends on that side's size in dp.
 */
package com.zenlelor.library.view.square;

import android.app.Application;
import android.view.View;

import u6.AppContext;
import util.DensityUtils;

public class ScaledSquareMeasurer implements SquareMeasurerFactory.SquareMeasurer {

    private float scale;

    public ScaledSquareMeasurer(float scale) {
        this.scale = scale <= 0 ? 1.0f : scale;
    }

    @Override
    public int[] measure(int measuredWidth, int measuredHeight) {
        int minLen = Math.min(measuredWidth, measuredHeight);

        Application app = AppContext.getInstance().getApplication();

        final int minLenDp = (int) DensityUtils.pxToDp(app, minLen);
        float ratio;
        // Small sides shrink less: 200 dp keeps 95%, 280 dp keeps 80%, and 300 dp or more uses the
        // configured scale, which becomes 1 when given as zero or less.
        if (minLenDp < 240) {
            ratio = 0.95f;
        } else if (minLenDp < 300) {
            ratio = 0.8f;
        } else {
            ratio = scale;
        }

        minLen = (int) (minLen * ratio);
        return new int[]{View.MeasureSpec.makeMeasureSpec(minLen, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(minLen, View.MeasureSpec.EXACTLY)};
    }
}
