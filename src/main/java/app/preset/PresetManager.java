/*
 * Singleton that remembers the last equalizer type and asks each effect controller to create its
 * effect. switchType releases the type-bound controllers when the type differs, then gathers into
 * bit flags which create calls returned true. release drops the instance, so the next getInstance
 * starts with no type.
 */
package app.preset;

import app.audio.AudioEffectController;
import app.audio.BassController;
import app.audio.EqualizerController;
import app.audio.LoudnessController;
import app.audio.VirtualizerController;

/**
 * Sets up the audio effects for an equalizer type and reports which of them are new, so the
 * caller applies the saved state to those only. A type change remakes the band equalizer; bass,
 * virtualizer and loudness do not depend on the type and are made once.
 */
public class PresetManager {
    private static PresetManager instance;

    /**
     * -1 until the first switchType, so a first call with any other type counts as a change.
     */
    private int type = -1;

    public static PresetManager getInstance() {
        if (instance == null) {
            instance = new PresetManager();
        }
        return instance;
    }

    /**
     * Flags of the result: 16 a new equalizer, 8 a new loudness enhancer, 2 a new bass boost,
     * 4 a new virtualizer, 1 new band state (the effect's bands must be applied again).
     */
    public PresetSwitchResult switchType(int type) {
        boolean unchanged = type == this.type;
        if (!unchanged) {
            EqualizerController.release();
            AudioEffectController.release();
            this.type = type;
        }
        int flags = 0;
        // Every create runs on every call, whether the type changed or not; if all five return
        // true, flags is 16 | 8 | 2 | 4 | 1 = 31.
        if (EqualizerController.create()) {
            flags |= 16;
        }
        if (LoudnessController.create()) {
            flags |= 8;
        }
        if (BassController.create()) {
            flags |= 2;
        }
        if (VirtualizerController.create()) {
            flags |= 4;
        }
        if (AudioEffectController.create(type)) {
            flags |= 1;
        }
        return new PresetSwitchResult(unchanged, flags);
    }

    /**
     * Forgets the type, so the next switchType sets everything up again; the effects themselves
     * are released by their controllers.
     */
    public static void release() {
        // Static, and touches only the instance; the controllers are not released here.
        instance = null;
    }

    public static class PresetSwitchResult {
        public final boolean unchanged;
        public final int flags;

        PresetSwitchResult(boolean unchanged, int flags) {
            this.unchanged = unchanged;
            this.flags = flags;
        }

        @Override
        public String toString() {
            return "PresetSwitchResult{unchanged=" + unchanged + ", flags=" + flags + '}';
        }
    }
}
