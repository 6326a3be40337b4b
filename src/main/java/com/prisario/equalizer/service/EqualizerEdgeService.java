/*
 * Keeps a static running flag in step with its lifecycle, and sendAction reads that flag to choose
 * how to start the service. onCreate adds the overlay and subscribes to play-state events.
 * onStartCommand applies the intent's action to the lighting preference, refreshes overlay
 * visibility, posts the foreground notification and stops itself for the stop actions. onDestroy
 * clears the flag, unsubscribes and removes the overlay, and floatWindow is fed orientation and
 * play-state changes.
 */
package com.prisario.equalizer.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;


import com.zenlelor.library.model.notification.FloatWindowHelper;
import com.zenlelor.library.service.EqualizerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.equalizer.helper.PendingIntentHelper;
import d6.PlayStateEvent;
import e4.EqualizerPreference;
import manager.ServiceManager;
import window.BaseFloatWindow;

/**
 * Foreground service that draws the edge-lighting overlay over other apps (through
 * ServiceManager) with its own notification, whose buttons switch the lighting and stop it.
 * Started without an action it just shows the overlay.
 */
public class EqualizerEdgeService extends Service {

    /**
     * Posting again with the same id replaces the earlier notification instead of adding one.
     */
    private static final int NOTIFICATION_ID = 2;

    /**
     * Static, so it describes this process only; set in onCreate and cleared in onDestroy.
     */
    private static boolean running;

    /**
     * Receives only orientation and play-state changes; ServiceManager, not this field, adds and
     * removes the overlay.
     */
    private final BaseFloatWindow floatWindow = new FloatWindowHelper();

    public static boolean isRunning() {
        return running;
    }

    /**
     * Hands the action to the service, starting it (in the foreground) when it is not running.
     */
    public static void sendAction(Context context, String action, Bundle extras) {
        PendingIntentHelper.startService(context, PendingIntentHelper.serviceIntent(context, EqualizerEdgeService.class, action, extras), running);
    }

    /**
     * Same intent as sendAction, wrapped for notification buttons, so each tap arrives through
     * onStartCommand.
     */
    public static PendingIntent createPendingIntent(Context context, String action, Bundle extras) {
        return PendingIntentHelper.forService(context, PendingIntentHelper.serviceIntent(context, EqualizerEdgeService.class, action, extras));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        // Added once per service instance, not once per start command.
        ServiceManager.getInstance().addOverlay(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which the checks below treat as a plain show request.
        String action = intent == null ? null : intent.getAction();
        EqualizerPreference preference = EqualizerPreference.getInstance();
        if ("action_edge_enable".equals(action)) {
            // Toggles the saved switch, so each tap of the enable button flips it, e.g. on becomes
            // off.
            preference.setLightingEnable(!preference.isLightingEnabled());
        } else if ("action_edge_enable_stop".equals(action)) {
            preference.setLightingEnable(false);
        }
        // Called after any switch change above.
        ServiceManager.getInstance().updateVisibility();
        // Posted on every start, with the switch as the action left it: a service started in the
        // foreground must call startForeground even when it stops right after.
        startForeground(NOTIFICATION_ID, EqualizerService.getNotificationProvider().getEdgeLightingNotification(this));
        // action_edge_enable_stop both turns lighting off and stops; action_edge_stop stops
        // without touching the switch.
        if ("action_edge_enable_stop".equals(action) || "action_edge_stop".equals(action)) {
            stopSelf();
        }
        // The system does not restart the service if it is killed; a new sendAction is needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a landscape or portrait boolean is passed; other configuration changes still call
        // this with the current orientation.
        floatWindow.onConfigurationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        // With the default threadMode, this runs on the thread that posted the PlayStateEvent.
        floatWindow.playing(event.isPlaying());
    }

    @Override
    public void onDestroy() {
        // Reset first, so isRunning reports false once destruction begins.
        running = false;
        EventBus.getDefault().unregister(this);
        ServiceManager.getInstance().removeOverlay();
        super.onDestroy();
    }
}
