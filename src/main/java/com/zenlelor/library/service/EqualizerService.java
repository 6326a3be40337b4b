/*
 * A started foreground service. Callers reach it through sendAction or through a PendingIntent
 * from createPendingIntent. Each start runs handleAction, which maps the action string to one
 * EqualizerDataHelper call, then posts the status notification again so it shows the new state.
 * onCreate initializes the helper, listens for the stop broadcasts and asks other equalizers to
 * stop. The static running flag spans onCreate to onDestroy and decides how sendAction starts the
 * service.
 */
package com.zenlelor.library.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;


import com.prisario.equalizer.service.EqualizerReceiver;
import com.zenlelor.library.model.notification.BaseNotificationProvider;
import com.zenlelor.library.model.notification.BoostNotificationProvider;
import com.zenlelor.library.model.notification.EffectNotificationProvider;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.PendingIntentHelper;
import e4.EqualizerPreference;

/**
 * Foreground service that keeps the audio effects alive while the app's screens are closed. Its
 * status notification (style from EqualizerPreference) and the widgets send their buttons here
 * as actions, which go to EqualizerDataHelper.
 */
public class EqualizerService extends Service {

    /**
     * One fixed id, so each startForeground call replaces the same notification.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * The source that volume and loudness changes from here report: 0, so every screen resyncs
     * its bars.
     */
    private static final int SOURCE = 0;

    /**
     * True from onCreate to onDestroy. sendAction passes it on so PendingIntentHelper knows
     * whether the service is already running.
     */
    private static boolean running;

    /**
     * Registered in onCreate for the two broadcast actions and unregistered in onDestroy.
     */
    private final EqualizerReceiver stopReceiver = new EqualizerReceiver();

    public static boolean isRunning() {
        return running;
    }

    /**
     * Hands the action to the service, starting it (in the foreground) when it is not running.
     */
    public static void sendAction(Context context, String action, Bundle extras) {
        PendingIntentHelper.startService(context, PendingIntentHelper.serviceIntent(context, EqualizerService.class, action, extras), running);
    }

    public static PendingIntent createPendingIntent(Context context, String action, Bundle extras) {
        // Unlike sendAction, this only wraps the intent. The service starts when a notification
        // button or widget fires it.
        return PendingIntentHelper.forService(context, PendingIntentHelper.serviceIntent(context, EqualizerService.class, action, extras));
    }

