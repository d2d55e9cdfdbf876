package ru.taltavia.faktura.multibank.util;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loads http(s) links in the WebView; links of other schemes (tel:, mailto:, an app's own) open
 * through the system.
 */
public class DeepLinkWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        ActionUtils.actionView(view.getContext(), url);
        return true;
    }
}
