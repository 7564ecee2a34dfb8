/*
 * Checks under Robolectric that a new ListWebView has JavaScript enabled, a chrome client and a
 * ListWebViewClient, that the client keeps a followed link in the same view, and that load sends
 * the given URL into the view.
 */
package com.calmetro.cutomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebViewClient;

import com.calmetro.helpers.ListWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ListWebViewTest {

    @Test
    public void keepsLinksInTheViewAndLoadsPages() {
        ListWebView view = new ListWebView(RuntimeEnvironment.getApplication());
        ShadowWebView shadow = shadowOf(view);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertNotNull(shadow.getWebChromeClient());

        WebViewClient client = shadow.getWebViewClient();
        assertTrue(client instanceof ListWebViewClient);
        // True tells the WebView not to load the URL itself; the client has already called
        // loadUrl, which the shadow records as the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://example.org/next"));
        assertEquals("https://example.org/next", shadow.getLastLoadedUrl());

        view.load("file:///android_asset/list.html");
        assertEquals("file:///android_asset/list.html", shadow.getLastLoadedUrl());
    }
}
