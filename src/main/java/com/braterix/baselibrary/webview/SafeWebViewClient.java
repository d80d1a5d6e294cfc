/*
 * Relays page-start, page-finish and resource-error callbacks from a WebView to an optional
 * OnLoadingListener after the default WebViewClient handling has run. The listener is set through
 * setLoadingListener, and every relay checks it for null first. Any SSL certificate error cancels
 * the request instead of proceeding, so such pages do not load. The scale-change override only
 * delegates to the default.
 */
package com.braterix.baselibrary.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SafeWebViewClient extends WebViewClient {

    private OnLoadingListener mListener;

    public SafeWebViewClient() {
        super();
    }

    public void setLoadingListener(OnLoadingListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of the resource that failed the certificate check; this method
        // makes no listener callback.
        handler.cancel();
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onLoadingStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mListener != null) {
            mListener.onLoadingFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (mListener != null) {
            // This overload is called for failed subresources as well as the main page, so the
            // listener can see errors while the page itself still loads.
            mListener.onLoadingError(view, error);
        }
    }

    public interface OnLoadingListener {
        void onLoadingStarted(WebView view, String url);

        void onLoadingFinished(WebView view, String url);

        void onLoadingError(WebView view, WebResourceError error);
    }
}
