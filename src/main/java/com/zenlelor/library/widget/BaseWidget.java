/*
 * Base provider for home-screen widgets that caches the ids of this provider's placed widgets,
 * reloading them on each lifecycle callback, and uses them to complete update broadcasts.
 * onReceive lets a subclass veto an update through shouldUpdate and fills in the id list when it
 * is missing, before AppWidgetProvider dispatches onUpdate.
 */
package com.zenlelor.library.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import u6.DebugFlags;

public class BaseWidget extends AppWidgetProvider {

    /**
     * Uses the runtime subclass name, so each widget logs under its own tag.
     */
    protected final String logTag = getClass().getSimpleName();

    private int[] widgetIds;

    private int[] getWidgetIds(Context context) {
        if (widgetIds == null) {
            loadWidgetIds(context);
        }
        return widgetIds;
    }

    private void loadWidgetIds(Context context) {
        try {
            widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass()));
            if (widgetIds == null) {
                widgetIds = new int[0];
            }
        } catch (Exception e) {
            DebugFlags.logException(logTag, e);
        }
    }

    protected boolean shouldUpdate(Bundle bundle) {
        return true;
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        loadWidgetIds(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        loadWidgetIds(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        loadWidgetIds(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        loadWidgetIds(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            Bundle ext = intent.getExtras();
            if (ext != null) {
                // The veto is only consulted when extras are present; a broadcast without extras
                // always goes on.
                if (!shouldUpdate(ext)) {
                    return;
                }

                // AppWidgetProvider only calls onUpdate when this array is present and non-empty,
                // so a broadcast without ids is completed with every cached id.
                if (ext.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS) == null) {
                    ext.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context));
                    intent.putExtras(ext);
                }

            } else {
                ext = new Bundle();
                ext.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, getWidgetIds(context));
                intent.putExtras(ext);
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
        loadWidgetIds(context);
    }
}
