/*
 * Drives the settings screen and the screens it leads to under Robolectric, checking both the
 * views shown and the stored preferences or started intents that each tap produces. Every test
 * starts from a fresh install with recording and notification permissions granted, and tearDown
 * releases the shared equalizer helper so no effect state carries over. The open helper runs an
 * activity through full setup and then idles the main looper briefly. The follow helper takes the
 * next started intent, checks its target class and opens it, so screens must be followed in the
 * order they were started. Device conditions such as manufacturer, battery exemption, pin support
 * and notification enablement are set on shadows before the tap that depends on them.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.await;
import static testing.Ui.field;
import static testing.Ui.findRowWithText;
import static testing.Ui.idle;
import static testing.Ui.shown;
import static testing.Ui.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.equalizer.activity.ActivityBillingPurchase;
import com.prisario.equalizer.activity.ActivityFeedback;
import com.prisario.equalizer.activity.ActivitySubscriptionManager;
import com.prisario.equalizer.activity.BatteryOptimizationActivity;
import com.prisario.equalizer.entity.Effect;
import com.zenlelor.library.activity.ipad.ActivityNotificationStyleIpad;
import com.zenlelor.library.activity.ipad.ActivitySettingIpad;
import com.zenlelor.library.model.notification.BoostNotificationProvider;
import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.view.PreferenceItemView;
import com.zenlelor.library.view.seekbar.CustomSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.dialog.ChoiceDialog;
import app.dialog.EffectNameDialog;
import app.dialog.GearSettingsDialog;
import app.dialog.SquarePagerFragment;
import app.dialog.ThemeColorDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.R;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ViewIds;
import b6.FeedbackDialog;
import billing.ProStatus;
import dialog.ConfirmDialog;
import e4.EqualizerPreference;
import res.StringResIds;
import testing.FreshInstall;
import w5.BillingStateEvent;

/**
 * The settings screen reached from the main menu, and what its rows do: the switches, the
 * dialogs, the notification style screen, the battery request or guide, the widget screen, the
 * preset screen, the feedback screen, and the tablet variants.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void setUp() throws Exception {
        // Resetting first gives every test default preferences, for example notification style 0
        // and lighting only while music plays, which later assertions rely on.
        FreshInstall.reset();
        // Both permissions are granted before any screen opens, so each test begins in the state
        // where recording and posting notifications are allowed.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        // The helper comes from a static getInstance and is shared by the whole process, so
        // releasing it here keeps one test's effects from reaching the next.
        EqualizerDataHelper.getInstance().releaseAll();
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Robolectric's setup runs create, start, post-create, resume and visible in that order.
        // The 300 ms idle then runs main-looper work that was posted with a delay during setup,
        // before anything is asserted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ofMillis(300));
        return activity;
    }

    /**
     * The next screen the activity started (the oldest not yet followed), opened.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call removes one intent from the shadow's queue. An intent with no component, such
        // as an action-only one, fails on getComponent here rather than matching the class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    private static ActivitySetting openSettings() {
        // The settings screen is opened with no caller intent or extras, as the tests that do not
        // come through the main menu need.
        return open(ActivitySetting.class, null);
    }

    private static void setExempt(boolean exempt) {
        Application app = RuntimeEnvironment.getApplication();
        // Exemption is recorded per package on the PowerManager shadow. The battery tests flip it
        // to switch between the request path, the guide and the hidden row.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), exempt);
    }

    // ---- tests ----

    @Test
    public void settingsOpensFromTheMainMenu() {
        EqualizerActivity main = open(EqualizerActivity.class, null);
        tap(main.findViewById(ViewIds.menuButton));
        // The menu is a popup window rather than part of the activity's view tree, so its row is
        // found by its label inside the latest popup's content.
        PopupWindow menu = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(findRowWithText((ViewGroup) menu.getContentView(), main.getString(StringIds.menuSettings)));

        ActivitySetting settings = follow(main, ActivitySetting.class);
        // Both rows are expected visible on a fresh install. The battery row shows because the app
        // has not been made exempt in this test.
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.record_mode_item).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.battery_item).getVisibility());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsGetTheIpadScreens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under the sw600dp qualifier the launch helper is expected to start the tablet settings
        // screen, so follow checks for ActivitySettingIpad rather than ActivitySetting.
        ActivitySetting.launch(host);
        ActivitySettingIpad settings = follow(host, ActivitySettingIpad.class);
        tap(settings.findViewById(ViewIds.record_mode_item));
        // Confirming the record-mode dialog is what starts the style screen, and its tablet
        // variant is expected on this configuration too.
        tap(shown(settings, ConfirmDialog.class).getView().findViewById(StringIds.dialog_confirm));
        follow(settings, ActivityNotificationStyleIpad.class);
    }

    @Test
    public void onlyWhilePlayingSwitchIsSavedAndReachesTheLight() {
        // Lighting is enabled first so that the while-playing rule alone decides whether the view
        // shows.
        EqualizerPreference.getInstance().setLightingEnable(true);
        ActivitySetting settings = openSettings();
        // Nothing plays, and by default the light shows only while music plays.
        assertEquals(View.GONE, settings.getEdgeLightingView().getVisibility());

        // One tap flips the switch from its default of on to off, so with nothing playing the
        // light becomes visible.
        tap(settings.findViewById(ViewIds.toggle_pref_item));

        assertFalse(EqualizerPreference.getInstance().isEdgeLightingWhilePlaying());
        assertEquals(View.VISIBLE, settings.getEdgeLightingView().getVisibility());
    }

    @Test
    public void visualizerSwitchTurnsTheVisualizerOnAndOff() {
        ActivitySetting settings = openSettings();
        PreferenceItemView row = settings.findViewById(ViewIds.visualizer_item);
        // The starting value is read rather than assumed, so the test holds for either default.
        // One tap must invert it, and the second tap must restore it.
        boolean before = EqualizerDataHelper.getInstance().isVisualizerEnabled();

        tap(row);
        assertEquals(!before, EqualizerDataHelper.getInstance().isVisualizerEnabled());
        assertEquals(!before, row.isChecked());
        tap(row);
        assertEquals(before, EqualizerDataHelper.getInstance().isVisualizerEnabled());
    }

    @Test
    public void rowsOpenTheirScreensAndDialogs() {
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.purchase_item));
        // Each row's started intent is taken right after its own tap, which keeps the queue in
        // step with the taps that follow.
        assertEquals(ActivityBillingPurchase.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings.findViewById(ViewIds.subscription_item));
        assertEquals(ActivitySubscriptionManager.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings.findViewById(ViewIds.edge_lighting_item));
        assertEquals(ActivityEdgeLighting.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings.findViewById(ViewIds.theme_color_item));
        assertNotNull(shown(settings, ThemeColorDialog.class));
        tap(settings.findViewById(ViewIds.tips_item));
        assertNotNull(shown(settings, ChoiceDialog.class));
        // Cancel must dismiss the choice dialog, after which shown is expected to find no dialog
        // of that type.
        tap(shown(settings, ChoiceDialog.class).requireView().findViewById(StringIds.dialog_button_cancel));
        assertNull(shown(settings, ChoiceDialog.class));
        tap(settings.findViewById(ViewIds.help_item));
        // The help row shows a plain dialog rather than a dialog fragment, so it is checked
        // through the latest dialog instead of shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void proStateShowsTheBannerAndTheMenuItem() {
        ActivitySetting settings = openSettings();
        Toolbar toolbar = settings.findViewById(ViewIds.toolbar);
        // Before any billing event on a fresh install, both the pro menu item and the banner are
        // hidden.
        assertFalse(toolbar.getMenu().findItem(ViewIds.menu_pro).isVisible());
        assertEquals(View.GONE, settings.findViewById(ViewIds.pro_banner).getVisibility());

        // The flag is static and shared across tests, so the finally resets it even when an
        // assertion fails.
        ProStatus.isPro = true;
        try {
            // The assertions run straight after post returns, so the screen is expected to update
            // its menu, banner and status text while the event is delivered on this thread.
            EventBus.getDefault().post(new BillingStateEvent());
            assertTrue(toolbar.getMenu().findItem(ViewIds.menu_pro).isVisible());
            assertEquals(View.VISIBLE, settings.findViewById(ViewIds.pro_banner).getVisibility());
            assertEquals(settings.getString(StringResIds.pro_active), ((TextView) settings.findViewById(ViewIds.pro_status_text)).getText().toString());
        } finally {
            ProStatus.isPro = false;
        }
    }

    @Test
    public void vibrationDialogSavesTheChosenLevel() {
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.gear_item));
        GearSettingsDialog dialog = shown(settings, GearSettingsDialog.class);
        ((CustomSeekBar) dialog.getView().findViewById(StringIds.gear_seek_bar)).setProgress(2);

        // The seek bar's progress becomes the stored level only when OK is tapped, so progress 2
        // must read back as vibration setting 2.
        tap(dialog.getView().findViewById(StringIds.dialog_button_ok));

        assertEquals(2, EqualizerPreference.getInstance().getVibrationSetting());
    }

    @Test
    public void notificationRowLeadsToTheStyleThatChangesTheNotification() {
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.record_mode_item));
        ConfirmDialog dialog = shown(settings, ConfirmDialog.class);
        // Confirming is what leads to the style screen, which follow then opens.
        tap(dialog.getView().findViewById(StringIds.dialog_confirm));

        ActivityNotificationStyle styles = follow(settings, ActivityNotificationStyle.class);
        RecyclerView list = styles.findViewById(ViewIds.recyclerView);
        // The extra idle lets the list lay out its rows, so that view holders for the positions
        // exist before they are tapped.
        idle(Duration.ofMillis(300));
        // Clearing earlier service starts makes the next started service the one caused by this
        // tap alone.
        shadowOf((Application) RuntimeEnvironment.getApplication()).clearStartedServices();
        // Position 1 stands for style 1. The stored style, the provider type, the update intent
        // sent to the service and the selection mark all follow from this one tap.
        tap(list.findViewHolderForAdapterPosition(1).itemView);

        assertEquals(1, EqualizerPreference.getInstance().getNotifyStyle());
        assertTrue(EqualizerService.getNotificationProvider() instanceof BoostNotificationProvider);
        Intent update = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("action_update_notification", update.getAction());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.styleSelected).getVisibility());
    }

    @Test
    public void styleTappedWhileNotificationsAreOffIsAppliedOnReturn() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications disabled the tap is expected to ask first instead of saving, so the
        // stored style stays at its default of 0.
        shadowOf(notifications).setNotificationsEnabled(false);
        ActivityController<ActivityNotificationStyle> controller = Robolectric.buildActivity(ActivityNotificationStyle.class).setup();
        ActivityNotificationStyle styles = controller.get();
        idle(Duration.ofMillis(300));
        tap(((RecyclerView) styles.findViewById(ViewIds.recyclerView)).findViewHolderForAdapterPosition(1).itemView);
        assertEquals(0, EqualizerPreference.getInstance().getNotifyStyle());

        // The dialog's positive button opens the app's notification settings.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the positive button must start the app's notification settings, while the style
        // is still unsaved.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(styles).getNextStartedActivity().getAction());
        shadowOf(notifications).setNotificationsEnabled(true);
        // Enabling notifications and then pausing and resuming acts as the return from system
        // settings. Resume is where the tapped style 1 is expected to be applied.
        controller.pause().resume();

        assertEquals(1, EqualizerPreference.getInstance().getNotifyStyle());
    }

    @Test
    public void batteryRowAsksTheSystemOrOpensTheGuide() {
        setExempt(false);
        // A manufacturer with no vendor guide takes the system request path, which the screen
        // starts for a result.
        ShadowBuild.setManufacturer("Google");
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.battery_item));
        Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());

        // The manufacturer is changed on the same screen instance and the next tap takes the guide
        // path, so it is read at tap time, not when the screen is created.
        ShadowBuild.setManufacturer("vivo");
        tap(settings.findViewById(ViewIds.battery_item));
        follow(settings, BatteryOptimizationActivity.class);

        // Once exempt, the row goes away on the next return.
        setExempt(true);
        // A new screen instance acts as the return to settings and reads the exemption just set,
        // which hides the battery row.
        settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(ViewIds.battery_item).getVisibility());
    }

    @Test
    public void batteryGuidePagesEndInTheVendorSettings() {
        // This manufacturer selects a three-page guide whose last page shows the vendor's third
        // step.
        ShadowBuild.setManufacturer("vivo");
        setExempt(false);
        BatteryOptimizationActivity guide = open(BatteryOptimizationActivity.class, null);
        ViewPager2 pager = guide.findViewById(StringIds.view_pager);
        TextView next = guide.findViewById(StringIds.next_button);
        assertEquals(3, pager.getAdapter().getItemCount());

        // Two taps move the pager from page 0 to page 2, the last one, where the next button's
        // label becomes the open-settings text.
        tap(next);
        tap(next);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(guide.getString(StringIds2.battery_guide_vivo_step3), ((TextView) guide.findViewById(StringIds.page_title)).getText().toString());
        assertEquals(guide.getString(StringIds2.open_settings), next.getText().toString());
        // On the last page the same button no longer pages. Instead it starts the vendor's power
        // settings for a result.
        tap(next);

        ShadowActivity.IntentForResult settings = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals("com.iqoo.powersaving", settings.intent.getComponent().getPackageName());
        setExempt(true);
        // The result code is cancelled, yet the guide still finishes. The exemption set just
        // before, not the result code, is what decides this.
        shadowOf(guide).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void widgetRowPinsTheWidgetOrShowsHowToAddIt() {
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.widget_item));
        ActivityWidget widgets = follow(settings, ActivityWidget.class);
        RecyclerView list = widgets.findViewById(ViewIds.recycler_view);
        // Two widget entries are listed, at positions 0 and 1.
        assertEquals(2, list.getAdapter().getItemCount());

        ShadowBuild.setManufacturer("Google");
        // Pin support on the widget manager together with this manufacturer is the path that pins
        // directly and shows no guide.
        shadowOf(AppWidgetManager.getInstance(widgets)).setRequestPinAppWidgetSupported(true);
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shown(widgets, SquarePagerFragment.class));

        // A launcher without pinning gets the guide, page by page.
        ShadowBuild.setManufacturer("xiaomi");
        // Pin support is still on, yet this manufacturer gets the guide, so the manufacturer takes
        // precedence over pin support.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        SquarePagerFragment guide = shown(widgets, SquarePagerFragment.class);
        tap(guide.getView().findViewById(StringIds.guide_next));
        // One tap on next moves the guide's pager from page 0 to page 1.
        assertEquals(1, ((ViewPager) guide.getView().findViewById(StringIds.guide_view_pager)).getCurrentItem());
    }

    @Test
    public void presetsReorderApplyAndRename() throws Exception {
        ActivityPreset presets = open(ActivityPreset.class, null);
        RecyclerView list = presets.findViewById(ViewIds.recyclerView);
        // The rows fill in after the screen opens, so the test waits for more than two of them.
        // The reorder below needs at least three effects.
        await(() -> list.getAdapter().getItemCount() > 2);
        List<Effect> all = EqualizerDataHelper.getInstance().getEffects();
        // The hidden user-defined effect is not listed.
        assertEquals(all.size() - 1, list.getAdapter().getItemCount());

        // Drag the first listed preset below the second, as the handle's drag does.
        ItemTouchHelper helper = field(presets, "touchHelper");
        // The callback is read from the helper's private field so that the drag can be driven
        // directly without touch events.
        ItemTouchHelper.Callback callback = field(helper, "mCallback");
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Selecting, moving and then clearing is the sequence of one drag, and the new order must
        // already be stored when clearView returns.
        callback.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
        callback.onMove(list, first, list.findViewHolderForAdapterPosition(1));
        callback.clearView(list, first);
        // The hidden effect sits at full index 0, so listed position 0 is full index 1. Moving it
        // below listed position 1 swaps full indices 1 and 2 and leaves index 0 in place.
        List<Effect> reordered = EqualizerDataHelper.getInstance().getEffects();
        assertEquals(all.get(0), reordered.get(0));
        assertEquals(all.get(2), reordered.get(1));
        assertEquals(all.get(1), reordered.get(2));

        list.scrollToPosition(0);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        // After the swap, listed position 1 holds the effect that was at full index 1, so tapping
        // it must make that effect current.
        tap(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(all.get(1), EqualizerDataHelper.getInstance().getCurrentEffect());

        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.presetEdit));
        EffectNameDialog rename = shown(presets, EffectNameDialog.class);
        ((EditText) rename.getView().findViewById(StringIds.effectName)).setText("Road trip");
        tap(rename.getView().findViewById(StringIds.effectConfirm));
        // The renamed row is listed position 1, which after the swap is full index 2. That is why
        // the stored name is checked at get(2).
        assertEquals("Road trip", ((Effect) EqualizerDataHelper.getInstance().getEffects().get(2)).getName());
        // The row's text can update after the stored name does, so it is awaited rather than read
        // at once.
        await(() -> "Road trip".contentEquals(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.presetName)).getText()));
    }

    @Test
    public void feedbackNeedsFiveCharactersAndSendsTagsTextAndImages() {
        ActivitySetting settings = openSettings();
        tap(settings.findViewById(ViewIds.feedback_item));
        ActivityFeedback feedback = follow(settings, ActivityFeedback.class);
        EditText text = feedback.findViewById(StringIds.feedbackEdit);
        View submit = feedback.findViewById(StringIds.feedbackSubmit);
        text.setText("ab  c d");
        // "ab  c d" is seven characters but only four that are not spaces, so spaces do not count
        // toward the five needed and submit stays disabled.
        assertFalse(submit.isEnabled());
        text.setText("Bass is too weak");
        assertTrue(submit.isEnabled());
        // Tapping the first tag chip adds its hashtag ahead of the text in the sent body, as the
        // body check below expects.
        tap(((ViewGroup) feedback.findViewById(StringIds.feedbackTagGroup)).getChildAt(0));

        // The add slot opens the system picker; its answer becomes a screenshot.
        RecyclerView images = feedback.findViewById(StringIds.feedbackImages);
        // With no image attached yet, position 0 is the add slot.
        tap(images.findViewHolderForAdapterPosition(0).itemView.findViewById(ViewIds.image_picker_add));
        ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri shot = Uri.parse("content://media/external/images/1");
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shot));
        // One picked image makes the count 2, so the add slot stays in the list beside the
        // screenshot.
        assertEquals(2, images.getAdapter().getItemCount());

        tap(submit);
        ShadowActivity.IntentForResult chooser = shadowOf(feedback).getNextStartedActivityForResult();
        // Submit starts a chooser for a result, and the real send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the tapped tag's hashtag, a space and a newline, then the typed text. It is
        // checked as a prefix, so anything after the text is not constrained.
        assertTrue(body, body.startsWith("#" + feedback.getString(R.string.feedback_tag_sound) + " \nBass is too weak"));
        ArrayList<Uri> attached = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(shot, attached.get(0));

        // A cancelled chooser still leads to the feedback dialog once the looper has run for a
        // while.
        shadowOf(feedback).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        idle(Duration.ofMillis(300));
        assertNotNull(shown(feedback, FeedbackDialog.class));
    }
}
