/*
 * A stepped seek bar built on CustomSeekBar. A dot marks each whole step along the track, and the
 * fill runs to the progress point from the start edge or, in double-orientation mode, from the
 * center. A gear-shaped thumb gains a half-transparent halo while dragged. After the base class
 * places trackRect in onSizeChanged, this class sizes the dots and computes their positions; each
 * draw then gives the dots under the fill the progress color. When showValueText is set, a bubble
 * with the value sits above the thumb and fades in and out through colorAnimator, which this class
 * listens to itself.
 */
package com.zenlelor.library.view.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.graphics.ColorUtils;

import app.res.StyleableAttrs;

import widget.GearThumbDrawable;

import theme.ThemeApplier;

import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import u6.LayoutDirectionUtil;

public class GearSeekBar extends CustomSeekBar implements ValueAnimator.AnimatorUpdateListener {
    private final GradientDrawable tickDrawable;
    private final Rect tickRect;
    /**
     * Half the side of each square tick rect, set to twice the track height, so a 10 px track
     * gives 40 px dots.
     */
    private int tickOffset;
    private final GearThumbDrawable thumbDrawable;
    private final GradientDrawable trackDrawable;
    private final GradientDrawable progressDrawable;
    private final int thumbHaloColor;
    private final int progressColor;
    private final int thumbColor;
    private final boolean showValueText;
    private Paint textPaint;
    private int bubbleRadius;
    private Rect textBounds;
    private final GradientDrawable thumbHaloDrawable;
    /**
     * Top-left corners for tickRect; stays null until the first onSizeChanged, and the draw code
     * checks for that.
     */
    private List<int[]> tickPositions;
    /**
     * Null unless showValueText is set; animates the alpha of the bubble and the text from 0 to
     * 255.
     */
    private ValueAnimator colorAnimator;
    /**
     * The bubble and text colors keep their RGB and change only their alpha, which starts at 0, so
     * nothing shows until the first drag.
     */
    private int bubbleColor;
    private int textColor;
    private int backgroundColor;

    /**
     * Stores the top-left corner of each tick rect, shifted by tickOffset so each 2*tickOffset
     * tick is centered on its point. With width 400 and max 4, dx is 100, giving ticks at offsets
     * 0, 100, 200, 300 and the right edge: max + 1 in all. Offsets are truncated like the thumb's,
     * so with width 454 and max 100 dx is 4.54 and tick 50 sits at 227. Requires max != 0.
     */
    private void computeTickPositions() {
        if (tickPositions == null) {
            tickPositions = new ArrayList<>();
        }
        // Cleared so that a later resize replaces the ticks instead of adding more.
        tickPositions.clear();

        tickPositions.add(new int[]{trackRect.left - tickOffset, trackRect.centerY() - tickOffset});
        float dx = trackRect.width() * 1f / max;
        if (max > 1) {
            for (int i = 1; i < max; i++) {
                tickPositions.add(new int[]{(int) (trackRect.left + dx * i) - tickOffset, trackRect.centerY() - tickOffset});
            }
        }

        // Placed at trackRect.right directly, so the end dot matches the track edge exactly.
        tickPositions.add(new int[]{trackRect.right - tickOffset, trackRect.centerY() - tickOffset});
    }

    private void drawValueBubble(Canvas canvas) {
        String valueText = String.valueOf(progress);
        textPaint.getTextBounds(valueText, 0, valueText.length(), textBounds);
        textPaint.setColor(bubbleColor);
        float x = thumbRect.centerX();
        // The circle's center is one radius above the view's top, so the bubble lies wholly
        // outside the view and shows only where the parent does not clip its children.
        float y = -bubbleRadius;
        canvas.drawCircle(x, y, bubbleRadius, textPaint);
        textPaint.setColor(textColor);
        // The CENTER alignment centers the text horizontally, and shifting the baseline down by
        // half the text height centers it vertically on the circle.
        canvas.drawText(valueText, x, y + textBounds.height() / 2f, textPaint);
    }

