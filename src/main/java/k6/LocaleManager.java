/*
 * Keeps static state shared by every screen: the provider, the locale last applied, and the locale
 * each live screen was created in. applyLocale moves the app's locale when the configuration
 * changes. Screens record their creation locale, and on resume any screen whose recorded locale
 * differs is recreated. Until setProvider runs, every lookup follows the system locale.
 */
package k6;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The in-app language. While the provider says the locale is the user's own choice, contexts
 * and configurations get that locale instead of the system's; screens created under another
 * locale are recreated when they come back.
 */
public final class LocaleManager {

    /**
     * Supplies the locale and whether it is user-chosen (otherwise the system's is followed).
     */
    public interface LocaleProvider {
        Locale getLocale();

        boolean isCustom();
    }

    private static LocaleProvider provider;
    /** The locale the app's texts are in, as last applied. */
    private static Locale appLocale;
    /** The locale each live screen was created in. */
    private static final Map<Activity, Locale> screenLocales = new WeakHashMap<>();

    private LocaleManager() {
    }

    public static void setProvider(LocaleProvider localeProvider) {
        provider = localeProvider;
        appLocale = provider.getLocale();
    }

    private static boolean isCustom() {
        return provider != null && provider.isCustom();
    }

    /**
     * The locale the app shows under this configuration.
     */
    private static Locale localeOf(Configuration config) {
        // With a user-chosen locale, the configuration's own locale is ignored. Without one, the
        // first entry of the configuration's locale list is used.
        return isCustom() ? provider.getLocale() : ConfigurationCompat.getLocales(config).get(0);
    }

    /**
     * Every caller checks isCustom first, so provider is not null here. The copy leaves the
     * caller's configuration unchanged.
     */
    private static Configuration withCustomLocale(Configuration config) {
        Configuration custom = new Configuration(config);
        custom.setLocale(provider.getLocale());
        return custom;
    }

    /**
     * Whether the configuration puts the app's texts in another locale than the last applied.
     */
    public static boolean isLocaleChanged(Configuration newConfig) {
        // With a user-chosen locale, a system language change still yields that locale, so the
        // result is false. Without one, the new system locale is compared with the last applied.
        return !localeOf(newConfig).equals(appLocale);
    }

    /**
     * Records the configuration's locale as the app's; a user-chosen locale is put back into the
     * application's resources, which the system has just reset to its own.
     */
    @SuppressWarnings("deprecation")
    public static void applyLocale(Context context, Configuration newConfig) {
        // Updated before the resources, so screens resumed after this call compare against the new
        // locale.
        appLocale = localeOf(newConfig);
        if (isCustom()) {
            context.getResources().updateConfiguration(withCustomLocale(newConfig), context.getResources().getDisplayMetrics());
        }
    }

    /**
     * The context a screen is attached to: in the user-chosen locale, if any.
     */
    public static Context wrapContext(Context base) {
        if (!isCustom()) {
            return base;
        }
        return base.createConfigurationContext(withCustomLocale(base.getResources().getConfiguration()));
    }

    /**
     * The configuration a screen handles itself, with the user-chosen locale, if any.
     */
    public static Configuration updateConfiguration(Activity activity, Configuration newConfig) {
        return isCustom() ? withCustomLocale(newConfig) : newConfig;
    }

    public static void onActivityCreate(Activity activity, Bundle savedInstanceState) {
        // Records appLocale at creation; if applyLocale changes it later, onActivityResume sees
        // the mismatch.
        screenLocales.put(activity, appLocale);
    }

    /**
     * A screen created in another locale than the app's current one is recreated.
     */
    public static void onActivityResume(Activity activity) {
        Locale created = screenLocales.get(activity);
        // A screen that was never recorded gives null and is left alone.
        if (created != null && !created.equals(appLocale)) {
            activity.recreate();
        }
    }

    public static void onActivityDestroy(Activity activity) {
        screenLocales.remove(activity);
    }
}
