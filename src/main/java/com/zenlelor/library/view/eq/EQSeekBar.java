/*
 * A vertical seek bar whose progress runs from 0 to maxProgress and is shown at the top as a
 * signed label in the minValue..maxValue range. Each draw paints the background track, then the
 * filled part up to the current progress, then a tinted thumb at the fill's top edge, then the
 * label. Each draw also reports the fill's top edge to a bound EQControlContainer, so the
 * container's curve follows the bar. Dragging the thumb vertically changes progress through
 * setProgressInternal, which notifies the listener. Animated changes run an ObjectAnimator on the
 * "progress" property, which calls setProgress on every frame.
 */
package com.zenlelor.library.view.eq;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.core.graphics.drawable.DrawableCompat;

import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.DrawableIds;
import app.res.StyleableAttrs;

import g.DrawableLoader;

import java.util.Locale;

import theme.ThemeApplier;

import util.DensityUtils;

import listener.EnableTipListener;

public class EQSeekBar extends View {
    /**
     * Kept between 0 and maxProgress by every setter.
     */
    public float progress = 0;
    public boolean dragging;
    private final Rect drawableBounds;
    private final RectF bounds;
    private final RectF trackRect;
    private final RectF progressRect;
    private final Paint trackPaint;
    private final Paint textPaint;

    public float maxProgress = 1000;
    // Drag handling
    private final PointF touchPoint;
    private float downX;
    private float downY;
    private int touchSlop = 50;
    // Drawables
    private Drawable thumbDrawable;
    private String valueText;
    private boolean valueChanged;
    private float thumbWidth;
    private float thumbHeight;
    // Theme colors
    private int trackColor;
    private int activeColor;
    private int inactiveColor;
    private final int[] gradientColors;
    private LinearGradient trackGradient;
    // View size
    private int baseWidth;
    private float aspectRatio;// 拖动条宽高比例
    private int textSize;
    private float textTopPadding;// 距离Text顶部距离
    private float trackWidth;// 轨迹宽度px
    private float minValue;// 最小值
    private float maxValue;// 最大值
    /**
     * -1 means the value has not been computed yet; it is reset on each size change so the next
     * draw measures it again.
     */
    private int centerX = -1;// 标签中心X相对位置px
    // text styling
    private int textSizeStep = 1;
    // Others
    private OnSeekBarChangeListener listener;
    private EQControlContainer container;
    private int containerIndex;
    private int markIndex;
    private boolean verticalDrag = false;
    private boolean showEnableTips;
    private EnableTipListener enableTipsListener;
    private ObjectAnimator animator;

