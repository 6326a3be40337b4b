/*
 * Runs a task on the main thread once a minimum delay since recordStartTime has passed, and first,
 * while neither the app-open nor the main interstitial ad is ready and the network is up, polls
 * once per second until a limit counted in whole seconds is reached. postWithDelay hops to the
 * main thread, clears pending messages, and then either calls runAfterDelay at once or starts
 * what-0 ticks. The handler re-posts those ticks until waiting may stop, then runs the task
 * directly or through a what-1 message. recordStartTime should be called first, because startTime
 * starts at zero, which would measure elapsed time from device boot.
 */
package e4;

import executor.BackgroundExecutor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.ad.AdManager;

import equalizer.EffectRegistry;

import u6.NetworkUtils;

public class AdDelayedRunner {

    /**
     * A what-0 message carries the current second count in arg1, the limit in arg2 and the task in
     * obj. Example: arg1 3 and arg2 5 with an ad still loading re-posts with arg1 4 after 1000 ms,
     * and at arg1 5 the wait ends. A what-1 message just runs its task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 0) {
                if (shouldSkipAd() || msg.arg1 >= msg.arg2) {
                    runAfterDelay((Runnable) msg.obj);
                } else {
                    sendMessageDelayed(obtainMessage(0, msg.arg1 + 1, msg.arg2, msg.obj),
                            1000);
                }
            } else if (what == 1) {
                ((Runnable) msg.obj).run();
            }
        }
    };
    private final Context context;
    /**
     * Minimum time after startTime before the task may run; each postWithDelay call overwrites it.
     */
    private long delayMillis;
    private long startTime;

    public AdDelayedRunner(Context context) {
        this.context = context;
    }

    private void runAfterDelay(Runnable runnable) {
        // Example: delayMillis 3000 with 1200 ms elapsed since startTime posts the task 1800 ms
        // later; past the delay it runs inline.
        long remaining = delayMillis - (SystemClock.elapsedRealtime() - startTime);
        if (remaining > 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1, runnable), remaining);
        } else {
            runnable.run();
        }
    }

    /**
     * Waiting is needed only when autoApply is on, no listed ad is ready and the network is
     * available; any other case returns true.
     */
    private boolean shouldSkipAd() {
        if (!EffectRegistry.autoApply) {
            return true;
        }
        // 没有已加载的广告且网络可用时才需要等待
        return !(!AdManager.getInstance().isAdReady("ADMOB_APP_OPEN") &&
                !AdManager.getInstance().isAdReady("ADMOB_INTERSTITIAL_MAIN") && NetworkUtils.isNetworkAvailable(context));
    }

    /**
     * Drops every pending tick and task, so nothing runs until postWithDelay is called again.
     */
    public void cancelPending() {
        handler.removeCallbacksAndMessages(null);
    }

    public void recordStartTime() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void postWithDelay(Runnable runner, long delayMillis, long expiredMillis) {
        // Re-posting to the main handler makes the removal and scheduling below run on the main
        // thread.
        if (!BackgroundExecutor.isMainThread()) {
            handler.post(() -> postWithDelay(runner, delayMillis, expiredMillis));
            return;
        }
        // Only the latest posted task is kept; an earlier one still waiting is discarded.
        handler.removeCallbacksAndMessages(null);
        this.delayMillis = delayMillis;
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (elapsed >= expiredMillis || shouldSkipAd()) {
            runAfterDelay(runner);
        } else {
            // Rounded up, so a limit inside a second still gets the tick that ends the wait.
            int expiredSeconds = (int) ((expiredMillis + 999) / 1000);
            int elapsedSeconds = (int) (elapsed / 1000);
            if (elapsedSeconds < expiredSeconds) {
                Message msg = handler.obtainMessage(0, elapsedSeconds + 1, expiredSeconds, runner);
                // Aligns ticks to whole seconds since the start. Example: at 2300 ms elapsed, the
                // first tick fires 700 ms later with arg1 = 3.
                handler.sendMessageDelayed(msg, 1000 - elapsed % 1000);
            }
        }
    }

}
