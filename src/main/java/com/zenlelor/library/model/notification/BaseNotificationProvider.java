/*
 * Supplies the common parts for building the app's notifications: channel id and name constants,
 * two abstract builders that subclasses implement for the main and the edge-lighting notification,
 * and helpers that wrap an action string in a PendingIntent. Most helpers target EqualizerService,
 * while the edge toggle and edge stop helpers target EqualizerEdgeService. The volume and toggle
 * helpers are public static so callers need no provider instance; the rest are protected for
 * subclasses.
 */
package com.zenlelor.library.model.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.zenlelor.library.service.EqualizerService;
import com.prisario.equalizer.service.EqualizerEdgeService;

public abstract class BaseNotificationProvider {
    /**
     * Channel id and display-name pairs for subclasses, one pair for the main notification and one
     * for edge lighting.
     */
    protected static final String CHANNEL_ID = "music_play_channel";
    protected static final String CHANNEL_NAME = "Music channel";
    protected static final String EDGE_CHANNEL_ID = "edge_channel";
    protected static final String EDGE_CHANNEL_NAME = "Edge channel";

    /**
     * Subclasses build each notification from only the Context passed in; the helpers below supply
     * the PendingIntents for its actions.
     */
    public abstract Notification getNotification(Context context);

    public abstract Notification getEdgeLightingNotification(Context context);

    /**
     * Every helper passes null as the third argument, so the intents differ only by action string
     * and target service.
     */
    protected PendingIntent getEffectNextIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_EFFECT_NEXT", null);
    }

    protected PendingIntent getEffectPreviousIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_EFFECT_PREVIOUS", null);
    }

    /**
     * Each volume preset has its own action instead of a level argument, one helper per action:
     * max, mute, boost up and down, and fixed levels 30, 60, 100, 125, 150, 160 and 175.
     */
    public static PendingIntent getVolumeMaxIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_MAX", null);
    }

    public static PendingIntent getVolumeBoostIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_BOOST", null);
    }

    public static PendingIntent getVolumeBoostPlusIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_BOOST_PLUS", null);
    }

    public static PendingIntent getVolumeBoostMinusIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_BOOST_MINUS", null);
    }

    public static PendingIntent getVolumeMuteIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_MUTE", null);
    }

    public static PendingIntent getVolume100Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_100", null);
    }

    public static PendingIntent getVolume60Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_60", null);
    }

    public static PendingIntent getVolume30Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_30", null);
    }

    public static PendingIntent getVolume150Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_150", null);
    }

    public static PendingIntent getVolume160Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_160", null);
    }

    public static PendingIntent getVolume175Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_175", null);
    }

    public static PendingIntent getVolume125Intent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VOLUME_125", null);
    }

    /**
     * Builds the action_equalizer_enable intent for EqualizerService; getEdgeToggleIntent is the
     * counterpart for EqualizerEdgeService.
     */
    public static PendingIntent getToggleIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "action_equalizer_enable", null);
    }

    protected PendingIntent getStopIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "action_stop_service", null);
    }

    /**
     * Only this helper and getEdgeStopIntent target EqualizerEdgeService; their two actions differ
     * only by the _stop suffix.
     */
    protected PendingIntent getEdgeToggleIntent(Context context) {
        return EqualizerEdgeService.createPendingIntent(context, "action_edge_enable", null);
    }

    protected PendingIntent getEdgeStopIntent(Context context) {
        return EqualizerEdgeService.createPendingIntent(context, "action_edge_enable_stop", null);
    }

    /**
     * Bass and virtual settings each get paired addition and subtraction actions, every one a
     * separate intent.
     */
    protected PendingIntent getBassAdditionIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_BASS_ADDITION", null);
    }

    protected PendingIntent getBassSubtractionIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_BASS_SUBTRACTION", null);
    }

    protected PendingIntent getVirtualAdditionIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VIRTUAL_ADDITION", null);
    }

    protected PendingIntent getVirtualSubtractionIntent(Context context) {
        return EqualizerService.createPendingIntent(context, "ACTION_CHANGE_VIRTUAL_SUBTRACTION", null);
    }
}
