/*
 * A horizontal seek bar with a fixed 0..1000 range, whose thumb follows relative finger movement
 * instead of jumping to the touch point. onMeasure sets thumbSize and forces the height to twice
 * that plus padding, and onSizeChanged uses thumbSize to lay out the track, progress and thumb
 * rectangles. updateProgress applies every progress change: it recomputes those rectangles,
 * redraws and notifies the listener. setProgressAnimation drives setProgress by reflection, and
 * the thumb drawable is tinted to match the fill.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.DrawableIds;
import app.res.StyleableAttrs;

import g.DrawableLoader;

import theme.ThemeApplier;

import util.ViewHelper;
import util.DrawableStates;

public class HorizontalSeekBar2 extends View {
    public int trackHeight;
    public float thumbRatio;
    public int thumbSize;
    public int backgroundColor;
    public int progressColor;
    public int disabledProgressColor;
    public Drawable thumbDrawable;
    public Rect thumbRect = new Rect();
    public RectF trackRect = new RectF();
    public RectF progressRect = new RectF();
    private Paint paint;
    /**
     * The fixed 1000-step range lets small drags make fine changes.
     */
    private final int max = 1000;
    private int progress;
    private OnSeekBar2ChangeListener listener;
    /**
     * Holds the last point at which a drag changed progress; each move is measured from here.
     */
    private final PointF lastTouch = new PointF();
    private boolean pressed;
    private ObjectAnimator progressAnimator;

    public HorizontalSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalSeekBar2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /** 获取最大进度值 */
    public int getMax() {
        return max;
    }

    /** 更新进度（自动限制 0~1000），并触发回调.
     * @param value 要赋予的进度值
     * @param fromUser 是否由用户触发，传给OnSeekBar2ChangeListener
     */
    public void updateProgress(int value, boolean fromUser) {
        if (value < 0) value = 0;
        if (value > max) value = max;
        // An equal value returns without recomputing the rects or calling back.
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
            // Runs for 1200 ms from the current value, after any earlier animation has been
            // cancelled.
            progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), value);
            progressAnimator.setDuration(1200);
            progressAnimator.start();
        }
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the enlarged thumb area leaves pressed false, so the rest of that
                // gesture changes nothing.
                pressed = isTouchInside(e);
                if (pressed) {
                    // The finger takes over from a running progress animation.
                    if (progressAnimator != null) progressAnimator.cancel();
                    // The down only anchors the drag and leaves progress unchanged.
                    lastTouch.set(e.getX(), e.getY());
                    if (listener != null) listener.onStartTrackingTouch(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    float dx = e.getX() - lastTouch.x;
                    float dy = e.getY() - lastTouch.y;
                    // lastTouch moves only when progress changed. Tiny moves therefore add up from
                    // the anchor until they reach a whole step, instead of each being dropped.
                    if (updateProgressFromTouch(dx, dy)) {
                        lastTouch.set(e.getX(), e.getY());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a press that started tracking ends it.
                if (pressed && listener != null) listener.onStopTrackingTouch(this);
                pressed = false;
                invalidate();
                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    /** 判断触摸是否在滑块范围内 */
    private boolean isTouchInside(MotionEvent e) {
        // The hit area is the thumb grown by half its width on each side and half its height above
        // and below. Example: a 26px thumb at left 100 accepts x from 87 to 139.
        boolean horizontal = e.getX() >= thumbRect.left - thumbRect.width()/2f
                &&
                e.getX() <= thumbRect.right + thumbRect.width()/2f;
        boolean vertical = e.getY() >= thumbRect.top - thumbRect.height()/2f
                &&
                e.getY() <= thumbRect.bottom + thumbRect.height()/2f;
        return horizontal && vertical;
    }

    /** 按拖动距离增减进度，不限制触摸越界 */
    private boolean updateProgressFromTouch(float dx, float dy) {
        // The step holds only the change. Example: on a 500px track, a 3px drag gives 6 while a
        // 0.4px drag gives 0 and does nothing. Right-to-left flips the sign, and updateProgress
        // clamps any overshoot.
        int step = (int) (dx*max/trackRect.width());
        if (ViewHelper.isRtl(this)) {
            step = -step;
        }
        if (step != 0) {
            updateProgress(progress + step, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(
                getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec)
        );

        int defaultHeight;
        // Example: trackHeight 12 and thumbRatio 2.2 give thumbSize 26 after truncation and a
        // content height of 52.
        thumbSize = (int) (thumbRatio * trackHeight);
        defaultHeight = thumbSize * 2;
        int height = getPaddingTop() + getPaddingBottom() + defaultHeight;

        // Both sizes go back to View.onMeasure as EXACTLY specs, so the height set here replaces
        // whatever the parent asked for.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // 轨道矩形：跳过滑块
        trackRect.set(0f, 0f, width - getPaddingLeft() - getPaddingRight() - thumbSize, trackHeight);
        // thumbSize comes from onMeasure, which runs before the first size change. The track is
        // shortened by thumbSize and offset by half of it, so a thumb centred at either end stays
        // inside the padding.
        trackRect.offsetTo(getPaddingLeft() + thumbSize / 2f, (height - getPaddingTop() - getPaddingBottom() - trackHeight) / 2f);

        // 进度条矩形：从起始端开始
        float progressRatio = (float)progress / max;
        // max is a non-zero constant, so the ratio needs no guard. Example: progress 250 on a
        // 400px track puts the fill's end 100px from the track's start.
        progressRect.set(trackRect);
        if (ViewHelper.isRtl(this)) {
            progressRect.left = trackRect.right - trackRect.width() * progressRatio;
            progressRect.right = trackRect.right;
        } else {
            progressRect.right = (int) (trackRect.left + trackRect.width() * progressRatio);
        }

        // 滑块矩形
        thumbRect.set(0, 0, thumbSize, thumbSize);
        // The thumb is centred on the fill's moving edge and centred vertically in the padded
        // height.
        int thumbCenterX = (int) ((ViewHelper.isRtl(this) ? progressRect.left : progressRect.right) - thumbSize/2f);
        int thumbTop = (int)((height - getPaddingTop() - getPaddingBottom() - thumbSize) / 2f);
        thumbRect.offset(thumbCenterX, thumbTop);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgress(canvas);
        drawThumb(canvas);
    }

    /** 绘制轨道（底色） */
    private void drawTrack(Canvas canvas) {
        paint.setColor(backgroundColor);
        float rx = trackHeight / 2f;
        canvas.drawRoundRect(trackRect, rx, rx, paint);
    }

    /** 绘制进度条 */
    private void drawProgress(Canvas canvas) {
        // Progress 0 draws no fill at all.
        if (progress > 0) {
            paint.setColor(isEnabled() ? progressColor : disabledProgressColor);
            float rx = trackHeight / 2f;
            canvas.drawRoundRect(progressRect, rx, rx, paint);
        }
    }

    /** 绘制滑块 */
    private void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            canvas.save();
            thumbDrawable.setBounds(thumbRect);
            thumbDrawable.setState(isEnabled() ? DrawableStates.stateEnabled : DrawableStates.stateDisabled);
            // The thumb tint follows the fill color: the theme color when enabled, the fixed grey
            // when disabled.
            DrawableCompat.setTintList(thumbDrawable, ColorStateList.valueOf(isEnabled() ? progressColor : disabledProgressColor));
            thumbDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setOnSeekBarChangeListener(OnSeekBar2ChangeListener l) {
        this.listener = l;
    }

    /** 加载默认属性 */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getResources().obtainAttributes(attrs, StyleableAttrs.HorizontalSeekBar2);
        if (a != null) {
            // When an attribute is absent the defaults apply: 12 pixels for the track and a thumb
            // ratio of 2.2.
            trackHeight = a.getDimensionPixelSize(StyleableAttrs.HorizontalSeekBar2_trackHeight, 12);
            thumbRatio = a.getFloat(StyleableAttrs.HorizontalSeekBar2_thumbRatio, 2.2f);
            a.recycle();
        }
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        Drawable drawable = DrawableLoader.getDrawable(context, DrawableIds.seekBarThumb);
        if (drawable != null) {
            // wrap and mutate give this view its own drawable state, so the tint set while drawing
            // does not reach other users of the same loaded drawable.
            thumbDrawable = DrawableCompat.wrap(drawable).mutate();
        }
        // The track and disabled colors are fixed ARGB values; only the progress color follows the
        // theme.
        backgroundColor = 0x33000000;
        progressColor = theme.getThemeColor();
        disabledProgressColor = 0xFF999999;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public interface OnSeekBar2ChangeListener {
        void onProgressChanged(HorizontalSeekBar2 seekBar, int progress, boolean fromUser);
        void onStartTrackingTouch(HorizontalSeekBar2 seekBar);
        void onStopTrackingTouch(HorizontalSeekBar2 seekBar);
    }
}
