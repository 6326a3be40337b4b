/*
 * Draws a row of wide bars built from stacked rounded segments, each topped by a thin cap that
 * falls with a growing step when the bar drops. onBoundsChanged sets barCount, centres the row,
 * divides the height at 75% into a bar area above and a lower area, and sets a vertical gradient.
 * It must run before updateHeights, which turns each height into a whole number of segments and
 * moves the caps using a per-bar fall counter. draw then paints caps and segments as rounded
 * rectangles. When animation stops, a runnable posted on the view feeds the default heights every
 * 120 ms until every cap is down.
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

public class SegmentBarRenderer implements VisualizerRenderer {
    /**
     * All sizes are whole pixels from dpToPx.
     */
    private int gap;

    private int segmentGap;
    private int barWidth;
    private int segmentHeight;
    private int peakThickness;
    /**
     * Cap thickness, equal to segmentGap.
     */
    private int capHeight;
    /**
     * Space kept between a bar's top segment and the bottom of its cap.
     */
    private int levelOffset;

    /**
     * Equal to segmentHeight, so peakBounds.bottom lands on the cap rest point over a one-segment
     * bar.
     */
    private float peakMin;
    private float[] heights;

    private Paint paint;
    private RectF barBounds;
    /**
     * Area below the bars, whose height scales peakSegments.
     */
    private RectF reflectBounds;
    private RectF peakBounds;

    private int barCount;
    private int[] segmentCounts;
    private int[] peakSegments;

    /**
     * Cap bottom y per bar in pixels, truncated to int; starts at zero.
     */
    private int[] peaks;
    private int[] stackCounts;

    private float peakStep;
    private VisualizerView view;

    private final float minStep = 6;
    /**
     * One rectangle overwritten before every cap and segment is drawn.
     */
    private final RectF drawBounds;

    /**
     * At density 2: gap 4, segmentGap 4, barWidth 32, segmentHeight 12, capHeight 4, levelOffset
     * 8.
     */
    public SegmentBarRenderer(VisualizerView view) {
        this.view = view;
        gap = DensityUtils.dpToPx(view.getContext(), 2f);
        segmentGap = DensityUtils.dpToPx(view.getContext(), 2f);
        barWidth = DensityUtils.dpToPx(view.getContext(), 16f);
        segmentHeight = DensityUtils.dpToPx(view.getContext(), 6f);
        peakThickness = segmentHeight;
        capHeight = segmentGap;
        levelOffset = capHeight * 2;
        peakMin = peakThickness;
        peakStep = gap;
        peakBounds = new RectF();
        barBounds = new RectF();
        reflectBounds = new RectF();
        drawBounds = new RectF();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(barWidth);
    }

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
        if (peaks != null) {
            paint.setAlpha(255);
            for (int i = 0; i < barCount; i++) {
                int peak = peaks[i];

                drawBounds.left = barBounds.left + (gap + barWidth) * i;
                drawBounds.right = drawBounds.left + barWidth;

                // peaks[i] is the cap's bottom edge, so the cap extends capHeight upward from it.
                drawBounds.bottom = peak;
                drawBounds.top = drawBounds.bottom - capHeight;

                canvas.drawRoundRect(drawBounds, 2, 2, paint);
            }
        }

        if (segmentCounts != null) {
            paint.setAlpha(255);
            for (int i = 0; i < barCount; i++) {
                int count = segmentCounts[i];

                drawBounds.left = barBounds.left + (gap + barWidth) * i;
                drawBounds.right = drawBounds.left + barWidth;

                for (int j = 0; j < count; j++) {
                    // Segment j sits (segmentGap + segmentHeight)*j above barBounds.bottom, so
                    // segment 0 rests on the bottom edge and the stack grows upward.
                    drawBounds.bottom = barBounds.bottom - (segmentGap + segmentHeight) * j;
                    drawBounds.top = drawBounds.bottom - segmentHeight;

                    canvas.drawRoundRect(drawBounds, 2, 2, paint);
                }
            }
        }
    }

    @Override
    public void onStateChanged(int state) {}

    @Override
    public void onBoundsChanged(Rect bounds) {
        // The float casts make the division fractional; width 360, gap 4 and barWidth 32 give
        // 364/36 = 10.1, so 10 bars use 356 px and startX sits 2 px in.
        barCount = (int) (((float) (bounds.width() + gap) / (float) (gap + barWidth)) * 10f) / 10;

        float ratio = 0.75f;

        float startY = bounds.top + bounds.height() * ratio;

        float startX = bounds.left + (bounds.width() - barWidth * barCount - gap * (barCount - 1)) / 2f;
        // reflectBounds starts half a cap thickness below the 75% line, and barBounds ends half a
        // cap thickness above it.
        reflectBounds.set(
                startX,
                startY + peakThickness / 2f,
                bounds.right,
                bounds.bottom
        );
        peakBounds.set(
                startX,
                bounds.top,
                bounds.right,
                startY - peakThickness / 2f - levelOffset - peakMin
        );
        barBounds.set(
                startX,
                bounds.top + capHeight + levelOffset,
                bounds.right,
                startY - peakThickness / 2f
        );
        // The gradient is vertical and ends at barBounds.bottom, so it must be built after
        // barBounds is set; color goes from red at the top to cyan at the bar base.
        Shader shader = new LinearGradient(
                0, bounds.top, 0, barBounds.bottom,
                new int[]{
                        0xFFFF0000,
                        0xFFFFEA00,
                        0xFF00F901,
                        0xFF00E1F5
                },
                new float[]{
                        0f,
                        0.33f,
                        0.66f,
                        1f
                },
                Shader.TileMode.CLAMP
        );

        paint.setShader(shader);

        updateHeights(VisualizerRenderer.DEFAULT_HEIGHTS);
    }

    @Override
    public void stop() {
        view.removeCallbacks(peakRunnable);
    }

    @Override
    public void updateHeights(float[] valueArray) {
        float[] heightArray = computeHeights(valueArray);

        int[] newPeaks = getPeaks();
        int[] segmentCounts = getSegmentCounts();
        int[] peakSegments = getPeakSegments();
        int[] stackCounts = getStackCounts();

        for (int i = 0; i < barCount; i++) {
            // Heights are fractions of barBounds height.
            float heightMax = barBounds.height() * heightArray[i];
            // n segments need n*segmentHeight + (n-1)*segmentGap, so n = floor((h +
            // segmentGap)/(segmentGap + segmentHeight)); with barBounds 200 px, height 0.5,
            // segmentHeight 12 and segmentGap 4: 104/16 = 6.5, so 6 segments.
            int segmentCount = (int) ((heightMax + segmentGap)
                    / (segmentGap + segmentHeight));
            segmentCount = Math.max(1, segmentCount);
            // heightMax becomes the real stack height, here 6*12 + 5*4 = 92, so the cap rests on
            // the top segment rather than at the raw value; at least one segment is always drawn.
            heightMax = segmentHeight * segmentCount + (segmentCount - 1) * segmentGap;

            float reflectHeight = reflectBounds.height() * heightArray[i];
            // Same count against the lower area's height, at least 1, kept in peakSegments.
            int peakSegmentCount = (int) ((reflectHeight + segmentGap)
                    / (segmentGap + segmentHeight));
            peakSegments[i] = Math.max(1, peakSegmentCount);

            float peak;
            float difference;

            // The peak falls by a growing step each frame and rests on top of the bar.
            peak = newPeaks[i];
            int stackCount = stackCounts[i];
            // The net fall per update is 3, 9, 15 px for counters 1, 2, 3, not density-scaled.
            difference = 3f * stackCount * stackCount;
            peak += difference;

            if (stackCount > 1) {
                difference = 3f * (stackCount - 1) * (stackCount - 1);
                peak -= difference;
            }

            float minPeak = barBounds.bottom - heightMax - levelOffset;
            // Zero comes from a freshly zeroed array, so the first update snaps caps onto their
            // bars. peak > minPeak means the cap has fallen past its rest point or the bar rose
            // above it; either way it jumps to minPeak and its counter restarts.
            if (peak == 0 || peak > minPeak) {
                stackCounts[i] = 0;
                peak = minPeak;
            } else {
                stackCounts[i] = stackCount + 1;
            }

            // Truncation to int can leave a cap up to one pixel above minPeak.
            newPeaks[i] = (int) peak;
            segmentCounts[i] = segmentCount;
        }
    }

    public int[] getSegmentCounts() {
        if (segmentCounts == null || segmentCounts.length != barCount) {
            segmentCounts = new int[barCount];
        }
        return segmentCounts;
    }

    /**
     * A new array is all zeros, so after barCount changes the peak == 0 case snaps every cap.
     */
    public int[] getPeaks() {
        if (peaks == null || peaks.length != barCount) {
            peaks = new int[barCount];
        }
        return peaks;
    }

    public int[] getStackCounts() {
        if (stackCounts == null || stackCounts.length != barCount) {
            stackCounts = new int[barCount];
        }
        return stackCounts;
    }

    /**
     * Repeats valueArray across the bars by index modulo its length; it needs at least one value
     * when barCount is above 0, since i % 0 throws.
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

    public int[] getPeakSegments() {
        if (peakSegments == null || peakSegments.length != barCount) {
            peakSegments = new int[barCount];
        }
        return peakSegments;
    }

    // Keeps redrawing with the default heights until every peak has fallen to the bottom of the
    // peak area.
    private Runnable peakRunnable = new Runnable() {
        @Override
        public void run() {
            if (peaks == null) {
                return;
            }
            for (int i = 0; i < peaks.length; i++) {
                // y grows downward, so this holds while a cap is above the bottom edge of
                // peakBounds, where it rests on a one-segment bar.
                if (peaks[i] < (int) peakBounds.bottom) {
                    updateHeights(VisualizerRenderer.DEFAULT_HEIGHTS);
                    view.postInvalidate();
                    view.postDelayed(peakRunnable, 120);
                    return;
                }
            }
        }
    };
}
