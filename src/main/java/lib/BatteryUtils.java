package lib;

import android.os.Build;

import util.RomUtil;

/**
 * Phones whose own battery manager the system's battery-optimization request does not cover:
 * there the user is walked through the maker's settings instead.
 */
public final class BatteryUtils {
    private static final String[] VENDORS = {"xiaomi", "huawei", "honor", "oppo", "meizu"};

    private BatteryUtils() {
    }

    /**
     * vivo keeps background apps alive by its own "high background power consumption" switch,
     * which only the user can turn on.
     */
    public static boolean requiresManualSetup() {
        return RomUtil.isVivo();
    }

    /**
     * Makers whose battery manager limits background apps on top of the system setting.
     */
    public static boolean hasVendorBatterySettings() {
        for (String vendor : VENDORS) {
            if (vendor.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }
}
