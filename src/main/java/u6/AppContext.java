/*
 * Keeps one eagerly created instance with plain fields that other code sets and reads. These are
 * session flags, cleared by release, and a service mode that notifies listeners only when it
 * actually changes. The application is looked up on every call rather than stored.
 */
package u6;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state: the application, the debug switch copied in at start, the per-session
 * flags (first run done, initialized) and the service mode, whose changes go to the registered
 * listeners.
 */
public final class AppContext {

    /**
     * Told when the service mode changes: 0 lets the app's services show their views and watch
     * in the background, a positive mode turns that off.
     */
    public interface ServiceModeListener {
        void onServiceModeChanged(int mode);
    }

    private static final AppContext INSTANCE = new AppContext();

    /**
     * Copy-on-write lets a listener register while setServiceMode is looping; the loop runs over
     * the list as it was when the loop started.
     */
    private final List<ServiceModeListener> listeners = new CopyOnWriteArrayList<>();

    private boolean debugMode;

    private boolean firstRunDone;

    private boolean initialized;

    private int serviceMode;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * The running application, taken from the process's activity thread, so it is there before
     * any Application code has run.
     */
    public Application getApplication() {
        try {
            // currentApplication is a static method, hence invoke with a null receiver. Any
            // reflection failure comes back unchecked as IllegalStateException.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Context getContext() {
        return getApplication();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isFirstRunDone() {
        return firstRunDone;
    }

    public void setFirstRunDone(boolean firstRunDone) {
        this.firstRunDone = firstRunDone;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void registerServiceModeListener(ServiceModeListener listener) {
        listeners.add(listener);
    }

    /**
     * Stores the mode and, when it differs from the current one, tells every registered listener.
     */
    public void setServiceMode(int mode) {
        // The mode starts at 0, so setting 0 before any other value tells no listener.
        if (serviceMode == mode) {
            return;
        }
        serviceMode = mode;
        for (ServiceModeListener listener : listeners) {
            // Listeners run on the caller's thread, one after another, before setServiceMode
            // returns.
            listener.onServiceModeChanged(mode);
        }
    }

    /**
     * Ends the session when the app exits: the next screen runs the first-run and process setup
     * again. The application stays available.
     */
    public void release() {
        // Service mode, listeners and the debug switch are kept.
        firstRunDone = false;
        initialized = false;
    }
}
