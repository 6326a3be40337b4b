/*
 * Keeps one Vibrator and a current strength level, and fires a single pulse whose length comes
 * from DURATIONS. The level starts from the one stored in EqualizerPreference, and applyLevel
 * changes only the in-memory copy. previewLevel plays any level without affecting what vibrate
 * uses.
 */
package vibration;

import android.content.Context;
import android.os.Vibrator;

import e4.EqualizerPreference;
import u6.AppContext;

/**
 * The vibration strength ("gear") of the app's haptic feedback: levels 0 (low), 1 (middle) and
 * 2 (high), each a pulse of its own length. Needs the VIBRATE permission.
 */
public class VibrationManager {

    /**
     * Pulse length in ms per level.
     */
    private static final long[] DURATIONS = {10, 25, 50};

    /**
     * The instance is created lazily under the class lock in getInstance, so it is built at most
     * once.
     */
    private static VibrationManager instance;

    private final Vibrator vibrator;
    private int level;

    private VibrationManager() {
        vibrator = (Vibrator) AppContext.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // The stored setting is read only once, here. Later changes reach this object only through
        // applyLevel.
        level = EqualizerPreference.getInstance().getVibrationSetting();
    }

    public static synchronized VibrationManager getInstance() {
        if (instance == null) {
            instance = new VibrationManager();
        }
        return instance;
    }

    /**
     * One pulse at the given level, without changing the current level.
     */
    public void previewLevel(int level) {
        // level indexes DURATIONS directly, so any value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        vibrator.vibrate(DURATIONS[level]);
    }

    /**
     * Makes level the one vibrate() uses. The caller stores it in EqualizerPreference.
     */
    public void applyLevel(int level) {
        this.level = level;
    }

    /**
     * One pulse at the current level.
     */
    public void vibrate() {
        previewLevel(level);
    }
}
