/*
 * Pushes the current volume and boost into the notification and the widget through
 * EqualizerDataHelper. It does so from one eagerly created instance.
 */
package volume;

import app.equalizer.helper.EqualizerDataHelper;

/**
 * Brings the volume and boost shown outside the equalizer page (notification, volume widget) up
 * to date after a bar on the page moved.
 */
public class VolumeNotifier {
    private static final VolumeNotifier INSTANCE = new VolumeNotifier();

    public static VolumeNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * The notification is refreshed first, then the widget, on every call.
     */
    public void update() {
        EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
        helper.updateNotification();
        helper.updateWidget(false, false, false, true);
    }
}
