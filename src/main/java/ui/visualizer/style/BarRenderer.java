/*
 * Lays bars of a fixed 6dp width with 3dp gaps across the given width, as many as fit, and centres
 * the row. onBoundsChanged sets the count, and updateHeights copies heights into an array of that
 * size. draw turns each height into a bar anchored to the bottom edge.
 */
package ui.visualizer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zenlelor.library.view.visualizer.VisualizerView;

import util.DensityUtils;

/**
 * Plain rounded bars in the theme colour, standing on the bottom edge of the bounds. A height of
 * 1 fills the bounds; every bar keeps a stub of one bar width.
 */
public class BarRenderer implements VisualizerRenderer {
    private final VisualizerView view;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float gap;
    private final RectF bounds = new RectF();
    private final RectF bar = new RectF();
    private int barCount;
    private float[] heights = new float[0];

    public BarRenderer(VisualizerView view) {
        this.view = view;
        barWidth = DensityUtils.dpToPx(view.getContext(), 6f);
        gap = DensityUtils.dpToPx(view.getContext(), 3f);
    }

    @Override
    public void setAnimating(boolean animating) {
        if (!animating) {
            updateHeights(DEFAULT_HEIGHTS);
            // postInvalidate lets a stop from any thread redraw the resting bars.
            view.postInvalidate();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = barWidth / 2;
        for (int i = 0; i < barCount; i++) {
            bar.left = bounds.left + (barWidth + gap) * i;
            bar.right = bar.left + barWidth;
            bar.bottom = bounds.bottom;
            // Example at density 1: bounds 60px tall and a height of 0.05 give 3px, which is
            // raised to the 6px bar width.
            bar.top = bounds.bottom - Math.max(barWidth, bounds.height() * heights[i]);
            canvas.drawRoundRect(bar, radius, radius, paint);
        }
    }

    @Override
    public void onStateChanged(int themeColor) {
        paint.setColor(themeColor);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // n bars need n*barWidth + (n-1)*gap; the row is centred.
        barCount = (int) ((bounds.width() + gap) / (barWidth + gap));
        // Example at density 1: a width of 100 gives (100 + 3) / 9 = 11 bars using 11*6 + 10*3 =
        // 96px, so the row starts 2px in.
        float left = bounds.left + (bounds.width() - barCount * barWidth - (barCount - 1) * gap) / 2;
        this.bounds.set(left, bounds.top, bounds.right, bounds.bottom);
        // Resizes the heights array to the new count and puts every bar at rest.
        updateHeights(DEFAULT_HEIGHTS);
    }

    @Override
    public void stop() {
    }

    /**
     * A shorter input repeats across the bars.
     */
    @Override
    public void updateHeights(float[] values) {
        if (heights.length != barCount) {
            heights = new float[barCount];
        }
        for (int i = 0; i < barCount; i++) {
            // values must hold at least one entry while there are bars, since i % 0 throws.
            // Heights above 1 are cut to 1, and negative ones end up as the stub in draw.
            heights[i] = Math.min(1f, values[i % values.length]);
        }
    }
}
