/*
 * Base screen class that wraps each activity's content in an optional full-screen edge lighting
 * overlay and keeps that overlay's visibility in step with preferences and playback. It also
 * applies the current theme, locale and screen orientation, and closes a tracked popup on the next
 * touch. initAppState runs the one-time first-run dialogs and sets orientation, and
 * createContentView builds the overlay. onRegisterListeners joins EdgeLightingHub and, when
 * shouldRegisterEvents allows, the default EventBus, then applies the current theme and lighting
 * state at once; onDestroy undoes both registrations. Subclasses tune behaviour through the
 * protected hooks, getThemeCustomColor and getThemeStyle.
 */
package com.zenlelor.library.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenlelor.library.activity.ActivityNotificationAccessGide;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.model.lighting.view.EdgeLightingView;
import com.prisario.base.activity.BActivity;

import e4.EqualizerDialogs;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;

import e7.PermissionChecker;

import f4.Popup;

import app.equalizer.helper.PlaybackState;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import k6.LocaleManager;

import org.greenrobot.eventbus.Subscribe;

import theme.ThemeApplier;

import u6.AppContext;
import u6.DebugFlags;
import u6.ViewUtils;

import callback.ThemeChangeEvent;

import y3.EdgeLightingHub;
import y3.EdgeLightingListener;

public abstract class BaseActivity extends BActivity implements EdgeLightingListener, PermissionChecker.PermissionCallback {
    /**
     * Stays null when hasEdgeLighting returns false, so the methods here check it first and
     * callers of getEdgeLightingView must allow for null.
     */
    protected EdgeLightingView edgeLightingView;
    /**
     * Weak reference to the last popup given to showPopup, so holding it does not keep the popup
     * alive; get() may return null once it is collected.
     */
    private WeakReference<Popup> popupRef;

