/*
 * Registers one lifecycle callback on the application, which keeps a running count of started
 * screens. Each new count goes to AppContext.setServiceMode, and only start and stop events change
 * it. Calling init twice would register two callbacks and apply both counts.
 */
package g7;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import u6.AppContext;

/**
 * Process-wide setup run once from Application.onCreate: it follows the app's screens and sets
 * AppContext's service mode to the number of them that are started, so 0 means the app is in the
 * background and the services may show their own views.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        AppContext.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Activity lifecycle callbacks arrive on the main thread, so this plain counter needs
            // no locking.
            private int startedScreens;

            @Override
            public void onActivityStarted(Activity activity) {
                // When screen A opens screen B, B starts before A stops. The count goes 1, 2, 1
                // and never drops to 0 in between.
                AppContext.getInstance().setServiceMode(++startedScreens);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                AppContext.getInstance().setServiceMode(--startedScreens);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
