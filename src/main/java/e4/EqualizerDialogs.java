package e4;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import app.res.StringIds;
import app.res.StringIds2;

import g7.PreferenceStore;

/**
 * The app's common dialogs (rate, help, exit, confirm) and its "run this after an ad" calls. The
 * ad layer behind it is a plain stand-in with no ad to show: its hooks have nothing to do, and
 * every task runs at once.
 */
public final class EqualizerDialogs {
    private static final PreferenceStore store = new PreferenceStore("equalizer_dialogs");
    private static final String KEY_RATE_ANSWERED = "rate_answered";

    private EqualizerDialogs() {
    }

    /**
     * Sets up the ad layer for the process; the stand-in needs nothing.
     */
    public static void init(Application application) {
    }

    /**
     * Loads the ad configuration; the stand-in has none.
     */
    public static void initConfig(Context context) {
    }

    /**
     * Starts the ad services; the stand-in has none.
     */
    public static void initServices(Context context) {
    }

    /**
     * Reads ad hints from the launch intent; the stand-in reads none.
     */
    public static void handleIntent(Intent intent) {
    }

    /**
     * A session's first screen is being created; the ad layer starts and ends its first-run
     * setup here, which the stand-in doesn't have.
     */
    public static void onFirstRunStart(Context context) {
    }

    public static void onFirstRunFinish(Context context) {
    }

    public static void handleTouch(Activity activity, MotionEvent event) {
    }

    /**
     * A screen came back; an app-open ad would show here.
     */
    public static void notifyResumed(Activity activity) {
    }

    public static void onTabChanged(Activity activity, Object tab) {
    }

    /**
     * Keeps the app-open ad from showing when the app's own screen returns.
     */
    public static void setAdsSuppressed(boolean suppressed) {
    }

    /**
     * Runs the task after an interstitial ad; with none to show, at once.
     */
    public static void runWithAd(Activity activity, boolean force, Runnable task) {
        task.run();
    }

    public static void runWithPermission(Activity activity, boolean force, Runnable task) {
        task.run();
    }

    /**
     * Runs the task once the splash's ad is done; with none to show, at once.
     */
    public static void runWhenReady(Activity activity, Runnable task) {
        task.run();
    }

    public static void runAfterDialog(Activity activity, Runnable task) {
        task.run();
    }

    /**
     * The main screen's first-run dialog: from the third launch on, until the user answers it,
     * it asks for a rating in the store.
     */
    public static void showFirstRun(Activity activity) {
        if (EqualizerPreference.getInstance().getLaunchCount() < 3 || store.getBoolean(KEY_RATE_ANSWERED, false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(StringIds2.dialog_rate_title)
                .setMessage(StringIds2.dialog_rate_message)
                .setPositiveButton(StringIds2.dialog_rate_button, (dialog, which) -> {
                    store.putBoolean(KEY_RATE_ANSWERED, true);
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        // No store app on this device.
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> store.putBoolean(KEY_RATE_ANSWERED, true))
                .show();
    }

    public static void showHelpDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds2.dialog_help_title)
                .setMessage(StringIds2.dialog_help_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Asks before leaving the main screen; onExit runs on confirm.
     */
    public static void showExitDialog(Activity activity, Runnable onExit) {
        new AlertDialog.Builder(activity)
                .setMessage(StringIds2.dialog_exit_message)
                .setPositiveButton(StringIds.menuExit, (dialog, which) -> onExit.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks before the menu's exit, which turns the equalizer off; action runs on confirm.
     */
    public static void confirmAction(Activity activity, Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(StringIds2.dialog_confirm_exit_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> action.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
