/*
 * Paints a rounded-rectangle background behind a FrameLayout's children, and its look follows the
 * view's enabled and selected state. setColors stores five colors. Once onSizeChanged has given
 * the view a height, it also builds a vertical LinearGradient that dispatchDraw strokes around the
 * selected state. Stroke width and corner radius are read from XML attributes once, in the
 * constructor. A color left at 0 skips its fill, and the children are always drawn last, on top.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.StyleableAttrs;

import util.DensityUtils;

public class GradientStrokeLayout extends FrameLayout {
    private final RectF bounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int normalColor;
    private int disabledColor;
    private int selectedColor;
    private int gradientStartColor;
    private int gradientEndColor;

    private final float strokeWidth;
    private final float halfStrokeWidth;
    private Shader gradientShader;
    private final float cornerRadius;

    public GradientStrokeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientStrokeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.GradientStrokeLayout);
        // When the attribute is absent the defaults apply: a 2dp stroke and 8dp corners, rounded
        // to whole pixels.
        this.strokeWidth = ta.getDimensionPixelSize(StyleableAttrs.GradientStrokeLayout_strokeWidth, DensityUtils.dpToPx(context, 2.0F));
        // Precomputed so each selected draw can inset the stroke path by half its width.
        this.halfStrokeWidth = strokeWidth / 2;
        this.cornerRadius = ta.getDimensionPixelSize(StyleableAttrs.GradientStrokeLayout_cornerRadius, DensityUtils.dpToPx(context, 8.0F));
        ta.recycle();
    }

    public void setColors(int normalColor, int disabledColor, int selectedColor, int gradientStartColor, int gradientEndColor) {
        this.normalColor = normalColor;
        this.disabledColor = disabledColor;
        this.selectedColor = selectedColor;
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;

        // Before the first layout the bounds are empty, so no gradient is built here and
        // onSizeChanged calls back in later. If both gradient colors are 0, nothing is built and
        // any earlier shader stays. Example: height 120 puts the start color at y 0 and the end
        // color at y 120, clamped beyond.
        if (bounds.height() > 0 && (gradientStartColor != 0 || gradientEndColor != 0)) {
            gradientShader = new LinearGradient(0, 0, 0, bounds.height(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient ends depend on this height, so bounds must be set before setColors is
        // called below.
        bounds.set(0, 0, w, h);
        // If setColors ran before layout, this builds the gradient once the first size arrives; a
        // new height rebuilds it to span that height.
        if (gradientShader == null || h != oldh) {
            setColors(normalColor, disabledColor, selectedColor, gradientStartColor, gradientEndColor);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // dispatchDraw runs for a ViewGroup even when its onDraw is skipped, and drawing before
        // super.dispatchDraw keeps the fill under the children. The checks go in order: disabled
        // first, then unselected, then selected.
        if (!isEnabled()) {
            if(disabledColor == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            // reset clears the stroke style, width and shader that an earlier selected draw left
            // on the shared paint.
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(disabledColor);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            super.dispatchDraw(canvas);
            return;
        }

        if (!isSelected()) {
            if(normalColor == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(normalColor);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            super.dispatchDraw(canvas);
            return;
        }

        if (selectedColor != 0) {
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selectedColor);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        // The gradient outline is drawn over the selected fill, and only in the selected state.
        if (gradientShader != null) {
            paint.reset(); // 重置画笔
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth); // 线宽（默认 2dp）
            paint.setShader(gradientShader); // 设置渐变
            paint.setAntiAlias(true); // 抗锯齿

            // 描边区域：原Rect内缩一半线宽，避免描边被裁剪
            // 绘制矩形描边
            canvas.drawRoundRect(
                    bounds.left + halfStrokeWidth,
                    bounds.top + halfStrokeWidth,
                    bounds.right - halfStrokeWidth,
                    bounds.bottom - halfStrokeWidth,
                    cornerRadius, cornerRadius, paint);
        }

        super.dispatchDraw(canvas);
    }

}
