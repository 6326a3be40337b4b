package res;

import app.res.R;

/**
 * Fields are not final, so they are read at run time and can't be switch case labels.
 * String ids of the settings screen.
 */
public abstract class StringResIds {

    public static int battery_request_failed = R.string.battery_request_failed;
    public static int cancel = R.string.cancel;
    public static int pro_active = R.string.pro_active;
    public static int pro_inactive = R.string.pro_inactive;
    public static int record_mode_confirm = R.string.record_mode_confirm;
    public static int record_mode_message = R.string.record_mode_message;
    public static int record_mode_title = R.string.record_mode_title;
    public static int settings = R.string.settings;
    public static int toast_message = R.string.toast_message;
}
