/*
 * Builds GradientDrawables of one colour with rounded corners, optionally with a hairline border.
 * It also builds pressed-state backgrounds that stack the pressed colour on a copy of the normal
 * one.
 */
package util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Flat-colour backgrounds built in code (not androidx.core.graphics.ColorUtils). A pressed colour
 * is laid over the normal one, so translucent pressed colours darken or lighten it.
 */
public class ColorUtils {

    public static Drawable createSolidRoundRect(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * A round rect filled with fill and outlined 1dp wide with stroke.
     */
    public static Drawable createRoundRectWithStroke(int fill, int stroke, int radius) {
        GradientDrawable drawable = (GradientDrawable) createSolidRoundRect(radius, fill);
        // The border is 1dp from the system density, rounded to whole pixels: density 2.75 gives
        // 3px.
        drawable.setStroke(Math.round(Resources.getSystem().getDisplayMetrics().density), stroke);
        return drawable;
    }

    public static Drawable createPressedDrawable(int normal, int pressed) {
        // Radius 0 gives square corners.
        return createRoundPressedDrawable(normal, pressed, 0);
    }

    public static Drawable createRoundPressedDrawable(int normal, int pressed, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose states match, so the pressed entry must
        // come before the default one.
        drawable.addState(DrawableStates.statePressed, new LayerDrawable(new Drawable[]{
                createSolidRoundRect(radius, normal), createSolidRoundRect(radius, pressed)}));
        drawable.addState(DrawableStates.stateDefault, createSolidRoundRect(radius, normal));
        return drawable;
    }
}
