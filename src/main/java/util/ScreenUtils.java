/*
 * Reads orientation, tablet class and screen width from the context's current Configuration and
 * DisplayMetrics. Each call re-reads them, so results change after rotation or a configuration
 * change.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation, read from the current configuration and display metrics.
 */
public class ScreenUtils {

    public static boolean isLandscape(Context context) {
        return isLandscape(context.getResources().getConfiguration());
    }

    public static boolean isLandscape(Configuration config) {
        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Tablets: the smallest screen side is at least 600dp.
     */
    public static boolean isPad(Context context) {
        // smallestScreenWidthDp does not change on rotation, so a device classed as a pad stays a
        // pad in both orientations.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth(Context context) {
        // This is the width in physical pixels for the current orientation, so it swaps with the
        // height on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidthDp(Context context) {
        // This is in dp and reflects the width available to the app's resources in the current
        // orientation, not the raw panel width.
        return context.getResources().getConfiguration().screenWidthDp;
    }
}
