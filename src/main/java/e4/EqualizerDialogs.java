/*
 * Plain stand-in for the ad layer's calls (no ad service is rebuilt here): it has no ad to show,
 * its hooks do nothing and every "run after an ad" task runs at once. It stays in e4, where its
 * callers import it.
 */
package e4;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.appcompat.app.AlertDialog;

import app.res.StringIds;
import app.res.StringIds2;

/**
 * The app's common dialogs (help, exit, confirm) and its "run this after an ad" calls.
 */
public final class EqualizerDialogs {
    /**
     * Static members only; the class is never instantiated.
     */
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

    /**
     * Empty body: calling it has no effect, whether or not onFirstRunStart ran.
     */
    public static void onFirstRunFinish(Context context) {
    }

    /**
     * Does nothing with the event, so callers can pass every touch through at no cost.
     */
    public static void handleTouch(Activity activity, MotionEvent event) {
    }

    /**
     * A screen came back; an app-open ad would show here.
     */
    public static void notifyResumed(Activity activity) {
    }

    /**
     * Accepts any tab object and returns at once.
     */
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
        // Runs the task synchronously on the calling thread before returning, whatever force is,
        // so code after the call already sees its effects.
        task.run();
    }

    public static void runWithPermission(Activity activity, boolean force, Runnable task) {
        // Also runs the task at once and synchronously; no permission is requested here.
        task.run();
    }

    /**
     * Runs the task once the splash's ad is done; with none to show, at once.
     */
    public static void runWhenReady(Activity activity, Runnable task) {
        // Synchronous: the caller's task completes inside this call.
        task.run();
    }

    public static void runAfterDialog(Activity activity, Runnable task) {
        // Runs the task immediately; no dialog is shown before it.
        task.run();
    }

    /**
     * The main screen's first-run dialog; the stand-in has none to show.
     */
    public static void showFirstRun(Activity activity) {
    }

    /**
     * Title and message come from StringIds2 resources. The OK button has no listener, so it only
     * closes the dialog.
     */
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
        // onExit runs only from the positive button, which carries the menu's exit text. Cancel or
        // a dismissal closes the dialog without running it.
        new AlertDialog.Builder(activity)
                .setMessage(StringIds2.dialog_exit_message)
                .setPositiveButton(StringIds.menuExit, (dialog, which) -> onExit.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Asks before the menu's exit, which turns the equalizer off; on confirm action runs and the
     * screen finishes.
     */
    public static void confirmAction(Activity activity, Runnable action) {
        new AlertDialog.Builder(activity)
                .setMessage(StringIds2.dialog_confirm_exit_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The action runs before finish, while the activity is still alive.
                    action.run();
                    activity.finish();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
