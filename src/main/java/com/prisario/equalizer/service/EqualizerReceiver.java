/*
 * Turns every effect off when another app's stop broadcast arrives. It ignores broadcasts that
 * name this package and any that arrive within a second of this app sending its own. onStopOthers
 * records the send time on the elapsed-realtime clock, and onReceive compares against that time.
 */
package com.prisario.equalizer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.equalizer.helper.EqualizerDataHelper;
import equalizer.EffectRegistry;

/**
 * Hears another equalizer app ask the others to stop ("stop other equalizer" broadcasts, the same
 * ones EqualizerDataHelper.stopOtherEqualizers sends): this app then turns all its effects off.
 */
public class EqualizerReceiver extends BroadcastReceiver {

    public static final String ACTION_STOP_OTHER_EQUALIZER = "com.prisario.equalizer.ACTION_STOP_OTHER_EQUALIZER";

    public static final String ACTION_CLOSE_EQ_SERVICE = "com.kuxun.equalizer.or.musicplayer.close.eq.service";

    /**
     * Our own stop broadcasts come back to this receiver too; the close one carries no package,
     * so any stop heard within this time after sending ours is taken for our own.
     */
    private static final long OWN_BROADCAST_WINDOW = 1000;

    /**
     * Starts one window in the past, so the first broadcast is never taken for this app's own:
     * elapsedRealtime minus -1000 is always at least 1000.
     */
    private static long lastStopOthersTime = -OWN_BROADCAST_WINDOW;

    /**
     * Called right after this app told the others to stop.
     */
    public static void onStopOthers() {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so setting the time
        // cannot stretch or skip the window.
        lastStopOthersTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which never equals the package name, so such broadcasts pass
        // this test.
        if (context.getPackageName().equals(intent.getStringExtra("key_package_name"))
                || SystemClock.elapsedRealtime() - lastStopOthersTime < OWN_BROADCAST_WINDOW) {
            return;
        }
        // The switches are saved off first, so the controllers below follow them.
        EffectRegistry.switchOffAllEffects();
        // The live controllers are touched only once the helper has started; otherwise only the
        // saved switches change.
        if (EqualizerDataHelper.isStarted()) {
            EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
            helper.setEffectEnabled(false, false);
            helper.setEqualizerOn(false, false);
        }
    }
}
