/*
 * Exposes two methods to page JavaScript once an instance is registered with a WebView. One opens
 * a photo viewer for an image address; the other opens an in-app page with a title. Each passes
 * its values to the new activity as Intent extras.
 */
package com.android.braterix.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.android.braterix.PhotoActivity;
import com.android.braterix.article.AdvertisingActivity;

public class JsWebView {

    private Context mContext;

    public JsWebView(Context context) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void catImg(String img) {
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("url", img);
        mContext.startActivity(intent);
    }


    @JavascriptInterface
    public void openUrl(String title, String url) {
        Intent intent = new Intent(mContext, AdvertisingActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

}
