/*
 * Draws a round thumb as two concentric filled circles centred in the bounds. The outer circle is
 * sized from the shorter side, and the inner circle is scaled by innerRadiusRatio. Each setter
 * stores its value and calls invalidateSelf, so the host redraws.
 */
package widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Round seek-bar thumb: an outer disc filling the bounds, with an inner disc of innerRadiusRatio
 * times its radius on top.
 */
public class GearThumbDrawable extends Drawable {

    /**
     * One anti-aliased paint is reused for both discs, with its colour switched between the two
     * drawCircle calls.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int outerColor = Color.WHITE;
    private int innerColor = Color.WHITE;
    /**
     * With the default 0.5, the inner disc spans half the outer radius. A ratio above 1 would
     * cover the outer disc completely.
     */
    private float innerRadiusRatio = 0.5f;

    /**
     * Colour of the outer disc.
     */
    public void setColor(int color) {
        outerColor = color;
        invalidateSelf();
    }

    public void setColors(int outer, int inner) {
        outerColor = outer;
        innerColor = inner;
        invalidateSelf();
    }

    /**
     * Colour of the inner disc, which shows the current level.
     */
    public void setLevelColor(int color) {
        innerColor = color;
        invalidateSelf();
    }

    public void setInnerRadiusRatio(float ratio) {
        innerRadiusRatio = ratio;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Taking the shorter side keeps the disc inside non-square bounds. For example, bounds of
        // 40×30 give a radius of 15.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setColor(outerColor);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
        paint.setColor(innerColor);
        // For example, a radius of 15 with the default ratio gives an inner radius of 7.5.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * innerRadiusRatio, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the bounds' corners outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
