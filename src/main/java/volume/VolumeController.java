/*
 * Reads and sets the STREAM_MUSIC volume as a ratio of its maximum, or steps it by one, through
 * AudioManager from the app context. The two public static fields are shared mutable state that
 * other code reads and writes; this class only declares them.
 */
package volume;

import android.content.Context;
import android.media.AudioManager;

import u6.AppContext;

/**
 * The music stream's volume as a ratio of its maximum. lastAdjustTime is the elapsedRealtime of
 * the app's own last change, so volume broadcasts caused by it can be told from outside ones;
 * fromSystem is cleared when the app itself changed the volume.
 */
public class VolumeController {
    /**
     * The field starts out true.
     */
    public static boolean fromSystem = true;

    public static long lastAdjustTime;

    private static AudioManager getAudioManager() {
        return (AudioManager) AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getMaxVolume() {
        return getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public static float getVolume() {
        // The current step is divided by the step count. For example, step 9 of 15 gives 0.6.
        return getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC) / (float) getMaxVolume();
    }

    /**
     * Sets the nearest step to the ratio. A change from a volume key (source 1) shows the system
     * volume panel, as the key itself would; the app's own bars (other sources) set it silently.
     */
    public static void setVolume(float ratio, int source) {
        // The ratio is rounded to the nearest step. For example, 0.62 × 15 = 9.3 gives step 9, and
        // 0.5 × 15 = 7.5 rounds to 8.
        int index = Math.round(ratio * getMaxVolume());
        getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, index, source == 1 ? AudioManager.FLAG_SHOW_UI : 0);
    }

    /**
     * One step up or down.
     */
    public static void adjust(boolean up) {
        // A flag of 0 means no system volume panel is shown for these steps.
        getAudioManager().adjustStreamVolume(AudioManager.STREAM_MUSIC,
                up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
    }
}
