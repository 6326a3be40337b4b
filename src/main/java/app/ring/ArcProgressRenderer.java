/*
 * Turns a progress value into a half-ring drawing, and turns drags around that ring back into
 * progress. layout must run first, because it derives arcBounds, the cached center and the radial
 * touch band from the view size, and every draw step and hit test reads them. draw paints four
 * layers from the progress and max kept by RotateRenderer. handleTouch scales each move's angle so
 * that a half turn is 1, adds it to fraction, and then writes the clamped, truncated percentage
 * back into progress.
 */
package app.ring;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.zenlelor.library.view.rotate.RotateRenderer;
import com.zenlelor.library.view.rotate.RotateView;

import theme.ThemeApplier;
import util.DensityUtils;

/**
 * Draws the upper half of a ring with a progress arc, a knob dot and a percentage label. Drags
 * along the ring set progress in 0..100.
 */
public class ArcProgressRenderer extends RotateRenderer {

    /**
     * Pixel width that sets how far arcBounds is inset from the view edges, how wide the touch
     * band is, and the knob dot's diameter.
     */
    private final int strokeWidth;
    private final Paint arcPaint;
    private final Paint dotPaint;
    private final Paint textPaint;
    /**
     * Box of the whole circle whose upper half is drawn. Only layout writes it, and it is all zero
     * before that.
     */
    private final RectF arcBounds;
    /**
     * Copy of arcBounds' center taken in layout; handleTouch measures drag angles around it.
     */
    private float centerX;
    private float centerY;
    /**
     * Output of computeArcPoint, which drawKnob reads right after each call.
     */
    private PointF knobPoint;
    /**
     * Set by an ACTION_DOWN inside the ring and cleared by ACTION_UP or ACTION_CANCEL; move events
     * do nothing while it is false.
     */
    private boolean dragging;
    /**
     * Touch point of the last accepted move, or of the down; the next move's angle is measured
     * from here.
     */
    private PointF lastTouch = new PointF();
    /**
     * Label colour when isPrimary is false; highlightTextColor is used when it is true.
     */
    private int textColor;
    private int highlightTextColor;
    // The base renderer has no touch band or knob padding of its own.
    private float innerBound;
    /**
     * Set together with innerBound in layout, both in pixels from the circle's center.
     */
    private float outerBound;
    private int padding;

