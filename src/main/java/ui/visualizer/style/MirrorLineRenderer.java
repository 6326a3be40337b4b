/*
 * Draws a row of thin, round-capped vertical lines around the view's middle row, in one of two
 * layouts chosen at construction. With mirror set, each bar is an upward line plus a
 * half-transparent downward copy; otherwise it is one line stretched equally up and down, with a
 * minimum length. onBoundsChanged picks the gradient, sets barCount and the drawing rectangle, and
 * must run before updateHeights, which fills the point arrays that draw paints. When animation
 * stops, a runnable posted on the view redraws with the default heights every 120 ms while any
 * line is still long.
 */
package ui.visualizer.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zenlelor.library.view.visualizer.VisualizerView;

import u6.AppContext;
import util.DensityUtils;

public class MirrorLineRenderer implements VisualizerRenderer {
    private float spacing;
    private float barWidth;
    private Paint paint;
    /**
     * Set only in the constructor; selects both the gradient and the point layout.
     */
    private boolean mirror;
    private RectF bounds;
    /**
     * Floor on each half-length, applied only when mirror is false.
     */
    private float minHeight;
    private float[] heights;
    private float[] linePoints;
    /**
     * Allocated only when mirror is true; otherwise it stays null and draw skips it.
     */
    private float[] mirrorPoints;
    private int barCount;
    private VisualizerView view;

    /**
     * Density comes from the application context rather than the view; at density 2 spacing is 2
     * px, barWidth 4 and minHeight 8.
     */
    public MirrorLineRenderer(VisualizerView view, boolean mirror) {
        this.view = view;
        this.mirror = mirror;

        spacing = DensityUtils.dpToPx(AppContext.getInstance().getContext(), 1f);
        barWidth = spacing * 2;
        minHeight = barWidth * 2;

        bounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(barWidth);
        // Round caps reach barWidth/2 past each end point, so each drawn line is barWidth longer
        // than its point span.
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setAnimating(boolean isAnimating) {
        if(isAnimating) {
            view.removeCallbacks(refreshTask);
        } else {
            view.postDelayed(refreshTask, 120);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if(linePoints != null) {
            paint.setAlpha(255);
            canvas.drawLines(linePoints, paint);
        }
        if(mirrorPoints != null) {
            // The mirrored copies are about 56% opaque (143 of 255).
            paint.setAlpha(143);
            canvas.drawLines(mirrorPoints, paint);
        }
    }

    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onBoundsChanged(Rect bounds) {
        Shader shader;
        if(mirror) {
            // Both gradients vary along x only, so color follows the column.
            shader = new LinearGradient(bounds.left, 0, bounds.right, 0,
                    new int[] {0xFF009F0B, 0xFFE6CF0C, 0xFFD91E0E},
                    new float[] {0F, 0.5F, 1F},
                    Shader.TileMode.CLAMP
            );
        } else {
            shader = new LinearGradient(
                    bounds.left,
                    0,
                    bounds.right,
                    0,
                    new int[] {0XFF4FD25C, 0XFF44B5EA, 0XFF5381FF, 0XFF8A27FF, 0XFFB52BC8, 0XFFE66625, 0XFFFDE745, 0XFF57D84C},
                    new float[] {0F, 0.14F, 0.28F, 0.42F, 0.56F, 0.7F, 0.85F, 1F},
                    Shader.TileMode.CLAMP
            );
        }

        paint.setShader(shader);
        // Same whole-bar count as in the other renderers, but the row starts at bounds.left
        // without centring, so leftover width collects on the right.
        barCount = (int) (((bounds.width() + spacing) / (spacing + barWidth)) * 10f) / 10;

        // height equals bounds.height(), so both insets are zero and this.bounds matches the view
        // bounds.
        float height = bounds.height();
        this.bounds.set(bounds.left,
                bounds.top + (bounds.height() - height) / 2,
                bounds.right, bounds.bottom - (bounds.height() - height) / 2
        );

        updateHeights(VisualizerRenderer.DEFAULT_HEIGHTS);
    }

    @Override
    public void stop() {
        view.removeCallbacks(refreshTask);
    }

    @Override
    public void updateHeights(float[] valueArray) {
        float[] heightArray = computeHeights(valueArray);

        float[] points = getLinePoints();

        float centerY = bounds.centerY();
        if (mirror) {
            for (int i = 0; i < barCount; i++) {
                float offset;

                int pointIndex = i * 4;

                offset = ((spacing + barWidth) * i) + (barWidth / 2);
                points[pointIndex] = points[pointIndex + 2] = bounds.left + offset;

                float value;

                // No minimum applies in this layout, so a zero height gives zero-length lines.
                value = heightArray[i] * bounds.height() / 2;
                points[pointIndex + 1] = centerY - value;
                points[pointIndex + 3] = centerY;
            }

            float[] mirrorPoints = getMirrorPoints();
            for (int i = 0; i < barCount; i++) {
                float offset;

                int pointIndex = i * 4;

                offset = ((spacing + barWidth) * i) + (barWidth / 2);
                mirrorPoints[pointIndex] = mirrorPoints[pointIndex + 2] = bounds.left + offset;

                float value;

                value = heightArray[i] * bounds.height() / 2;
                mirrorPoints[pointIndex + 1] = centerY;
                mirrorPoints[pointIndex + 3] = centerY + value;
            }
        } else {
            for (int i = 0; i < barCount; i++) {
                float offset;

                int pointIndex = i * 4;

                offset = ((spacing + barWidth) * i) + (barWidth / 2);
                points[pointIndex] = points[pointIndex + 2] = bounds.left + offset;

                float value;

                value = heightArray[i] * bounds.height() / 2;
                // Example: drawing height 200 and height 0.3 give 30 px each way; height 0.02
                // gives 2, raised to minHeight.
                value = Math.max(value, minHeight);
                points[pointIndex + 1] = centerY - value;
                points[pointIndex + 3] = centerY + value;
            }
        }
    }

    public float[] getMirrorPoints() {
        if (mirrorPoints == null || mirrorPoints.length != barCount * 4) {
            mirrorPoints = new float[barCount * 4];
        }
        return mirrorPoints;
    }

    /**
     * Repeats valueArray across the bars by index modulo its length; it must hold at least one
     * value when barCount is above 0, since i % 0 throws.
     */
    public float[] computeHeights(float[] valueArray) {
        if (heights == null || heights.length != barCount) {
            heights = new float[barCount];
        }

        int arrayLength = valueArray.length;
        for (int i = 0; i < barCount; i++) {

            int arrayIndex;

            arrayIndex = i % arrayLength;

            heights[i] = valueArray[arrayIndex];
        }

        return heights;
    }

    public float[] getLinePoints() {
        if (linePoints == null || linePoints.length != barCount * 4) {
            linePoints = new float[barCount * 4];
        }
        return linePoints;
    }

    // Keeps redrawing with the default heights until every line has shrunk back to the center.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (linePoints == null) {
                return;
            }

            for (int i = 0; i < linePoints.length / 4; i++) {
                if (linePoints[i * 4 + 3] > bounds.centerY() + minHeight) {
                    updateHeights(VisualizerRenderer.DEFAULT_HEIGHTS);
                    view.postInvalidate();
                    view.postDelayed(refreshTask, 120);
                    return;
                }
            }
        }
    };
}
