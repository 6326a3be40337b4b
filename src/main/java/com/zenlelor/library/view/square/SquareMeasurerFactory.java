/*
 * Chooses how a square view is measured: an integer mode selects the measurer, and one ratio is
 * passed to whichever one is built. Both values come from the squareMode and squareRatio layout
 * attributes when present.
 */
package com.zenlelor.library.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.res.R;

public abstract class SquareMeasurerFactory {

    public interface SquareMeasurer {
        int[] measure(int measuredWidth, int measuredHeight);
    }

    public static SquareMeasurer createMeasurer(int mode, float ratio) {
        // Mode 1 gives the ratio measurer, 2 the scaled one, and any other value, including the
        // default 0, the full one; no path returns null.
        switch (mode) {
            case 1:
                return new RatioSquareMeasurer(ratio);
            case 2:
                return new ScaledSquareMeasurer(ratio);

        }
        return new FullSquareMeasurer(ratio);
    }

    public static SquareMeasurer createFromAttributes(Context context, AttributeSet attrs) {
        int squareMode = 0;
        float squareRatio = 1.0f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.squareView);
            squareMode = a.getInt(R.styleable.squareView_squareMode, 0);
            squareRatio = a.getFloat(R.styleable.squareView_squareRatio, 1.0f);
            a.recycle();
        }

        return SquareMeasurerFactory.createMeasurer(squareMode, squareRatio);
    }
}