    /**
     * Hands innerRadius, the thumb drawable and the three colours to RotateRenderer, then builds
     * the arc, dot and label paints; no geometry exists until layout runs.
     */
    public ArcProgressRenderer(Context context, int rotateType, int strokeWidth, int innerRadius, Drawable thumbDrawable, int primaryColor, int secondaryColor, int tertiaryColor) {
        super(context, rotateType, innerRadius, thumbDrawable, null, primaryColor, secondaryColor, tertiaryColor);
        this.strokeWidth = strokeWidth;
        this.arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The arc is stroked with innerRadius, while layout, hit testing and the knob dot use
        // strokeWidth.
        arcPaint.setStrokeWidth(innerRadius);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(strokeWidth);
        // With a round cap, drawPoint paints a filled dot whose diameter is strokeWidth.
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dpToPx(context, 16f));
        textPaint.setTypeface(Typeface.SANS_SERIF);
        // Read once here, so a later theme change does not recolour the label of an existing
        // renderer.
        textColor = ThemeApplier.getInstance().getDisabledColor();
        highlightTextColor = 0xCC000000;
        this.arcBounds = new RectF();
    }


    // Stores in knobPoint the point on the circle of the given radius at the given angle in degrees.
    private void computeArcPoint(float centerX, float centerY, float radius, float angle) {
        // Created on the first call and reused afterwards, so drawing allocates no new point each
        // frame.
        if (knobPoint == null) {
            knobPoint = new PointF();
        }
        final float percentAngle = (float) (angle * Math.PI / 100.0f);
        // Angles are degrees with y growing downward: 90 is below the center, 180 is left and 270
        // is above. Exact axis angles get their own branches; the other branches take the offset
        // from the horizontal axis and apply that quadrant's signs.
        if (angle < 90) {
            centerX += radius * (float) Math.cos(percentAngle);
            centerY += radius * (float) Math.sin(percentAngle);
        } else if (angle == 90) {
            centerY += radius;
        } else if (angle > 90 && angle < 180) {
            // E.g. 135 gives an offset of 45 degrees, which puts the point left of and below the
            // center by radius times cos 45 and sin 45.
            angle = (float) ((180 - angle) * Math.PI / 180.0f);
            centerX -= radius * (float) Math.cos(angle);
            centerY += radius * (float) Math.sin(angle);
        } else if (angle == 180) {
            centerX -= radius;
        } else if (angle > 180 && angle < 270) {
            // E.g. 225 is 45 degrees past the left axis, so the point moves left and up.
            angle = (float) ((angle - 180) * Math.PI / 180.0f);
            centerX -= radius * (float) Math.cos(angle);
            centerY -= radius * (float) Math.sin(angle);
        } else if (angle == 270) {
            centerY -= radius;
        } else {
            // Takes every angle above 270; e.g. 315 is 45 degrees short of the right axis and
            // lands right of and above the center.
            angle = (float) ((360 - angle) * Math.PI / 180.0f);
            centerX += radius * (float) Math.cos(angle);
            centerY -= radius * (float) Math.sin(angle);
        }
        // knobPoint is reused on every call, so its value holds only until the next call.
        knobPoint.set(centerX, centerY);
    }


    private void drawProgressArc(Canvas canvas, boolean isPrimary) {
        // Starts at -180 (the left end) and sweeps clockwise; e.g. progress 25 of max 100
        // gives 45 degrees. max must be non-zero.
        float sweepAngle = 180f * progress / max;
        // Same colour choice as drawKnob, so the arc and its dot always match.
        arcPaint.setColor(isPrimary ? primaryColor : secondaryColor);
        // useCenter false strokes only the curve, with no lines to the center.
        canvas.drawArc(arcBounds, -180, sweepAngle, false, arcPaint);
    }

    private void drawBackgroundArc(Canvas canvas, boolean isPrimary) {
        // The track ignores isPrimary and always spans the full 180 degrees; sharing arcPaint
        // gives it the progress arc's stroke width.
        arcPaint.setColor(tertiaryColor);
        canvas.drawArc(arcBounds, -180, 180, false, arcPaint);
    }

    private void drawProgressText(Canvas canvas, boolean isPrimary) {
        textPaint.setColor(isPrimary ? highlightTextColor : textColor);
        float centerX = canvas.getWidth() / 2f;
        // Half the bounds' height. E.g. with bounds 180 high from the layout example, the label is
        // centred on y 90, just above the circle's center at 95, and getTextBaseline turns that
        // into the baseline.
        float centerY = arcBounds.height() / 2f;
        float y = DensityUtils.getTextBaseline(textPaint, centerY);
        String text = progress + "%";
        canvas.drawText(text, centerX, y, textPaint);
    }

    private void drawKnob(Canvas canvas, boolean isPrimary) {
        // Maps progress onto 180..360 degrees. 0 puts the knob at the left end, half of
        // max at the top (270), and max at the right end (360 reaches the last
        // branch as 0).
        float angle = 180f * progress / max + 180;
        // Half the bounds width is the stroke's center line, so the dot sits on the arc.
        float innerRadius = arcBounds.width() / 2f;
        dotPaint.setColor(isPrimary ? primaryColor : secondaryColor);
        // Uses arcBounds' own center rather than the cached fields; after layout both are the same
        // point.
        computeArcPoint(arcBounds.centerX(), arcBounds.centerY(), innerRadius, angle);
        canvas.drawPoint(knobPoint.x, knobPoint.y, dotPaint);
    }

    private boolean isInsideRing(float x, float y) {
        // Only the radial distance is tested, not the angle, so any point in the band between
        // innerBound and outerBound counts.
        double distance = distanceFromCenter(x, y);
        // E.g. with the layout example's band of 85 to 95, a touch at (100, 5) is 90 from (100,
        // 95) and counts.
        return distance >= innerBound && distance <= outerBound;
    }

    @Override
    public void draw(Canvas canvas, boolean isPrimary) {
        // Each step paints over the previous one, so the progress arc covers the track and the
        // knob and label stay on top.
        drawBackgroundArc(canvas, isPrimary);
        drawProgressArc(canvas, isPrimary);
        drawKnob(canvas, isPrimary);
        drawProgressText(canvas, isPrimary);
    }

    @Override
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec,
                         int knobWidth, int knobHeight,
                         int paddingLeft, int paddingTop,
                         int paddingRight, int paddingBottom) {
        // Only AT_MOST is resolved here; other modes pass through unchanged. A size of 0 means no
        // bound, so the wanted size is used as is.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST && thumbDrawable != null) {
            // Two radii plus padding on both sides, one knob width and the horizontal view
            // padding; e.g. 2 * (10 + 5) + 20 = 50.
            int measuredW = (innerRadius + padding) * 2 + thumbDrawable.getIntrinsicWidth() + paddingLeft + paddingRight;
            int size = View.MeasureSpec.getSize(widthMeasureSpec);
            int width;
            if (size > 0) {
                // The wanted size is capped by the parent's limit; e.g. a wanted 50 under AT_MOST
                // 40 becomes 40.
                width = measuredW > size ? size : measuredW;
            } else {
                width = measuredW;
            }
            // Returned as EXACTLY, so the caller receives a fixed size rather than a limit.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST && thumbDrawable != null) {
            // Height counts one innerRadius because only the top half is drawn; e.g. innerRadius 10,
            // padding 5 and a 20x20 knob with no view padding give 50 wide by 35 high.
            int measuredH = innerRadius + padding + thumbDrawable.getIntrinsicHeight() + paddingTop + paddingBottom;
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            int height;
            if (size > 0) {
                height = measuredH > size ? size : measuredH;
            } else {
                height = measuredH;
            }
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        // Index 0 is the width spec and index 1 the height spec.
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    @Override
    public void layout(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // The radius fills the height below the top padding, so the circle's center lands
        // strokeWidth/2 above the bottom edge. E.g. 200x100, no padding, strokeWidth 10: radius
        // 95, bounds (10, 5, 190, 185), center (100, 95).
        float top = paddingTop + strokeWidth / 2f;
        float radius = height - paddingTop - strokeWidth / 2f;
        // Shifts the left edge so the circle sits centred across the width; e.g. 200 wide with
        // radius 95 gives 100 - 95 = 5, then 5 + 5 = 10 for left.
        float centerOffset = (width / 2f - paddingLeft) - radius;
        arcBounds.set(
                paddingLeft + centerOffset + strokeWidth / 2f,
                top,
                width - paddingRight - (width / 2f - radius) - strokeWidth / 2f,
                paddingTop + radius * 2 - strokeWidth / 2f
        );
        // Cached for handleTouch, which turns finger movement into angles around this point.
        this.centerX = arcBounds.centerX();
        this.centerY = arcBounds.centerY();
        // The touch band is strokeWidth wide around the stroke's center line; in the example
        // above, 85 to 95 from the center.
        innerBound = arcBounds.width() / 2f - strokeWidth / 2f;
        outerBound = arcBounds.width() / 2f + strokeWidth / 2f;
    }

    @Override
    public boolean handleTouch(MotionEvent event, RotateView rotateView) {
        // Events the base renderer consumes never reach the drag handling.
        if (super.handleTouch(event, rotateView)) return true;
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the band leaves dragging false, so the moves of that gesture
                // change nothing.
                if (isInsideRing(x, y)) {
                    dragging = true;
                    lastTouch.set(x, y);
                    // Keeps a scrolling parent from taking the gesture while dragging; released on
                    // ACTION_UP or ACTION_CANCEL.
                    rotateView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) break;
                // Dividing by 180 makes a half turn 1.0 of fraction, and fraction * 100 is the
                // progress; e.g. 18 degrees moves progress by 10.
                float deltaAngle = computeAngle(centerX, centerY, lastTouch.x, lastTouch.y, x, y) / 180f;
                // Moves under 0.9 degrees are ignored and lastTouch is kept, so slow drags still
                // add up against the last accepted point.
                if (Math.abs(deltaAngle) > 0.005f) {
                    // Each accepted move adds to fraction, so progress follows the total angle
                    // dragged, not where the finger is on the ring.
                    fraction += deltaAngle;
                    float v = fraction * 100;
                    // Only this value is clamped; fraction keeps any overshoot, so dragging back
                    // from past an end first has to undo it.
                    if (v > 100) v = 100;
                    if (v < 0) v = 0;
                    // Saved just before progress changes, so it holds the value from before this
                    // move.
                    this.previousProgress = this.progress;
                    // The cast truncates, e.g. 57.9 gives 57.
                    this.progress = (int) v;
                    lastTouch.set(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag; the next gesture needs a fresh down inside the band.
                dragging = false;
                rotateView.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returns true for every event, including touches that start outside the ring.
        return true;
    }


    /**
     * Straight-line pixel distance from the circle's center, which isInsideRing compares with the
     * band. It is protected, so a subclass may override it and change hit testing.
     */
    protected double distanceFromCenter(float x, float y) {
        float cX = arcBounds.centerX();
        float cY = arcBounds.centerY();
        return Math.hypot(x - cX, y - cY);
    }
}
