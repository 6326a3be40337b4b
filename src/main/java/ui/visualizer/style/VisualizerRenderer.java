/*
 * Both styles here size their data in onBoundsChanged, so heights given before the first bounds
 * draw nothing.
 */
package ui.visualizer.style;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * One drawing style of VisualizerView. The view hands it the bounds to draw in, the theme colour
 * and each capture's heights (0..1, lowest band first); draw paints the last heights. While not
 * animating, a style brings its bars back to rest by itself.
 */
public interface VisualizerRenderer {
    /**
     * The resting heights: one 0 that every bar repeats.
     */
    float[] DEFAULT_HEIGHTS = {0f};

    /**
     * Only false has an effect in both styles here: it redraws them at rest.
     */
    void setAnimating(boolean animating);

    void draw(Canvas canvas);

    void onStateChanged(int themeColor);

    void onBoundsChanged(Rect bounds);

    /**
     * Drops any pending work before the view switches to another style.
     */
    void stop();

    void updateHeights(float[] heights);
}