    @Override
    protected void drawTrack(Canvas canvas) {
        // Dots appear only in single-direction mode, and they are drawn before the track so the
        // track covers their middle.
        if (!doubleOrientation) {
            if (tickPositions != null) {
                tickDrawable.setColor(backgroundColor);
                for (int[] p : tickPositions) {
                    tickRect.offsetTo(p[0], p[1]);
                    tickDrawable.setBounds(tickRect);
                    tickDrawable.draw(canvas);
                }
            }
        }
        trackDrawable.draw(canvas);
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        // Double orientation fills between the center and the progress point, on whichever side
        // progress lies. With left 0, width 400 and max 100, progress 75 fills 200–300, progress
        // 25 fills 100–200, and progress 50 fills nothing. Right-to-left mirrors this, so progress
        // 75 fills 100–200.
        if (doubleOrientation) {
            progressDrawable.setCornerRadius(0);
            // Dividing by 2f avoids integer division, so an odd max such as 5 splits at 2.5.
            if (progress > max / 2f) {
                if (LayoutDirectionUtil.isRtl(getContext())) {
                    float x = trackRect.right - (progress * 1f / max) * trackRect.width();
                    progressDrawable.setBounds((int) x, trackRect.top, trackRect.centerX(), trackRect.bottom);
                } else {
                    float x = trackRect.left + (progress * 1f / max) * trackRect.width();
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) x, trackRect.bottom);
                }
            } else {
                if (LayoutDirectionUtil.isRtl(getContext())) {
                    float x = trackRect.right - (progress * 1f / max) * trackRect.width();
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) x, trackRect.bottom);
                } else {
                    float x = trackRect.left + (progress * 1f / max) * trackRect.width();
                    progressDrawable.setBounds((int) x, trackRect.top, trackRect.centerX(), trackRect.bottom);
                }
            }
        } else {
            progressDrawable.setCornerRadius(cornerRadius);
            if (LayoutDirectionUtil.isRtl(getContext())) {
                float x = trackRect.right - (progress * 1f / max) * trackRect.width();
                progressDrawable.setBounds((int) x, trackRect.top, trackRect.right, trackRect.bottom);
            } else {
                float x = trackRect.left + (progress * 1f / max) * trackRect.width();
                progressDrawable.setBounds(trackRect.left, trackRect.top, (int) x, trackRect.bottom);
            }
            // A dot gets the progress color when its center, p[0] + tickOffset, lies inside the
            // fill. With width 400, max 4 and progress 2, the fill ends at 200, so the dots at 0,
            // 100 and 200 are recolored.
            if (tickPositions != null) {
                tickDrawable.setColor(progressColor);
                if (LayoutDirectionUtil.isRtl(getContext())) {
                    for (int[] p : tickPositions) {
                        if (p[0] + tickOffset >= progressDrawable.getBounds().left) {
                            tickRect.offsetTo(p[0], p[1]);
                            tickDrawable.setBounds(tickRect);
                            tickDrawable.draw(canvas);
                        }
                    }
                } else {
                    for (int[] p : tickPositions) {
                        if (progressDrawable.getBounds().right - tickOffset >= p[0]) {
                            tickRect.offsetTo(p[0], p[1]);
                            tickDrawable.setBounds(tickRect);
                            tickDrawable.draw(canvas);
                        }
                    }
                }
            }
        }
        // Drawn after the dots, so the fill covers their middle just as the track does.
        progressDrawable.draw(canvas);
    }

    @Override
    protected void drawThumb(Canvas canvas) {
        // The halo uses thumbOuterRect, whose radius is 3 dp larger than the thumb's, and it
        // appears only while dragging.
        if (dragging) {
            thumbHaloDrawable.setBounds(thumbOuterRect);
            thumbHaloDrawable.draw(canvas);
        }

        thumbDrawable.setBounds(thumbRect);
        thumbDrawable.draw(canvas);
    }

    public GearSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GearSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // The theme's getThemeColor() value is the default for the color attributes below.
        int themeColor = ThemeApplier.getInstance().getTheme().getThemeColor();

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.SEEK_BAR);
        doubleOrientation = ta.getBoolean(StyleableAttrs.SEEK_BAR_DOUBLE_ORIENTATION, false);
        max = ta.getInt(StyleableAttrs.SEEK_BAR_MAX, 100);
        progress = ta.getInt(StyleableAttrs.SEEK_BAR_PROGRESS, 50);
        trackHeight = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_TRACK_HEIGHT, 10);
        cornerRadius = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_CORNER_RADIUS, 5);
        thumbRadius = (int) ta.getDimension(StyleableAttrs.SEEK_BAR_THUMB_RADIUS, 20);
        thumbOuterRadius = thumbRadius + DensityUtils.dpToPx(context, 3);
        backgroundColor = ta.getInt(StyleableAttrs.SEEK_BAR_TRACK_COLOR, Color.GRAY);
        progressColor = ta.getInt(StyleableAttrs.SEEK_BAR_PROGRESS_COLOR, themeColor);
        thumbColor = ta.getInt(StyleableAttrs.GEAR_SEEK_BAR_THUMB_COLOR, themeColor);
        // An alpha of 128 out of 255 makes the halo about half transparent.
        thumbHaloColor = ColorUtils.setAlphaComponent(thumbColor, 128);
        showValueText = ta.getBoolean(StyleableAttrs.GEAR_SEEK_BAR_SHOW_VALUE_TEXT, false);
        bubbleColor = ta.getColor(StyleableAttrs.GEAR_SEEK_BAR_BUBBLE_COLOR, themeColor);
        textColor = ta.getColor(StyleableAttrs.GEAR_SEEK_BAR_TEXT_COLOR, Color.WHITE);
        // Both start fully transparent; onAnimationUpdate raises their alpha while a drag runs.
        bubbleColor = ColorUtils.setAlphaComponent(bubbleColor, 0);
        textColor = ColorUtils.setAlphaComponent(textColor, 0);
        ta.recycle();

        tickRect = new Rect();
        tickDrawable = new GradientDrawable();
        tickDrawable.setShape(GradientDrawable.OVAL);

        trackDrawable = new GradientDrawable();
        trackDrawable.setShape(GradientDrawable.RECTANGLE);
        trackDrawable.setColor(backgroundColor);
        trackDrawable.setCornerRadius(cornerRadius);

        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);
        progressDrawable.setCornerRadius(cornerRadius);

        thumbDrawable = new GearThumbDrawable();
        thumbDrawable.setColor(thumbColor);

        thumbHaloDrawable = new GradientDrawable();
        thumbHaloDrawable.setShape(GradientDrawable.OVAL);
        thumbHaloDrawable.setColor(thumbHaloColor);
        thumbHaloDrawable.setCornerRadius(thumbOuterRadius);

        // textPaint, textBounds and colorAnimator are created only in this branch; onDraw calls
        // drawValueBubble only when showValueText is set, and onTouchEvent checks colorAnimator
        // for null.
        if (showValueText) {
            textPaint = new Paint();
            textPaint.setTextSize(DensityUtils.spToPx(context, 12));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.CYAN);
            textPaint.setAntiAlias(true);
            textBounds = new Rect();
            // No duration is set, so the default of 300 ms applies.
            colorAnimator = ValueAnimator.ofInt(0, 255);
            colorAnimator.addUpdateListener(this);
            bubbleRadius = DensityUtils.dpToPx(context, 14);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (int) animation.getAnimatedValue();
        // Keeps each color's RGB and swaps in the animated alpha, so fading never changes the
        // chosen hues.
        textColor = Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        bubbleColor = Color.argb(alpha, Color.red(bubbleColor), Color.green(bubbleColor), Color.blue(bubbleColor));
        if (!isPressed()) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bubble and text fade in when a drag starts and back out when it ends.
        boolean wasDragging = dragging;
        boolean handled = super.onTouchEvent(event);
        if (colorAnimator != null && dragging != wasDragging) {
            if (dragging) {
                colorAnimator.start();
            } else {
                // reverse fades back from wherever the fade-in has reached, so a quick tap does
                // not first jump to full opacity.
                colorAnimator.reverse();
            }
        }
        return handled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after the thumb, so the bubble sits on top.
        if (showValueText) {
            drawValueBubble(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        trackDrawable.setBounds(trackRect);

        // Set before computeTickPositions, which offsets each corner by this value.
        tickOffset = (int) (trackRect.height() * 2f);
        computeTickPositions();
        // Only the size matters here; drawing moves the rect to each stored corner with offsetTo.
        tickRect.set(0, 0, tickOffset * 2, tickOffset * 2);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only the fill and the thumb switch to gray and back; the track and the dots take their
        // colors from their own fields.
        if (enabled) {
            progressDrawable.setColor(progressColor);
            thumbDrawable.setColor(thumbColor);
        } else {
            progressDrawable.setColor(Color.GRAY);
            thumbDrawable.setColor(Color.GRAY);
        }
        invalidate();
    }

    /**
     * 设置背景色
     */
    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        // Also recolors the unfilled dots, because drawTrack reads backgroundColor on every draw.
        trackDrawable.setColor(backgroundColor);
        invalidate();
    }

    public void setThumbInnerRadiusRatio(float ratio) {
        this.thumbDrawable.setInnerRadiusRatio(ratio);
    }
}
