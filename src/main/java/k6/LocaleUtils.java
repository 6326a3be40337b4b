package k6;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * The locale the app's texts follow.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The system's first locale. The app keeps no language of its own yet (nothing offers the
     * choice), so this is what a user-chosen language would replace.
     */
    public static Locale resolve(Context context) {
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
    }
}
