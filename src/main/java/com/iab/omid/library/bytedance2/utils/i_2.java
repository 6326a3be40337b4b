package com.iab.omid.library.bytedance2.utils;

import android.webkit.WebView;

import java.util.Set;

import u0.WebViewMessaging;

/**
 * Passes calls straight to WebViewMessaging; the two overloads remove or add a message listener.
 */
public class i_2 {
    public void a(WebView webView, String script) {
        WebViewMessaging.removeMessageListener(webView, script);
    }

    public void a(WebView webView, String script, Set<String> allowedOrigins, WebViewMessaging.MessageListener callback) {
        WebViewMessaging.addMessageListener(webView, script, allowedOrigins, callback);
    }
}
