/*
 * A process-wide Executor over a cached thread pool. Each task runs on an idle worker or on a new
 * thread, so tasks are not queued behind one another and may run in parallel, in any order.
 */
package executor;

import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one pool of worker threads for loading and querying off the main thread.
 */
public final class BackgroundExecutor implements Executor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * True when called on the main (UI) thread.
     */
    public static boolean isMainThread() {
        // A thread with no looper gets null here, which never equals the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
