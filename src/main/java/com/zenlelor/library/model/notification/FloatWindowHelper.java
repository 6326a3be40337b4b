/*
 * Forwards BaseFloatWindow callbacks to the ServiceManager singleton: configuration changes with
 * the connected flag, and playback state; the language-change hook does nothing. @Keep stops code
 * shrinking from removing the class.
 */
package com.zenlelor.library.model.notification;

import android.app.Application;

import androidx.annotation.Keep;

import window.BaseFloatWindow;

import manager.ServiceManager;

@Keep
public class FloatWindowHelper extends BaseFloatWindow {
    @Override
    public void onConfigurationChanged(boolean connected) {
        ServiceManager.getInstance().notifyConfigurationChanged(connected);
    }

    @Override
    public void resetApplicationIfLanguageChanged(Application application) {
    }

    @Override
    public void playing(boolean playing) {
        ServiceManager.getInstance().setPlaying(playing);
    }

}
