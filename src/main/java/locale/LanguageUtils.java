/*
 * Returns the three-letter ISO 3166 country code of the context's configured locale, retrying with
 * the default locale when that throws or is empty; exceptions are logged, and the result can still
 * be null or empty.
 */
package locale;

import android.content.Context;

import java.util.Locale;

import u6.DebugFlags;

public abstract class LanguageUtils {
    public static String getCountryCode(Context context) {
        String country = null;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            // getISO3Country throws MissingResourceException when no three-letter code exists; the
            // catch leaves country null so the fallback runs.
            country = locale.getISO3Country();
        } catch (Exception e) {
            DebugFlags.logException("LanguageUtils", e);
        }

        // Fall back to the default locale when the configuration gives no country
        if (country == null || country.isEmpty()) {
            try {
                country = Locale.getDefault().getISO3Country();
            } catch (Exception e) {
                DebugFlags.logException("LanguageUtils", e);
            }
        }
        return country;
    }
}