    /**
     * Single place that shows or hides the overlay; it does nothing when there is no overlay.
     */
    private void setEdgeLightingVisible(boolean isVisible) {
        if (edgeLightingView != null) {
            edgeLightingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean initAppState(Bundle bundle) {
        // LocaleManager is told about creation before the first-run work and the orientation
        // choice.
        LocaleManager.onActivityCreate(this, bundle);
        // The first-run dialogs start and finish back to back, then the flag is stored so later
        // activities skip this block; shouldSkipFirstRun lets a subclass bypass it.
        if (!shouldSkipFirstRun() && !AppContext.getInstance().isFirstRunDone()) {
            EqualizerDialogs.onFirstRunStart(getApplicationContext());
            EqualizerDialogs.onFirstRunFinish(getApplicationContext());
            AppContext.getInstance().setFirstRunDone(true);
        }
        updateOrientation();
        return false;
    }

    @Override
    protected void onRegisterListeners() {
        super.onRegisterListeners();
        EdgeLightingHub.getInstance().addListener(this);
        if (shouldRegisterEvents()) {
            EventBus.getDefault().register(this);
        }
        // A synthetic event carrying the current theme styles the views now instead of waiting for
        // a posted change.
        onThemeChange(new ThemeChangeEvent(ThemeApplier.getInstance().getTheme()));
        // The stored preference goes through the same playback filter that hub callbacks use.
        updateEdgeLighting(EqualizerPreference.getInstance().isLightingEnabled());
    }

    @Override
    protected View createContentView() {
        View contentView = super.createContentView();
        // The lighting view is added after the content, so FrameLayout draws it on top. It starts
        // GONE and updateEdgeLighting decides when it shows.
        if (hasEdgeLighting()) {
            edgeLightingView = new EdgeLightingView(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            edgeLightingView.setLayoutParams(params);
            edgeLightingView.setVisibility(View.GONE);
            // The current lighting settings are loaded into the new view before it is attached.
            edgeLightingView.applySettings();
            ViewGroup container = new FrameLayout(this);
            container.addView(contentView);
            container.addView(edgeLightingView);
            contentView = container;
        }
        return contentView;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List denied) {
    }

    @Override
    public void updateEdgeLighting(boolean isLightingEnabled) {
        // Unless a subclass forces lighting, an enabled value is dropped when the preference
        // limits lighting to playback and nothing plays. Example: enabled true, while-playing
        // true, not playing gives false; with while-playing false the result is true whatever the
        // playback state.
        if (!isEdgeLightingForced()) {
            isLightingEnabled = isLightingEnabled && (PlaybackState.isPlaying() || !EqualizerPreference.getInstance().isEdgeLightingWhilePlaying());
        }
        setEdgeLightingVisible(isLightingEnabled);
    }

    @Override
    public void setEdgeColors(int[] colors) {
        if (edgeLightingView != null) {
            edgeLightingView.setColors(colors);
        }
    }

    @Override
    protected void onAfterCreate(Bundle bundle) {
        if (shouldSetupStatusBar()) {
            ViewUtils.setStatusBarTheme(this, false, true);
        }
        if (shouldFixWindowFocus()) {
            ViewUtils.fixWindowFocus(this);
        }
    }

    public void updateOrientation() {
        try {
            int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
            if (!MusicPlayerUtils.isArcDevice(this) && !MusicPlayerUtils.isLargeScreen(this)) {
                // On devices that are neither Arc nor large screens, Android 8.0 (API 26) or a
                // showing notification-access guide leaves the orientation untouched; otherwise
                // those devices are locked to portrait, while Arc devices and large screens follow
                // the sensor.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || ActivityNotificationAccessGide.isGuideShowing()) {
                    return;
                }
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
            setRequestedOrientation(requestedOrientation);
        } catch (Exception e) {
            // Failures from setRequestedOrientation are swallowed. They are logged only when
            // DebugFlags.DEBUG is set.
            if (DebugFlags.DEBUG) {
                Log.e("dev", e.getMessage());
            }
        }
    }

    public EdgeLightingView getEdgeLightingView() {
        return edgeLightingView;
    }

    @Override
    public void refreshEdgeLighting() {
        // Unlike updateEdgeLighting, this reads the enabled flag from preferences itself and, when
        // lighting is forced, leaves the overlay exactly as it is.
        if (!isEdgeLightingForced()) {
            boolean visible = EqualizerPreference.getInstance().isLightingEnabled()
                    && (PlaybackState.isPlaying() || !EqualizerPreference.getInstance().isEdgeLightingWhilePlaying());
            setEdgeLightingVisible(visible);
        }
    }

    /**
     * The base class has no items and returns null, so callers must handle null.
     */
    public List getItems() {
        return null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List granted) {
    }

    /**
     * The base value 0 reaches applySystemBarColors in onThemeChange; subclasses override this to
     * supply their own color.
     */
    protected int getThemeCustomColor(BaseColorTheme colorTheme) {
        return 0;
    }

    @Override
    public void onEdgeColorsChanged() {
    }

    /**
     * Reads the activityActive flag inherited from the parent class.
     */
    public boolean isActivityActive() {
        return activityActive;
    }

    protected boolean shouldFixWindowFocus() {
        return false;
    }

    /**
     * The base value null is passed as the style argument to applyThemeRecursive in onThemeChange.
     */
    protected ThemeApplier.CustomThemeApplier getThemeStyle() {
        return null;
    }

    /**
     * Called directly from onRegisterListeners and by EventBus for each posted event; it colors
     * the system bars by whether the theme is light, then applies the theme through the whole
     * rootView tree.
     */
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        BaseColorTheme theme = event.getTheme();
        ViewUtils.applySystemBarColors(this, theme.isLight(), 0, theme.isLight(), getThemeCustomColor(theme));
        ThemeApplier.getInstance().applyThemeRecursive(rootView, theme, getThemeStyle());
    }

    @Override
    public void refreshEdgeView() {
        if (edgeLightingView != null) {
            edgeLightingView.applySettings();
        }
    }

    /**
     * When true, updateEdgeLighting skips the playback filter and refreshEdgeLighting does
     * nothing.
     */
    protected boolean isEdgeLightingForced() {
        return false;
    }

    /**
     * Governs both the register call in onRegisterListeners and the unregister in onDestroy;
     * onDestroy also checks isRegistered before unregistering.
     */
    protected boolean shouldRegisterEvents() {
        return true;
    }

    /**
     * Returning false leaves edgeLightingView null and the content unwrapped.
     */
    protected boolean hasEdgeLighting() {
        return true;
    }

    /**
     * The stored preference still wins: isVisible true with lighting disabled hides the overlay.
     * No playback filter applies here.
     */
    public void setEdgeLightingVisibleByUser(boolean isVisible) {
        setEdgeLightingVisible(EqualizerPreference.getInstance().isLightingEnabled() && isVisible);
    }

    /**
     * Only one popup is tracked: a previous one that is still showing is dismissed before the new
     * reference replaces it. The popup itself is not shown here.
     */
    public void showPopup(Popup popup) {
        if (popupRef != null) {
            Popup prePopup = popupRef.get();
            if (prePopup != null && prePopup.isShowing()) {
                prePopup.dismiss();
            }
        }
        this.popupRef = new WeakReference<>(popup);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Every activity context is wrapped by LocaleManager before the parent receives it.
        super.attachBaseContext(LocaleManager.wrapContext(context));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev != null) {
            // Each non-null event reaches EqualizerDialogs first, even one that then only
            // dismisses a popup.
            EqualizerDialogs.handleTouch(this, ev);
        }
        // A touch while a popup is showing only dismisses the popup.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN && popupRef != null) {
            Popup popup = popupRef.get();
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The parent receives the configuration returned by LocaleManager rather than the raw one.
        super.onConfigurationChanged(LocaleManager.updateConfiguration(this, newConfig));
    }

    @Override
    protected void onDestroy() {
        // Mirrors onRegisterListeners by leaving the hub and EventBus before the parent's
        // teardown.
        LocaleManager.onActivityDestroy(this);
        EdgeLightingHub.getInstance().removeListener(this);
        if (shouldRegisterEvents() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(BaseActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the callback; its onPermissionsGranted and
        // onPermissionsDenied are empty here for subclasses to override.
        PermissionChecker.dispatchResult(requestCode, permissions, grantResults, BaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocaleManager.onActivityResume(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus fix runs again on every focus gain, not only after creation.
        if (hasFocus && shouldFixWindowFocus()) {
            ViewUtils.fixWindowFocus(this);
        }
    }
}
