/*
 * Base for the objects that draw and drive a RotateView. It keeps max, progress and the derived
 * fraction, the thumb and track drawables and three colors, and leaves draw, layout and measure to
 * subclasses. RotateView forwards its size, draw and touch callbacks here and passes itself into
 * the setters, so each change can redraw it. Its own touch handling consumes events only while the
 * view is disabled, and reports them to an optional tip listener. computeAngle gives subclasses a
 * signed angle between two points around a center, using vectorA and vectorB as scratch.
 */
package com.zenlelor.library.view.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import util.DrawableStates;

import listener.EnableTipListener;

public abstract class RotateRenderer {
    /**
     * Kept above 0 by setMax; progress is divided by it to get fraction.
     */
    protected int max = 100;
    protected int progress;
    protected int previousProgress;

    protected boolean pressed;

    protected double angleFrom;
    protected double angleTo;
    /**
     * Equals progress / max and is refreshed only in setProgress; 25 of 100 gives 0.25.
     */
    protected float fraction;
    private boolean showTips = false;
    EnableTipListener enableTipListener;
    /**
     * Private and never reassigned, so onEnableTip always receives -1.
     */
    private int tipIndex = -1;
    protected PointF vectorA = new PointF();
    protected PointF vectorB = new PointF();
    protected int rotateType;
    protected int innerRadius;
    protected Drawable thumbDrawable;
    protected Drawable trackDrawable;
    protected int primaryColor;
    protected int secondaryColor;
    protected int tertiaryColor;

    public abstract void draw(Canvas canvas, boolean enabled);

    /**
     * RotateView passes its own padding as ml, mt, mr and mb.
     */
    public abstract void layout(int w, int h, int ml, int mt, int mr, int mb);

    /**
     * Returns the width and height measure specs, in that order, which RotateView hands to
     * View.onMeasure.
     */
    public abstract int[] measure(int widthMS, int heightMS, int w, int h, int ml, int mt, int mr, int mb);

    /**
     * Signed angle in degrees from the center-to-from ray to the center-to-to ray: the dot product
     * gives the size and the cross product gives the sign. With center (0,0), from (10,0) and to
     * (0,10): cos is 0 and cross is 100, so the result is +90; swapping the two points gives -90.
     */
    protected float computeAngle(float centerX, float centerY, float fromX, float fromY, float toX, float toY) {
        float offsetXFrom = fromX - centerX;
        float offsetXTo = toX - centerX;
        float offsetYFrom = fromY - centerY;
        float offsetYTo = toY - centerY;
        float lengthProduct = (float) Math.sqrt(offsetXFrom * offsetXFrom + offsetYFrom * offsetYFrom)
                * (float) Math.sqrt(offsetXTo * offsetXTo + offsetYTo * offsetYTo);
        // A point on the center has no direction, so -180 is returned instead of dividing by zero.
        if (lengthProduct == 0) return -180;

        float cos = (offsetXFrom * offsetXTo + offsetYFrom * offsetYTo) / lengthProduct;
        // Rounding can take cos just past ±1, where acos gives NaN.
        float angle = (float) Math.toDegrees((float) Math.acos(Math.max(-1f, Math.min(1f, cos))));
        vectorA.set(offsetXFrom, offsetYFrom);
        vectorB.set(offsetXTo, offsetYTo);
        // The sign of the z cross product picks the turn direction; with y pointing down, as on a
        // canvas, a positive value means clockwise.
        float cross = vectorA.x * vectorB.y - vectorA.y * vectorB.x;
        if (cross < 0) angle = -angle;
        return angle;
    }

    public RotateRenderer(Context context, int rotateType, int innerRadius,
                          Drawable thumbDrawable, Drawable trackDrawable,
                          int primaryColor, int secondaryColor, int tertiaryColor) {
        this.rotateType = rotateType;
        this.innerRadius = innerRadius;
        this.thumbDrawable = thumbDrawable;
        this.trackDrawable = trackDrawable;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.tertiaryColor = tertiaryColor;
    }

    public int getMax() {
        return max;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void updateDrawableState(boolean pressed, RotateView view) {
        if (thumbDrawable == null) {
            return;
        }
        if (!view.isEnabled()) {
            thumbDrawable.setState(DrawableStates.stateDisabled);
        } else {
            thumbDrawable.setState(pressed ? DrawableStates.stateChecked : DrawableStates.stateUnchecked);
        }
        view.postInvalidate();
    }

    public boolean handleTouch(MotionEvent event, RotateView view) {
        if (!view.isEnabled()) {
            if (showTips) {
                if (null != enableTipListener) {
                    enableTipListener.onEnableTip(tipIndex);
                }
            }
            return true;
        }
        return false;
    }

    public void setMax(int max, RotateView view) {
        if (max > 0) {
            this.max = max;
            view.invalidate();
        }
    }

    public void setProgress(int progress, RotateView view) {
        progress = Math.round(progress / 1f);
        if (progress != this.progress) {
            this.previousProgress = this.progress;
            this.progress = progress;
            fraction = (float) progress / max;
            view.invalidate();
        }
    }

    public void setEnableTipListener(EnableTipListener listener) {
        this.enableTipListener = listener;
        this.showTips = listener != null;
    }
}
