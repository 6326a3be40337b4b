package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Passes calls straight to WebViewCompat; the two overloads remove or add a message listener.
 */
public class i_2 {
    public void a(WebView webView, String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void a(WebView webView, String script, Set<String> allowedOrigins, WebViewCompat.WebMessageListener callback) {
        WebViewCompat.addWebMessageListener(webView, script, allowedOrigins, callback);
    }
}
