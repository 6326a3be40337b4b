/*
 * The RelativeLayout counterpart of SquareFrameLayout, measured the same way: the size its parent
 * offers goes to a measurer built from layout attributes, and the returned specs drive the normal
 * relative measuring of children.
 */
package com.zenlelor.library.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 这个类会让 SquareRelativeLayout 正在的成为Square
 */
public class SquareRelativeLayout extends RelativeLayout {

    private SquareMeasurerFactory.SquareMeasurer measurer;

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        measurer = SquareMeasurerFactory.createFromAttributes(context, attrs);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measurer != null) {
            // Stores the offered size first so getMeasuredWidth and getMeasuredHeight have values
            // for the measurer; an UNSPECIFIED spec is recorded as 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));


            int newWidthMeasureSpec, newHeightMeasureSpec;

            final int[] measureSpecs = measurer.measure(getMeasuredWidth(),
                    getMeasuredHeight());
            newWidthMeasureSpec = measureSpecs[0];
            newHeightMeasureSpec = measureSpecs[1];

            // The final measured size is whatever super sets from these new specs, replacing the
            // provisional one.
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setSquare(SquareMeasurerFactory.SquareMeasurer measurer) {
        this.measurer = measurer;
    }
}
