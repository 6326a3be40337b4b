/*
 * Polls once a second on a Timer thread whether the app may draw over other apps, using the
 * context given to setContext, and keeps the answer in allowable. Each change is posted as a
 * FloatingWindowEvent on the main thread. Until setContext provides a context, the polling task
 * does nothing. Because allowable starts false, a first check that also returns false posts
 * nothing.
 */
package app.equalizer.helper;

import android.content.Context;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

import app.event.FloatingWindowEvent;
import e4.FloatingWindowDetector;
import org.greenrobot.eventbus.EventBus;
import u6.DebugFlags;
import app.util.MainThreadExecutor;

public abstract class FloatingWindowChecker {

    private static Context appContext;

    private static Timer timer;

    private static boolean allowable;

    /**
     * The first comparison skips the lock when nothing changed. The second, inside the lock on
     * PlaybackState.class, makes sure concurrent callers post only one event per change.
     */
    public static void setAllowable(final boolean allowed) {
        if (allowable != allowed) {
            synchronized (PlaybackState.class) {
                if (allowable != allowed) {
                    if (DebugFlags.DEBUG) {
                        Log.e("FloatingWindowChecker", "setAllowable:" + allowed);
                    }
                    allowable = allowed;
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new FloatingWindowEvent(allowed));
                        }
                    });
                }
            }
        }
    }

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Enabling twice keeps the single running timer, whose first check runs immediately. Disabling
     * cancels the timer and drops it, since a cancelled Timer cannot be scheduled again; the next
     * enable creates a new one.
     */
    public static void setMonitoringEnabled(boolean enabled) {
        if (enabled) {
            if (timer == null) {
                timer = new Timer();
                timer.schedule(new CheckerTask(), 0, 1000);
            }
        } else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private static class CheckerTask extends TimerTask {
        @Override
        public void run() {
            // The static field is copied once so the null check and the call see the same context.
            Context context = appContext;
            if (context != null) {
                setAllowable(FloatingWindowDetector.canDrawOverlays(context));
            }
        }
    }
}
