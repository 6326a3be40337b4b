/*
 * Base of a horizontal seek bar. It sizes the view, places a vertically centered track inset by
 * the padding plus the thumb's outer radius, turns touch x into progress with right-to-left
 * support, and keeps the thumb rects in step. Subclasses draw in onDraw's fixed order of track,
 * progress, thumb. They must set max, progress, trackHeight, thumbRadius and thumbOuterRadius
 * themselves, because the constructors here set none of them. Progress changes from touch or from
 * setProgress reach an optional SeekBarChangeListener.
 */
package com.zenlelor.library.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listener.SeekBarChangeListener;

import u6.LayoutDirectionUtil;
import util.ScreenUtils;

public abstract class CustomSeekBar extends View {
    protected int max;
    protected int progress;
    protected boolean dragging;// 是否正在拖动
    protected int cornerRadius;
    protected int trackHeight;
    protected int thumbOuterRadius;// thumb外圆半径
    protected boolean doubleOrientation;
    protected int thumbRadius;// thumb半径
    protected int viewWidth;
    protected int viewHeight;

    protected final Rect trackRect = new Rect();
    protected final Rect thumbRect = new Rect();// thumb矩形
    protected final Rect thumbOuterRect = new Rect();
    protected final RectF touchRect = new RectF();// 触摸区域
    private SeekBarChangeListener listener;

    protected abstract void drawTrack(Canvas canvas);

    protected abstract void drawProgress(Canvas canvas);

    protected abstract void drawThumb(Canvas canvas);

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Called for every event, so once a gesture reaches this view, a scrolling parent stops
        // intercepting the rest of it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = ScreenUtils.getScreenWidth(getContext());
        int defaultHeight = 20 + (thumbOuterRadius * 2);// 上下padding 10 + thumb直径
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode other than EXACTLY, AT_MOST included, gives the screen width and a height of 20
        // plus the thumb's outer diameter; a thumbOuterRadius of 23 gives a height of 66.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : defaultWidth,
                heightMode == MeasureSpec.EXACTLY ? heightSize : defaultHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);// 控件宽高改变
        this.viewWidth = w;
        this.viewHeight = h;

        // With w 500, h 66, no padding, thumbOuterRadius 23 and trackHeight 10, trackRect is (23,
        // 28, 477, 38) and touchRect is (3, 8, 497, 58). Only the left and right padding are
        // applied.
        int left = getPaddingLeft() + thumbOuterRadius;
        int top = (viewHeight - trackHeight) / 2;
        int right = viewWidth - getPaddingRight() - thumbOuterRadius;
        int bottom = top + trackHeight;
        trackRect.set(left, top, right, bottom);
        touchRect.set(trackRect.left - 20, trackRect.top - 20, trackRect.right + 20, trackRect.bottom + 20);
        // Needs trackRect set above, which is also why subclasses call super first.
        updateThumbPosition();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Pressing the thumb starts a drag without moving progress, while pressing
                // elsewhere in touchRect jumps progress to that x. A press outside both leaves
                // dragging false, so false is returned and the rest of the gesture is not
                // delivered here.
                if (thumbRect.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                    dragging = true;
                    invalidate();
                } else if (touchRect.contains((int) event.getX(), (int) event.getY())) {
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                    dragging = true;
                    setProgressFromTouch(event.getX());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgressFromTouch(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger ends the drag, just as lifting the finger does.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
        }
        // True keeps the gesture while a drag is active; the up event that ends the drag returns
        // false.
        return dragging;
    }

    public void setDoubleOri(boolean doubleOrientation) {
        this.doubleOrientation = doubleOrientation;
        invalidate();
    }

    public void setOnCustomSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置进度
     */
    private void setProgressFromTouch(float x) {
        // Clamping keeps progress within 0..max. With trackRect 23..477 (width 454) and max 100, x
        // 250 gives round(227 / 454 × 100) = 50 in either direction, because 477 - 250 is also
        // 227.
        if (x < trackRect.left) {
            x = trackRect.left;
        } else if (x > trackRect.right) {
            x = trackRect.right;
        }
        if (LayoutDirectionUtil.isRtl(getContext())) {
            progress = Math.round(((trackRect.right - x) / trackRect.width()) * max);
        } else {
            progress = Math.round(((x - trackRect.left) / trackRect.width()) * max);
        }
        updateThumbPosition();
        invalidate();
        if (listener != null) {
            // The listener hears every move, even when the rounded progress has not changed.
            listener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * Centers both thumb rects on the track line at progress / max of the track width, mirrored in
     * right-to-left layouts. Progress 50 of 100 on the track above gives x = 250. Requires max !=
     * 0.
     */
    protected void updateThumbPosition() {
        float x;
        if (LayoutDirectionUtil.isRtl(getContext())) {
            x = trackRect.left + (1 - progress * 1f / max) * trackRect.width();
        } else {
            x = trackRect.left + progress * 1f / max * trackRect.width();
        }
        int x1 = (int) x;
        int cy = trackRect.centerY();
        thumbRect.set(x1 - thumbRadius, cy - thumbRadius, x1 + thumbRadius, cy + thumbRadius);
        thumbOuterRect.set(x1 - thumbOuterRadius, cy - thumbOuterRadius, x1 + thumbOuterRadius, cy + thumbOuterRadius);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * 设置进度
     *
     * @param progress 进度
     */
    public void setProgress(int progress) {
        // The value is stored without clamping, so callers must keep it within 0..max. The
        // listener is told with fromUser false, even when the value has not changed.
        this.progress = progress;
        updateThumbPosition();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, false);
        }
    }
}
