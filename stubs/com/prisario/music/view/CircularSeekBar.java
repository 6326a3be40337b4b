/*
 * Stand-in for the maker's view library (com.prisario.music.view, outside code): a small working
 * replacement with the members this app calls.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle seek bar: the arc runs over the top from the left end (0) to the right end (max,
 * 100), with a round pointer at the current progress. A touch or drag moves the pointer to the
 * touched angle. While disabled, a tap is reported as onTipClick if enable tips are shown.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar seekBar);

        void onStopTrackingTouch(CircularSeekBar seekBar);

        void onTipClick(CircularSeekBar seekBar);
    }

    private final int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;
    private final float pointerRadius;
    private float centerX;
    private float centerY;
    private float radius;
    private int circleColor = 0xFFDDDDDD;
    private int circleProgressColor = 0xFF3F51B5;
    private int circleProgressDisableColor = 0xFF9E9E9E;
    private int pointerColor = 0xFF3F51B5;
    private int pointerDisableColor = 0xFF9E9E9E;
    private boolean showEnableTips;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = 6 * density;
        pointerRadius = 9 * density;
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Reported to the listener as not from the user, even when unchanged, so texts bound to the
     * bar also show the first value.
     */
    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    public void setShowEnableTips(boolean showEnableTips) {
        this.showEnableTips = showEnableTips;
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        circleProgressColor = color;
        invalidate();
    }

    public void setCircleProgressDisableColor(int color) {
        circleProgressDisableColor = color;
        invalidate();
    }

    public void setPointerColor(int color) {
        pointerColor = color;
        invalidate();
    }

    public void setPointerDisableColor(int color) {
        pointerDisableColor = color;
        invalidate();
    }

    private void setProgressInternal(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        // A drag reports only real changes.
        if (fromUser && value == progress) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, value, fromUser);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The arc and the pointer at its ends must fit: a square view puts the centre in its
        // middle, a wide, low view puts it near the bottom edge.
        float inset = Math.max(strokeWidth / 2, pointerRadius);
        float width = w - getPaddingLeft() - getPaddingRight();
        float height = h - getPaddingTop() - getPaddingBottom();
        radius = Math.max(0, Math.min(width / 2 - inset, height - 2 * inset));
        centerX = getPaddingLeft() + width / 2;
        centerY = getPaddingTop() + inset + radius;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float sweep = 180f * progress / max;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
        canvas.drawArc(arcRect, 180, 180, false, paint);
        paint.setColor(isEnabled() ? circleProgressColor : circleProgressDisableColor);
        canvas.drawArc(arcRect, 180, sweep, false, paint);

        double angle = Math.toRadians(180 + sweep);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isEnabled() ? pointerColor : pointerDisableColor);
        canvas.drawCircle(centerX + (float) (radius * Math.cos(angle)), centerY + (float) (radius * Math.sin(angle)), pointerRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (!showEnableTips) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                listener.onTipClick(this);
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a surrounding pager from taking the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    trackTouch(event.getX(), event.getY());
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Maps the touch angle onto the arc; a point below the centre snaps to the nearer end.
     */
    private void trackTouch(float x, float y) {
        double degrees = Math.toDegrees(Math.atan2(y - centerY, x - centerX));
        if (degrees < 0) {
            degrees += 360;
        }
        if (degrees < 180) {
            degrees = degrees < 90 ? 360 : 180;
        }
        setProgressInternal((int) Math.round((degrees - 180) / 180 * max), true);
    }
}
