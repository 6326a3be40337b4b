/*
 * Draws a row of gradient-colored vertical strokes, each with a short peak marker above it and a
 * half-transparent reflection below. The three point arrays hold four floats per bar, the layout
 * Canvas.drawLines reads. onBoundsChanged sizes and centres the row and splits the view at 75% of
 * its height into peak, bar and reflection areas. It must run before updateHeights, because
 * barCount and those rectangles drive every later calculation. updateHeights rewrites the arrays
 * in place, keeping a per-bar fall counter so peaks drop faster each frame, and draw only paints
 * them.
 */
package ui.visualizer.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zenlelor.library.view.visualizer.VisualizerView;

import util.DensityUtils;

public class LineWaveRenderer implements VisualizerRenderer {
    private float barWidth;
    private float gapBelow;
    private float spacing;
    private float peakHeight;
    /**
     * Space a resting peak keeps above its bar top; lineBounds also reserves it at its top so a
     * full-height peak still fits.
     */
    private float peakDrop;
    private float minBarHeight;
    private float minPeakHeight;

    /**
     * Per-bar heights filled by computeHeights, reused between calls and reallocated only when
     * barCount changes.
     */
    private float[] heights;

    private Paint paint;
    private RectF lineBounds;
    private RectF fillBounds;
    private RectF peakBounds;
    private int barCount;
    /**
     * Per-bar fall counters: 0 while a peak rests on its bar, then one higher for each update
     * while it falls, which enlarges the step.
     */
    private int[] stackCounts;
    /**
     * Four floats per bar (x0, y0, x1, y1) with x0 equal to x1, so every line is vertical.
     */
    private float[] peakPoints;
    private float[] barPoints;
    private float[] shadowPoints;

    private VisualizerView view;

    private final float cornerStep = 6f;
    /**
     * A single zero, which computeHeights repeats for every bar, so every bar drops to its minimum
     * height.
     */
    private final float[] defaultHeights = new float[1];

    /**
     * All sizes are pixels derived from a 1 dp spacing; at density 2 that gives spacing 2,
     * barWidth 6, gapBelow 6, peakHeight 2, peakDrop 12, minBarHeight 12.
     */
    public LineWaveRenderer(VisualizerView view) {
        this.view = view;
        spacing = DensityUtils.dpToPx(view.getContext(), 1f);
        barWidth = spacing * 3;
        gapBelow = spacing * 3;
        peakHeight = spacing;
        peakDrop = peakHeight * 6;
        minBarHeight = barWidth * 2;
        minPeakHeight = peakHeight;

        peakBounds = new RectF();
        lineBounds = new RectF();
        fillBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Each bar is one stroke, barWidth wide; spacing is the space between bars.
        paint.setStrokeWidth(barWidth);
    }

