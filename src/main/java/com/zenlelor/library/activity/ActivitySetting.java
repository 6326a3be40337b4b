/*
 * Builds the settings screen. onViewCreated finds each row and registers this activity as its
 * click or preference-change listener, and onClick sends each click to a purchase, dialog,
 * permission request or screen launch, depending on the view id. onResume reloads the stored
 * settings, the RECORD_AUDIO permission and the battery optimization state into the rows. EventBus
 * subscribers refresh the pro, theme, music player and play-state views as events arrive. The
 * record-audio request flows from requestRecordPermission into onPermissionsDenied,
 * onPermissionsGranted and onResume through the shared recordRequestTime field.
 */
package com.zenlelor.library.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import permission.PermissionRequester;
import permission.PermissionResult;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.base.MyApplication;
import com.zenlelor.library.activity.ipad.ActivityNotificationStyleIpad;
import com.zenlelor.library.activity.ipad.ActivitySettingIpad;
import com.zenlelor.library.entity.EdgeEntity;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.view.EdgeLightColorPreView;
import com.zenlelor.library.view.PreferenceItemView;
import com.prisario.base.activity.BaseDialog;
import com.prisario.equalizer.activity.ActivityBillingPurchase;
import com.prisario.equalizer.activity.ActivityFeedback;
import com.prisario.equalizer.activity.ActivitySubscriptionManager;
import com.prisario.equalizer.activity.BatteryOptimizationActivity;
import com.lb.library.AndroidUtil;
import com.lb.library.translucent.TranslucentBarLinearLayout;

import e4.CustomToast;
import e4.EqualizerDialogs;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;
import util.PermissionUtils;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.EqualizerPrefs;
import app.equalizer.helper.ToolbarUtils;

import app.res.DrawableIds;
import res.MenuIds;
import res.StringResIds;
import app.res.ViewIds;
import app.res.LayoutIds;

import java.util.ArrayList;
import java.util.List;

import ads.AdListener;
import ads.AdsManager;

import app.dialog.ChoiceDialog;
import app.dialog.CheckBoxConfirmDialog;
import app.dialog.GearSettingsDialog;
import app.dialog.OpenMusicPlayerDialog;
import dialog.ConfirmDialog;
import app.dialog.ThemeColorDialog;

import theme.ThemeApplier;

import billing.ProStatus;

import app.util.ToastUtils;
import u6.AppContext;
import lib.BatteryUtils;
import u6.DebugFlags;
import util.ViewHelper;
import util.DensityUtils;
import util.ScreenUtils;
import app.util.MainThreadExecutor;
import u6.ViewUtils;

import w3.PageStore;
import app.ad.AdManager;
import w5.BillingStateEvent;
import event.MusicPlayerChangeEvent;
import callback.ThemeChangeEvent;
import d6.PlayStateEvent;
import org.greenrobot.eventbus.Subscribe;
import executor.BackgroundExecutor;
import edge.EdgeColorStore;
import preset.EdgePresets;
import y3.EdgeLightingHub;
import e7.PermissionChecker;

/**
 * Settings screen. Rows are wired in onViewCreated and re-synced in onResume, because permissions,
 * battery state and pro state can change while the user is in another app.
 */
public class ActivitySetting extends BaseActivity implements View.OnClickListener, PreferenceItemView.OnPreferenceChangedListener {
    private TranslucentBarLinearLayout translucentBarLayout;
    private Toolbar toolbar;

    /**
     * Assigned in onViewCreated. refreshRecordPermissionState dereferences it without a null
     * check.
     */
    private PermissionRequester permissionRequester;

    /**
     * Built on the application context in onViewCreated. Its bottom margin is set later, once the
     * toolbar has been laid out.
     */
    private CustomToast customToast;

    /**
     * Uptime in milliseconds of the last RECORD_AUDIO request made here, or 0 when none is
     * outstanding. onResume resets it to 0 after the permission is found granted.
     */
    private long recordRequestTime;

    private PreferenceItemView recordModeItem;
    private PreferenceItemView prefToggleItem;
    private PreferenceItemView gearItem;
    private PreferenceItemView visualizerItem;
    private PreferenceItemView themeColorItem;
    private PreferenceItemView prefNotifyItem;
    private PreferenceItemView batteryItem;
    private View recordPermissionDivider;
    private View tipsDivider;

