/*
 * An animated busy bar built on CustomSeekBar's layout. It fills a rounded track and, on top of
 * it, strokes a segment of the track's center line whose ends follow an endlessly repeating 0 to 1
 * animator. Progress and max are read from XML like in the other seek bars, but they do not affect
 * drawing, and no thumb is drawn. The line path is rebuilt in onSizeChanged after the base class
 * places trackRect, and each animator frame stores the fraction and triggers drawProgress.
 */
package com.zenlelor.library.view.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.res.StyleableAttrs;

import theme.ThemeApplier;

import util.DensityUtils;

public class AnimationSeekbar extends CustomSeekBar {
    private final GradientDrawable trackDrawable;
    private final int trackColor;
    private final int progressColor;
    private Path basePath;
    private Path segmentPath;
    private PathMeasure pathMeasure;
    private Paint strokePaint;
    private float fraction;
    private final ValueAnimator animator;

    @Override
    protected void drawTrack(Canvas canvas) {
        trackDrawable.draw(canvas);
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        float length = pathMeasure.getLength();
        float stop = fraction * length;
        // The segment is (0.5 - |fraction - 0.5|) × length long. For the first half, start stays
        // at 0 while the head runs to the middle; then the tail chases the head to the end. With a
        // length of 400, fraction 0.25 draws 0–100, fraction 0.5 draws 0–200, and fraction 0.75
        // draws 200–300.
        float start = (float) (stop - ((0.5 - Math.abs(fraction - 0.5)) * length));
        segmentPath.reset();
        // Before onSizeChanged the path is empty and its length is 0, so the segment stays empty
        // and nothing is drawn.
        pathMeasure.getSegment(start, stop, segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);
    }

    @Override
    protected void drawThumb(Canvas canvas) {

    }

    public AnimationSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationSeekbar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        int themeColor = ThemeApplier.getInstance().getTheme().getThemeColor();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.SEEK_BAR);
        doubleOrientation = ta.getBoolean(StyleableAttrs.SEEK_BAR_DOUBLE_ORIENTATION, false);
        max = ta.getInt(StyleableAttrs.SEEK_BAR_MAX, 100);
        progress = ta.getInt(StyleableAttrs.SEEK_BAR_PROGRESS, 50);
        trackHeight = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_TRACK_HEIGHT, 10);
        cornerRadius = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_CORNER_RADIUS, 5);
        thumbRadius = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_THUMB_RADIUS, 20);
        thumbOuterRadius = thumbRadius + DensityUtils.dpToPx(context, 3);
        trackColor = ta.getInt(StyleableAttrs.SEEK_BAR_TRACK_COLOR, Color.GRAY);
        progressColor = ta.getInt(StyleableAttrs.SEEK_BAR_PROGRESS_COLOR, themeColor);
        ta.recycle();

        trackDrawable = new GradientDrawable();
        trackDrawable.setShape(GradientDrawable.RECTANGLE);
        trackDrawable.setColor(trackColor);
        trackDrawable.setCornerRadius(cornerRadius);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke width equals the corner radius, and the round caps extend each end by half of
        // it.
        strokePaint.setStrokeWidth(cornerRadius);
        strokePaint.setColor(progressColor);
        basePath = new Path();
        segmentPath = new Path();
        pathMeasure = new PathMeasure();

        // Repeats forever, one sweep every 2000 ms, starting at construction. It stops while the
        // view is detached. Every frame stores the value and redraws.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // No interpolator is set, so each sweep uses the platform's default easing.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.setDuration(2000);
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started the animator, so the first attach finds it running; only
        // a reattach after cancel starts it again from 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // trackRect is valid only after super.onSizeChanged, so this call order matters.
        trackDrawable.setBounds(trackRect);

        basePath.reset();
        basePath.moveTo(trackRect.left, trackRect.centerY());
        basePath.lineTo(trackRect.right, trackRect.centerY());
        pathMeasure.setPath(basePath, false);// 是否闭合路径
    }
}
