/*
 * Assembles GradientDrawable-based shapes, mostly by delegating to ColorUtils, plus a layered
 * SeekBar progress drawable. The progress drawable stacks a rounded track under a clipped fill and
 * tags both layers with the ids ProgressBar looks up.
 */
package util;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

/**
 * Backgrounds and progress drawables built in code. The flat shapes are the ones ColorUtils makes.
 */
public class DrawableUtils {

    /**
     * A rounded track of the given height: background colour under a progress layer that the
     * SeekBar clips to its level.
     */
    public static Drawable createSeekBarProgress(int background, int progress, int height) {
        // A radius of half the height gives fully round ends. The casts hold only while ColorUtils
        // returns a GradientDrawable; otherwise they throw ClassCastException.
        GradientDrawable track = (GradientDrawable) ColorUtils.createSolidRoundRect(height / 2f, background);
        // Only the track gets a size. The layer drawable takes its intrinsic height from it, and
        // the width of 0 leaves the horizontal extent to the view.
        track.setSize(0, height);
        GradientDrawable fill = (GradientDrawable) ColorUtils.createSolidRoundRect(height / 2f, progress);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{track,
                new ClipDrawable(fill, Gravity.START, ClipDrawable.HORIZONTAL)});
        // ProgressBar finds its layers by these ids. Without them, the level would not reach the
        // clipped fill.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    /**
     * radii: eight values, an x,y pair per corner from top-left clockwise.
     */
    public static Drawable createCornerDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable createRoundRectDrawable(int radius, int color) {
        return ColorUtils.createSolidRoundRect(radius, color);
    }

    public static Drawable createRoundDrawable(int fill, int stroke, int radius) {
        return ColorUtils.createRoundRectWithStroke(fill, stroke, radius);
    }

    public static Drawable createPressedDrawable(int normal, int pressed) {
        return ColorUtils.createPressedDrawable(normal, pressed);
    }
}