    private ImageView musicPlayerIcon;
    private EdgeLightColorPreView edgeColorPreview;
    private View batteryHeader;
    /**
     * Created lazily on the first theme change, then reused and recolored on each later change.
     */
    private GradientDrawable colorDrawable;

    private View proBanner;
    private TextView proStatusText;
    private View proBannerDivider;

    /**
     * Shows the battery row and its divider only when PermissionUtils.isBatteryOptimized passes.
     * The divider is null-checked because the layout may not include it.
     */
    private void updateBatteryTips() {
        boolean enabled = PermissionUtils.isBatteryOptimized(this);
        ViewHelper.setVisible(batteryItem, enabled);
        if (tipsDivider != null) {
            ViewHelper.setVisible(tipsDivider, enabled);
        }
    }

    /**
     * The record-mode row and its divider show only while the check for code 32 returns state 0.
     * The notification is refreshed only when the row goes from hidden to shown. Example: hidden
     * before and state 0 now means the row is shown and updateNotification runs. Already visible
     * means nothing is sent again.
     */
    private void refreshRecordPermissionState() {
        boolean wasVisible = ViewHelper.isVisible(recordModeItem);
        boolean visible = this.permissionRequester.check(this, 32).getState() == 0;
        ViewHelper.setVisible(recordModeItem, visible);
        ViewHelper.setVisible(recordPermissionDivider, visible);
        if (!wasVisible && visible) {
            EqualizerDataHelper.getInstance().updateNotification();
            if (DebugFlags.DEBUG) {
                Log.e("EqDebug", "ActivitySetting ---> 发送通知");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_setting;
    }

    /**
     * The same value is passed to ViewUtils.applyNavigationBar when the billing state changes, so
     * window handling follows the pro flag.
     */
    @Override
    protected boolean shouldFixWindowFocus() {
        return ProStatus.isPro;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onViewCreated(View view, Bundle bundle) {

        translucentBarLayout = view.findViewById(ViewIds.translucent_layout);
        // Bottom padding for the navigation bar is allowed only for non-pro users.
        // onEventBillingStateChanged re-applies this after a purchase.
        translucentBarLayout.setAllowNavigationBarPaddingBottom(!ProStatus.isPro);

        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setTitle(StringResIds.settings);
        toolbar.setNavigationOnClickListener(v -> onBackClick(v));
        toolbar.inflateMenu(MenuIds.menu_setting);
        ToolbarUtils.fitToolbarTitle(toolbar);

        view.findViewById(ViewIds.purchase_item).setOnClickListener(this);

        customToast = new CustomToast(AppContext.getInstance().getApplication());
        // Posted so the toolbar has a measured height before the toast margin is computed from it.
        toolbar.post(() -> adjustToastBottomMargin());

        proBanner = view.findViewById(ViewIds.pro_banner);
        proBanner.setOnClickListener(this);
        proStatusText = view.findViewById(ViewIds.pro_status_text);
        proBannerDivider = view.findViewById(ViewIds.pro_banner_divider);
        // Runs after the menu is inflated and the banner views are found, so the menu_pro item and
        // the banner get their first state here.
        refreshProState();

        musicPlayerIcon = view.findViewById(ViewIds.music_player_icon);

        view.findViewById(ViewIds.music_player_item).setOnClickListener(this);

        view.findViewById(ViewIds.music_player_title).setSelected(true);
        batteryHeader = view.findViewById(ViewIds.battery_header);

        permissionRequester = PermissionRequester.getInstance();

        view.findViewById(ViewIds.widget_item).setOnClickListener(this);

        recordModeItem = view.findViewById(ViewIds.record_mode_item);
        recordModeItem.setOnClickListener(this);
        recordPermissionDivider = view.findViewById(ViewIds.record_mode_divider);

        prefToggleItem = view.findViewById(ViewIds.toggle_pref_item);
        prefToggleItem.setOnPreferenceChangedListener(this);

        prefNotifyItem = view.findViewById(ViewIds.notify_pref_item);
        prefNotifyItem.setOnClickListener(this);

        view.findViewById(ViewIds.ads_option_item).setOnClickListener(this);

        view.findViewById(ViewIds.subscription_item).setOnClickListener(this);

        view.findViewById(ViewIds.help_item).setOnClickListener(this);

        view.findViewById(ViewIds.tips_item).setOnClickListener(this);

        view.findViewById(ViewIds.pro_banner).setOnClickListener(this);

        view.findViewById(ViewIds.feedback_item).setOnClickListener(this);

        view.findViewById(ViewIds.edge_lighting_item).setOnClickListener(this);

        gearItem = view.findViewById(ViewIds.gear_item);
        gearItem.setOnClickListener(this);

        visualizerItem = view.findViewById(ViewIds.visualizer_item);
        visualizerItem.setOnClickListener(this);

        themeColorItem = view.findViewById(ViewIds.theme_color_item);
        themeColorItem.setOnClickListener(this);

        batteryItem = view.findViewById(ViewIds.battery_item);
        tipsDivider = view.findViewById(ViewIds.battery_item_divider);
        Drawable tipsIcon = AppCompatResources.getDrawable(this, DrawableIds.ic_tips_arrow);
        // Puts the arrow drawable at the end of the battery row's tips text.
        batteryItem.getTipsView().setCompoundDrawablesWithIntrinsicBounds(null, null, tipsIcon, null);
        batteryItem.setOnClickListener(this);
        // The tips view stays visible while the keep-alive dot preference is set. The battery
        // click clears both the view and the preference.
        boolean tipsNew = EqualizerPreference.getInstance().isShowKeepAliveDot();
        ViewHelper.setInvisible(batteryItem.getTipsView(), !tipsNew);

        // Deferred until the root view posts. It stores whether the music player is usable, which
        // requires both notification settings support and an enabled notification listener.
        ViewHelper.post(rootView, new Runnable() {
            @Override
            public void run() {
                boolean available = MusicPlayerUtils.hasNotificationSettings(ActivitySetting.this) && MusicPlayerUtils.isNotificationListenerEnabled(ActivitySetting.this);
                EqualizerPrefs.setPlayerAvailable(available);
            }
        });

        edgeColorPreview = view.findViewById(ViewIds.edge_color_preview);

        // Registered against this activity. Each callback shows ads_item only when the user is not
        // ad-free.
        AdsManager.getInstance().addListener(this, listener -> applyAdsItemVisibility(view, listener));
    }

    private static void applyAdsItemVisibility(View view, AdListener listener) {
        boolean adFree = listener.isAdFree();
        ViewHelper.setVisible(view.findViewById(ViewIds.ads_item), !adFree);
    }

    private void updateBottomMargin(View view, View target) {
        // Margin = anchor height + max(target height, 56 dp). Example: a 48 px anchor, a 150 px
        // toolbar, and 56 dp at density 3 giving 168 px: 48 + max(150, 168) = 216 px.
        customToast.setBottomMargin(view.getHeight() + Math.max(target.getHeight(), DensityUtils.dpToPx(target.getContext(), 56.0F)));
    }

    @Override
    public void onPermissionsDenied(int requestCode, List denied) {
        super.onPermissionsDenied(requestCode, denied);
        // All three must hold: request code 12620, a denial less than 500 ms after
        // requestRecordPermission, and no rationale available. Example: a request at 10,000 ms
        // denied at 10,120 ms gives 120 < 500, so settings opens. A denial at 11,000 ms gives
        // 1,000 and does nothing.
        if (requestCode == 12620 && SystemClock.uptimeMillis() - recordRequestTime < 500L && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO")) {
            // Denied right away without a rationale: open the app's details page in system settings
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        }
    }

    @Override
    public void onPreferenceChanged(PreferenceItemView prefItemView, boolean selected) {
        // Only the toggle row is handled. It re-evaluates edge lighting visibility, notifies
        // listeners of the equalizer state and refreshes the widget with the fixed flag set passed
        // here.
        if (prefItemView.getId() == ViewIds.toggle_pref_item) {
            EdgeLightingHub.updateVisibility(this);
            EqualizerDataHelper helper = EqualizerDataHelper.getInstance();
            helper.notifyEqualizerStateChanged();
            helper.updateWidget(false, true, false, true);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List granted) {
        super.onPermissionsGranted(requestCode, granted);
        // Granting RECORD_AUDIO from this screen's request turns the visualizer on right away.
        // onResume also sees the pending recordRequestTime and enables it again.
        if (requestCode == 12620) {
            setRecordingEnabled(true);
        }
    }

    /**
     * Opens the notification style screen, which asks for the permission captured here (32) when
     * it is missing. The dialog and the clicked index are not read.
     */
    private void openNotificationStyle(PermissionResult mode, BaseDialog baseDialog, int selectedIndex) {
        AndroidUtil.start(this, ScreenUtils.isPad(this) ? ActivityNotificationStyleIpad.class : ActivityNotificationStyle.class);
    }

    private void setRecordingEnabled(boolean enabled) {
        // Keeps the row's checked state and the stored visualizer setting equal, then refreshes
        // the notification so it reflects the change.
        visualizerItem.setSelected(enabled);
        EqualizerDataHelper.getInstance().setVisualizerEnable(enabled, true);
        EqualizerDataHelper.getInstance().updateNotification();
    }

    private void setBatteryHeaderVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the header takes no space when the battery row is hidden.
        batteryHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The click listener closes over currentMode and hands it to openNotificationStyle.
     */
    private void showRecordModeDialog(PermissionResult currentMode) {
        // The confirm action only opens the notification style screen. Cancelling leaves
        // everything unchanged.
        ConfirmDialog dialog = ConfirmDialog.newInstance(true);
        dialog.setTitle(getString(StringResIds.record_mode_title)).setMessage(getString(StringResIds.record_mode_message)).setNegativeText(getString(StringResIds.cancel)).setPositiveText(getString(StringResIds.record_mode_confirm))
                .setOnClickListener((_dialog, index) -> openNotificationStyle(currentMode, _dialog, index));
        dialog.show(getSupportFragmentManager(), null);
    }

    public static void launch(Context context) {
        // Picks the iPad layout variant when ScreenUtils.isPad reports a pad.
        AndroidUtil.start(context, ScreenUtils.isPad(context) ? ActivitySettingIpad.class : ActivitySetting.class);
    }

    private void refreshProState() {
        // Each view is null-checked, so this can run from a billing event before onViewCreated has
        // found the views. The menu item and the banner show only for pro users, and the status
        // text switches between the active and inactive strings.
        if (toolbar != null && toolbar.getMenu() != null) {
            MenuItem item = toolbar.getMenu().findItem(ViewIds.menu_pro);
            if (item != null)
                item.setVisible(ProStatus.isPro);
        }
        if (proStatusText != null) {
            proStatusText.setText(ProStatus.isPro ? StringResIds.pro_active : StringResIds.pro_inactive);
        }
        if (proBanner != null) {
            proBanner.setVisibility(ProStatus.isPro ? View.VISIBLE : View.GONE);
            proBannerDivider.setVisibility(ProStatus.isPro ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void onEventBillingStateChanged(BillingStateEvent event) {
        // Re-applies the navigation bar and system bar colors because shouldFixWindowFocus and the
        // insets depend on ProStatus.isPro, which the billing event may have just changed.
        ViewUtils.applyNavigationBar(this, shouldFixWindowFocus());
        BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
        ViewUtils.applySystemBarColors(this, theme.isLight(), 0, theme.isLight(), getThemeCustomColor(theme));
        refreshProState();
        // After 100 ms the padding rule is re-set and insets are requested again, so the layout
        // re-pads for the new pro state.
        MainThreadExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (translucentBarLayout != null) {
                    translucentBarLayout.setAllowNavigationBarPaddingBottom(!ProStatus.isPro);
                    translucentBarLayout.requestApplyInsets();
                }
            }
        }, 100L);
    }

    @Subscribe
    public void onMusicPlayerChanged(MusicPlayerChangeEvent event) {
        // Skips events that arrive after the activity is destroyed, before any view is touched.
        if (isDestroyed()) {
            return;
        }
        if (musicPlayerIcon != null) {
            // Shows the cached icon of the custom music player chosen in preferences.
            musicPlayerIcon.setImageDrawable(MusicPlayerUtils.getCachedIcon(EqualizerPreference.getInstance().getCustomMusicPlayer()));
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        // Edge lighting is turned on or off by the user-visibility helper to match whether
        // playback is active.
        setEdgeLightingVisibleByUser(event.isPlaying());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        super.onThemeChange(event);
        // The drawable is created even when themeColorItem is still null. Shape and color are
        // applied only once the row exists.
        if (colorDrawable == null) {
            colorDrawable = new GradientDrawable();
        }
        if (themeColorItem != null) {
            colorDrawable.setShape(GradientDrawable.OVAL);
            colorDrawable.setColor(event.getTheme().getThemeColor());
            themeColorItem.setImageDrawable(colorDrawable);
        }
    }

    public void initCustomToastBottomMargin(View anchorView) {
        // Uses toolbar_container's height once it has laid out, through updateBottomMargin.
        // Without that container it falls back to the anchor's bottom edge or 56 dp, whichever is
        // larger.
        if (customToast != null && anchorView != null) {
            View toastAnchor = findViewById(ViewIds.toolbar_container);
            if (toastAnchor != null) {
                toastAnchor.post(() -> updateBottomMargin(toastAnchor, anchorView));
            } else {
                customToast.setBottomMargin(Math.max(anchorView.getBottom(), DensityUtils.dpToPx(anchorView.getContext(), 56.0F)));
            }
        }
    }

    public void showToast() {
        if (getCustomToast() != null) {
            // Colored with the current theme color, shown with gravity -1 and kept for 3000 ms.
            getCustomToast().setBackgroundColor(ThemeApplier.getInstance().getTheme().getThemeColor());
            getCustomToast().setGravity(-1);
            getCustomToast().setText(getString(StringResIds.toast_message));
            getCustomToast().show(3000L);
        }
    }

    public CustomToast getCustomToast() {
        return customToast;
    }

    public boolean hasRecordPermission() {
        return PermissionChecker.hasPermissions(this, "android.permission.RECORD_AUDIO");
    }

    /**
     * The timestamp is read by onPermissionsDenied for the 500 ms check. In onResume, a non-zero value
     * means a request from this screen is still open.
     */
    public void requestRecordPermission() {
        recordRequestTime = SystemClock.uptimeMillis();
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 12620);
    }

    private void adjustToastBottomMargin() {
        initCustomToastBottomMargin(toolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one passed to requestIgnoreBatteryOptimizations in onClick. The
        // battery row is rechecked 1500 ms after the result arrives rather than at once.
        if (requestCode == 12) {
            MainThreadExecutor.getInstance().postDelayed(() -> updateBatteryTips(), 1500L);
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by id in turn, and an id with no match does nothing.
        if (view.getId() == ViewIds.purchase_item) {
            ActivityBillingPurchase.start(this);
        } else if (view.getId() == ViewIds.record_mode_item) {
            showRecordModeDialog(PermissionResult.of(32));
        } else if (view.getId() == ViewIds.battery_item) {
            // The first click dismisses the new-item dot for good by clearing the preference.
            EqualizerPreference.getInstance().setShowKeepAliveDot(false);
            ViewHelper.setInvisible(batteryItem.getTipsView(), true);
            // Devices that need manual setup or have vendor battery settings get the guide screen.
            // Others get the system exemption request with code 12, and a false return shows a
            // failure toast.
            if (BatteryUtils.requiresManualSetup() || BatteryUtils.hasVendorBatterySettings()) {
                BatteryOptimizationActivity.start(this);
            } else if (!PermissionUtils.requestIgnoreBatteryOptimizations(this, 12)) {
                ToastUtils.showToast(this, StringResIds.battery_request_failed);
            }
        } else if (view.getId() == ViewIds.tips_item) {
            ChoiceDialog.newInstance().show(getSupportFragmentManager(), "DialogTips");
        } else if (view.getId() == ViewIds.pro_banner) {
            AdManager.getInstance().showDetails(this);
        } else if (view.getId() == ViewIds.feedback_item) {
            ActivityFeedback.start(this);
        } else if (view.getId() == ViewIds.help_item) {
            EqualizerDialogs.showHelpDialog(this);
        } else if (view.getId() == ViewIds.notify_pref_item) {
            // Flips the stored option and mirrors the new value on the row.
            boolean visible = AdsManager.getInstance().isOptionEnabled();
            AdsManager.getInstance().setOptionEnabled(!visible);
            prefNotifyItem.setSelected(!visible);
        } else if (view.getId() == ViewIds.ads_option_item) {
            AdsManager.getInstance().showSettings(this);
        } else if (view.getId() == ViewIds.subscription_item) {
            AndroidUtil.start(this, ActivitySubscriptionManager.class);
        } else if (view.getId() == ViewIds.widget_item) {
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    ActivityWidget.launch(ActivitySetting.this);
                }
            };
            // The widget screen opens only through runWithPermission, with false as its flag.
            EqualizerDialogs.runWithPermission(this, false, callback);

        } else if (view.getId() == ViewIds.edge_lighting_item) {
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    ActivityEdgeLighting.launch(ActivitySetting.this);
                }
            };
            EqualizerDialogs.runWithPermission(this, false, callback);
        } else if (view.getId() == ViewIds.gear_item) {
            GearSettingsDialog.newInstance().show(getSupportFragmentManager(), null);
        } else if (view.getId() == ViewIds.music_player_item) {
            OpenMusicPlayerDialog.open(this, false);
        } else if (view.getId() == ViewIds.visualizer_item) {
            // Turning the visualizer on without RECORD_AUDIO either shows the explanation dialog,
            // when its preference is set, or requests the permission directly. In every other case
            // the row toggles. Example: enabled with the permission revoked takes the toggle
            // branch and switches it off.
            if (!EqualizerDataHelper.getInstance().isVisualizerEnabled() && !hasRecordPermission()) {
                if (EqualizerPreference.getInstance().isShowRecordPermissionDialog()) {
                    CheckBoxConfirmDialog.newInstance(true, false).show(getSupportFragmentManager(), null);
                } else {
                    requestRecordPermission();
                }
            } else {
                // isChecked is read back after setSelected, so the stored setting matches whatever
                // the row now reports.
                visualizerItem.setSelected(!visualizerItem.isChecked());
                EqualizerDataHelper.getInstance().setVisualizerEnable(visualizerItem.isChecked(), true);
            }
        } else if (view.getId() == ViewIds.theme_color_item) {
            ThemeColorDialog.newInstance().show(getSupportFragmentManager(), ThemeColorDialog.class.getSimpleName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked only while false. Once the notification listener is found enabled, later
        // resumes keep the flag at true.
        if (!MyApplication.isReady) {
            MyApplication.isReady = MusicPlayerUtils.isNotificationListenerEnabled(this);
        }
        // Reloads the edge color preview and the music player icon on every resume, because either
        // may change in other screens.
        onEdgeColorsChanged();
        prefNotifyItem.setSelected(AdsManager.getInstance().isOptionEnabled());
        prefToggleItem.refresh();
        gearItem.setSelected(PageStore.isGearEnabled());

        // A revoked permission forces the visualizer off. A held permission enables it only when a
        // request from this screen is pending, for example after granting it on the app details
        // page opened by onPermissionsDenied. The marker is then cleared.
        if (!hasRecordPermission()) {
            EqualizerDataHelper.getInstance().setVisualizerEnable(false, true);
        } else if (recordRequestTime != 0) {
            EqualizerDataHelper.getInstance().setVisualizerEnable(true, true);
            recordRequestTime = 0;
        }
        // The row shows the stored setting as it stands after the adjustment above.
        visualizerItem.setSelected(EqualizerDataHelper.getInstance().isVisualizerEnabled());
        refreshRecordPermissionState();
        // batteryHeader follows the battery row's visibility as updateBatteryTips has just
        // recomputed it.
        updateBatteryTips();
        if (batteryItem != null) setBatteryHeaderVisible(batteryItem.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onEdgeColorsChanged() {
        // Colors are read off the main thread, and the UI is updated only through the post to
        // MainThreadExecutor.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List colors;
                // Preset mode wraps each preset color int in an EdgeEntity. Custom mode uses the
                // stored list as returned. A preset position with no colors returns early, leaving
                // both the preview and the icon unchanged.
                if (EqualizerPreference.getInstance().isUsePresetEdge()) {
                    int preset = EqualizerPreference.getInstance().getPresetEdgePosition();
                    int[] presetColors = EdgePresets.getInstance().getColors(preset);
                    if (presetColors == null) {
                        return;
                    }
                    colors = new ArrayList(presetColors.length);
                    for (int color : presetColors) {
                        EdgeEntity entity = new EdgeEntity();
                        entity.setColor(color);
                        colors.add(entity);
                    }
                } else {
                    colors = EdgeColorStore.getInstance().getColors();
                }
                Drawable drawable = MusicPlayerUtils.getCurrentMusicPlayerIcon();
                // Copied into a variable that is never reassigned, so the inner Runnable can
                // capture it.
                List finalColors = colors;
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        musicPlayerIcon.setImageDrawable(drawable);
                        edgeColorPreview.setPreviewColors(finalColors);
                    }
                });
            }
        });
    }
}
