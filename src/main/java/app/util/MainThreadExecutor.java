/*
 * One shared instance wraps a single Handler on the main looper, so work posted from any thread
 * runs there in posting order, and delayed work runs once its time comes.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts work to the main thread, at once or after a delay.
 */
public final class MainThreadExecutor {

    private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    public static MainThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
