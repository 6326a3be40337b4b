/*
 * Renders a 2x2 home-screen widget with four equaliser-band bars and an on/off switch. onUpdate
 * moves the work to a background executor, where updateVisualizerWidgets reads the equaliser
 * state, band levels and current theme, builds one RemoteViews and pushes it to all given ids. Any
 * exception is logged, and the widgets are left as they were.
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

import e4.MusicPlayerUtils;

import app.equalizer.helper.EqualizerDataHelper;

import app.res.R;

import theme.ThemeApplier;

import u6.DebugFlags;
import u6.LayoutDirectionUtil;

public class WidgetVisualizer2x2 extends BaseWidget {

    @Override
    protected boolean shouldUpdate(Bundle bundle) {
        // A missing flag counts as true, so only a broadcast that sets both flags to false is
        // skipped.
        return bundle.getBoolean("enable_changed", true) || bundle.getBoolean("visualizer_changed", true);
    }


    /**
     * Maps a band level to a preset entry, which the caller uses as an image resource. With 5
     * entries, a level of 0.5 gives 4 * 0.5 + 1 = 3, a level of 0 gives 1, and 1.0 gives 5 % 5 =
     * 0; when the equaliser is off, every bar gets entry 0.
     */
    private int pickColor(float percent, boolean enable, int[] colors) {
        if (!enable) {
            return colors[0];
        }

        return colors[((int) ((colors.length - 1) * percent + 1)) % colors.length];
    }

    public void updateVisualizerWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }

        try {
            boolean isEqOn = EqualizerDataHelper.getInstance().isEqualizerOn();

            BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
            // Only the first four bands are read; an array with fewer than four throws, and the
            // catch below handles it.
            float[] visData = EqualizerDataHelper.getInstance().getVisualizerData().getBands();

            int[] presetColors = theme.getPresetColors();


            int backgroundRes = theme.getTitleDrawableId();
            int vis0 = pickColor(visData[0], isEqOn, presetColors);
            int vis1 = pickColor(visData[1], isEqOn, presetColors);
            int vis2 = pickColor(visData[2], isEqOn, presetColors);
            int vis3 = pickColor(visData[3], isEqOn, presetColors);

            int eqImage = theme.getCheckedTextDrawableId(isEqOn);
            int iconFilter = isEqOn ? theme.getThemeColor() : theme.getDividerColor();

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_visualizer_2x2);

            views.setOnClickPendingIntent(R.id.widget_root, MusicPlayerUtils.createLauncherIntent(context));
            views.setOnClickPendingIntent(R.id.toggle_switch, BaseNotificationProvider.getToggleIntent(context));
            views.setInt(R.id.widget_root, "setBackgroundResource", backgroundRes);
            views.setInt(R.id.widget_root, "setLayoutDirection", LayoutDirectionUtil.isRtl(context) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

            views.setImageViewResource(R.id.vis0, vis0);
            views.setImageViewResource(R.id.vis1, vis1);
            views.setImageViewResource(R.id.vis2, vis2);
            views.setImageViewResource(R.id.vis3, vis3);


            // Tints the switch background with the theme colour when on and the divider colour
            // when off.
            views.setInt(R.id.dark_elements_background, "setColorFilter", iconFilter);
            views.setImageViewResource(R.id.toggle_switch, eqImage);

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
                updateVisualizerWidgets(context, appWidgetManager, appWidgetIds);
            }
        });
    }
}
