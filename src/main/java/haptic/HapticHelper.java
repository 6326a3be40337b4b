/*
 * A process-wide singleton whose vibrate call goes straight to VibrationManager's shared instance,
 * with no state or checks of its own.
 */
package haptic;

import vibration.VibrationManager;

/**
 * Haptic tick for controls that move in steps, at the strength chosen in the gear settings.
 */
public class HapticHelper {

    private static final HapticHelper INSTANCE = new HapticHelper();

    public static HapticHelper getInstance() {
        return INSTANCE;
    }

    public void vibrate() {
        VibrationManager.getInstance().vibrate();
    }
}
