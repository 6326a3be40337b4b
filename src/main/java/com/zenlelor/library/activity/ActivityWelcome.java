/*
 * Shows a fading splash, runs one-time app initialization, then opens either the first-launch
 * guide or the main equalizer screen. initAppState can finish this activity immediately. Otherwise
 * onViewCreated starts a 1.2 s fade and startLoading. startLoading records a start time,
 * initializes services when the process flag is unset, counts launches, warms data after 1 s, and
 * schedules waitForInit through AdDelayedRunner with 1500 and 7000 ms. waitForInit opens the next
 * screen once runWhenReady calls back.
 */
package com.zenlelor.library.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.zenlelor.library.activity.base.BaseActivity;
import com.prisario.equalizer.activity.FirstLaunchGuideActivity;
import com.lb.library.AndroidUtil;

import e4.AdDelayedRunner;
import e4.EqualizerDialogs;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;
import e4.NotchUtils;

import app.equalizer.helper.EqualizerDataHelper;

import app.res.LayoutIds;

import u6.AppContext;

public class ActivityWelcome extends BaseActivity {
    private AdDelayedRunner launchTimer;
    /**
     * Carries only the delayed warm-up task. openNextScreen clears it.
     */
    private final Handler messageHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message message) {
        }
    };

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_welcome;
    }

    @Override
    protected boolean hasEdgeLighting() {
        return false;
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected boolean shouldFixWindowFocus() {
        return true;
    }

    private static void warmUpData() {
        EqualizerDataHelper.getInstance().initialize();
    }

    private void waitForInit() {
        EqualizerDialogs.runWhenReady(this, new Runnable() {
            @Override
            public void run() {
                openNextScreen();
            }
        });
    }

    private void openNextScreen() {
        // Drops the pending warmUpData if navigation happens before its 1 s delay has elapsed.
        messageHandler.removeCallbacksAndMessages(null);
        if (EqualizerPreference.getInstance().isShowFirstLaunchGuide()) {
            FirstLaunchGuideActivity.start(this);
            // Cleared after starting the guide, so it appears on one launch only.
            EqualizerPreference.getInstance().setShowFirstLaunchGuide(false);
        } else {
            AndroidUtil.start(this, EqualizerActivity.class);
        }
    }

    private void startLoading() {
        if (this.launchTimer == null) {
            this.launchTimer = new AdDelayedRunner(this);
        }
        this.launchTimer.recordStartTime();
        // The initialized flag makes these setup calls run once until something resets it.
        if (!AppContext.getInstance().isInitialized()) {
            EqualizerDialogs.initConfig(getApplicationContext());
            EqualizerDialogs.initServices(getApplicationContext());
            MusicPlayerUtils.getCurrentMusicPlayerIcon();
            AppContext.getInstance().setInitialized(true);
        }
        int launchCount = EqualizerPreference.getInstance().getLaunchCount();
        // Caps the counter at 3: stored values 0, 1 and 2 are incremented, and 3 stays 3.
        if (launchCount < 3) {
            EqualizerPreference.getInstance().setLaunchCount(launchCount + 1);
        }
        this.messageHandler.postDelayed(() -> warmUpData(), 1000L);
        this.launchTimer.postWithDelay(() -> waitForInit(), 1500L, 7000L);
    }

    private void initLaunch() {
        startLoading();
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {
        setTranslucentStatus(false);
        EqualizerDialogs.handleIntent(getIntent());
        NotchUtils.applyNotchFlags(this);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(1200L);
        getContentView().startAnimation(alphaAnimation);
        initLaunch();
    }

    @Override
    protected boolean initAppState(Bundle bundle) {
        // A start flagged start_for_provider finishes at once and returns true.
        if (getIntent() != null && getIntent().getBooleanExtra("start_for_provider", false)) {
            AndroidUtil.end(this);
            return true;
        } else if (isTaskRoot() || !AppContext.getInstance().isInitialized()) {
            return super.initAppState(bundle);
        } else {
            AndroidUtil.end(this);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the runner's pending task so no screen opens after this activity is gone.
        if (launchTimer != null) {
            launchTimer.cancelPending();
        }
        super.onDestroy();
    }
}
