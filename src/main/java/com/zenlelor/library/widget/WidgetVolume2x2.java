/*
 * Renders a 2x2 home-screen widget for volume boost, showing the boost level as a percentage with
 * plus, minus and on/off controls. onUpdate runs updateVolumeWidgets on a background executor,
 * which reads the amplifier and theme, builds one RemoteViews and sends it to all given ids,
 * logging any exception.
 */
package com.zenlelor.library.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.model.notification.BaseNotificationProvider;

import executor.BackgroundExecutor;

import e4.EqualizerPreference;
import e4.MusicPlayerUtils;

import app.equalizer.helper.EqualizerDataHelper;

import app.res.R;

import theme.ThemeApplier;

import u6.DebugFlags;
import app.util.FloatCompare;
import u6.LayoutDirectionUtil;

public class WidgetVolume2x2 extends BaseWidget {


    @Override
    protected boolean shouldUpdate(Bundle bundle) {
        // Skipped only when a broadcast explicitly sets boost_changed to false.
        return bundle.getBoolean("boost_changed", true);
    }

    public void updateVolumeWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        try {
            float amplifier = EqualizerDataHelper.getInstance().getAmplifier();
            // Boost counts as on whenever the amplifier is not equal to 0 by FloatCompare; this
            // choice picks the switch image and the tint.
            boolean isVolumeOn = !FloatCompare.equal(amplifier, 0);

            BaseColorTheme theme = ThemeApplier.getInstance().getTheme();

            int backgroundRes = theme.getTitleDrawableId();
            int volumeImage = theme.getCheckedTextDrawableId(isVolumeOn);
            int iconFilter = isVolumeOn ? theme.getThemeColor() : theme.getDividerColor();

            // Truncates towards zero: 0.456 gives 45 and "+45%", 0 gives "0%", and -0.2 gives
            // "-20%", with the sign coming from the number itself.
            int boostInt = (int) (amplifier * 100);
            String boostText = (boostInt > 0 ? "+" : "") + boostInt + "%";

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_volume_2x2);
            views.setOnClickPendingIntent(R.id.widget_root, MusicPlayerUtils.createLauncherIntent(context));
            views.setOnClickPendingIntent(R.id.toggle_switch, BaseNotificationProvider.getVolumeBoostIntent(context));
            // The plus button's action is fixed when the widget is drawn. At 90% or more, with the
            // first-click preference set and the volume reported as maxed, it opens the volume
            // intent instead of raising the boost; otherwise it raises the boost.
            views.setOnClickPendingIntent(R.id.boost_up, (boostInt >= 90 && EqualizerPreference.getInstance().isFirstClickMaxVolume() && EqualizerDataHelper.getInstance().isVolumeMaxed()) ? MusicPlayerUtils.createVolumeIntent(context) : BaseNotificationProvider.getVolumeBoostPlusIntent(context));
            views.setOnClickPendingIntent(R.id.boost_down, BaseNotificationProvider.getVolumeBoostMinusIntent(context));

            views.setInt(R.id.widget_root, "setBackgroundResource", backgroundRes);
            views.setInt(R.id.widget_root, "setLayoutDirection", LayoutDirectionUtil.isRtl(context) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);


            views.setTextViewText(R.id.boost_level, boostText);

            views.setTextViewText(R.id.volume_boost_label, context.getString(R.string.boostLabel));

            //////////////
            // themes
            /////////////
            views.setImageViewResource(R.id.toggle_switch, volumeImage);
            views.setInt(R.id.dark_elements_background, "setColorFilter", iconFilter);

            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } catch (Exception e) {
            DebugFlags.logException(logTag, e);
        }
    }

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                updateVolumeWidgets(context, appWidgetManager, appWidgetIds);
            }
        });
    }

}
