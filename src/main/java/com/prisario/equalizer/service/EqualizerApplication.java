package com.prisario.equalizer.service;

import android.app.Application;

/**
 * The app's Application base; MyApplication extends it with the app's setup.
 */
public class EqualizerApplication extends Application {
}
