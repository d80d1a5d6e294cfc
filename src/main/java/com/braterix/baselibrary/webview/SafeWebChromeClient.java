/*
 * Forwards WebView load progress to an optional listener, and reports a loading error when the
 * page title contains "404", "500" or "503". The listener can come through the constructor or be
 * replaced later with the setter. Each callback runs the WebChromeClient default first and then
 * checks the listener for null. With no listener set, the client behaves like the plain
 * WebChromeClient, and the JavaScript dialog overrides only delegate to it.
 */
package com.braterix.baselibrary.webview;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class SafeWebChromeClient extends WebChromeClient {

    /**
     * Nullable; this one receiver gets both progress callbacks and title-based error callbacks,
     * and each setter call replaces it.
     */
    private OnProgressChangedListener mListener;

    public SafeWebChromeClient() {

    }

    public SafeWebChromeClient(OnProgressChangedListener listener) {
        mListener = listener;
    }

    public void setProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mListener != null) {
            mListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This is a plain substring test, so a title such as "Item 4040" also matches "404" and is
        // reported as an error.
        if (title.contains("404") || title.contains("500") || title.contains("503")) {
            if (mListener != null) {
                mListener.onLoadingError(view, title);
            }
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(WebView view, int newProgress);

        void onLoadingError(WebView view, String title);
    }
}
