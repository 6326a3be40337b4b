/*
 * Runs the main equalizer screen. It hosts a two-page tab pager of equalizer fragments and a music
 * player fragment, and it routes volume keys, headset and volume broadcasts, billing, theme and
 * play-state events to the shared EqualizerDataHelper singleton. It also runs the record-audio and
 * notification permission flows whose outcomes decide whether the visualizer is enabled.
 * onViewCreated wires the views, chooses first-launch or returning-launch prompts and restores the
 * last tab. onResume re-checks permission, notification listener access and the max-volume dialog,
 * and onPause saves the tab. lastPermissionRequestTime is shared by the request methods, the
 * denial handlers and onResume.
 */
package com.zenlelor.library.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import permission.PermissionRequester;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.base.MyApplication;
import com.zenlelor.library.model.color.BaseColorTheme;
import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.view.MaskView;
import com.google.android.material.tabs.TabLayout;
import com.prisario.adv.BannerAdsContainer;
import com.prisario.appwall.display.GiftActivity;
import com.prisario.equalizer.service.EqualizerRemoteService;
import com.lb.library.translucent.TranslucentBarLinearLayout;

import app.equalizer.helper.EqualizerDataHelper;
import app.equalizer.helper.EqualizerPrefs;
import app.equalizer.helper.PlaybackState;
import app.equalizer.ui.EqualizerFragment;
import app.equalizer.ui.EqualizerFragment2;
import app.equalizer.ui.MusicPlayerFragment;
import app.dialog.PresetPopup;
import app.dialog.CheckBoxConfirmDialog;
import app.dialog.OpenMusicPlayerDialog;
import app.dialog.OptionChoiceDialog;
import app.dialog.RateExtraDialog;
import app.dialog.ThemeColorDialog;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;
import theme.ThemeApplier;
import equalizer.EffectRegistry;
import volume.VolumeController;
import app.util.MainThreadExecutor;
import u6.AppContext;
import utils.ClassMatcher;
import util.DensityUtils;
import u6.ViewUtils;
import util.ViewHelper;
import u6.DebugFlags;
import e4.EqualizerDialogs;
import e4.CustomToast;
import e4.EqualizerPreference;
import e4.MusicPlayerUtils;
import e7.PermissionChecker;
import menu.MenuItemsProvider;
import menu.MenuPopup;
import menu.PopupMenuItem;
import org.greenrobot.eventbus.Subscribe;
import d6.PlayStateEvent;
import listener.ViewSizeListener;
import task.TaskRunner;
import ads.AdsManager;
import adapter.TabFragmentAdapter;
import w3.PageStore;
import billing.BillingUtils;
import w5.BillingStateEvent;
import callback.ThemeChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class EqualizerActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, MenuItemsProvider.MenuItemListener {
   /**
    * Set to true before the exit confirmation; the next focus gain skips the volume and widget
    * refresh once and then clears it. It is public, so other classes can set it too.
    */
   public boolean ignoreFocusChange = false;
   /**
    * Null below Android 13 (API 33). requestAudioPermission and the 12580 denial branch test for
    * null to skip the notification prompt on older systems.
    */
   private static final String postNotificationPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.POST_NOTIFICATIONS" : null;
   private static final String recordAudioPermission = "android.permission.RECORD_AUDIO";
   private HeadsetPlugReceiver headsetReceiver;
   private ViewPager2 viewPager;
   private TabLayout tabLayout;
   private TabPagerAdapter pagerAdapter;
   private TranslucentBarLinearLayout translucentBar;
   private PermissionRequester permissionHelper;
   private MaskView maskView;
   private PresetPopup presetPopup;
   /**
    * True only when the activity starts without saved state; onResume uses it to skip the
    * max-volume check on that first resume.
    */
   private boolean isFirstResume;
   private CustomToast tipView;
   /**
    * Set by initCustomToastTopMargin but read only when tipView is first built, so a later change
    * does not move an existing toast.
    */
   private int toastTopMargin;
   private GradientDrawable menuIconDrawable;
   /**
    * Cleared after the first-run dialog runs once, or right away when the activity is restored
    * from saved state, so recreation does not show it again.
    */
   private boolean firstRunSetupPending = true;
   /**
    * Uptime of the latest permission request. Denial handlers compare it against a 500 ms window,
    * and onResume treats a non-zero value as a request still waiting to be acted on.
    */
   private long lastPermissionRequestTime;
   /**
    * Last banner height reported by the banner container; it stays 0 until the container reports a
    * size.
    */
   private int bannerHeight;

   /**
    * One-shot guard: the first-run dialog is shown at most once per activity instance, whichever
    * permission path reaches here first.
    */
   private void ensureFirstRunSetup() {
      if (this.firstRunSetupPending) {
         EqualizerDialogs.showFirstRun(this);
         this.firstRunSetupPending = false;
      }
   }

   /**
    * Shows the dialog only when the first-click preference is still set, both volume and amplifier
    * are at max, and no dialog with the same tag is already shown. The tag check keeps repeated
    * resumes from stacking dialogs.
    */
   private void showMaxVolumeDialogIfNeeded() {
      if (EqualizerPreference.getInstance().isFirstClickMaxVolume() && EqualizerDataHelper.getInstance().isVolumeMaxed() && EqualizerDataHelper.getInstance().isAmplifierMaxed() && !OptionChoiceDialog.isShowing(this.getSupportFragmentManager(), "DialogMaxVolume")) {
         OptionChoiceDialog dialog = OptionChoiceDialog.newInstance();
         dialog.setListener(EqualizerActivity::applyMaxVolumeChoice);
         dialog.show(this.getSupportFragmentManager(), "DialogMaxVolume");
      }

   }

   // A denial right after the request means the system dialog was not shown, so open the app settings instead
   private boolean openAppSettingsIfDenied() {
      // Worked case: a request at uptime 10000 ms and a denial at 10300 ms gives 300 < 500, and
      // with no rationale due, the settings screen opens; a denial at 10800 ms does not.
      boolean shouldOpenSettings = SystemClock.uptimeMillis() - this.lastPermissionRequestTime < 500L && !ActivityCompat.shouldShowRequestPermissionRationale(this, recordAudioPermission);
      if (shouldOpenSettings) {
         Intent intent = new Intent();
         intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.setData(Uri.fromParts("package", this.getPackageName(), null));
         // The user comes back from settings through onResume, which re-reads the record-audio
         // permission and updates the visualizer.
         this.startActivityForResult(intent, 12610);
      }
      return shouldOpenSettings;
   }

   private void requestPermissionWithRationale(int requestCode) {
      // The helper is fetched lazily and shared with hasAudioPermission.
      if (this.permissionHelper == null) {
         this.permissionHelper = PermissionRequester.getInstance();
      }
      this.permissionHelper.requestPermission(this, requestCode);
   }

   private boolean hasAudioPermission() {
      if (this.permissionHelper == null) {
         this.permissionHelper = PermissionRequester.getInstance();
      }
      // A state of 0 counts as granted; any other state sends requestAudioPermission down its
      // request path.
      return this.permissionHelper.check(this, 32).getState() == 0;
   }

   /**
    * Listener for the dialog opened by showMaxVolumeDialogIfNeeded. A true value with both levels
    * maxed lowers one of them; a false value clears the first-click preference, so that dialog
    * never shows again.
    */
   private static void applyMaxVolumeChoice(boolean value) {
      if (EqualizerDataHelper.getInstance().isVolumeMaxed() && EqualizerDataHelper.getInstance().isAmplifierMaxed() && value) {
         // Both branches run only when volume and amplifier are maxed and the user accepted. Which
         // value is lowered depends on isIgnoringChanges.
         if (EqualizerDataHelper.getInstance().isIgnoringChanges()) {
            EqualizerDataHelper.getInstance().setIgnoreChanges(false);
            if (EqualizerDataHelper.getInstance().getLoudnessGain() != 0.0F) {
               EqualizerDataHelper.getInstance().setLoudnessGain(0.0F);
            }

            // The loudness enhancer is set just under full (0.99) once the loudness gain has been
            // zeroed.
            EqualizerDataHelper.getInstance().setLoudnessEnhancer(0.99F, true, 3);
         } else {
            if (EqualizerDataHelper.getInstance().getPreamp() != 0.0F) {
               EqualizerDataHelper.getInstance().setPreamp(0.0F);
            }

            int maxVolume = VolumeController.getMaxVolume();
            // Worked example: with a max volume of 15 the progress becomes 14/15, about 0.933, one
            // step below max.
            EqualizerDataHelper.getInstance().setAudioVolumeProgress((float)(maxVolume - 1) / (float)maxVolume, 2);
         }
      }

      if (!value) {
         EqualizerPreference.getInstance().setFirstClickMaxVolume(false);
      }

   }

   private void exitActivity() {
      this.finish();
   }

   /**
    * Listener for the dialog opened from onNewIntent, which acts only on false. The preamp takes
    * the volume read before the progress is forced to 1.0; the progress is set without notifying,
    * and the enhancer is set to 1.0.
    */
   private static void restoreVolumeAfterMaxDialog(boolean value) {
      if (!value) {
         EqualizerPreference.getInstance().setFirstClickMaxVolume(false);
         EqualizerDataHelper.getInstance().setPreamp(EqualizerDataHelper.getInstance().getVolume());
         EqualizerDataHelper.getInstance().setAudioVolumeProgressAndNotify(1.0F, 2, false);
         EqualizerDataHelper.getInstance().setLoudnessEnhancer(1.0F, true, 3);
      }

   }

   /**
    * Only toggles the visualizer, without the first-run setup or the notification refresh that
    * enableVisualizer adds.
    */
   private void setVisualizerEnabled(boolean value) {
      EqualizerDataHelper.getInstance().setVisualizerEnable(value, true);
   }

   /**
    * Called once a permission result is known. First-run setup runs first, then the visualizer
    * state changes, and the notification is refreshed last so it shows the new state.
    */
   private void enableVisualizer(boolean value) {
      this.ensureFirstRunSetup();
      EqualizerDataHelper.getInstance().setVisualizerEnable(value, true);
      EqualizerDataHelper.getInstance().updateNotification();
   }

   /**
    * When not granted on API 33+, the notification permission is asked first (12580), and its
    * result handlers continue to the visualizer or to the rationale request. Below API 33 the
    * rationale request (12630) is made directly. When already granted, only the first-run setup
    * runs.
    */
   public void requestAudioPermission() {
      if (!this.hasAudioPermission()) {
         if (postNotificationPermission != null) {
            this.lastPermissionRequestTime = SystemClock.uptimeMillis();
            ActivityCompat.requestPermissions(this, new String[]{postNotificationPermission}, 12580);
         } else {
            this.requestPermissionWithRationale(12630);
         }
      } else {
         this.ensureFirstRunSetup();
      }

   }

   /**
    * Passes the flag to each direct ViewGroup child of the pager and skips other children. It does
    * nothing before onViewCreated has assigned viewPager.
    */
   public void setChildTouchDisallowed(boolean disallow) {
      if (this.viewPager != null) {
         int childCount = this.viewPager.getChildCount();

         for(int i = 0; i < childCount; ++i) {
            View child = this.viewPager.getChildAt(i);
            if (child instanceof ViewGroup) {
               ((ViewGroup)child).requestDisallowInterceptTouchEvent(disallow);
            }
         }
      }

   }

   public int getBannerHeight() {
      return this.bannerHeight;
   }

   /**
    * The fragment tag comes from the adapter, built from the pager's view id and the current
    * position.
    */
   public Fragment getCurrentFragment() {
      try {
         // Any failure returns null, including use before onViewCreated has set pagerAdapter and
         // viewPager. Callers must handle null.
         return this.getSupportFragmentManager().findFragmentByTag(this.pagerAdapter.getFragmentTag(this.viewPager.getId(), this.viewPager.getCurrentItem()));
      } catch (Exception e) {
         return null;
      }
   }

   /**
    * Built lazily on the application context; the top margin is applied only here, at creation.
    */
   public CustomToast getTipView() {
      if (this.tipView == null) {
         this.tipView = new CustomToast(AppContext.getInstance().getContext());
         this.tipView.setTopMargin(this.toastTopMargin);
      }

      return this.tipView;
   }

   public PresetPopup getPresetPopup() {
      return this.presetPopup;
   }

   public MaskView getMaskView() {
      return this.maskView;
   }

   /**
    * Asks the system directly for RECORD_AUDIO, unlike hasAudioPermission, which goes through
    * PermissionRequester.
    */
   public boolean hasRecordAudioPermission() {
      return PermissionChecker.hasPermissions(this, recordAudioPermission);
   }

   @Override
   protected void onViewCreated(View contentView, Bundle savedInstanceState) {
      // A null bundle means a fresh launch, not a recreation.
      this.isFirstResume = savedInstanceState == null;
      this.translucentBar = contentView.findViewById(ViewIds.translucentBar);
      // Bottom navigation-bar padding is allowed only while autoApply is false; the billing
      // handler reapplies the same rule.
      this.translucentBar.setAllowNavigationBarPaddingBottom(!EffectRegistry.autoApply);
      contentView.findViewById(ViewIds.menuButton).setOnClickListener(this);
      contentView.findViewById(ViewIds.edgeLightingButton).setOnClickListener(this);
      this.maskView = contentView.findViewById(ViewIds.maskView);
      this.viewPager = contentView.findViewById(ViewIds.viewPager);
      // The adapter is set on the pager before attachTabs, so the tabs can read page titles from a
      // pager that already has its adapter.
      this.pagerAdapter = new TabPagerAdapter(this);
      this.viewPager.setAdapter(this.pagerAdapter);
      this.tabLayout = contentView.findViewById(ViewIds.tabLayout);
      this.pagerAdapter.attachTabs(this.tabLayout, this.viewPager);
      if (savedInstanceState == null) {
         // The player fragment is added only on a fresh launch; after recreation the fragment
         // manager restores it, so adding it again would create a duplicate.
         this.getSupportFragmentManager().beginTransaction().add(ViewIds.playerContainer, new MusicPlayerFragment(), MusicPlayerFragment.class.getSimpleName()).commit();
      } else {
         // A restored instance never shows the first-run dialog.
         this.firstRunSetupPending = false;
      }

      // First-ever launch branch: the preference is cleared at once, so this branch runs only one
      // time. Without permission a confirm dialog is posted; with permission the visualizer is
      // enabled, which also runs the first-run setup.
      if (EqualizerPreference.getInstance().isFirstPermissions()) {
         EqualizerPreference.getInstance().setFirstPermissions(false);
         if (!this.hasRecordAudioPermission()) {
            // The dialog is posted on the content view rather than shown inline from
            // onViewCreated.
            ViewHelper.post(this.contentView, new Runnable() {
               @Override
               public void run() {
                  CheckBoxConfirmDialog.newInstance(false, true).show(EqualizerActivity.this.getSupportFragmentManager(), null);
               }
            });
         } else {
            this.enableVisualizer(true);
         }
      } else {
         // Returning-launch branch: with permission the helper tries to enable the visualizer;
         // without it, the dialog appears only if its preference allows. The first-run setup then
         // runs either way.
         if (this.hasRecordAudioPermission()) {
            EqualizerDataHelper.getInstance().tryEnableVisualizer();
         } else if (EqualizerPreference.getInstance().isShowRecordPermissionDialog()) {
            ViewHelper.post(this.contentView, new Runnable() {
               @Override
               public void run() {
                  CheckBoxConfirmDialog.newInstance(true, true).show(EqualizerActivity.this.getSupportFragmentManager(), null);
               }
            });
         }

         this.ensureFirstRunSetup();
      }

      // The tab listener is added only after the saved page is restored, so restoring the page
      // does not fire onTabSelected and its EqualizerDialogs.onTabChanged call.
      ViewHelper.post(this.viewPager, new Runnable() {
         @Override
         public void run() {
            EqualizerActivity.this.viewPager.setCurrentItem(PageStore.getLastPage(), false);
            EqualizerActivity.this.tabLayout.addOnTabSelectedListener(EqualizerActivity.this);
         }
      });
      // Registered here and unregistered in onDestroy; the null check in registerHeadsetReceiver
      // keeps repeated calls to a single registration.
      this.registerHeadsetReceiver();
      AdsManager.getInstance().init(this, savedInstanceState);
      // Edge-lighting visibility starts from the current playback state and is updated later by
      // onPlayStateChanged.
      this.setEdgeLightingVisibleByUser(PlaybackState.isPlaying());
      ((BannerAdsContainer)this.findViewById(ViewIds.bannerContainer)).setOnViewSizeChangeListener(new ViewSizeListener() {
         @Override
         public void onSizeChanged(int width, int height) {
            // The height is stored even when it is 0, but the tip is shown only for a positive
            // height while the EqualizerFragment page (any position other than 0) is current.
            EqualizerActivity.this.bannerHeight = height;
            if (height > 0) {
               Fragment fragment = EqualizerActivity.this.getCurrentFragment();
               if (fragment instanceof EqualizerFragment) {
                  ((EqualizerFragment)fragment).showEnableTip(width, height);
               }
            }

         }
      });
   }

   @Override
   protected int getLayoutId() {
      return LayoutIds.activityEqualizer;
   }

   @Override
   protected boolean initAppState(Bundle savedInstanceState) {
      // The data helper is initialized before the base class runs its own state setup.
      EqualizerDataHelper.getInstance().initialize();
      return super.initAppState(savedInstanceState);
   }

   public void registerHeadsetReceiver() {
      if (this.headsetReceiver == null) {
         this.headsetReceiver = new HeadsetPlugReceiver();
         // The receiver handles headset plug and volume change broadcasts the same way.
         IntentFilter intentFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
         intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
         // From API 34 a runtime receiver must declare whether it is exported.
         // Context.RECEIVER_EXPORTED lets system broadcasts such as HEADSET_PLUG reach it.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.registerReceiver(this.headsetReceiver, intentFilter, Context.RECEIVER_EXPORTED);
         } else {
            this.registerReceiver(this.headsetReceiver, intentFilter);
         }
      }

   }

   /**
    * Request code 12620: a grant enables the visualizer, and a quick denial may open app settings.
    */
   public void requestRecordAudio() {
      this.lastPermissionRequestTime = SystemClock.uptimeMillis();
      ActivityCompat.requestPermissions(this, new String[]{recordAudioPermission}, 12620);
   }

   /**
    * Request code 12610: a grant restarts requestAudioPermission; a denial opens settings or falls
    * back to requestAudioPermission.
    */
   public void requestRecordAudioWithSettings() {
      this.lastPermissionRequestTime = SystemClock.uptimeMillis();
      ActivityCompat.requestPermissions(this, new String[]{recordAudioPermission}, 12610);
   }

   public void setPresetPopup(PresetPopup presetPopup) {
      this.presetPopup = presetPopup;
   }

   /**
    * The background follows the current theme color on each call, and the tip stays for 3000 ms;
    * showSecondTip differs only in its text.
    */
   public void showFirstTip() {
      if (this.getTipView() != null) {
         this.getTipView().setBackgroundColor(ThemeApplier.getInstance().getTheme().getThemeColor());
         this.getTipView().setTextColor(Color.WHITE);
         this.getTipView().setText(this.getString(StringIds.firstTip));
         this.getTipView().show(3000L);
      }

   }

   public void showSecondTip() {
      if (this.getTipView() != null) {
         this.getTipView().setBackgroundColor(ThemeApplier.getInstance().getTheme().getThemeColor());
         this.getTipView().setTextColor(Color.WHITE);
         this.getTipView().setText(this.getString(StringIds.secondTip));
         this.getTipView().show(3000L);
      }

   }

   /**
    * Started from onResume whenever notification listener access is on, and stopped in onDestroy.
    */
   public void startRemoteService() {
      this.startService(new Intent(this, EqualizerRemoteService.class));
   }

   @Override
   public void onPermissionsDenied(int requestCode, List denied) {
      if (requestCode == 12610) {
         if (!this.openAppSettingsIfDenied()) {
            this.requestAudioPermission();
         }
      } else if (requestCode == 12620) {
         this.openAppSettingsIfDenied();
      } else if (requestCode == 12580) {
         boolean openSettings = postNotificationPermission != null && SystemClock.uptimeMillis() - this.lastPermissionRequestTime < 500L && !ActivityCompat.shouldShowRequestPermissionRationale(this, postNotificationPermission);
         if (openSettings) {
            this.requestPermissionWithRationale(12630);
         } else {
            this.enableVisualizer(this.hasRecordAudioPermission());
         }
      }

   }

   /**
    * The field is nulled after unregistering, so a second call does nothing.
    */
   public void unregisterHeadsetReceiver() {
      if (this.headsetReceiver != null) {
         this.unregisterReceiver(this.headsetReceiver);
         this.headsetReceiver = null;
      }

   }

   @Override
   public void onMenuItemClick(PopupMenuItem item, View view) {
      int id = item.getId();
      if (id == StringIds.menuTheme) {
         ThemeColorDialog.newInstance().show(this.getSupportFragmentManager(), ThemeColorDialog.class.getSimpleName());
      } else if (id == StringIds.menuMusicPlayer) {
         OpenMusicPlayerDialog.open(this, false);
      } else if (id == StringIds.menuSettings) {
         EqualizerDialogs.runWithAd(this, false, new Runnable() {
            @Override
            public void run() {
               ActivitySetting.launch(EqualizerActivity.this);
            }
         });
      } else if (id == StringIds.menuExit) {
         this.ignoreFocusChange = true;
         EqualizerDialogs.confirmAction(this, new Runnable() {
            @Override
            public void run() {
               EqualizerDataHelper.getInstance().release();
            }
         });
      }

   }

   @Override
   public List getItems() {
      List<PopupMenuItem> items = new ArrayList<>();
      if (this.menuIconDrawable == null) {
         this.menuIconDrawable = new GradientDrawable();
         this.menuIconDrawable.setShape(GradientDrawable.OVAL);
      }

      this.menuIconDrawable.setColor(ThemeApplier.getInstance().getTheme().getThemeColor());
      items.add(PopupMenuItem.createDrawableItem(StringIds.menuTheme, null, this.menuIconDrawable));
      items.add(PopupMenuItem.createIconItem(StringIds.menuMusicPlayer, null, MusicPlayerUtils.getCurrentMusicPlayerIcon()));
      items.add(PopupMenuItem.createItem(StringIds.menuSettings));
      items.add(PopupMenuItem.createItem(StringIds.menuExit));
      return items;
   }

   @Override
   public void onPermissionsGranted(int requestCode, List granted) {
      if (requestCode != 12620 && requestCode != 12580) {
         if (requestCode == 12610) {
            this.requestAudioPermission();
         }
      } else {
         // For 12620 the visualizer is enabled outright. For 12580 (the notification request) it is
         // enabled only if record audio is already granted.
         this.enableVisualizer(requestCode == 12620 || this.hasRecordAudioPermission());
      }

   }

   /**
    * Window-focus fixing follows the same autoApply flag that controls navigation-bar padding.
    */
   @Override
   protected boolean shouldFixWindowFocus() {
      return EffectRegistry.autoApply;
   }

   @Subscribe
   public void onEventBillingStateChanged(BillingStateEvent event) {
      ViewUtils.applyNavigationBar(this, this.shouldFixWindowFocus());
      BaseColorTheme theme = ThemeApplier.getInstance().getTheme();
      ViewUtils.applySystemBarColors(this, theme.isLight(), 0, theme.isLight(), this.getThemeCustomColor(theme));
      MainThreadExecutor.getInstance().postDelayed(new Runnable() {
         @Override
         public void run() {
            // translucentBar is null-checked because this event can arrive before onViewCreated
            // has assigned it.
            if (EqualizerActivity.this.translucentBar != null) {
               EqualizerActivity.this.translucentBar.setAllowNavigationBarPaddingBottom(!EffectRegistry.autoApply);
               EqualizerActivity.this.translucentBar.requestApplyInsets();
            }

         }
      }, 100L);
   }

   @Subscribe
   public void onPlayStateChanged(PlayStateEvent event) {
      this.setEdgeLightingVisibleByUser(event.isPlaying());
   }

   @Override
   @Subscribe
   public void onThemeChange(ThemeChangeEvent themeChangeEvent) {
      super.onThemeChange(themeChangeEvent);
      if (this.tabLayout != null) {
         BaseColorTheme theme = themeChangeEvent.getTheme();
         this.tabLayout.setTabTextColors(theme.getTextColor(), theme.getThemeColor());
         this.tabLayout.setSelectedTabIndicatorColor(theme.getThemeColor());
      }

   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Only ACTION_DOWN is intercepted while the preset popup shows. The down event is
      // swallowed and never reaches child views, while later events of the gesture still go to
      // super.
      if (this.getPresetPopup() != null && this.getPresetPopup().isShowing() && ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
         this.getPresetPopup().dismiss();
         return true;
      } else {
         return super.dispatchTouchEvent(ev);
      }
   }

   /**
    * The margin is the view's on-screen y minus 188 dp. Example: y = 900 px at density 2.0 gives
    * 900 − 376 = 524 px. It affects only a toast created after this call.
    */
   public void initCustomToastTopMargin(View v) {
      if (v != null) {
         int[] locations = new int[2];
         v.getLocationOnScreen(locations);
         this.toastTopMargin = locations[1] - DensityUtils.dpToPx(v.getContext(), 188.0F);
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 12630) {
         this.enableVisualizer(this.hasRecordAudioPermission());
      } else if (requestCode == 12590) {
         boolean isNotificationListenerEnabled = MusicPlayerUtils.isNotificationListenerEnabled(this);
         EqualizerPrefs.setNotificationListenerEnabled(isNotificationListenerEnabled);
         if (!isNotificationListenerEnabled) {
            if (EqualizerPreference.getInstance().getNotificationAccessTryCount() < 2) {
               EqualizerPreference.getInstance().setNotificationAccessTryCount(EqualizerPreference.getInstance().getNotificationAccessTryCount() + 1);
               RateExtraDialog.newInstance().show(this.getSupportFragmentManager(), null);
            }
         } else {
            EqualizerPreference.getInstance().resetNotificationAccessTryCount();
         }
      }

   }

   @Override
   public void onBackPressed() {
      // Back never finishes directly; finish runs only through the exitActivity callback given to
      // the exit dialog.
      EqualizerDialogs.showExitDialog(this, this::exitActivity);
   }

   @Override
   public void onClick(View view) {
      if (view.getId() == ViewIds.menuButton) {
         EqualizerDialogs.runWithAd(this, false, new Runnable() {
            @Override
            public void run() {
               EqualizerActivity.this.runTask(new TaskRunner.ClickTask("") {
                  @Override
                  public void run() {
                     (new MenuPopup(EqualizerActivity.this, EqualizerActivity.this)).show(view);
                  }
               }, true);
            }
         });
      } else if (view.getId() == ViewIds.edgeLightingButton) {
         EqualizerDialogs.runWithAd(this, false, new Runnable() {
            @Override
            public void run() {
               ActivityEdgeLighting.launch(EqualizerActivity.this);
            }
         });
      }

   }

   @Override
   protected void onDestroy() {
      if (this.tabLayout != null) {
         this.tabLayout.removeOnTabSelectedListener(this);
      }

      super.onDestroy();
      this.unregisterHeadsetReceiver();
      this.stopService(new Intent(this, EqualizerRemoteService.class));
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Volume up and down are consumed here, so the app adjusts its own volume by one
      // step and the key never reaches super.
      if (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_UP) {
         return super.onKeyDown(keyCode, event);
      } else {
         // The step is 1, and its direction comes from whether the key was volume up.
         EqualizerDataHelper.getInstance().adjustVolume(keyCode == KeyEvent.KEYCODE_VOLUME_UP, 1);
         return true;
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      boolean show = intent.getBooleanExtra("intentToMaxVolume", false);
      if (show) {
         OptionChoiceDialog dialog = OptionChoiceDialog.newInstance();
         dialog.setListener(EqualizerActivity::restoreVolumeAfterMaxDialog);
         dialog.show(this.getSupportFragmentManager(), "DialogMaxVolume");
      }

   }

   @Override
   protected void onPause() {
      super.onPause();
      if (this.viewPager != null) {
         PageStore.savePage(this.viewPager.getCurrentItem());
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      if (!this.hasRecordAudioPermission()) {
         EqualizerDataHelper.getInstance().setVisualizerEnable(false, true);
      } else if (this.lastPermissionRequestTime != 0L) {
         this.setVisualizerEnabled(true);
         this.lastPermissionRequestTime = 0L;
      }

      if (!EqualizerService.isRunning()) {
         EqualizerDataHelper.getInstance().updateNotification();
      }

      EqualizerDialogs.notifyResumed(this);
      // MyApplication.isReady is rewritten on each resume from the live listener-access state.
      MyApplication.isReady = MusicPlayerUtils.isNotificationListenerEnabled(this);
      if (MyApplication.isReady) {
         this.startRemoteService();
      }

      // The first resume after a fresh launch skips the max-volume check and only clears the flag;
      // later resumes run it.
      if (!this.isFirstResume) {
         this.showMaxVolumeDialogIfNeeded();
      } else {
         this.isFirstResume = false;
      }

      BillingUtils.refresh(this);
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // Each tab change reports to EqualizerDialogs with a null second argument.
      EqualizerDialogs.onTabChanged(this, null);
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      if (hasFocus && !this.ignoreFocusChange) {
         EqualizerDataHelper.getInstance().notifyVolumeChanged(0);
         EqualizerDataHelper.getInstance().requestWidgetUpdate(false, false, false);
      }

      if (this.ignoreFocusChange && hasFocus) {
         this.ignoreFocusChange = false;
      }

   }

   @Override
   public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
      super.startActivityForResult(intent, requestCode, options);
      ComponentName componentName = intent.getComponent();
      BillingUtils.logComponent(this, componentName);
      if (componentName != null && (ClassMatcher.isSubclassOf(componentName.getClassName(), BaseActivity.class) || ClassMatcher.isSubclassOf(componentName.getClassName(), GiftActivity.class))) {
         EqualizerDialogs.setAdsSuppressed(true);
      }

   }

   /**
    * A static nested class, so it holds no activity reference. Worked case: an in-app volume
    * change at 5000 ms elapsed followed by a broadcast at 5600 ms is ignored (600 ≤ 1000); a
    * broadcast at 6200 ms triggers the refresh.
    */
   private static class HeadsetPlugReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(Context context, Intent intent) {
         // Ignore volume broadcasts caused by the app's own volume change
         if (SystemClock.elapsedRealtime() - VolumeController.lastAdjustTime > 1000L) {
            if (DebugFlags.DEBUG) {
               Log.e("tag", "HeadSetReceiver => change volume !");
            }

            // The volume notification and widget update run on the main thread after a 100 ms
            // delay, not inside onReceive.
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
               @Override
               public void run() {
                  EqualizerDataHelper.getInstance().notifyVolumeChanged(0);
                  EqualizerDataHelper.getInstance().requestWidgetUpdate(false, false, false);
               }
            }, 100L);
         }
      }
   }

   /**
    * A non-static inner class, so it can read string resources from the enclosing activity.
    */
   private final class TabPagerAdapter extends TabFragmentAdapter {
      @Override
      public int getItemCount() {
         // There are exactly two pages: position 0 is EqualizerFragment2, and any other
         // position yields an EqualizerFragment.
         return 2;
      }

      public TabPagerAdapter(FragmentActivity fragmentActivity) {
         super(fragmentActivity);
      }

      @Override
      public String getPageTitle(int position) {
         // Position 0 gets the first title; every other position gets the second.
         return position == 0 ? EqualizerActivity.this.getString(StringIds.firstTabTitle) : EqualizerActivity.this.getString(StringIds.secondTabTitle);
      }

      @Override
      public Fragment createFragment(int position) {
         if (position == 0) {
            return EqualizerFragment2.newInstance();
         }
         return EqualizerFragment.create();
      }
   }
}
