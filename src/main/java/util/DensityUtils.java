/*
 * Converts between dp, sp and pixels using the display metrics of the context passed in, and works
 * out text metrics from a Paint's font metrics so callers can centre text vertically. Every method
 * reads the metrics on each call, so it follows the current configuration.
 */
package util;

import android.content.Context;
import android.graphics.Paint;

/**
 * Unit conversions from the display metrics, and text metrics for drawing centred text.
 */
public class DensityUtils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which casts to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to pixels without rounding, for strokes thinner than a pixel.
     */
    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * sp to whole pixels, rounded; follows the user's font scale.
     */
    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The baseline that centres the paint's text vertically on centerY.
     */
    public static float getTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so half their sum is the offset from the
        // baseline to the middle of the glyph box. For example, ascent -30 and descent 10 give a
        // baseline of centerY + 10.
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so subtracting it gives the full positive line height.
        return fm.descent - fm.ascent;
    }
}
