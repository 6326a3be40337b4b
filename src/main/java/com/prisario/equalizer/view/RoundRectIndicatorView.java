/*
 * Draws a page indicator. The setters store the page count, the current page and the colours, then
 * invalidate. onDraw lays out every bar again from those values on each pass.
 */
package com.prisario.equalizer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: a centred row of rounded bars as tall as the view, one per page. The current
 * page's bar is wider and drawn in the select colour.
 */
public class RoundRectIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * A count of zero or less draws nothing.
     */
    private int count;
    private int currentPosition;
    private int defaultColor = 0x33000000;
    private int selectColor = 0xFF000000;

    public RoundRectIndicatorView(Context context) {
        super(context);
    }

    public RoundRectIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
        invalidate();
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // Each bar is as tall as the view; the gap equals that height and the selected bar is three
        // times as wide as the others.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        // There are count-1 normal bars and one triple-width bar, which makes count+2 bar widths,
        // plus count-1 gaps. With count 3 and a height of 10 this gives 50 + 20 = 70 px, centred
        // in the padded width.
        float total = (count + 2) * size + (count - 1) * size;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2;
        for (int i = 0; i < count; i++) {
            float width = i == currentPosition ? size * 3 : size;
            rect.set(left, getPaddingTop(), left + width, getPaddingTop() + size);
            paint.setColor(i == currentPosition ? selectColor : defaultColor);
            // A corner radius of half the height makes the ends of each bar fully round.
            canvas.drawRoundRect(rect, size / 2, size / 2, paint);
            // Advancing by the bar's own width plus one gap keeps the wider selected bar from
            // overlapping the next one.
            left += width + size;
        }
    }
}
