/*
 * Static state for the equalizer bands. create sets the layout and zeroes the levels, and the
 * setters store levels. While enabled, they push all levels through EqualizerController.setLevels.
 * release clears the flags without touching the levels. The fraction helpers convert between
 * millibels and 0..1 using the range cached by EqualizerController.
 */
package app.audio;

import java.util.Arrays;

/**
 * The band equalizer as the app sees it: the band layout (type 0 = 5 bands, type 1 = 10 bands),
 * each band's level in millibels, and the mapping between a level and a slider fraction over the
 * device's band-level range. Levels are pushed to EqualizerController's equalizer while enabled.
 */
public class AudioEffectController {
    /**
     * Sized for the 10-band layout; the 5-band layout only ever reads the first five entries.
     */
    private static final int[] levels = new int[10];

    /**
     * -1 means the device hasn't been probed yet; the first getType call probes it once and keeps
     * the answer for the process.
     */
    private static int deviceType = -1;

    private static boolean created;

    private static boolean enabled;

    /**
     * The band layout of this device: 1 when its equalizer has 10 or more bands, else 0.
     */
    public static int getType() {
        if (deviceType < 0) {
            deviceType = EqualizerController.getDeviceBandCount() >= 10 ? 1 : 0;
        }
        return deviceType;
    }

    /**
     * Starts the band state for a layout; true when it was not set up before. Levels start flat.
     */
    public static boolean create(int type) {
        if (created) {
            return false;
        }
        created = true;
        EqualizerController.setType(type);
        Arrays.fill(levels, 0);
        return true;
    }

    public static int getBandLevel(int band) {
        return levels[band];
    }

    public static void setBandLevel(int band, int level) {
        levels[band] = level;
        apply();
    }

    public static void setBands(int[] bands) {
        // Extra entries in bands are dropped, and a shorter array leaves the remaining levels as
        // they were.
        System.arraycopy(bands, 0, levels, 0, Math.min(bands.length, levels.length));
        apply();
    }

    /**
     * 0 at the bottom of the device range, 1 at the top.
     */
    public static float toFraction(int level) {
        short[] range = EqualizerController.getLevelRange();
        // Example: with range {-1500, 1500}, a level of 0 gives 1500 / 3000 = 0.5.
        return (level - range[0]) / (float) (range[1] - range[0]);
    }

    public static int fromFraction(float fraction) {
        short[] range = EqualizerController.getLevelRange();
        // The inverse of toFraction, rounded: fraction 0.5 over {-1500, 1500} gives -1500 + 0.5 *
        // 3000 = 0 mB. Fractions outside 0..1 aren't clamped.
        return Math.round(range[0] + fraction * (range[1] - range[0]));
    }

    /**
     * While enabled the levels reach the equalizer; enabling pushes them again, so a newly made
     * equalizer gets the current bands.
     */
    public static void setEnabled(boolean on) {
        enabled = on;
        apply();
    }

    private static void apply() {
        if (enabled) {
            EqualizerController.setLevels(levels);
        }
    }

    public static void release() {
        // Lets the next create run again and flatten the levels; setEnabled(true) must be called
        // again before levels reach the equalizer.
        created = false;
        enabled = false;
    }
}
