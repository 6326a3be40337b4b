/*
 * schedule wraps each runnable in a task and stores it in PENDING under its key. When the task
 * fires, it runs the work only if it is still the entry for that key, and removes the entry first.
 * All map access is synchronized on PENDING, so any thread may schedule or cancel, while the work
 * always runs on the main looper.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs work on the main thread after a delay, keyed by name: scheduling under a key that is still
 * pending replaces the earlier runnable, so a burst of requests runs once, and cancel(key) drops
 * the pending one.
 */
public final class DelayUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private DelayUtils() {
    }

    public static void schedule(final String key, final Runnable runnable, long delayMillis) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (PENDING) {
                    // A task that was replaced or cancelled after it had already been dequeued
                    // finds another entry or none here, and does nothing.
                    if (PENDING.get(key) != this) {
                        return;
                    }
                    PENDING.remove(key);
                }
                runnable.run();
            }
        };
        synchronized (PENDING) {
            Runnable old = PENDING.put(key, task);
            if (old != null) {
                HANDLER.removeCallbacks(old);
            }
        }
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void cancel(String key) {
        synchronized (PENDING) {
            Runnable old = PENDING.remove(key);
            if (old != null) {
                HANDLER.removeCallbacks(old);
            }
        }
    }
}
