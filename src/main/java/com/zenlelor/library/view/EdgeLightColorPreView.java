/*
 * Draws a pill-shaped bar with a Paint whose shader is rebuilt whenever the colours or the size
 * change. setPreviewColors copies each entity's colour into an array and onSizeChanged keeps the
 * bounds and gradient matched to the view. onDraw only paints the rounded rectangle.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zenlelor.library.entity.EdgeEntity;

import java.util.List;

/**
 * A rounded bar showing the edge-lighting colours as one horizontal gradient, as the settings
 * row previews them. One colour fills the bar; none leaves it empty.
 */
public class EdgeLightColorPreView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Null until setPreviewColors runs; updateShader and onDraw both treat null like an empty
     * array.
     */
    private int[] colors;

    public EdgeLightColorPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewColors(List<EdgeEntity> entities) {
        colors = new int[entities.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = entities.get(i).getColor();
        }
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        updateShader();
    }

    private void updateShader() {
        // With no colours the previous shader or colour stays on the paint, but onDraw then draws
        // nothing.
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            // LinearGradient needs at least two colours, so a single colour uses a plain fill
            // instead.
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            // Runs from x 0 to the view's width. Before layout the width is 0, so the 1 keeps the
            // gradient from collapsing until onSizeChanged rebuilds it.
            paint.setShader(new LinearGradient(0, 0, Math.max(getWidth(), 1), 0, colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors == null || colors.length == 0) {
            return;
        }
        // Half the height rounds the ends fully: a 200 x 24 bar gets radius 12.
        float radius = bounds.height() / 2;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
