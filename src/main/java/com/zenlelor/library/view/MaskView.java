/*
 * Dims the whole view with one color and cuts out a single rounded rectangle, through which the
 * content below shows. setMask and clearMask decide whether there is a hole and where it is. With
 * no rect set, onDraw draws nothing.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {
    private Paint maskPaint;
    private PorterDuffXfermode clearMode;
    private int maskColor = 0x80000000;
    private RectF maskRect;
    private float cornerX;
    private float cornerY;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMask(RectF rect, float cornerX, float cornerY) {
        // The caller's RectF is kept by reference, so changing it later moves the hole on the next
        // draw.
        this.maskRect = rect;
        this.cornerX = cornerX;
        this.cornerY = cornerY;
        invalidate();
    }

    public void setMaskColor(int color) {
        this.maskColor = color ;
        if (maskPaint != null) {
            maskPaint.setColor(color);
        }
        invalidate();
    }

    public void clearMask() {
        if (maskRect != null) {
            maskRect = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskRect != null) {
            if (maskPaint == null) {
                // Created lazily on the first draw with a mask; after that, setMaskColor updates
                // it directly.
                maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                maskPaint.setColor(maskColor);
            }
            if(clearMode == null) {
                clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
            }
            // The offscreen layer lets CLEAR cut a see-through hole in the dim color alone, and
            // the layer is then drawn over what lies below.
            int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            maskPaint.setXfermode(clearMode);
            canvas.drawRoundRect(maskRect, cornerX, cornerY, maskPaint);
            // Removing the xfermode lets the next frame's full-view fill draw normally instead of
            // clearing.
            maskPaint.setXfermode(null);
            canvas.restoreToCount(layerId);
        }
    }
}
