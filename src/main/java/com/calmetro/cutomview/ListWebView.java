/*
 * Extends WebView so that every constructor applies the same defaults: JavaScript on, a plain
 * WebChromeClient, and a ListWebViewClient for navigation. Callers then open a page through load.
 */
package com.calmetro.cutomview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.calmetro.helpers.ListWebViewClient;

public class ListWebView extends WebView {
    public ListWebView(Context context) {
        super(context);
        initDefaultSetting();
    }

    public ListWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDefaultSetting();
    }

    public ListWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaultSetting();
    }

    public ListWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDefaultSetting();
    }

    /**
     * Runs last in each constructor, so these settings replace any client set during construction.
     */
    private void initDefaultSetting() {
        getSettings().setJavaScriptEnabled(true);
        this.setWebChromeClient(new WebChromeClient());
        this.setWebViewClient(new ListWebViewClient());
    }

    public void load(String url) {
        // Simply passes the URL on to WebView.loadUrl.
        this.loadUrl(url);
    }
}
