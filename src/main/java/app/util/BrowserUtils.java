/*
 * Builds a store page link by appending the package name as the id query value, and opens any URL
 * through an ACTION_VIEW intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages and store pages.
 */
public final class BrowserUtils {

    private BrowserUtils() {
    }

    /**
     * The Google Play page of the package; the Play Store app opens it where installed.
     */
    public static String getStoreUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    public static void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URL;
        // nothing here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
