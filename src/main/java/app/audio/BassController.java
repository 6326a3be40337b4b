/*
 * Static wrapper that keeps the switch, strength and effect mode even while no BassBoost exists.
 * create and every setter call apply, which pushes the whole state once the effect exists, so
 * setters may run before or after create.
 */
package app.audio;

import android.media.audiofx.BassBoost;

/**
 * BassBoost on the global output mix. Strength is a fraction 0..1 (BassBoost takes per mille).
 * The effect mode (the equalizer page's toggle) boosts at full strength while it is on; the set
 * strength comes back when it is turned off.
 */
public class BassController {
    private static BassBoost bassBoost;

    private static boolean enabled;

    private static float strength;

    private static boolean effectEnabled;

    /**
     * Creates the effect if there is none; true when a new one was made.
     */
    public static boolean create() {
        if (bassBoost != null) {
            return false;
        }
        bassBoost = new BassBoost(0, 0);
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

    public static void setEffectEnabled(boolean on) {
        effectEnabled = on;
        apply();
    }

    private static void apply() {
        if (bassBoost != null) {
            // Example: strength 0.35 gives 350 per mille, while the effect mode forces 1000;
            // strengths are expected in 0..1 to fit the short.
            bassBoost.setStrength((short) Math.round((effectEnabled ? 1.0f : strength) * 1000));
            bassBoost.setEnabled(enabled);
        }
    }

    /**
     * The effect mode is cleared too; the next setup sets it again from the saved state.
     */
    public static void release() {
        // enabled and strength survive release and are applied to the effect the next create
        // makes.
        effectEnabled = false;
        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }
    }
}
