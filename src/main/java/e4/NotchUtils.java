/*
 * Lets an activity's window draw into the display cutout area. On API 28 and above it sets the
 * short-edges cutout mode through CutoutUtils and writes the attributes back. On API 26 and 27 it
 * adds a vendor window flag through reflection, but only when the vendor check in
 * FloatingWindowDetector passes. Below API 26 nothing happens.
 */
package e4;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

import y3.CutoutUtils;

/**
 * 刘海屏设配工具类
 */

public abstract class NotchUtils {

    /**
     * A null window returns at once. Any reflection failure, including a missing vendor class, is
     * logged and ignored.
     */
    private static void addHuaweiNotchFlag(Window window) {
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object layoutParamsExObj = layoutParamsExCls.getConstructor(new Class[]{WindowManager.LayoutParams.class}).newInstance(new Object[]{layoutParams});
            Method method = layoutParamsExCls.getMethod("addHwFlags", new Class[]{Integer.TYPE});
            method.invoke(layoutParamsExObj, new Object[]{65536});
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 允许窗口内容延伸到刘海区域
     */
    public static void applyNotchFlags(Activity activity) {
        // On API 28 and above the cutout mode is set; on API 26 and 27 only the vendor path is
        // tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setDisplayCutoutMode(activity.getWindow());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (FloatingWindowDetector.isHuawei()) { // 华为
                NotchUtils.addHuaweiNotchFlag(activity.getWindow());
            }
        }
    }

    private static void setDisplayCutoutMode(Window window) {
        if (null == window) {
            return;
        }
        // getAttributes gives the window's current parameters, and setAttributes below makes the
        // window apply the changed mode.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        CutoutUtils.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        window.setAttributes(layoutParams);
    }
}
