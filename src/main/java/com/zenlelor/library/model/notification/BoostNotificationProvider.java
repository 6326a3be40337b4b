/*
 * Fills the boost layout. It adds the shared switches from EffectNotificationProvider, shows the
 * two strengths as percentages and attaches four button PendingIntents from the base provider. It
 * then builds through the shared builder, so it keeps the same channel, icon and tap action as the
 * effect style.
 */
package com.zenlelor.library.model.notification;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import app.equalizer.helper.EqualizerDataHelper;
import app.res.R;

/**
 * Notification style 1: bass and virtualizer strengths with minus and plus buttons, beside the
 * equalizer switch and the close button.
 */
public class BoostNotificationProvider extends EffectNotificationProvider {

    @Override
    public Notification getNotification(Context context) {
        EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_boost);
        bindSwitches(context, views);
        // Strengths are fractions shown as whole percents: 0.35 becomes 35 and is shown as "35%".
        views.setTextViewText(R.id.notification_bass_value, Math.round(helper.getBassStrength() * 100) + "%");
        views.setTextViewText(R.id.notification_virtual_value, Math.round(helper.getVirtualizerStrength() * 100) + "%");
        // Every call creates a new RemoteViews, so all four buttons are bound again on each
        // rebuild.
        views.setOnClickPendingIntent(R.id.notification_bass_minus, getBassSubtractionIntent(context));
        views.setOnClickPendingIntent(R.id.notification_bass_plus, getBassAdditionIntent(context));
        views.setOnClickPendingIntent(R.id.notification_virtual_minus, getVirtualSubtractionIntent(context));
        views.setOnClickPendingIntent(R.id.notification_virtual_plus, getVirtualAdditionIntent(context));
        return build(context, views);
    }
}
