/*
 * Draws a row of vertical rounded bars whose tops move up and down while the view is both playing
 * and visible. computeBars lays out one line segment per bar in points, four floats each (x, top
 * y, x, baseline), with a staggered starting height and direction per bar. animationRunner reposts
 * itself every 30 ms, moves each bar's top y by stepSize, flips direction at the top padding or at
 * the baseline, and then redraws. updateAnimation starts or stops that loop whenever playing or
 * visibility changes. A size change or a new bar count rebuilds the layout.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PlayStateView extends View {

    private int barCount = 4;
    private int barColor = 0xfff0f0f0;
    private boolean playing;
    private boolean visible;
    private float[] points;
    private boolean[] falling;
    private float barWidth;
    private float stepSize;
    private final Runnable animationRunner = new Runnable() {
        @Override
        public void run() {
            // Reposting first keeps the 30 ms loop alive on every tick. Only removeCallbacks in
            // updateAnimation ends it.
            postDelayed(this, 30L);
            // falling stays null until computeBars has seen a positive size, so ticks before that
            // only reschedule.
            if (falling != null) {
                for (int i = 0; i < barCount; i++) {
                    // While falling is true the top y shrinks, so the bar grows upward until it
                    // reaches the top padding. Otherwise it moves back down to the baseline at
                    // points[i * 4 + 3], where the bar has zero length. stepSize is a twelfth of
                    // the content height, so a full sweep takes 12 ticks, about 360 ms.
                    if (falling[i]) {
                        points[i * 4 + 1] -= stepSize;
                        if (points[i * 4 + 1] <= getPaddingTop()) {
                            points[i * 4 + 1] = getPaddingTop();
                            falling[i] = false;
                        }
                    } else {
                        points[i * 4 + 1] += stepSize;
                        if (points[i * 4 + 1] >= points[i * 4 + 3]) {
                            points[i * 4 + 1] = points[i * 4 + 3];
                            falling[i] = true;
                        }
                    }
                }
                PlayStateView.this.invalidate();
            }
        }
    };
    /**
     * Stroke width of every bar, 3 dp in pixels. computeBars also reserves this width per bar so
     * the round-capped strokes sit side by side.
     */
    private final float barStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(barColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(barStrokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateAnimation() {
        // Removing first keeps at most one copy of the runner queued, even when this is called
        // repeatedly with the same state.
        removeCallbacks(animationRunner);

        if (playing && visible) {
            post(animationRunner);
        }
    }

    private void computeBars(int width, int height) {
        // Zero or negative sizes, as before layout, leave the previous arrays and sizes untouched.
        if (width <= 0 || height <= 0) {
            return;
        }

        points = new float[barCount * 4];
        falling = new boolean[barCount];
        // Example: width 100 px, no padding, a 9 px stroke and 4 bars give barWidth (100 - 36) / 4
        // = 16. The bar centers then sit at 12.5, 37.5, 62.5 and 87.5.
        barWidth = (width - barStrokeWidth * barCount - getPaddingLeft() - getPaddingRight()) / barCount;
        stepSize = (height - getPaddingTop() - getPaddingBottom()) / 12.0f;

        float barX = getPaddingLeft() + barWidth / 2 + barStrokeWidth / 2;
        float baseline = height - getPaddingBottom();
        // ratio starts at 0.8 and grows by 1 / barCount after each bar, wrapping past 1. With 4
        // bars the starting heights are 80%, 5%, 30% and 55% of the content height, and directions
        // alternate true, false, true, false.
        float ratio = 0.8f;
        boolean descent = false;
        for (int i = 0; i < barCount; i++) {
            points[i * 4] = barX;
            points[i * 4 + 1] = baseline - (height - getPaddingTop() - getPaddingBottom()) * ratio;
            points[i * 4 + 2] = barX;
            points[i * 4 + 3] = baseline;
            barX += barWidth + barStrokeWidth;
            descent = !descent;
            falling[i] = descent;
            ratio += 1.0f / barCount;
            if (ratio > 1.0f) {
                ratio -= 1.0f;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawLines(points, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        computeBars(w, h);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        visible = visibility == View.VISIBLE;
        updateAnimation();
    }

    public void setColor(int color) {
        if (barColor == color) {
            return;
        }
        barColor = color;
        paint.setColor(barColor);
        invalidate();
    }

    /**
     * The equality test comes before the range check, so passing the current count returns without
     * effect.
     */
    public void setNum(int num) {
        if (barCount == num) {
            return;
        }
        if (num < 2) {
            throw new IllegalArgumentException("illegal num in PlayStateView!");
        }
        barCount = num;
        computeBars(getWidth(), getHeight());
        invalidate();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateAnimation();
    }

}
