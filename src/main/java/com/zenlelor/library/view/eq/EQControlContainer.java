/*
 * Draws a smooth curve across its children: each child reports one point, and the container joins
 * them into an outline and a gradient-filled area beneath it. Points are stored per child index in
 * an array that is sized to the child count the first time a point is set or the layout runs.
 * Every reported point rebuilds both paths from scratch and invalidates the view. The stroke color
 * comes from the current theme and the enabled state, and the fill gradient also depends on the
 * current height.
 */
package com.zenlelor.library.view.eq;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.graphics.ColorUtils;

import com.zenlelor.library.model.color.BaseColorTheme;

import app.res.StyleableAttrs;

import theme.ThemeApplier;

import util.DensityUtils;

public class EQControlContainer extends LinearLayout {

    private LinearGradient gradient;
    /**
     * One [x, y] entry per child index; once allocated it keeps its length, so children added
     * later get no entry.
     */
    private int[][] points = null;
    private Paint strokePaint;
    private Paint fillPaint;
    private Path strokePath = new Path();
    private Path fillPath = new Path();
    private int disabledColor;
    private int enabledColor;

    public EQControlContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EQControlContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A LinearLayout is a ViewGroup, which skips onDraw by default, so without this the curve
        // would never be painted.
        setWillNotDraw(false);
        int strokeWidth = 6;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.EQControlContainer);
            // Falls back to 6 px when the attribute is absent; the same value is used when attrs
            // is null.
            strokeWidth = array.getDimensionPixelOffset(StyleableAttrs.EQControlContainer_strokeWidth, 6);
            array.recycle();
        }
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        disabledColor = theme.getBorderColor();
        enabledColor = theme.getThemeColor();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(isEnabled() ? enabledColor : disabledColor);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setAntiAlias(true);
    }

    private void updateGradient() {
        // The gradient spans the height minus 12dp; for example, a 200 px tall view at density 2
        // gives 200 - 24 = 176.
        int height = getBottom() - getTop() - DensityUtils.dpToPx(getContext(), 12f);
        if (height > 0) {
            // Runs from the theme color at half alpha (127) at the top to transparent at that
            // height, and CLAMP keeps everything below it transparent; when disabled both ends are
            // transparent, so the fill disappears.
            gradient = new LinearGradient(0, 0, 0, height, isEnabled() ? ColorUtils.setAlphaComponent(enabledColor, 127) : Color.TRANSPARENT, Color.TRANSPARENT, Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
        }
    }

    /**
     * Builds an outline through all points plus a closed region from that outline down to the
     * given bottom y; it reads points[1], so it relies on there being at least two children.
     */
    private void updatePath(int bottom) {
        strokePath.reset();
        fillPath.reset();
        strokePath.moveTo(points[0][0], points[0][1]);
        fillPath.moveTo(points[0][0], bottom);
        fillPath.lineTo(points[0][0], points[0][1]);
        // The spacing is taken from the first two points only, so the curve assumes evenly spaced
        // children.
        float interval = Math.abs(points[1][0] - points[0][0]) / 5f;
        for (int i = 0; i < points.length - 1; i++) {
            float x1 = points[i][0];
            float y1 = points[i][1];
            float y2 = points[i + 1][1];
            // Control points sit 3/5 and 2/5 of the way along each segment at the start and end
            // heights, so each segment leaves and arrives horizontally; with x at 100 and 200 the
            // interval is 20 and the controls are (160, y1) and (140, y2).
            strokePath.cubicTo(x1 + 3f * interval, y1, x1 + 2f * interval, y2, points[i + 1][0], y2);
            fillPath.cubicTo(x1 + 3f * interval, y1, x1 + 2f * interval, y2, points[i + 1][0], points[i + 1][1]);
        }
        fillPath.lineTo(points[points.length - 1][0], bottom);
        fillPath.close();
        invalidate();
    }

    public void applyTheme(BaseColorTheme theme) {
        enabledColor = theme.getThemeColor();
        disabledColor = theme.getBorderColor();
        strokePaint.setColor(isEnabled() ? enabledColor : disabledColor);
        updateGradient();
        invalidate();
    }

    /**
     * Indexes outside the array are ignored; the bottom value is used only to close the fill
     * region.
     */
    public void setPoint(int child, int bottom, int x, int y) {
        if (points == null) {
            if (getChildCount() <= 0)
                return;
            else
                points = new int[getChildCount()][2];
        }
        if (child < points.length && child >= 0) {
            points[child][0] = x;
            points[child][1] = y;
            updatePath(bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null)
            return;
        // The stroke is painted first, so the half-transparent fill is layered over it.
        canvas.drawPath(strokePath, strokePaint);
        canvas.drawPath(fillPath, fillPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() <= 0)
            return;
        if (points == null)
            points = new int[getChildCount()][2];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's length depends on the height, so it has to be rebuilt whenever the size
        // changes.
        updateGradient();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The superclass call comes first so that isEnabled() inside updateGradient already
        // returns the new state.
        super.setEnabled(enabled);
        strokePaint.setColor(enabled ? enabledColor : disabledColor);
        updateGradient();
    }
}
