/*
 * Instance wrappers over WebViewCompat's web message listener calls that pass every argument
 * unchanged; WebViewCompat expects callers to check that the WebView supports the feature first.
 */
package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Passes calls straight to WebViewCompat: removes or adds a web message listener.
 */
public class WebMessageUtils {
    public void removeWebMessageListener(WebView webView, String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void addWebMessageListener(WebView webView, String script, Set<String> allowedOrigins, WebViewCompat.WebMessageListener callback) {
        WebViewCompat.addWebMessageListener(webView, script, allowedOrigins, callback);
    }
}
