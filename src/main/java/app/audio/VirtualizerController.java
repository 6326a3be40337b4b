/*
 * Static wrapper that keeps the switch and strength while no Virtualizer exists. create and each
 * setter push the full state through apply, and the state survives release for the next create.
 */
package app.audio;

import android.media.audiofx.Virtualizer;

/**
 * Virtualizer on the global output mix. Strength is a fraction 0..1 (Virtualizer takes per mille).
 */
public class VirtualizerController {
    private static Virtualizer virtualizer;

    private static boolean enabled;

    private static float strength;

    /**
     * Creates the effect if there is none; true when a new one was made.
     */
    public static boolean create() {
        if (virtualizer != null) {
            return false;
        }
        virtualizer = new Virtualizer(0, 0);
        apply();
        return true;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
        apply();
    }

    public static void setStrength(float value) {
        strength = value;
        apply();
    }

    private static void apply() {
        if (virtualizer != null) {
            // Example: 0.6 becomes 600 per mille; strengths are expected in 0..1 to fit the short.
            virtualizer.setStrength((short) Math.round(strength * 1000));
            virtualizer.setEnabled(enabled);
        }
    }

    public static void release() {
        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }
    }
}
