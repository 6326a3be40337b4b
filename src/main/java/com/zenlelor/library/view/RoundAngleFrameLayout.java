/*
 * A FrameLayout whose children are clipped to rounded corners, each corner with its own radius.
 * dispatchDraw draws the children into an offscreen layer. It then paints each corner's wedge, the
 * square corner area outside a quarter circle, with DST_OUT so those pixels turn transparent, and
 * finally merges the layer back. A corner with radius 0 is skipped.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.StyleableAttrs;

public class RoundAngleFrameLayout extends FrameLayout {

    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    private Paint layerPaint;
    private Paint cornerPaint;

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the wedge between the corner point and the quarter circle of radius r inside the 2r
     * square at that corner. The other corner methods build the same shape mirrored. Example: r =
     * 8 on a 100 px tall view runs from (0, 92) down to (0, 100), right to (8, 100), then along
     * the arc back up to (0, 92).
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        if (this.bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - this.bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(this.bottomLeftRadius, height);
            path.arcTo(new RectF(0, height - this.bottomLeftRadius * 2, this.bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawBottomRightCorner(Canvas canvas) {
        if (this.bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - this.bottomRightRadius);
            path.arcTo(new RectF(width - this.bottomRightRadius * 2, height - this.bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawTopLeftCorner(Canvas canvas) {
        if (this.topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0, this.topLeftRadius);
            path.lineTo(0, 0);
            path.lineTo(this.topLeftRadius, 0);
            // With a negative sweep, the arc runs from the oval's top point at -90 degrees
            // counterclockwise to its left point. It starts at (r, 0), where the path already
            // ends, so no extra segment is added.
            path.arcTo(new RectF(0, 0, this.topLeftRadius * 2, this.topLeftRadius * 2), -90, -90);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    private void drawTopRightCorner(Canvas canvas) {
        if (this.topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            path.moveTo(width - this.topRightRadius, 0);
            path.lineTo(width, 0);
            path.lineTo(width, this.topRightRadius);
            // Starts at the oval's right point (width, topRightRadius), the path's current end,
            // and sweeps back to its top point at (width - topRightRadius, 0).
            path.arcTo(new RectF(width - this.topRightRadius * 2, 0, width, this.topRightRadius * 2), 0, -90);
            path.close();
            canvas.drawPath(path, this.cornerPaint);
        }
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundAngleFrameLayout);

            // Each corner falls back to the shared radius attribute, which itself defaults to 0.
            // Without attrs all four stay 0 and nothing is cut.
            float radius = ta.getDimension(StyleableAttrs.RoundAngleFrameLayout_radius, 0.0f);
            this.bottomLeftRadius = ta.getDimension(StyleableAttrs.RoundAngleFrameLayout_bottomLeftRadius, radius);
            this.bottomRightRadius = ta.getDimension(StyleableAttrs.RoundAngleFrameLayout_bottomRightRadius, radius);
            this.topLeftRadius = ta.getDimension(StyleableAttrs.RoundAngleFrameLayout_topLeftRadius, radius);
            this.topRightRadius = ta.getDimension(StyleableAttrs.RoundAngleFrameLayout_topRightRadius, radius);
            ta.recycle();
        }

        this.cornerPaint = new Paint();
        // Only this paint's alpha matters. With DST_OUT, an opaque fill clears the layer fully
        // wherever a corner wedge is drawn.
        this.cornerPaint.setColor(0xffffffff);
        this.cornerPaint.setAntiAlias(true);
        this.cornerPaint.setStyle(Paint.Style.FILL);
        this.cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        this.layerPaint = new Paint();
        this.layerPaint.setXfermode(null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The offscreen layer lets DST_OUT erase only what the children draw here, not what the
        // parent already painted beneath this view.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), this.layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // Corners are cut after super.dispatchDraw so they erase the finished child pixels.
        // restore then composites the layer using layerPaint, which has no transfer mode.
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }
}
