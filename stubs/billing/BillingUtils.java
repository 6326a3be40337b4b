/*
 * Plain stand-in for the billing service's helpers (not rebuilt here): refreshing the billing
 * state, prices and the legal pages of the purchase screens.
 */
package billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Currency;

import q5.BillingManager;
import q5.ProductInfo;

/**
 * Billing helpers the screens call.
 */
public final class BillingUtils {

    private BillingUtils() {
    }

    /**
     * Asks the billing service for the current product state again (on each resume of the main
     * screen).
     */
    public static void refresh(Activity activity) {
        BillingManager.getInstance().refreshProducts();
    }

    /**
     * Logs each activity the app starts (the billing service attributes purchases to screens).
     */
    public static void logComponent(Activity activity, ComponentName componentName) {
        Log.d("BillingUtils", activity.getClass().getSimpleName() + " starts " + componentName);
    }

    /**
     * Shows a legal page in a dialog titled titleRes: the page from the app's assets (the _cn one
     * for Chinese), or the web page in a browser when the asset is missing.
     */
    public static void openLegalPage(Activity activity, int titleRes, String asset, String assetCn,
                                     String url, String urlCn) {
        boolean chinese = "zh".equals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        String page = chinese ? assetCn : asset;
        try {
            activity.getAssets().open(page).close();
        } catch (IOException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(chinese ? urlCn : url)));
            return;
        }
        WebView webView = new WebView(activity);
        webView.loadUrl("file:///android_asset/" + page);
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The product's price times multiple, in its currency (multiple 2 gives the price the lifetime
     * offer is set against).
     */
    public static String formatPrice(ProductInfo productInfo, int multiple) {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(productInfo.getCurrencyCode()));
        return format.format(productInfo.getPriceMicros() * multiple / 1000000d);
    }
}
