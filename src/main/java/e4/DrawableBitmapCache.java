/*
 * Draws small bitmaps and keeps the last ones in a process-wide singleton: a rounded rectangle in
 * outline and filled variants, and an icon layered over a tinted background. Both round-rect slots
 * belong to one color, borderColor, and setBorderColor clears them when that color changes. The
 * icon bitmap is keyed by tint color and drawable id. createIconBitmap gets its drawable from
 * createLayerDrawable and rasterizes it at a square size taken from a dimension resource. Each
 * slot holds one entry, so requests that alternate between colors redraw every time.
 */
package e4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import g.DrawableLoader;

import app.res.DimenIds;
import app.res.DrawableIds;

import util.DensityUtils;

public class DrawableBitmapCache {

    /**
     * Last outline and filled round-rect bitmaps; both were drawn in borderColor.
     */
    private Bitmap strokeBitmap;
    private Bitmap fillBitmap;
    protected int borderColor;

    private Bitmap iconBitmap;
    /**
     * Together with tintColor and iconBitmap this forms a one-entry cache; both keys start at 0.
     */
    private int iconResId;
    protected int tintColor;
    private static DrawableBitmapCache instance;

    private DrawableBitmapCache() {
    }

    /**
     * Creates the instance lazily on the first call; later calls return the same object.
     */
    public static DrawableBitmapCache getInstance() {
        if (instance == null) {
            synchronized (DrawableBitmapCache.class) {
                if (instance == null) {
                    instance = new DrawableBitmapCache();
                }
            }
        }
        return instance;
    }

    public Bitmap createRoundRectBitmap(Context context, int color, boolean filled) {
        // borderColor is the color of the bitmaps in the slots. A cached bitmap is returned only
        // when it matches and both the stroke and fill slots are filled. Otherwise a new bitmap is
        // drawn in this color and overwrites the slot for this fill mode.
        if (borderColor == color && strokeBitmap != null && fillBitmap != null) {
            return filled ? fillBitmap : strokeBitmap;
        }
        // Example: for color C, asking for filled, then outline, then filled draws twice; the
        // third call is a cache hit because both slots are now set.
        setBorderColor(color);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Corner radius is 20 dp; an outline gets a 2 dp stroke, and a filled shape gets a solid
        // color.
        shape.setCornerRadius(DensityUtils.dpToPx(context, 20.0f));
        if (!filled) {
            shape.setStroke(DensityUtils.dpToPx(context, 2.0f), color);
        } else {
            shape.setColor(color);
        }
        Bitmap bitmap = Bitmap.createBitmap(
                context.getResources().getDimensionPixelOffset(DimenIds.roundBitmapWidth),
                context.getResources().getDimensionPixelOffset(DimenIds.roundBitmapHeight),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The shape covers the whole bitmap, whose size comes from the two dimension resources.
        shape.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        shape.draw(canvas);
        if (filled) {
            fillBitmap = bitmap;
        } else {
            strokeBitmap = bitmap;
        }

        return bitmap;
    }

    /**
     * Returns null if either drawable fails to load. SRC_ATOP keeps each drawable's alpha shape
     * and replaces its colors. An iconTint of -1 leaves the icon untinted, so opaque white, whose
     * int value is also -1, cannot be used as an icon tint.
     */
    public Drawable createLayerDrawable(Context context, int backgroundTint, int iconTint, int backgroundRes, int iconRes) {
        Drawable layerDrawable = null;

        Drawable background = DrawableLoader.getDrawable(context, backgroundRes);
        Drawable icon = DrawableLoader.getDrawable(context, iconRes);

        if (background != null && icon != null) {
            PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_ATOP;

            background.setColorFilter(backgroundTint, tintMode);

            if (iconTint != -1) {
                icon.setColorFilter(iconTint, tintMode);
            }

            layerDrawable = new LayerDrawable(new Drawable[]{background, icon});
        }

        return layerDrawable;
    }

    public Bitmap createIconBitmap(Context context, int bgColor, int iconDrawable) {
        // A hit needs the same tint, the same drawable id and an existing bitmap.
        if (tintColor == bgColor && iconResId == iconDrawable && iconBitmap != null) {
            return iconBitmap;
        }

        Drawable layerDrawable = createLayerDrawable(context, bgColor, -1, DrawableIds.iconBackground, iconDrawable);
        // A failed load is passed on as null, and the cache is left unchanged.
        if (layerDrawable == null) {
            return null;
        }

        int iconSize = context.getResources().getDimensionPixelSize(DimenIds.iconBitmapSize);
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        layerDrawable.draw(canvas);

        // The keys are updated only after a successful draw, so they always describe iconBitmap.
        tintColor = bgColor;
        iconResId = iconDrawable;
        iconBitmap = bitmap;

        return bitmap;
    }


    public void setBorderColor(int color) {
        // Bitmaps drawn in another color are dropped, so they are never returned for this one.
        if (borderColor != color) {
            strokeBitmap = null;
            fillBitmap = null;
        }
        this.borderColor = color;
    }
}
