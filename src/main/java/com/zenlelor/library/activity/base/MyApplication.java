/*
 * Application entry point that sets up app-wide helpers at startup and reacts to service mode and
 * configuration changes. onCreate initialises settings, registers this object with AppContext as
 * the service mode listener and installs a LocaleManager provider backed by LocaleUtils and
 * PageStore. onServiceModeChanged then switches edge display, floating-window monitoring and
 * foreground state by mode, and onConfigurationChanged passes locale changes on to
 * EqualizerDataHelper.
 */
package com.zenlelor.library.activity.base;

import android.content.Context;
import android.content.res.Configuration;

import com.prisario.equalizer.service.EqualizerApplication;
import com.prisario.equalizer.service.EqualizerEdgeService;
import com.lb.library.AndroidUtil;

import app.task.DelayUtils;

import e4.EqualizerDialogs;

import androidx.multidex.MultiDex;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.FloatingWindowChecker;

import g7.AppInitializer;

import java.util.Locale;

import k6.LocaleManager;
import k6.LocaleUtils;

import u6.AppContext;
import u6.DebugFlags;
import u6.SettingsManager;

import w3.PageStore;

import manager.ServiceManager;

public class MyApplication extends EqualizerApplication implements AppContext.ServiceModeListener {
    public static boolean isReady;

    @Override
    public void onServiceModeChanged(final int mode) {
        // Mode 0 turns on the pending update, edge visibility (only while the helper is active)
        // and window monitoring; any other mode turns all three off.
        EqualizerDataHelper.setPendingUpdate(mode == 0);
        if (EqualizerDataHelper.isActive()) {
            ServiceManager.getInstance().setEdgeVisible(mode == 0);
        }
        FloatingWindowChecker.setMonitoringEnabled(mode == 0);
        // Positive modes also go to the foreground and, after one second, stop the edge service if
        // it is still running. Example: mode 1 gives three false settings, the foreground switch
        // and the delayed stop; a negative mode gets only the false settings.
        if (mode > 0) {
            ServiceManager.getInstance().setForeground(true);
            DelayUtils.schedule("updateEdgeNotification", new Runnable() {
                @Override
                public void run() {
                    if (EqualizerEdgeService.isRunning()) {
                        EqualizerEdgeService.sendAction(MyApplication.this.getApplicationContext(), "action_edge_stop", null);
                    }
                }
            }, 1000L);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed only after the parent has attached the base context.
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The change is checked before applyLocale runs, and the result tells EqualizerDataHelper
        // whether the language changed.
        boolean localeChanged = LocaleManager.isLocaleChanged(newConfig);
        LocaleManager.applyLocale(this, newConfig);
        EqualizerDataHelper.getInstance().notifyLanguageChanged(localeChanged);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Debug is forced off before the helpers start, and AppContext receives the same value.
        DebugFlags.DEBUG = false;
        SettingsManager.getInstance().init(getApplicationContext(), false);
        AppContext.getInstance().setDebugMode(DebugFlags.DEBUG);
        FloatingWindowChecker.setContext(this);
        AppContext.getInstance().registerServiceModeListener(this);
        AppInitializer.init();
        AndroidUtil.init(this, -1437441223);
        EqualizerDialogs.init(this);
        // LocaleManager queries this provider for the locale to use and for whether a custom
        // locale is enabled.
        LocaleManager.setProvider(new LocaleManager.LocaleProvider() {
            @Override
            public Locale getLocale() {
                return LocaleUtils.resolve(MyApplication.this);
            }

            @Override
            public boolean isCustom() {
                return PageStore.isCustomLocaleEnabled();
            }
        });
    }
}
