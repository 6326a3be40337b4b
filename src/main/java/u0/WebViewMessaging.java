package u0;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Web-message listeners of a WebView, handed on to androidx.webkit. A listener is reached from
 * the page's JavaScript as the object of the given name, on pages whose origin matches one of
 * the allowed origin rules.
 */
public final class WebViewMessaging {

    /**
     * Receives the messages the page posts.
     */
    public interface MessageListener extends WebViewCompat.WebMessageListener {
    }

    private WebViewMessaging() {
    }

    public static void addMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules, MessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, listener);
    }

    public static void removeMessageListener(WebView webView, String jsObjectName) {
        WebViewCompat.removeWebMessageListener(webView, jsObjectName);
    }
}
