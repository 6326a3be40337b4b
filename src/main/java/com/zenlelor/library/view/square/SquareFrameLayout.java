/*
 * A FrameLayout whose size comes from a pluggable square measurer: it records the space its parent
 * offers, asks the measurer for new specs, and measures its children with those specs.
 */
package com.zenlelor.library.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {


    private SquareMeasurerFactory.SquareMeasurer measurer;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        measurer = SquareMeasurerFactory.createFromAttributes(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measurer != null) {
            // getDefaultSize with 0 yields the offered size for EXACTLY and AT_MOST, so the
            // measurer reads the available space; under UNSPECIFIED it sees 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));


            int newWidthMeasureSpec, newHeightMeasureSpec;

            final int[] measureSpecs = measurer.measure(getMeasuredWidth(),
                    getMeasuredHeight());
            newWidthMeasureSpec = measureSpecs[0];
            newHeightMeasureSpec = measureSpecs[1];

            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Passing null restores plain FrameLayout measuring; the change applies from the next measure
     * pass.
     */
    public void setSquare(SquareMeasurerFactory.SquareMeasurer measurer) {
        this.measurer = measurer;
    }
}
