/*
 * A horizontal seek bar with a track, a filled progress part and a rotated thumb drawable, sized
 * and colored from the app-wide theme. Progress is an int clamped to 0..max. updateProgress
 * applies every change: it recomputes the track, progress and thumb rectangles by calling
 * onSizeChanged directly, redraws, and notifies the listener. A touch maps its x position straight
 * to a value, and setProgressAnimation animates through setProgress. In right-to-left layouts the
 * fill grows from the right edge.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.zenlelor.library.model.color.BaseColorTheme;

import theme.ThemeApplier;

import util.ViewHelper;
import util.DrawableStates;

public class HorizontalSeekBar extends View {
    /**
     * onSizeChanged and the draw methods read these public fields directly. A change shows only
     * after the next onSizeChanged call, as setStyleType does.
     */
    public int trackHeight;
    public float thumbRatio;
    public int thumbWidth;
    public int thumbHeight;
    public int backgroundColor;
    public int progressColor;
    public int disabledProgressColor;
    public Drawable thumbDrawable;
    public Rect thumbRect = new Rect();
    public RectF trackRect = new RectF();
    public RectF progressRect = new RectF();
    private Paint paint;
    private int max = 100;
    private int progress;
    private OnSeekBarChangeListener listener;
    private PointF lastTouch = new PointF();
    private boolean pressed;
    private ObjectAnimator progressAnimator;
    private Context context;

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTheme(context);
    }

    public HorizontalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTheme(context);
    }

    /** 获取最大进度值 */
    public int getMax() {
        return max;
    }

    /** 更新进度（自动限制 0~max），并触发回调.
     * @param value 要赋予的进度值
     * @param fromUser 是否由用户触发，传给OnSeekBarChangeListener
     */
    public void updateProgress(int value, boolean fromUser) {
        if (value < 0) value = 0;
        if (value > max) value = max;
        // An equal value returns without a callback, so the listener sees only real changes.
        // onSizeChanged is called with old sizes 0 only to recompute the rects from the current
        // size.
        if (progress != value) {
            progress = value;
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
            if (listener != null) listener.onProgressChanged(this, value, fromUser);
        }
    }

    @Keep
    public void setProgress(int value) {
        if (value < 0) value = 0;
        if (value > max) value = max;
        if (progress != value) {
            updateProgress(value, false);
        }
    }

    public void setProgressAnimation(int value) {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (value < 0) value = 0;
        if (value > max) value = max;
        if (progress != value) {
            // Runs for 1000 ms from the current value. Any earlier animation was cancelled above,
            // so two animations never write progress at once.
            progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), value);
            progressAnimator.setDuration(1000);
            progressAnimator.start();
        }
    }

    public int getProgress() {
        return progress;
    }


    @Override
    public boolean isPressed() {
        // Returns the touch-tracking flag, not the framework's pressed state.
        return pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning true keeps the MOVE, UP and CANCEL events of the gesture coming to this view.
        if (!isEnabled()) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = isTouchOnThumb(e);
                if (pressed) {
                    // The finger takes over from a running progress animation.
                    if (progressAnimator != null) progressAnimator.cancel();
                    // The down position moves progress to that point at once, before any move.
                    updateProgressFromTouch(e.getX(), e.getY());
                    if (listener != null) listener.onStartTrackingTouch(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    updateProgressFromTouch(e.getX(), e.getY());
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up and cancel end tracking and call onStopTrackingTouch, whether or not the down
                // was accepted.
                pressed = false;
                invalidate();
                if (listener != null) listener.onStopTrackingTouch(this);
                break;
        }
        return true;
    }

    /** 判断触摸是否在轨道或滑块的水平范围内 */
    private boolean isTouchOnThumb(MotionEvent e) {
        // Only x is tested, so a down at any height within the track's or the thumb's horizontal
        // span starts a drag.
        return (e.getX() >= trackRect.left && e.getX() <= trackRect.right) || (e.getX() >= thumbRect.left && e.getX() <= thumbRect.right);
    }

    /** 限制触摸越界时取边界值 */
    private boolean updateProgressFromTouch(float x, float y) {
        if (x < trackRect.left) {
            x = trackRect.left;
        }
        if (x > trackRect.right) {
            x = trackRect.right;
        }
        // Example: track left 12, width 276, max 100. x 150 gives ratio 0.5 and progress 50, and
        // the int cast truncates, so x 149 gives 49. In right-to-left, 1 - 0.5 also gives 50.
        float ratio = (x - trackRect.left) / trackRect.width();
        if (ViewHelper.isRtl(this)) {
            ratio = 1 - ratio;
        }
        int newProgress = (int) (ratio * max);
        if (newProgress != progress) {
            updateProgress(newProgress, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // The thumb is square by default, thumbRatio times trackHeight on a side. A drawable
        // changes the height to keep the drawable's aspect ratio.
        thumbHeight = thumbWidth = (int) (thumbRatio * trackHeight);
        if (thumbDrawable != null) {
            thumbHeight = (int)(thumbDrawable.getIntrinsicHeight() / (float) thumbDrawable.getIntrinsicWidth() * thumbWidth);
        }
        // 轨道矩形：跳过滑块
        trackRect.set(0, 0, width - getPaddingLeft() - getPaddingRight() - thumbHeight, trackHeight);
        // The track is shortened by thumbHeight and starts half of that past the left padding, so
        // a thumb centred at either end stays inside. Example: width 300, no padding and
        // thumbHeight 24 give a 276px track from x 12 to 288.
        trackRect.offsetTo(getPaddingLeft() + thumbHeight / 2f, (height - getPaddingTop() - getPaddingBottom() - trackHeight) / 2f);

        // 进度条矩形：从起始端开始
        float progressRatio = max > 0 ? (float) progress / max : 0;
        // Continuing the example, progress 50 of 100 ends the progress rect at x 150. In
        // right-to-left it starts at 150 and runs to the right end.
        progressRect.set(trackRect);
        if (ViewHelper.isRtl(this)) {
            progressRect.left = trackRect.right - trackRect.width() * progressRatio;
            progressRect.right = trackRect.right;
        } else {
            progressRect.right = (int) (trackRect.left + trackRect.width() * progressRatio);
        }

        // 滑块矩形
        thumbRect.set(0, 0, thumbWidth, thumbHeight);
        // The thumb is centred on the moving edge of the progress rect: 150 - 24/2 puts its left
        // at 138.
        int thumbCenterX = (int) ((ViewHelper.isRtl(this) ? progressRect.left : progressRect.right) - thumbWidth/2f);
        int thumbTop = (int)((height - getPaddingTop() - getPaddingBottom() - thumbHeight) / 2f);
        thumbRect.offset(thumbCenterX, thumbTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    /** 绘制进度条 */
    private void drawProgress(Canvas canvas) {
        // Progress 0 draws no fill, so no rounded cap shows at the track's start.
        if (progress > 0) {
            paint.setColor(isEnabled() ? progressColor : disabledProgressColor);
            float rx = trackHeight / 2f;
            canvas.drawRoundRect(progressRect, rx, rx, paint);
        }
    }

    /** 绘制轨道（底色） */
    private void drawTrack(Canvas canvas) {
        paint.setColor(backgroundColor);
        float rx = trackHeight / 2f;
        canvas.drawRoundRect(trackRect, rx, rx, paint);
    }

    /** 绘制滑块 */
    private void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            canvas.save();
            // Rotates the drawable 90 degrees about the thumb's centre. save and restore keep the
            // rotation out of later draws.
            canvas.rotate(90, thumbRect.left + thumbRect.width()/2f, thumbRect.top + thumbRect.height()/2f);
            thumbDrawable.setBounds(thumbRect);
            thumbDrawable.setState(isEnabled() ? DrawableStates.stateEnabled : DrawableStates.stateDisabled);
            thumbDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        this.listener = l;
    }

    private void initTheme(Context context) {
        this.context = context;
        // Track height, thumb ratio and drawable must be set before the first onSizeChanged, which
        // reads them.
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        trackHeight = theme.getCornerRadius(context);
        thumbDrawable = theme.getIconDrawable(context);
        thumbRatio = theme.getStrokeWidth(context);
        progressColor = theme.getThemeColor();
        backgroundColor = theme.getDisabledColor();
        disabledProgressColor = theme.getDefaultColor();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setStyleType(BaseColorTheme theme) {
        trackHeight = theme.getCornerRadius(context);
        thumbRatio = theme.getStrokeWidth(context);
        thumbDrawable = theme.getIconDrawable(context);
        progressColor = theme.getThemeColor();
        backgroundColor = theme.getTextShadowColor();
        disabledProgressColor = theme.getDefaultColor();
        // The new track height and thumb size move every rect, so they are recomputed here at
        // once.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        invalidate();
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(HorizontalSeekBar seekBar);
        void onStopTrackingTouch(HorizontalSeekBar seekBar);
    }
}
