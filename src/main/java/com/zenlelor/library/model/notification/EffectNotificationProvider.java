/*
 * Builds the notifications the service posts. Each style fills its own RemoteViews, adds
 * bindSwitches and goes through build, which wraps the views in a builder from newBuilder. The
 * edge-lighting notification uses a standard title, text and actions instead of a custom view.
 * newBuilder makes sure the channel exists before every build.
 */
package com.zenlelor.library.model.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.PendingIntentHelper;
import app.res.R;
import e4.EqualizerPreference;

/**
 * Notification style 0: the current effect with previous and next buttons, the equalizer switch
 * and a close button. Also builds the edge-lighting notification, which is the same in every
 * style.
 */
public class EffectNotificationProvider extends BaseNotificationProvider {

    @Override
    public Notification getNotification(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_effect);
        bindSwitches(context, views);
        // The title is the display name of the current effect, so each rebuild after a switch
        // shows the new effect.
        views.setTextViewText(R.id.notification_title, EqualizerDataHelper.getInstance().getCurrentEffect().getDisplayName(context));
        views.setOnClickPendingIntent(R.id.notification_previous, getEffectPreviousIntent(context));
        views.setOnClickPendingIntent(R.id.notification_next, getEffectNextIntent(context));
        return build(context, views);
    }

    /**
     * The equalizer switch, showing its state, and the close button that every style has.
     */
    protected void bindSwitches(Context context, RemoteViews views) {
        boolean on = EqualizerDataHelper.getInstance().isEqualizerOn();
        // The label shows the current state, and the same button toggles it.
        views.setTextViewText(R.id.notification_toggle, context.getString(on ? R.string.check_on : R.string.check_off));
        views.setOnClickPendingIntent(R.id.notification_toggle, getToggleIntent(context));
        views.setOnClickPendingIntent(R.id.notification_close, getStopIntent(context));
    }

    protected Notification build(Context context, RemoteViews views) {
        // Only the content view is custom. The icon, the tap action and the ongoing flag come from
        // newBuilder.
        return newBuilder(context, CHANNEL_ID, CHANNEL_NAME)
                .setCustomContentView(views)
                .build();
    }

    @Override
    public Notification getEdgeLightingNotification(Context context) {
        // Read from EqualizerPreference, the same value that the edge-lighting switch saves.
        boolean on = EqualizerPreference.getInstance().isLightingEnabled();
        // The first action names the opposite state, so while lighting is on the button reads off,
        // and the reverse. Icon 0 leaves the actions without icons.
        return newBuilder(context, EDGE_CHANNEL_ID, EDGE_CHANNEL_NAME)
                .setContentTitle(context.getString(R.string.notification_edge_title))
                .setContentText(context.getString(on ? R.string.check_on : R.string.check_off))
                .addAction(0, context.getString(on ? R.string.check_off : R.string.check_on), getEdgeToggleIntent(context))
                .addAction(0, context.getString(R.string.notification_close), getEdgeStopIntent(context))
                .build();
    }

    /**
     * An ongoing, silent notification on the channel (created on Android 8 and later) that opens
     * the app when tapped.
     */
    private static NotificationCompat.Builder newBuilder(Context context, String channelId, String channelName) {
        // Channels exist only from Android 8 onward. Creating a channel whose id already exists
        // adds no second one, so calling this on every build keeps one channel per id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Low importance posts the notification without sound.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose launch intent is replaced each time. Ongoing keeps the notification
        // from being swiped away, and only-alert-once keeps updates from alerting again.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntentHelper.adjustFlags(PendingIntent.FLAG_UPDATE_CURRENT)))
                .setOngoing(true)
                .setOnlyAlertOnce(true);
    }
}
