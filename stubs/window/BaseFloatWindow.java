/*
 * Stand-in for the vendor's floating-window library (package window, outside code): a small
 * working replacement with the members this app uses.
 */
package window;

import android.app.Application;

/**
 * Callbacks of the floating (overlay) window that the app draws over other apps. The host that
 * owns the window passes on what happens around it; the app's subclass reacts.
 */
public abstract class BaseFloatWindow {

    /**
     * The device configuration changed; true when the display is now in landscape.
     */
    public abstract void onConfigurationChanged(boolean landscape);

    /**
     * The application may need to be reset after the system language changed.
     */
    public abstract void resetApplicationIfLanguageChanged(Application application);

    /**
     * Music started (true) or stopped (false) playing.
     */
    public abstract void playing(boolean playing);
}
