/*
 * A custom View that hands drawing, measuring, layout and touch to a RotateRenderer, always built
 * here as an ArcProgressRenderer, and forwards max, progress and enabled changes to it. The
 * constructor reads sizes from XML, then takes the thumb and colors from the current theme before
 * it builds the renderer. setStyleType later rebuilds the renderer with a new theme's colors.
 * Renderer exceptions in the View callbacks are printed and swallowed, not rethrown.
 */
package com.zenlelor.library.view.rotate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.StyleableAttrs;

import app.ring.ArcProgressRenderer;

import app.ring.OnRotateChangedListener;

import e4.CustomToast;

import theme.ThemeApplier;

import u6.AppContext;

import listener.EnableTipListener;

public class RotateView extends View {

    private RotateRenderer renderer;

    protected int innerRadius;
    protected int outerRadius;
    protected int strokeWidth;
    protected Drawable thumbDrawable;
    protected Drawable trackDrawable;
    protected int primaryColor;
    protected int secondaryColor;
    protected int tertiaryColor;
    private int rotateType;
    /**
     * Built on the context from AppContext rather than on this view's context; setStyleType
     * recolors its background.
     */
    private final CustomToast customToast;

    /**
     * Each call builds a new renderer in place of the previous one; setStyleType carries its max,
     * progress and tip listener over. During construction the width and height are still 0, so
     * onSizeChanged lays it out again.
     */
    private void initRenderer(Context context) {
        renderer = new ArcProgressRenderer(context, innerRadius, outerRadius, strokeWidth, thumbDrawable, primaryColor, secondaryColor, tertiaryColor);
        renderer.layout(getWidth(), getHeight(), getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public CustomToast getCustomToast() {
        return customToast;
    }

    public OnRotateChangedListener getOnRotateChangedListener() {
        return null;
    }

    public void setOnRotateChangedListener(OnRotateChangedListener onRotateChangedListener) {
    }

    /**
     * A null listener turns the disabled-touch tips off.
     */
    public void setShowEnableTips(EnableTipListener listener) {
        renderer.setEnableTipListener(listener);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getResources().obtainAttributes(attrs, StyleableAttrs.ROTATE_VIEW);
        if (ta != null) {
            // The fallbacks 10, 16 and 6 are raw pixels, used when the attribute is absent.
            innerRadius = ta.getDimensionPixelSize(StyleableAttrs.ROTATE_VIEW_INNER_RADIUS, 10);
            outerRadius = ta.getDimensionPixelSize(StyleableAttrs.ROTATE_VIEW_OUTER_RADIUS, 16);
            strokeWidth = ta.getDimensionPixelSize(StyleableAttrs.ROTATE_VIEW_STROKE_WIDTH, 6);
            thumbDrawable = ta.getDrawable(StyleableAttrs.ROTATE_VIEW_THUMB);
            trackDrawable = ta.getDrawable(StyleableAttrs.ROTATE_VIEW_TRACK);
            // The three colors share one fallback, and all of them are overwritten from the theme
            // below.
            primaryColor = ta.getColor(StyleableAttrs.ROTATE_VIEW_PRIMARY_COLOR, -14080463);
            secondaryColor = ta.getColor(StyleableAttrs.ROTATE_VIEW_SECONDARY_COLOR, -14080463);
            tertiaryColor = ta.getColor(StyleableAttrs.ROTATE_VIEW_TERTIARY_COLOR, -14080463);
            // Used only by getRotateType; the renderer is not given it.
            rotateType = ta.getInt(StyleableAttrs.ROTATE_VIEW_ROTATE_TYPE, 0);
            ta.recycle();
        }
        customToast = new CustomToast(AppContext.getInstance().getContext());
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        // The theme decides the thumb and the colors: these four values replace what was read from
        // XML before the renderer is built.
        thumbDrawable=null;
        primaryColor = theme.getDisabledColor();
        secondaryColor = theme.getBorderColor();
        tertiaryColor = theme.getThemeColor();
        initRenderer(context);
    }

    public int getMax() {
        return renderer.getMax();
    }

    public int getProgress() {
        // Reads the renderer's field directly, which sharing a package allows.
        return renderer.progress;
    }

    public int getRotateType() {
        return rotateType;
    }

    @Override
    public boolean isPressed() {
        return renderer.isPressed();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            renderer.draw(canvas, isEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Here getMeasuredWidth and getMeasuredHeight hold the previous pass's results, which
            // are 0 on the first pass.
            int[] measureSpecs = renderer.measure(widthMeasureSpec, heightMeasureSpec,
                    getMeasuredWidth(), getMeasuredHeight(),
                    getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            // The renderer's specs go through View's default sizing, which sets the measured
            // dimension.
            super.onMeasure(measureSpecs[0], measureSpecs[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            renderer.layout(w, h, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // True consumes the gesture; RotateRenderer's own handleTouch returns true only while
            // the view is disabled.
            return renderer.handleTouch(event, this);
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the gesture is left unhandled, so the rest of it goes elsewhere.
            return false;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passing false means the thumb shows as disabled or unchecked afterwards, never as
        // checked.
        renderer.updateDrawableState(false, this);
    }

    public void setMax(int max) {
        // The renderer ignores values of 0 or less.
        renderer.setMax(max, this);
    }

    public void setProgress(int progress) {
        renderer.setProgress(progress, this);
    }

    /**
     * Rebuilds the renderer with the new theme colors, keeping max, progress and the tip
     * listener, then syncs the thumb with the enabled state.
     */
    public void setStyleType(BaseColorTheme theme) {
        customToast.setBackgroundColor(theme.getThemeColor());
        thumbDrawable=null;
        primaryColor = theme.getDisabledColor();
        // This takes secondary from getDefaultColor, while the constructor takes it from
        // getBorderColor.
        secondaryColor = theme.getDefaultColor();
        tertiaryColor = theme.getThemeColor();

        RotateRenderer old = renderer;
        initRenderer(getContext());
        // setProgress redraws only when the value changes, so an old progress equal to the new
        // renderer's is skipped; setMax likewise ignores values of 0 or less.
        renderer.setMax(old.max, this);
        renderer.setProgress(old.progress, this);
        renderer.setEnableTipListener(old.enableTipListener);
        // Runs last, so the thumb state and the posted redraw reflect the new renderer.
        renderer.updateDrawableState(false, this);
    }
}