    public EQSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EQSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The system touch slop replaces the 50 px default. When attrs is null, baseWidth,
        // aspectRatio, textSize and textTopPadding stay 0.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.EQSeekBar);
            baseWidth = array.getDimensionPixelOffset(StyleableAttrs.EQSeekBar_baseWidth, 24);
            aspectRatio = array.getFloat(StyleableAttrs.EQSeekBar_aspectRatio, 3.4f);
            textSize = array.getDimensionPixelOffset(StyleableAttrs.EQSeekBar_textSize, 34);
            textTopPadding = array.getDimensionPixelOffset(StyleableAttrs.EQSeekBar_textTopPadding, 12);
            array.recycle();
        }
        drawableBounds = new Rect();
        trackRect = new RectF();
        progressRect = new RectF();
        touchPoint = new PointF();
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xcc000000);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        thumbDrawable = DrawableLoader.getDrawable(context, DrawableIds.eq_thumb);
        trackColor = theme.getDisabledColor();
        activeColor = theme.getThemeColor();
        inactiveColor = theme.getBorderColor();
        gradientColors = null;
        // The label maps progress 0..maxProgress onto -15..15.
        setRange(-15, 15);
        // Shrink step for adjustTextSize: 1sp converted to pixels.
        textSizeStep = DensityUtils.spToPx(context, 1);
        bounds = new RectF();
    }

    private void setPaintShader(Paint paint) {
        if (trackGradient == null) {
            trackGradient = new LinearGradient(trackRect.centerX(), trackRect.bottom, trackRect.centerX(), trackRect.top, gradientColors, null, Shader.TileMode.CLAMP);
        }
        if (paint != null) {
            paint.setShader(trackGradient);
        }
    }

    // ================= Touch =================

    private boolean dragBy(float dx, float dy) {
        // Upward movement (negative dy) raises progress in proportion to the content height; for
        // example, height 500, maxProgress 1000 and dy -10 give a step of 20. Movements worth less
        // than one whole step truncate to 0 and return false, so the caller keeps the old touch
        // point and the distance builds up until a step is reached.
        int step = (int) (-dy * maxProgress / bounds.height());
        if (step != 0) {
            setProgressInternal(progress + step, true);
            return true;
        }
        return false;
    }

    private void drawProgress(Canvas canvas) {
        if (gradientColors != null) {// 启用渐变
            if (isEnabled()) {
                setPaintShader(trackPaint);
            } else {
                trackPaint.setShader(null);
                trackPaint.setColor(inactiveColor);
            }
        } else {
            trackPaint.setShader(null);
            trackPaint.setColor(isEnabled() ? activeColor : inactiveColor);
        }
        float percent = maxProgress > 0 ? progress / maxProgress : 0f;
        progressRect.set(trackRect);
        // The fill rises from the track bottom; for example, progress 500 of 1000 on a track from
        // 100 to 400 puts the top at 250.
        progressRect.top = (int) (trackRect.bottom - trackRect.height() * percent);
        float r = progressRect.width() / 2f;
        canvas.drawRoundRect(progressRect, r, r, trackPaint);
        // Sends the new fill top to the container on every draw, so the curve stays in step with
        // what is painted.
        updateContainer();
    }

    private void drawTrack(Canvas canvas) {
        // trackPaint is shared with drawProgress, so any shader left from the fill must be cleared
        // first.
        trackPaint.setShader(null);
        trackPaint.setColor(trackColor);
        float r = trackRect.width() / 2f;
        canvas.drawRoundRect(trackRect, r, r, trackPaint);
    }

    private void drawValueText(Canvas canvas) {
        try {
            if (valueText != null) {
                float x = bounds.centerX();
                // The label is centered on half the text size below the top of the content area.
                float y = (bounds.top) + textSize / 2f;
                float baseline = DensityUtils.getTextBaseline(textPaint, y);
                canvas.drawText(valueText, x, baseline, textPaint);
            }
        } catch (Exception ignored) {
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            drawableBounds.set(0, 0, (int) thumbWidth, (int) thumbHeight);
            // Centers the thumb horizontally on the track and vertically on the fill's top edge;
            // these bounds are also what isTouchInThumb tests against.
            drawableBounds.offsetTo((int) (trackRect.left - (thumbWidth - trackRect.width()) / 2f), (int) (progressRect.top - thumbHeight / 2f));
            thumbDrawable.setBounds(drawableBounds);
            thumbDrawable.draw(canvas);
        }
    }

    private void updateValueText(float progress, float maxProgress) {
        if (minValue == 0f && maxValue == 0f) {
            valueText = null;
        }
        if (minValue >= maxValue) {
            valueText = null;
        }
        // For example, progress 700 of 1000 gives -15 + 30 * 0.7 = 6.0, which is shown as "+6.0".
        float actualValue = minValue + (maxValue - minValue) * (progress / maxProgress);
        String value = String.format(Locale.ROOT, "%.1f", actualValue);
        if (actualValue >= 0.05) {
            valueChanged = !("+" + value).equals(valueText);
            valueText = "+" + value;
        } else if (actualValue <= -0.05) {
            valueChanged = !value.equals(valueText);
            valueText = value;
        } else {
            valueChanged = !"0.0".equals(valueText);
            valueText = "0.0";
        }
    }

    private boolean isTouchInThumb(MotionEvent e) {
        // Gives the drawn thumb a 15 px margin on each side for touch.
        return (e.getX() >= drawableBounds.left - 15 && e.getX() <= drawableBounds.right + 15 && e.getY() >= drawableBounds.top - 15 && e.getY() <= drawableBounds.bottom + 15);
    }

    // ================= Typeface =================

    private void adjustTextSize() {
        float availableWidth = bounds.width() - 6;
        // Starts again from the full configured size, so a larger view after a resize can get back
        // its bigger text.
        textPaint.setTextSize(textSize);
        // Shrinks the text in 1sp steps until this sample label fits within the width minus 6px,
        // or until one more step would leave no text size.
        while (textPaint.getTextSize() > textSizeStep && textPaint.measureText("+14.9") > availableWidth) {
            textPaint.setTextSize(textPaint.getTextSize() - textSizeStep);
        }
    }

    public boolean isValueChanged() {
        return valueChanged;
    }

    /**
     * The index must match this bar's child position in the container, because the container
     * stores points by that index.
     */
    public void bindContainer(EQControlContainer container, int child) {
        this.container = container;
        this.containerIndex = child;
    }

    private void setRange(float min, float max) {
        minValue = min;
        maxValue = max;
    }

    private void updateContainer() {
        if (centerX == -1) {
            // getLeft is relative to the parent, so x is expressed in the container's coordinates;
            // the y values passed below are in this view's coordinates.
            centerX = getLeft() + (getRight() - getLeft()) / 2;
        }
        if (container != null) {
            container.setPoint(containerIndex, (int) progressRect.bottom, centerX, (int) progressRect.top);
        }
    }

    public void applyTheme(BaseColorTheme theme) {
        trackColor = theme.getDisabledColor();
        activeColor = theme.getThemeColor();
        inactiveColor = theme.getBorderColor();
        // The thumb tint follows the enabled state, and the label switches to light text on dark
        // themes.
        setThumbColor(isEnabled() ? activeColor : inactiveColor);
        if (textPaint != null) {
            textPaint.setColor(theme.isDark() ? 0xccffffff : 0xcc000000);
        }
        invalidate();
    }

    public int getMarkIndex() {
        return markIndex;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);// 画底部背景
        drawProgress(canvas);// 画进度
        drawThumb(canvas);// 画拖动块
        drawValueText(canvas);// 画中间正负标签
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = -1;
        // Content bounds exclude padding. The thumb width is baseWidth * aspectRatio (24 * 3.4 =
        // 81.6), and its height keeps the drawable's intrinsic proportions.
        bounds.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        trackWidth = bounds.width() - 6;
        thumbWidth = baseWidth * aspectRatio;
        if (thumbDrawable != null) {
            thumbHeight = (int) (((float) thumbDrawable.getIntrinsicHeight() / thumbDrawable.getIntrinsicWidth()) * thumbWidth);
        }
        trackRect.set(bounds);
        // This must run before the text height is measured below, because that height depends on
        // the shrunken text size.
        adjustTextSize();// 调整字体大小
        // The track starts below the padding and label height plus half the thumb height, and ends
        // half a thumb above the bottom, so the thumb stays inside the view at both ends.
        trackRect.top += (textTopPadding + (DensityUtils.getTextHeight(textPaint)) + thumbHeight / 2);
        trackRect.bottom -= thumbHeight / 2;
        // Narrows the track to baseWidth and centers it horizontally.
        trackRect.inset((trackRect.width() - baseWidth) / 2, 0);// 调整轨道宽度,影响背景轨道和进度轨道
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                verticalDrag = false;
                // DOWN is consumed even when disabled, so the UP that may trigger the enable tip
                // still arrives.
                if (!isEnabled()) {
                    return true;
                }
                dragging = isTouchInThumb(event);
                if (dragging) {
                    touchPoint.set(event.getX(), event.getY());
                    if (listener != null) {
                        listener.onStartTrackingTouch(this);
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                float dy = Math.abs(event.getY() - downY);
                // Recorded before the enabled check so a disabled bar can still tell a vertical
                // swipe from other gestures when the finger lifts.
                verticalDrag = dy > dx && dy > touchSlop;
                if (!isEnabled()) {
                    return true;
                }
                if (dragging && dragBy(event.getX() - touchPoint.x, event.getY() - touchPoint.y)) {
                    touchPoint.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isEnabled()) {
                    if (showEnableTips && enableTipsListener != null) {
                        // When disabled, the tip is shown for a vertical swipe or for a tap that
                        // moved less than 10 px on both axes.
                        if (verticalDrag || (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10)) {
                            enableTipsListener.onEnableTip(1);
                        }
                    }
                    return false;
                }
            case MotionEvent.ACTION_CANCEL:
                // An enabled UP and a CANCEL both end the gesture. Only a drag that reported its
                // start reports its end.
                if (dragging && listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                dragging = false;
        }
        return true;
    }

    public void setColorTheme(BaseColorTheme theme) {
        if (textPaint == null) {
            return;
        }
        this.textPaint.setColor(theme.isDark() ? 0xccffffff : 0xcc000000);
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The thumb is tinted with the incoming state before the superclass records it.
        setThumbColor(enabled ? activeColor : inactiveColor);
        super.setEnabled(enabled);
    }

    public void setIsShowEnableTips(boolean show) {
        showEnableTips = show;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Keep
    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (this.progress != progress) {
            // Changes made through this setter, including animation frames, are reported as not
            // coming from the user.
            setProgressInternal(progress, false);
        }
    }

    public void setProgressAnimation(float progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (this.progress != progress) {
            // Animates from the current value to the clamped target over 1000 ms; any animation
            // still running was cancelled above, so the two cannot fight over progress.
            animator = ObjectAnimator.ofFloat(this, "progress", getProgress(), progress);
            animator.setDuration(1000);
            animator.start();
        }
    }

    public void setProgressInternal(float progress, boolean fromUser) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        // Equal values do nothing, so the label, redraw and listener only react to real changes.
        if (this.progress != progress) {
            this.progress = progress;
            updateValueText(progress, maxProgress);
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, this.progress, fromUser);
            }
        }
    }

    public void setProgressWithoutAnimation(int progress) {
        // The running animator is cancelled first, otherwise its next frame would overwrite this
        // value.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        setProgress(progress);
    }

    public void setShowEnableTips(EnableTipListener enableTipsListener) {
        this.enableTipsListener = enableTipsListener;
    }

    public void setThumbColor(int color) {
        if (thumbDrawable != null) {
            // mutate gives this view its own drawable state, so the tint does not reach other
            // drawables loaded from the same resource.
            thumbDrawable = DrawableCompat.wrap(thumbDrawable).mutate();
            ColorStateList colorList = ColorStateList.valueOf(color);
            DrawableCompat.setTintList(thumbDrawable, colorList);
        }
    }

    /**
     * Receives the start of a drag on the thumb, each progress change with whether a drag caused
     * it, and the end of that drag.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(EQSeekBar seekBar, float progress, boolean fromUser);

        void onStartTrackingTouch(EQSeekBar seekBar);

        void onStopTrackingTouch(EQSeekBar seekBar);
    }
}
