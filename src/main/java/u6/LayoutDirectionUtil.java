/*
 * Two static helpers on a Context: a right-to-left check, and an activity start that also works
 * from non-activity contexts.
 */
package u6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Layout direction of the current configuration, and starting activities from any context.
 */
public class LayoutDirectionUtil {

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when context is not an activity. A failure to start (such as
     * ActivityNotFoundException) reaches the caller.
     */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Android refuses to start an activity from a non-activity context without a new task.
            // The flag is added to the caller's own intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
