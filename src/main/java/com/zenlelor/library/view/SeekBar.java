/*
 * A vertical slider with progress from 0 to maxProgress (1000), filled upward from the bottom of a
 * rounded track. It has a thumb drawable, 21 rows of tick marks beside the track and, while
 * dragging, a text label that maps progress onto the range -15 to 15. Colors, the thumb drawable
 * and its size ratio come from the current BaseColorTheme at construction, and setColorTheme swaps
 * them. onSizeChanged derives all geometry from the view size and the current progress, so every
 * progress change reruns it before redrawing. Touch drags the value by vertical movement only, and
 * setProgressAnimation moves it with an ObjectAnimator that drives setProgress.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.zenlelor.library.model.color.BaseColorTheme;

import theme.ThemeApplier;

import util.DensityUtils;
import util.DrawableStates;

import listener.EnableTipListener;

public class SeekBar extends View {

    public int trackWidth;
    public int trackColor;
    public int progressColor;
    public int disabledColor;
    public int tickColor;
    public int tipsColor;
    public int tickCount;
    private Paint trackPaint;
    private Paint tickPaint;
    private Paint markPaint;
    private Paint tipsPaint;
    public int thumbWidth;
    public int thumbHeight;
    private int minValue;
    private int maxValue;
    public float thumbRatio;
    public Rect thumbRect = new Rect();
    public RectF trackRect = new RectF();
    public RectF progressRect = new RectF();
    private boolean dragging;
    public Drawable thumbDrawable;
    public float edgeGap;
    private int progress;
    /**
     * Upper bound of progress. Every setter clamps into 0..maxProgress.
     */
    private int maxProgress = 1000;
    private ObjectAnimator progressAnimator;
    /**
     * Position of the last touch that changed progress, or of the ACTION_DOWN that started the
     * drag. Drag deltas are measured from here.
     */
    private PointF touchPoint = new PointF();
    private int markIndex;
    private EnableTipListener tipsListener;
    private Context context;
    private boolean showTips = false;
    /**
     * Tick geometry cached by onSizeChanged for drawTicks: the row spacing, the y of each row's
     * two lines, and the x ends of the left and right segments.
     */
    private float tickSpacing;
    private float firstTickY;
    private float secondTickY;
    private float outerLeftX;
    private float innerLeftX;
    private float innerRightX;
    private float outerRightX;


    public SeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private boolean dragBy(float deltaX, float deltaY) {
        // Only vertical motion counts, and upward motion (negative deltaY) raises progress. The
        // full track height maps to maxProgress, so on a 360 px track a 36 px upward drag gives
        // step = 100. Moves under about 0.36 px truncate to 0 and report false.
        int step = -(int) (deltaY * maxProgress / trackRect.height());

        if (step != 0) {
            setProgressInternal(progress + step, true);
            return true;
        }

        return false;
    }

    private void drawProgress(Canvas canvas) {
        // At progress 0 the fill is skipped and only the track shows.
        if (progress > 0) {
            trackPaint.setColor(isEnabled() ? progressColor : disabledColor);
            float r = trackWidth / 4.0f;
            canvas.drawRoundRect(progressRect, r, r, trackPaint);
        }
    }

    private void drawTrack(Canvas canvas) {
        trackPaint.setColor(trackColor);
        float r = trackWidth / 4.0f;
        canvas.drawRoundRect(trackRect, r, r, trackPaint);
    }

    private void drawTicks(Canvas canvas) {
        try {
            tickPaint.setColor(tickColor);

            for (int i = 0; i < tickCount; i++) {
                float firstY = firstTickY + i * tickSpacing;
                float secondY = secondTickY + i * tickSpacing;
                // drawLines reads four floats per segment, so each array draws two segments:
                // outerLeftX to innerLeftX left of the track and innerRightX to outerRightX right
                // of it, leaving the track clear.
                float[] firstLine = {outerLeftX, firstY, innerLeftX, firstY, innerRightX, firstY, outerRightX, firstY};
                float[] secondLine = {outerLeftX, secondY, innerLeftX, secondY, innerRightX, secondY, outerRightX, secondY};
                canvas.drawLines(firstLine, this.tickPaint);
                // The second line sits one tick stroke width lower and is drawn with markPaint, a
                // thinner line in the theme's shadow tint.
                canvas.drawLines(secondLine, this.markPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawTips(Canvas canvas) {
        if (dragging) {
            try {
                tipsPaint.setColor(tipsColor);
                String tips = tipsText(progress, maxProgress);
                if (tips != null) {
                    float textSize = tipsPaint.getTextSize();
                    float x = getWidth() / 2.0f;
                    // The label's center sits 16 px plus half the text size above the thumb, but
                    // never closer than 8 px plus half the text size to the top padding.
                    float y = Math.max(getPaddingTop() + textSize / 2 + 8.0f,
                            thumbRect.top - 16 - textSize / 2);
                    canvas.drawText(tips, x, DensityUtils.getTextBaseline(tipsPaint, y), tipsPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void drawThumb(Canvas canvas) {
        if (thumbDrawable != null) {
            this.thumbDrawable.setBounds(thumbRect);
            this.thumbDrawable.setState(isEnabled() ? DrawableStates.stateEnabled : DrawableStates.stateDisabled);
            this.thumbDrawable.draw(canvas);
        }
    }

    private String tipsText(int curProgress, int maxProgress) {
        // Both bounds at 0 means no range and no label. An empty or reversed range also gives no
        // label.
        if (!(minValue == 0 && maxValue == 0)) {
            if (minValue >= maxValue) {
                return null;
            }

            // Progress maps linearly onto the range, and the cast truncates toward zero. With
            // -15..15, progress 500 gives 0 shown as "0", 1000 gives "+15", and 100 gives -15 + 3
            // = "-12".
            int tipsVal = (int) (minValue + (maxValue - minValue) * ((float) curProgress / maxProgress));
            return tipsVal > 0 ? "+" + tipsVal : String.valueOf(tipsVal);
        }

        return null;
    }


    private void init(Context context) {
        this.context = context;

        edgeGap = DensityUtils.dpToPx(context, 3.0f);
        tickCount = 21; //刻度条数量

        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();

        trackWidth = theme.getPadding(context);
        thumbRatio = theme.getIconScale(context);
        thumbDrawable = theme.getIconDrawable(context);

        trackColor = theme.getDisabledColor();
        progressColor = theme.getThemeColor();
        disabledColor = theme.getDefaultColor();
        tickColor = theme.getShadowColor();
        tipsColor = theme.getIndicatorColor();

        setRange(-15, 15); //滑动条范围

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.FILL);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setStrokeWidth(DensityUtils.dpToPxFloat(context, 1.0f));

        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setColor(theme.getShadowTint());
        markPaint.setStrokeWidth(DensityUtils.dpToPxFloat(context, 0.6f));

        tipsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipsPaint.setTextAlign(Paint.Align.CENTER);
        tipsPaint.setTextSize(DensityUtils.dpToPxFloat(context, 22.0f));
        tipsPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    private boolean isTouchOnTrack(MotionEvent event) {
        // Only the vertical position is checked, so a touch at the thumb's height anywhere across
        // the view's width starts a drag.
        return event.getY() >= thumbRect.top && event.getY() <= thumbRect.bottom;
    }

    private void setRange(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setProgressInternal(int progress, boolean fromUser) {
        // After clamping, a changed value reruns onSizeChanged with the current size so the fill
        // and thumb move before the redraw.
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (this.progress != progress) {
            this.progress = progress;
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
        }
    }

    public void setShowEnableTips(EnableTipListener listener) {
        tipsListener = listener;
    }

    public int getMarkIndex() {
        return markIndex;
    }

    public int getMax() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawTrack(canvas);
        drawProgress(canvas);
        drawTicks(canvas);
        drawThumb(canvas);
        drawTips(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The thumb width is trackWidth scaled by thumbRatio. Its height follows the drawable's
        // intrinsic aspect ratio when a drawable is set; otherwise the thumb is square.
        this.thumbWidth = this.thumbHeight = (int) (this.trackWidth * this.thumbRatio);

        if (thumbDrawable != null) {
            this.thumbHeight = (int) (this.thumbWidth * (this.thumbDrawable.getIntrinsicHeight() / (float) this.thumbDrawable.getIntrinsicWidth()));
        }

        // The track is shortened by the thumb height and moved down by half of it, so the thumb's
        // center can reach both ends inside the padding. Example: h 400, no padding and
        // thumbHeight 40 give a track from y 20 to 380. Progress 500 then puts progressRect.top at
        // 380 - 180 = 200 and the thumb top at 180.
        trackRect.set(0, 0, trackWidth, h - getPaddingTop() - getPaddingBottom() - thumbHeight);
        trackRect.offsetTo((w - trackWidth) / 2.0f, getPaddingTop() + thumbHeight / 2.0f);
        // The check only guards the division against a zero maxProgress.
        float ratio = maxProgress > 0 ? this.progress / (float) maxProgress : 0.0f;
        progressRect.set(trackRect);
        progressRect.top = (int) (trackRect.bottom - trackRect.height() * ratio);
        thumbRect.set(0, 0, thumbWidth, thumbHeight);
        thumbRect.offsetTo((w - thumbRect.width()) / 2, (int) (progressRect.top - this.thumbHeight / 2));

        // 初始化刻度条长度和位置
        float tickLength = DensityUtils.dpToPx(getContext(), 3.0f);

        // tickLength is also the inset at both track ends, and tickCount rows span the rest with
        // tickCount - 1 gaps. For example, a 360 px track with tickLength 9 px gives (360 - 18) /
        // 20 = 17.1 px spacing.
        tickSpacing = (trackRect.height() - tickLength * 2.0f) / (tickCount - 1);

        firstTickY = trackRect.top + tickLength;
        secondTickY = firstTickY + tickPaint.getStrokeWidth();

        // Ticks are one track width long when that length plus two gaps fits left of the track.
        // Otherwise the outer ends reach the padding edges, inset by edgeGap.
        float tempOuterLeftX = trackRect.left - 2.0f * edgeGap - trackRect.width();
        if (tempOuterLeftX >= 0) {
            outerLeftX = tempOuterLeftX;
            outerRightX = trackRect.right + 2.0f * edgeGap + trackRect.width();
        } else {
            outerLeftX = getPaddingLeft() + edgeGap;
            outerRightX = w - getPaddingRight() - edgeGap;
        }

        innerLeftX = trackRect.left - edgeGap;
        innerRightX = trackRect.right + edgeGap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar reports through tipsListener only when showTips is on, and it returns
            // false so the gesture is not consumed.
            if (showTips && tipsListener != null) {
                tipsListener.onEnableTip(2);
            }
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch outside the thumb's vertical band is consumed but never starts a drag,
                // and touchPoint is not updated.
                dragging = isTouchOnTrack(event);
                if (dragging) {
                    invalidate();
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // When a move is too small to change progress, touchPoint keeps its old value,
                    // so the next delta includes this move and small movements add up instead of
                    // being lost.
                    if (!dragBy(event.getX() - touchPoint.x, event.getY() - touchPoint.y)) {
                        return true;
                    }
                } else {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing dragging hides the label on the next draw.
                dragging = false;
                invalidate();
                return true;
            default:
                return true;
        }

        touchPoint.set(event.getX(), event.getY());
        return true;
    }

    public void setColorTheme(BaseColorTheme theme) {
        if (theme != null) {
            thumbRatio = theme.getIconScale(context);
            thumbDrawable = theme.getIconDrawable(context);

            trackColor = theme.getDisabledColor();
            progressColor = theme.getThemeColor();
            disabledColor = theme.getDefaultColor();
            tickColor = theme.getShadowColor();
            tipsColor = theme.getIndicatorColor();
            if (markPaint != null) {
                markPaint.setColor(theme.getShadowTint());
            }
            // A new drawable or ratio can change the thumb size, so the geometry is recomputed
            // with the current size.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
        }
    }

    public void setIsShowEnableTips(boolean showEnableTips) {
        showTips = showEnableTips;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {

    }

    @Keep
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (this.progress != progress) {
            setProgressInternal(progress, false);
        }
    }

    public void setProgressAnimation(int progress) {
        // A running animation is cancelled first so two animators never drive the value at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }

        if (progress < 0) {
            progress = 0;
        } else if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (this.progress != progress) {
            // Animates for one second from the current progress, and each frame goes through
            // setProgress.
            progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
            progressAnimator.setDuration(1000L);
            progressAnimator.start();
        }
    }

    public void setProgressWithoutAnimation(int progress) {
        // Cancelling first keeps a running animation from overwriting the value set here.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        setProgress(progress);
    }

    public interface OnSeekBarChangeListener {

    }
}
