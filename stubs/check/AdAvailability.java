/*
 * Stand-in for the maker's ad library (outside code): a small working replacement with the
 * members this app calls. There is no ad to show here.
 */
package check;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether gift ads can be offered, and whether a package is installed.
 */
public final class AdAvailability {

    private AdAvailability() {
    }

    /**
     * False: this stand-in has no ads.
     */
    public static boolean isAvailable() {
        return false;
    }

    /**
     * True when the package manager knows the package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
