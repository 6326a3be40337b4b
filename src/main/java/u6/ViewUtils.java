/*
 * Static helpers that work through each activity's window. Bar colours and icon shades go through
 * the window and a WindowInsetsControllerCompat on its decor view, and bars are hidden through
 * that same controller. A spacer can also be sized to the status bar. setStatusBarTheme is the
 * transparent, draw-behind variant, while applySystemBarColors gives both bars solid colours.
 * fixWindowFocus reapplies the navigation-bar hiding that the system undoes.
 */
package u6;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status and navigation bar styling for activities, and a few view setters.
 */
public class ViewUtils {

    /**
     * A fresh controller is fetched for the window on each call; none is cached.
     */
    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }

    /**
     * Makes the status bar transparent; with drawBehind the content is laid out under it (the
     * layouts keep a status-bar space, see applyStatusBarPadding). lightStatusBar gives dark
     * status-bar icons.
     */
    public static void setStatusBarTheme(Activity activity, boolean lightStatusBar, boolean drawBehind) {
        View decor = activity.getWindow().getDecorView();
        // The existing flags are read and ORed into, so flags set elsewhere stay on. Without
        // drawBehind the same value is written back.
        int flags = decor.getSystemUiVisibility();
        if (drawBehind) {
            // LAYOUT_STABLE keeps the reported insets the same whether the bars are shown or
            // hidden, so the layout does not jump.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        applyStatusBar(activity, lightStatusBar);
    }

    /**
     * lightStatusBar gives dark status-bar icons, for light backgrounds.
     */
    public static void applyStatusBar(Activity activity, boolean lightStatusBar) {
        controller(activity).setAppearanceLightStatusBars(lightStatusBar);
    }

    /**
     * Colours both system bars; each light flag gives that bar dark icons.
     */
    public static void applySystemBarColors(Activity activity, boolean lightStatusBar, int statusBarColor,
                                            boolean lightNavigationBar, int navigationBarColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
        WindowInsetsControllerCompat controller = controller(activity);
        controller.setAppearanceLightStatusBars(lightStatusBar);
        controller.setAppearanceLightNavigationBars(lightNavigationBar);
    }

    /**
     * Hides the navigation bar (a swipe shows it for a moment) or shows it again.
     */
    public static void applyNavigationBar(Activity activity, boolean hide) {
        WindowInsetsControllerCompat controller = controller(activity);
        if (hide) {
            // The behaviour is set before hiding, so a swipe brings the bar back only for a
            // moment. Showing leaves the behaviour as it was set.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.navigationBars());
        } else {
            controller.show(WindowInsetsCompat.Type.navigationBars());
        }
    }

    /**
     * Hides the navigation bar again; the system shows it whenever the window loses focus, so
     * this runs on every focus gain.
     */
    public static void fixWindowFocus(Activity activity) {
        applyNavigationBar(activity, true);
    }

    /**
     * Full screen: both system bars hidden, a swipe shows them for a moment.
     */
    public static void applyImmersiveMode(Activity activity) {
        WindowInsetsControllerCompat controller = controller(activity);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        // systemBars covers both the status bar and the navigation bar.
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Gives the status-bar space view the height of the status bar.
     */
    public static void applyStatusBarPadding(View space) {
        // Looks up the platform's own status_bar_height dimension by name. getIdentifier gives 0
        // when none exists, and the spacer then collapses to 0.
        int id = space.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The view must already have layout params, as it does after inflation.
        space.getLayoutParams().height = id > 0 ? space.getResources().getDimensionPixelSize(id) : 0;
        // Changing the params field in place does not trigger a relayout by itself.
        space.requestLayout();
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Bold type for the guide's styled text.
     */
    public static void applyFont(View view) {
        ((TextView) view).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