    /**
     * The provider of the notification style the user chose (0 effects, 1 bass and virtualizer).
     */
    public static BaseNotificationProvider getNotificationProvider() {
        // Any style other than 1 falls back to the effect style.
        if (EqualizerPreference.getInstance().getNotifyStyle() == 1) {
            return new BoostNotificationProvider();
        }
        return new EffectNotificationProvider();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so a sendAction that arrives during startup already finds the service
        // running.
        running = true;
        EqualizerDataHelper.getInstance().initialize();
        // Since Android 8 a manifest receiver no longer hears these implicit broadcasts.
        IntentFilter filter = new IntentFilter(EqualizerReceiver.ACTION_STOP_OTHER_EQUALIZER);
        filter.addAction(EqualizerReceiver.ACTION_CLOSE_EQ_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a receiver registered at run time must declare whether it is
            // exported. Exported lets these broadcasts arrive from other apps.
            registerReceiver(stopReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(stopReceiver, filter);
        }
        // This app now holds the global effects, so other equalizers are asked to let go.
        EqualizerDataHelper.getInstance().stopOtherEqualizers();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent. With no action, only the notification is
        // posted.
        String action = intent == null ? null : intent.getAction();
        if (action != null) {
            handleAction(action);
        }
        // Posted on every start, showing the state the action left: a service started in the
        // foreground must call startForeground even when it stops right after.
        startForeground(NOTIFICATION_ID, getNotificationProvider().getNotification(this));
        // Only this action stops the service. Every other action leaves it running after the
        // notification is posted.
        if ("action_finish_service_only".equals(action)) {
            stopSelf();
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY;
    }

    private void handleAction(String action) {
        EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
        switch (action) {
            case "action_stop_service":
                // The app's exit: effects released, this service finished by release.
                helper.release();
                break;
            case "action_equalizer_enable":
                // The equalizer switch flips whatever state the helper reports now.
                helper.setEqualizerOn(!helper.isEqualizerOn(), true);
                break;
            case "ACTION_CHANGE_EFFECT_NEXT":
                // Next passes false and previous passes true.
                helper.switchEqualizer(false);
                break;
            case "ACTION_CHANGE_EFFECT_PREVIOUS":
                helper.switchEqualizer(true);
                break;
            case "ACTION_CHANGE_VOLUME_MAX":
                // Max and mute set only the volume fraction, to 1 and 0. The loudness boost is
                // left as it is.
                helper.setAudioVolumeProgress(1f, SOURCE);
                break;
            case "ACTION_CHANGE_VOLUME_MUTE":
                helper.setAudioVolumeProgress(0f, SOURCE);
                break;
            case "ACTION_CHANGE_VOLUME_BOOST":
                helper.adjustLoudnessLevel(SOURCE);
                break;
            case "ACTION_CHANGE_VOLUME_BOOST_PLUS":
                helper.stepLoudness(true, SOURCE);
                break;
            case "ACTION_CHANGE_VOLUME_BOOST_MINUS":
                helper.stepLoudness(false, SOURCE);
                break;
            case "ACTION_CHANGE_VOLUME_30":
                setLevel(helper, 30);
                break;
            case "ACTION_CHANGE_VOLUME_60":
                setLevel(helper, 60);
                break;
            case "ACTION_CHANGE_VOLUME_100":
                setLevel(helper, 100);
                break;
            case "ACTION_CHANGE_VOLUME_125":
                setLevel(helper, 125);
                break;
            case "ACTION_CHANGE_VOLUME_150":
                setLevel(helper, 150);
                break;
            case "ACTION_CHANGE_VOLUME_160":
                setLevel(helper, 160);
                break;
            case "ACTION_CHANGE_VOLUME_175":
                setLevel(helper, 175);
                break;
            case "ACTION_CHANGE_BASS_ADDITION":
                // Bass and virtualizer move by one step of 0.1 through step(), starting from the
                // helper's current strength.
                helper.setBassBoost(step(helper.getBassStrength(), true), true);
                break;
            case "ACTION_CHANGE_BASS_SUBTRACTION":
                helper.setBassBoost(step(helper.getBassStrength(), false), true);
                break;
            case "ACTION_CHANGE_VIRTUAL_ADDITION":
                helper.setVirtualizerValue(step(helper.getVirtualizerStrength(), true), true);
                break;
            case "ACTION_CHANGE_VIRTUAL_SUBTRACTION":
                helper.setVirtualizerValue(step(helper.getVirtualizerStrength(), false), true);
                break;
            default:
                // action_update_notification and action_finish_service_only: only the
                // notification is posted.
                break;
        }
    }

    /**
     * A level in percent: up to 100 it is the music volume, above it the volume is full and the
     * rest is loudness boost (150 = full volume plus 0.5 boost).
     */
    private static void setLevel(EqualizerDataHelper helper, int percent) {
        // For example, 30 gives volume 0.3, and the max turns the negative remainder into a boost
        // of 0. 175 gives volume 1 and a boost of 0.75.
        helper.setAudioVolumeProgress(Math.min(percent, 100) / 100f, SOURCE);
        helper.setLoudnessEnhancer(Math.max(percent - 100, 0) / 100f, true, SOURCE);
    }

    /**
     * One tenth up or down, kept within 0..1.
     */
    private static float step(float value, boolean up) {
        // Clamped so that repeated presses stop at the ends: 0.95 up gives 1, and 0.05 down gives
        // 0.
        return up ? Math.min(value + 0.1f, 1f) : Math.max(value - 0.1f, 0f);
    }

    @Override
    public void onDestroy() {
        running = false;
        // Matches the registration made in onCreate. After this, sendAction sees the service as
        // not running.
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }
}
