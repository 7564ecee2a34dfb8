package com.calmetro.helpers;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link that is followed inside the ListWebView instead of handing it to a browser.
 */
public class ListWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl stops the WebView from also handling the link itself.
        view.loadUrl(url);
        return true;
    }
}
