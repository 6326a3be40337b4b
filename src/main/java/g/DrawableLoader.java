/*
 * Wraps AppCompatResources.getDrawable so that callers get null instead of an exception for a
 * missing resource.
 */
package g;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads drawables (vector ones included on old platforms) through AppCompat.
 */
public class DrawableLoader {

    /**
     * Returns null when the resource cannot be found or loaded.
     */
    public static Drawable getDrawable(Context context, int resId) {
        // Only Resources.NotFoundException is caught; any other failure still reaches the caller.
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
