/*
 * Static wrapper that keeps the switch and gain while no enhancer exists, and pushes both on
 * create and on every setter. The state survives release for the next create.
 */
package app.audio;

import android.media.audiofx.LoudnessEnhancer;

/**
 * LoudnessEnhancer on the global output mix. The gain is the app's amplifier fraction 0..1, which
 * maps linearly onto a target gain of 0..MAX_GAIN millibels.
 */
public class LoudnessController {
    /**
     * Target gain at amplifier 1: +10 dB.
     */
    private static final int MAX_GAIN = 1000;

    private static LoudnessEnhancer enhancer;

    private static boolean enabled;

    private static float gain;

    /**
     * Creates the effect if there is none; true when a new one was made.
     */
    public static boolean create() {
        if (enhancer != null) {
            return false;
        }
        enhancer = new LoudnessEnhancer(0);
        apply();
        return true;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        apply();
    }

    public static void setGain(float value) {
        gain = value;
        apply();
    }

    /**
     * Sets the gain and switch again; some devices drop the enhancer's output when another
     * effect on the mix is switched.
     */
    public static void refresh() {
        if (enhancer != null) {
            // Turning off first makes the following setEnabled(enabled) a real change of state
            // when the switch is on; when it is off the enhancer simply stays off.
            enhancer.setEnabled(false);
            apply();
        }
    }

    private static void apply() {
        if (enhancer != null) {
            // Example: amplifier 0.5 gives a target gain of 500 mB (+5 dB), and 0 gives no gain.
            enhancer.setTargetGain(Math.round(gain * MAX_GAIN));
            enhancer.setEnabled(enabled);
        }
    }

    public static void release() {
        if (enhancer != null) {
            enhancer.release();
            enhancer = null;
        }
    }
}
