/*
 * Keeps two paths, the line and a closed fill under it, rebuilt on each updateHeights and only
 * painted in draw. The points are spread evenly over the bounds, whose top and bottom are pulled
 * in by half the stroke width. onBoundsChanged must run first for anything to show.
 */
package ui.visualizer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenlelor.library.view.visualizer.VisualizerView;

import util.DensityUtils;

/**
 * A smooth line through the heights, one point every few dp, in the theme colour, with the area
 * below it filled at a third of its opacity. At rest the line lies on the bottom edge.
 */
public class WaveRenderer implements VisualizerRenderer {
    private final VisualizerView view;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The target spacing between points; the actual spacing is stretched so the last point sits on
     * the right edge.
     */
    private final float step;
    private final RectF bounds = new RectF();
    private final Path line = new Path();
    private final Path fill = new Path();
    private int pointCount;

    public WaveRenderer(VisualizerView view) {
        this.view = view;
        step = DensityUtils.dpToPx(view.getContext(), 8f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dpToPx(view.getContext(), 2f));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void setAnimating(boolean animating) {
        if (!animating) {
            updateHeights(DEFAULT_HEIGHTS);
            view.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }

    @Override
    public void onStateChanged(int themeColor) {
        linePaint.setColor(themeColor);
        fillPaint.setColor(themeColor);
        // setColor also sets the alpha, so the fill's alpha is lowered afterwards; an opaque
        // colour gives 255 / 3 = 85.
        fillPaint.setAlpha(Math.round(linePaint.getAlpha() / 3f));
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // Half the stroke stays inside the bounds at the top and bottom.
        float inset = linePaint.getStrokeWidth() / 2;
        this.bounds.set(bounds.left, bounds.top + inset, bounds.right, bounds.bottom - inset);
        // Example at density 1: a width of 100 and an 8px step give 13 points, spaced 100 / 12 ≈
        // 8.33px apart.
        pointCount = (int) (bounds.width() / step) + 1;
        updateHeights(DEFAULT_HEIGHTS);
    }

    @Override
    public void stop() {
    }

    /**
     * Neighbouring points are joined by quadratic curves through their midpoints. A shorter input
     * repeats along the line.
     */
    @Override
    public void updateHeights(float[] values) {
        line.reset();
        fill.reset();
        // Bounds narrower than one step give a single point; the paths stay empty and draw paints
        // nothing.
        if (pointCount < 2) {
            return;
        }
        float dx = bounds.width() / (pointCount - 1);
        float prevX = bounds.left;
        float prevY = yOf(values[0]);
        line.moveTo(prevX, prevY);
        for (int i = 1; i < pointCount; i++) {
            float x = bounds.left + dx * i;
            float y = yOf(values[i % values.length]);
            // Each sample is the control point, and the curve ends halfway to the next one, which
            // keeps the line smooth at the joins.
            line.quadTo(prevX, prevY, (prevX + x) / 2, (prevY + y) / 2);
            prevX = x;
            prevY = y;
        }
        // The loop stops at the last midpoint, so this reaches the last sample itself.
        line.lineTo(prevX, prevY);
        fill.addPath(line);
        fill.lineTo(bounds.right, bounds.bottom);
        fill.lineTo(bounds.left, bounds.bottom);
        fill.close();
    }

    private float yOf(float value) {
        // Example with bounds 1..59 (a 2px stroke in 60px): a value of 0.5 gives 59 - 58 * 0.5 =
        // 30.
        return bounds.bottom - bounds.height() * Math.min(1f, value);
    }
}