    /**
     * The decay runnable is cancelled while updates arrive and posted 120 ms after they stop, so
     * peaks left in the air keep falling without input.
     */
    @Override
    public void setAnimating(boolean isAnimating) {
        if (isAnimating) {
            view.removeCallbacks(peakRunnable);
        } else {
            view.postDelayed(peakRunnable, 120);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (peakPoints != null) {
            paint.setAlpha(255);
            canvas.drawLines(peakPoints, paint);
        }

        if (barPoints != null) {
            paint.setAlpha(255);
            canvas.drawLines(barPoints, paint);
        }

        if (shadowPoints != null) {
            paint.setAlpha(128);
            canvas.drawLines(shadowPoints, paint);
        }
    }

    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onBoundsChanged(Rect bounds) {
        // The gradient varies along x only, so a bar's color depends on its column, not its
        // height.
        Shader shader = new LinearGradient(bounds.left, 0, bounds.right, 0,
                new int[]{0xFFD91E0E, 0xFFE6CF0C, 0xFF009F0B},
                new float[]{0F, 0.5F, 1F},
                Shader.TileMode.CLAMP
        );

        paint.setShader(shader);
        // n strokes of width barWidth need n*barWidth + (n-1)*spacing. Example: spacing 2, barWidth
        // 6 and width 300 give 302 / 8 = 37.75, so 37 bars using 294 px, with 3 px left on each
        // side.
        barCount = (int) (((bounds.width() + spacing) / (spacing + barWidth)) * 10f) / 10;

        // Bars end at 75% of the height; the lower quarter holds the reflections.
        float ratio = 0.75f;
        float startY = bounds.top + bounds.height() * ratio;
        float startX = bounds.left + (bounds.width() - barWidth * barCount - spacing * (barCount - 1)) / 2;
        fillBounds.set(startX,
                startY,
                bounds.right,
                bounds.bottom
        );
        // peakBounds ends where a peak over a minimum-height bar comes to rest, and its height
        // also scales the bars, so a full bar's peak rests minBarHeight below bounds.top.
        peakBounds.set(startX,
                bounds.top,
                bounds.right,
                startY - gapBelow - peakDrop - minBarHeight
        );
        lineBounds.set(startX,
                bounds.top + peakHeight + peakDrop,
                bounds.right,
                startY - gapBelow
        );

        // Fills the arrays at once so draw has points for the new size; if barCount changed, the
        // getters hand back fresh zeroed arrays, restarting every peak.
        updateHeights(defaultHeights);
    }

    @Override
    public void stop() {
        view.removeCallbacks(peakRunnable);
    }

    @Override
    public void updateHeights(float[] valueArray) {
        float[] heightArray = computeHeights(valueArray);

        float[] peakPoints = getPeakPoints();
        float[] barPoints = getBarPoints();
        float[] shadowPoints = getShadowPoints();

        int[] stackCounts = getStackCounts();
        float peak;
        float difference;
        for (int i = 0; i < barCount; i++) {
            float offset;

            // Stroke centre: bar i starts i*(spacing+barWidth) from startX, plus half the stroke
            // width.
            offset = ((spacing + barWidth) * i) + (barWidth / 2);
            peakPoints[i * 4] = peakPoints[i * 4 + 2] = peakBounds.left + offset;
            barPoints[i * 4] = barPoints[i * 4 + 2] = peakBounds.left + offset;
            shadowPoints[i * 4] = shadowPoints[i * 4 + 2] = peakBounds.left + offset;

            float value;

            // Bar length scales with peakBounds but hangs from lineBounds.bottom, which lies
            // peakDrop + minBarHeight lower, keeping a full bar's peak inside the view.
            value = peakBounds.height() * heightArray[i];
            value = Math.max(value, minBarHeight);
            barPoints[i * 4 + 1] = lineBounds.bottom - value;
            barPoints[i * 4 + 3] = lineBounds.bottom;

            // The reflection hangs down from fillBounds.top by the same fraction of the lower
            // quarter, at least minPeakHeight long.
            value = fillBounds.height() * heightArray[i];
            value = Math.max(minPeakHeight, value);
            shadowPoints[i * 4 + 1] = fillBounds.top;
            shadowPoints[i * 4 + 3] = shadowPoints[i * 4 + 1] + value;

            // The peak falls by a growing step each frame and rests above the bar.
            int stackCount = stackCounts[i];
            peak = peakPoints[i * 4 + 3];
            // The net step is 3*s*s minus 3*(s-1)*(s-1) when s is above 1, so counters 0, 1, 2, 3
            // move the peak 0, 3, 9, 15 px; the steps are not density-scaled.
            difference = 3f * stackCount * stackCount;
            peak += difference;

            if(stackCount > 1) {
                difference = 3f * (stackCount - 1) * (stackCount - 1);
                peak -= difference;
            }

            float minPeak = barPoints[i * 4 + 1] - peakDrop;
            // A zero comes only from a freshly zeroed array, so the first update snaps peaks onto
            // their bars. With y growing downward, peak > minPeak means the peak has fallen past
            // its rest point or the bar rose above it; either way it jumps to minPeak and its
            // counter restarts.
            if (peak == 0 || peak > minPeak) {
                stackCounts[i] = 0;
                peak = minPeak;
            } else {
                stackCounts[i] = stackCount + 1;
            }

            peakPoints[i * 4 + 3] = peak;
            // The marker is a stroke peakHeight long whose lower end is peak.
            peakPoints[i * 4 + 1] = peak - peakHeight;
        }
    }

    /**
     * A new array is all zeros, so every fall counter restarts when barCount changes.
     */
    public int[] getStackCounts() {
        if (stackCounts == null || stackCounts.length != barCount) {
            stackCounts = new int[barCount];
        }
        return stackCounts;
    }

    public float[] getPeakPoints() {
        if (peakPoints == null || peakPoints.length != barCount * 4) {
            peakPoints = new float[barCount * 4];
        }
        return peakPoints;
    }

    /**
     * Repeats valueArray across the bars by index modulo its length: 3 values over 7 bars use
     * indices 0,1,2,0,1,2,0. With barCount above 0, valueArray needs at least one value, since i %
     * 0 throws ArithmeticException.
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

    public float[] getBarPoints() {
        if (barPoints == null || barPoints.length != barCount * 4) {
            barPoints = new float[barCount * 4];
        }
        return barPoints;
    }

    public float[] getShadowPoints() {
        if (shadowPoints == null || shadowPoints.length != barCount * 4) {
            shadowPoints = new float[barCount * 4];
        }
        return shadowPoints;
    }

    // Keeps redrawing with the default heights until every peak has fallen below the peak area.
    private Runnable peakRunnable = new Runnable() {
        @Override
        public void run() {
            if (peakPoints == null) {
                return;
            }
            for (int i = 0; i < peakPoints.length / 4; i++) {
                if (peakPoints[i * 4 + 3] < peakBounds.bottom) {
                    updateHeights(defaultHeights);
                    view.postInvalidate();
                    view.postDelayed(peakRunnable, 120);
                    return;
                }
            }
        }
    };
}
