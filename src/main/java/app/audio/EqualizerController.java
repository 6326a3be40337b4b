/*
 * Static holder of one Equalizer. create makes it and applies the stored switch. setLevels maps
 * the layout's levels onto the device bands. getLevelRange and getDeviceBandCount make a temporary
 * equalizer when none exists, so they work before create. The switch and the layout survive
 * release.
 */
package app.audio;

import android.media.audiofx.Equalizer;

/**
 * Owns the android.media.audiofx.Equalizer on the global output mix (session 0). The app's band
 * layout (5 bands for type 0, 10 for type 1) is spread over the device's own bands: device band d
 * takes layout band d * layoutBands / deviceBands, so equal counts map one to one.
 */
public class EqualizerController {
    /**
     * Used when the device reports no band-level range (min not below max).
     */
    private static final short[] DEFAULT_RANGE = {-1500, 1500};

    private static Equalizer equalizer;

    private static int layoutBands = 5;

    private static boolean enabled;

    /**
     * Probed on first use and kept for the process, even across release and create.
     */
    private static short[] range;

    /**
     * Creates the equalizer if there is none; true when a new one was made.
     */
    public static boolean create() {
        if (equalizer != null) {
            return false;
        }
        equalizer = new Equalizer(0, 0);
        equalizer.setEnabled(enabled);
        return true;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        if (equalizer != null) {
            equalizer.setEnabled(on);
        }
    }

    /**
     * Sets the band layout the levels come in: type 1 is 10 bands, any other type 5.
     */
    public static void setType(int type) {
        layoutBands = type == 1 ? 10 : 5;
    }

    /**
     * Applies the layout's levels (millibels) to the device bands.
     */
    static void setLevels(int[] levels) {
        if (equalizer == null) {
            return;
        }
        short deviceBands = equalizer.getNumberOfBands();
        for (short d = 0; d < deviceBands; d++) {
            // Example: 5 layout bands on a 10-band device give indices 0,0,1,1,…,4,4. 10 layout
            // bands on a 5-band device give 0,2,4,6,8, so the odd layout bands go unused. The
            // short cast expects levels within the device range.
            equalizer.setBandLevel(d, (short) levels[d * layoutBands / deviceBands]);
        }
    }

    /**
     * The device's band-level range in millibels, {min, max}.
     */
    static short[] getLevelRange() {
        if (range == null) {
            Equalizer probe = equalizer != null ? equalizer : new Equalizer(0, 0);
            short[] deviceRange = probe.getBandLevelRange();
            // Falling back when min isn't below max keeps toFraction from dividing by zero.
            range = deviceRange[0] < deviceRange[1] ? deviceRange : DEFAULT_RANGE;
            // Only a temporary probe is released; the owned equalizer stays alive.
            if (probe != equalizer) {
                probe.release();
            }
        }
        return range;
    }

    /**
     * The number of bands the device's equalizer has.
     */
    static int getDeviceBandCount() {
        if (equalizer != null) {
            return equalizer.getNumberOfBands();
        }
        // A temporary equalizer is made only to read the band count and is released at once.
        Equalizer probe = new Equalizer(0, 0);
        int count = probe.getNumberOfBands();
        probe.release();
        return count;
    }

    public static void release() {
        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }
    }
}
