/*
 * Drives the main activity under Robolectric as a user would, through taps, key events, touches
 * and broadcasts. It checks the results in EqualizerDataHelper, EqualizerPreference, the theme
 * singletons and the shown views, dialogs, popups and toasts. Each test calls launch() first,
 * which builds the activity and idles a second, and the helpers then read the activity field.
 * Popups are found as the application's latest popup window and dialog fragments by polling until
 * they show. After each test the shared helper is released through releaseAll.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Ui.await;
import static testing.Ui.findRowWithText;
import static testing.Ui.idle;
import static testing.Ui.install;
import static testing.Ui.openEqualizerTab;
import static testing.Ui.shown;
import static testing.Ui.tap;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisario.equalizer.entity.Effect;
import com.zenlelor.library.model.color.BaseColorTheme;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.audio.AudioEffectController;
import app.dialog.EffectNameDialog;
import app.dialog.MusicPlayerDialog;
import app.dialog.OpenMusicPlayerDialog;
import app.dialog.RateDialog;
import app.dialog.ThemeColorDialog;
import app.equalizer.helper.EqualizerDataHelper;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.ViewIds;
import e4.EqualizerPreference;
import event.VolumeChangedEvent;
import k6.LocaleManager;
import testing.FreshInstall;
import theme.ThemeApplier;
import theme.ThemeManager;

/**
 * The main screen driven as a user would: the preset popup under the effect name, saving the
 * hand-set bands as a named preset, the menu's theme, music player and exit, the volume keys and
 * the headset/volume broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {
    /**
     * Package of the fake player that installPlayer registers; the music player test expects the
     * stored choice to be this same name.
     */
    private static final String PLAYER = "com.example.player";

    /**
     * Set only by launch(), so every helper below needs launch() to have run.
     */
    private EqualizerActivity activity;

    public static class VolumeEvents {
        final List<VolumeChangedEvent> received = new ArrayList<>();

        @Subscribe
        public void onVolumeChanged(VolumeChangedEvent event) {
            received.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        FreshInstall.reset();
        // Both permissions are granted before any activity is built, so launch() starts with them
        // already held.
        shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        EqualizerDataHelper.getInstance().releaseAll();
    }

    private void launch() {
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // A second of looper time lets startup work posted by the activity run before the test
        // taps anything.
        idle(Duration.ofSeconds(1));
    }

    private <T extends Fragment> T awaitDialog(Class<T> type) throws InterruptedException {
        // await polls until shown finds the fragment; shown is then asked again for the instance
        // to return.
        await(() -> shown(activity, type) != null);
        return shown(activity, type);
    }

    private PopupWindow latestPopup() {
        // Popups are tracked by the shadow application, so each caller reads the latest one
        // straight after the tap that opened it.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private PopupWindow openPresetPopup() {
        // The name label lives on the equalizer tab, so that tab is selected before the tap.
        openEqualizerTab(activity);
        tap(activity.findViewById(StringIds.fragment_equalizer_name_textView));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        return popup;
    }

    private void openMenuItem(int titleRes) {
        tap(activity.findViewById(ViewIds.menuButton));
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());
        // Rows are matched by their shown text, so the title comes from the same string resource;
        // null means no row had that title.
        View row = findRowWithText((ViewGroup) menu.getContentView(), activity.getString(titleRes));
        assertNotNull(row);
        tap(row);
    }

    private static void installPlayer() {
        install(PLAYER);
        ComponentName player = new ComponentName(PLAYER, PLAYER + ".Main");
        // The package, an activity for it and a MAIN filter with the APP_MUSIC category are all
        // registered, so a query for music players finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_APP_MUSIC);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(player, filter);
    }

    @Test
    public void bothTabsShowAndTheirPagesAreCreated() {
        launch();
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(StringIds.firstTabTitle), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(StringIds.secondTabTitle), tabs.getTabAt(1).getText().toString());
        openEqualizerTab(activity);
        assertNotNull(activity.getCurrentFragment());
        assertNotNull(activity.findViewById(StringIds.fragment_equalizer_name_textView));
    }

    @Test
    public void tappingAPresetInThePopupAppliesIt() {
        launch();
        PopupWindow popup = openPresetPopup();
        RecyclerView list = popup.getContentView().findViewById(ViewIds.preset_popup_list);
        Effect chosen = (Effect) EqualizerDataHelper.getInstance().getEffects().get(2);

        // The user-defined effect is not listed, so the second stored effect is the list's first.
        tap(list.findViewHolderForAdapterPosition(1).itemView);

        assertFalse(popup.isShowing());
        assertEquals(chosen, EqualizerDataHelper.getInstance().getCurrentEffect());
        for (int band = 0; band < chosen.getBands().length; band++) {
            // Every engine band must equal the preset's band, one by one, not just the shown name.
            assertEquals(chosen.getBand(band), AudioEffectController.getBandLevel(band));
        }
        TextView name = activity.findViewById(StringIds.fragment_equalizer_name_textView);
        assertEquals(chosen.getDisplayName(activity), name.getText().toString());
    }

    @Test
    public void thePopupsLastRowOpensThePresetManager() {
        launch();
        PopupWindow popup = openPresetPopup();
        tap(popup.getContentView().findViewById(ViewIds.preset_popup_manage));

        assertFalse(popup.isShowing());
        // Robolectric records the start, so the next started intent names the preset manager.
        assertEquals(ActivityPreset.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTouchOutsideThePresetPopupOnlyClosesIt() {
        launch();
        PopupWindow popup = openPresetPopup();
        assertEquals(View.VISIBLE, activity.getMaskView().getVisibility());

        long now = SystemClock.uptimeMillis();
        // A down event at (10, 10), outside the popup, is reported handled by the activity; it
        // closes the popup and hides the mask.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        assertFalse(popup.isShowing());
        assertEquals(View.GONE, activity.getMaskView().getVisibility());
    }

    @Test
    public void theHandSetBandsAreSavedAsANamedPresetAndAnEmptyNameIsRefused() throws Exception {
        launch();
        openEqualizerTab(activity);
        // A fresh install plays the user-defined bands, so the effect icon offers to save them.
        View icon = activity.findViewById(StringIds.fragment_equalizer_icon);
        assertTrue(icon.isSelected());
        tap(icon);
        EffectNameDialog dialog = awaitDialog(EffectNameDialog.class);
        EditText nameField = dialog.getView().findViewById(StringIds.effectName);

        // Clearing the field and confirming tests the empty case: a toast appears and the dialog
        // stays shown.
        tap(dialog.getView().findViewById(StringIds.effectClear));
        tap(dialog.getView().findViewById(StringIds.effectConfirm));
        assertEquals(activity.getString(StringIds2.nameEmpty), ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(activity, EffectNameDialog.class));

        nameField.setText("Road trip");
        tap(dialog.getView().findViewById(StringIds.effectConfirm));

        // A valid name closes the dialog, makes the new effect current, adds it to the stored list
        // and shows it as the label.
        assertNull(shown(activity, EffectNameDialog.class));
        Effect current = EqualizerDataHelper.getInstance().getCurrentEffect();
        assertEquals("Road trip", current.getName());
        assertTrue(EqualizerDataHelper.getInstance().getEffects().contains(current));
        TextView name = activity.findViewById(StringIds.fragment_equalizer_name_textView);
        assertEquals("Road trip", name.getText().toString());
    }

    @Test
    public void aNamePastedOverTheSelectionIsCutToItsFirstEightyCharacters() throws Exception {
        launch();
        openEqualizerTab(activity);
        tap(activity.findViewById(StringIds.fragment_equalizer_icon));
        EffectNameDialog dialog = awaitDialog(EffectNameDialog.class);
        EditText nameField = dialog.getView().findViewById(StringIds.effectName);
        StringBuilder pasted = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // The characters cycle a to z: i = 0 gives a, i = 25 gives z, i = 26 gives a again,
            // 100 characters in all.
            pasted.append((char) ('a' + i % 26));
        }

        // The field opens with the suggested name selected, so a paste replaces it.
        nameField.getText().replace(0, nameField.length(), pasted);

        // Only the first 80 of the 100 pasted characters remain, and the too-long toast is shown.
        assertEquals(pasted.substring(0, 80), nameField.getText().toString());
        assertEquals(activity.getString(StringIds2.nameTooLong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwatchInTheThemeDialogSwitchesTheTheme() throws Exception {
        launch();
        openMenuItem(StringIds.menuTheme);
        ThemeColorDialog dialog = awaitDialog(ThemeColorDialog.class);
        RecyclerView swatches = dialog.getView().findViewById(StringIds.theme_recycler_view);
        BaseColorTheme current = ThemeApplier.getInstance().getTheme();
        List<BaseColorTheme> themes = ThemeManager.getThemes(current.isDark());
        // Take the first swatch unless it is the current theme, else the second, so the tap always
        // changes the colour; for example, if themes[0] equals current, position is 1.
        int position = themes.get(0).equals(current) ? 1 : 0;
        int color = themes.get(position).getThemeColor();

        tap(swatches.findViewHolderForAdapterPosition(position).itemView.findViewById(StringIds.theme_color_view));

        assertNull(shown(activity, ThemeColorDialog.class));
        // The colour must show in three places: the applied theme, the theme loaded from storage,
        // and the tabs' selected text colour.
        assertEquals(color, ThemeApplier.getInstance().getTheme().getThemeColor());
        assertEquals(color, ThemeManager.loadTheme().getThemeColor());
        TabLayout tabs = activity.findViewById(ViewIds.tabLayout);
        assertEquals(color, tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
    }

    @Test
    public void theDarkButtonSwapsTheSwatchesWhileTheDialogStaysOpen() throws Exception {
        launch();
        // Light mode is forced after launch, so tapping the dark button is a real switch.
        ThemeApplier.getInstance().setDarkMode(false);
        openMenuItem(StringIds.menuTheme);
        ThemeColorDialog dialog = awaitDialog(ThemeColorDialog.class);

        tap(dialog.getView().findViewById(StringIds.dark_theme_button));

        assertTrue(ThemeApplier.getInstance().getTheme().isDark());
        assertNotNull(shown(activity, ThemeColorDialog.class));
        // The dialog stays shown and reflects the dark state: the dark label shows, the light one
        // hides, and the dark button is selected.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(StringIds.dark_theme_label).getVisibility());
        assertEquals(View.GONE, dialog.getView().findViewById(StringIds.light_theme_label).getVisibility());
        assertTrue(dialog.getView().findViewById(StringIds.dark_theme_button).isSelected());
    }

    @Test
    public void theMusicPlayerMenuListsThePlayersAndKeepsTheChoice() throws Exception {
        // The player is registered before launch, so it is present when the list loads.
        installPlayer();
        launch();
        openMenuItem(StringIds.menuMusicPlayer);
        OpenMusicPlayerDialog promo = awaitDialog(OpenMusicPlayerDialog.class);
        tap(promo.getView().findViewById(StringIds.openStart));
        MusicPlayerDialog list = awaitDialog(MusicPlayerDialog.class);
        RecyclerView players = list.getView().findViewById(StringIds.playerRecyclerView);
        // The player list fills after the dialog shows, so its first row is awaited separately.
        await(() -> players.findViewHolderForAdapterPosition(0) != null);

        tap(players.findViewHolderForAdapterPosition(0).itemView);

        assertEquals(PLAYER, EqualizerPreference.getInstance().getCustomMusicPlayer());
        // Notification access is off, so the choice is followed by the access prompt.
        awaitDialog(RateDialog.class);
        assertFalse(OpenMusicPlayerDialog.isOpening());
    }

    @Test
    public void withoutAnyPlayerTheStartButtonShowsTheTip() throws Exception {
        launch();
        openMenuItem(StringIds.menuMusicPlayer);
        OpenMusicPlayerDialog promo = awaitDialog(OpenMusicPlayerDialog.class);
        // The count is taken before the tap, so the await waits for a new toast, not one shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();

        tap(promo.getView().findViewById(StringIds.openStart));

        await(() -> ShadowToast.shownToastCount() > toasts);
        // The toast carries a custom view, so its text is read from that TextView.
        TextView tip = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals(activity.getString(StringIds.secondTip), tip.getText().toString());
        assertNull(shown(activity, MusicPlayerDialog.class));
    }

    @Test
    public void exitFromTheMenuReleasesTheEngineOnConfirm() {
        launch();
        assertTrue(EqualizerDataHelper.isActive());
        openMenuItem(StringIds.menuExit);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());

        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A second of looper time lets the release and the finish complete before the checks.
        idle(Duration.ofSeconds(1));

        assertFalse(EqualizerDataHelper.isActive());
        assertFalse(EqualizerDataHelper.isStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTouchElsewhereOnlyClosesTheMenu() {
        launch();
        tap(activity.findViewById(ViewIds.menuButton));
        PopupWindow menu = latestPopup();
        assertTrue(menu.isShowing());

        long now = SystemClock.uptimeMillis();
        // A down event at (10, 300), away from the menu, is handled by the activity and only
        // closes the menu.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0)));

        assertFalse(menu.isShowing());
    }

    @Test
    public void theVolumeKeysStepTheMusicVolume() {
        launch();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume 5 with flags 0; each key steps by exactly one: up gives 6, down returns to 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aVolumeBroadcastRefreshesTheVolumeUnlessTheAppJustChangedIt() {
        launch();
        VolumeEvents events = new VolumeEvents();
        // Registration is undone in finally, so a failing assert never leaves this subscriber on
        // the process-wide bus.
        EventBus.getDefault().register(events);
        try {
            activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            idle(Duration.ofMillis(500));
            // With no key press, the broadcast alone yields one event.
            assertEquals(1, events.received.size());

            // The key's own change is announced once; the broadcast it causes is ignored.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            activity.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
            idle(Duration.ofMillis(500));
            // Count: 1 before, the key adds 1 and its broadcast adds 0, so 2 in all.
            assertEquals(2, events.received.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aSystemLanguageChangeReachesTheAppAndRecreatesTheScreen() {
        // The controller is kept so the test can pause and resume it and compare the instance
        // before and after.
        ActivityController<EqualizerActivity> controller = Robolectric.buildActivity(EqualizerActivity.class).setup();
        idle(Duration.ofSeconds(1));
        EqualizerActivity created = controller.get();

        // The user picks another language in the system settings, which come over the screen;
        // the system tells the application.
        controller.pause();
        RuntimeEnvironment.setQualifiers("fr-rFR");
        Configuration french = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        // The new configuration counts as a change until the application receives it, and no
        // longer after, so the application records the locale.
        assertTrue(LocaleManager.isLocaleChanged(french));
        RuntimeEnvironment.getApplication().onConfigurationChanged(french);
        assertFalse(LocaleManager.isLocaleChanged(french));

        controller.resume();
        idle(Duration.ofSeconds(1));
        // Resuming recreates the screen: a different instance, now with France as its first
        // locale.
        assertNotSame(created, controller.get());
        assertEquals(Locale.FRANCE, controller.get().getResources().getConfiguration().getLocales().get(0));
    }
}
