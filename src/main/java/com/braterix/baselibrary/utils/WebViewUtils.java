package com.braterix.baselibrary.utils;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up and tears down the app's web views.
 */
public class WebViewUtils {

    /**
     * Scripts and DOM storage on, pages fitted to the width. cachePath is where the page
     * databases go (the platform keeps the HTTP cache itself).
     */
    public static void setSettings(WebView webView, String cachePath, WebViewClient client, WebChromeClient chromeClient) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cachePath);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(client);
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * Stops the page, takes the view out of its parent and frees it.
     */
    public static void destroy(WebView webView) {
        webView.stopLoading();
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
