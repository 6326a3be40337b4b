/*
 * Sets how a window lays out around a display cutout; the layoutInDisplayCutoutMode field exists
 * only from API 28.
 */
package y3;

import android.view.WindowManager;

/**
 * Display-cutout ("notch") settings of a window; API 28 and later only.
 */
public class CutoutUtils {

    /**
     * mode: one of WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_*. The caller passes
     * the params back to Window.setAttributes.
     */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
