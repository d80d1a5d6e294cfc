/*
 * Shows an advertising page in a web view, with the title and URL taken from the intent extras
 * "title" and "url". Loading starts only from NetworkView's success callback, which calls
 * loadView; its failure callback shows a toast. loadView configures the web view and either loads
 * the URL directly or, when the "isDownload" extra is 1, fetches the HTML with OkHttp and gives
 * the body to the web view. Progress and error callbacks drive the progress bar, the loading
 * dialog and the NetworkView retry view. onDestroy releases the web view and dismisses the dialog
 * and any toast.
 */
package com.android.braterix.article;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.view.JsWebView;
import com.android.braterix.view.NetworkView;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.WebViewUtils;
import com.braterix.baselibrary.webview.SafeWebChromeClient;
import com.braterix.baselibrary.webview.SafeWebViewClient;
import com.braterix.library.HttpExceptionUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 广告页面
 */
public class AdvertisingActivity extends BaseActivity {

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @BindView(R.id.tv_title)
    TextView mTitleText;

    @BindView(R.id.wv_article_view)
    LollipopFixedWebView mWebView;

    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;

    @BindView(R.id.view_status_bar)
    View mStatusView;

    @BindView(R.id.pb_webview_bar)
    ProgressBar mProgressBar;

    private NetworkView mNetworkView;

    /**
     * 1 means fetch the page with OkHttp and load the HTML as data; any other value, including 0
     * when the extra is absent, means load the URL directly.
     */
    private int isDownload = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertising_activity_index);
        ButterKnife.bind(AdvertisingActivity.this);
        // Sizes the spacer view to the status bar height.
        setStatusBarViewHeight(mStatusView);
        String title = getIntent().getStringExtra("title");
        // Declared final so the NetworkView callback can capture it; when the extra is null,
        // nothing is ever loaded.
        final String mUrl = getIntent().getStringExtra("url");
        isDownload = getIntent().getIntExtra("isDownload", 0);
        if (title != null) {
            mTitleText.setText(title);
        }
        // NetworkView wraps the content container and calls onSuccess or onFailed; only onSuccess
        // leads to a page load.
        mNetworkView = new NetworkView(mContentView, this, new NetworkView.OnNetworkListener() {
            @Override
            public void onSuccess() {
                if (mUrl != null) {
                    loadView(mUrl);
                }
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    /**
     * At progress 100 the bar is reset to 0 and hidden; from 1 to 99 it is made visible again; at
     * 0 the visibility is left as it is. A loading error shows the retry view and closes the
     * loading dialog.
     */
    private SafeWebChromeClient.OnProgressChangedListener mChangedListener = new SafeWebChromeClient.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(WebView webView, int progress) {
            mProgressBar.setProgress(progress);
            if (progress == 100) {
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
            } else if (progress > 0) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onLoadingError(WebView v, String url) {
            mNetworkView.show();
            loadingView(false);
        }
    };

    /**
     * 加载Loading
     *
     * @param visibility true-展示  false-消失
     */
    public void loadingView(boolean visibility) {
        if (visibility) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * Toast提示
     *
     * @param text 提示内容
     */
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * Each call builds a new client pair that closes the loading dialog when loading finishes or
     * fails.
     */
    public void loadView(final String url) {
        SafeWebViewClient mWebViewClient = new SafeWebViewClient();
        mWebViewClient.setLoadingListener(new SafeWebViewClient.OnLoadingListener() {
            @Override
            public void onLoadingStarted(WebView view, String url) {
            }

            @Override
            public void onLoadingFinished(WebView view, String url) {
                loadingView(false);
            }

            @Override
            public void onLoadingError(WebView view, WebResourceError error) {
                loadingView(false);
            }
        });
        SafeWebChromeClient mWebChromeClient = new SafeWebChromeClient();
        mWebChromeClient.setProgressChangedListener(new SafeWebChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }

            // On error, this client also hides the web view so that the retry view replaces it.
            @Override
            public void onLoadingError(WebView view, String text) {
                mNetworkView.show();
                loadingView(false);
                mWebView.setVisibility(View.GONE);
            }
        });
        // Installs the settings and the two clients built above before any load starts.
        WebViewUtils.setSettings(mWebView, getCacheDir().getAbsolutePath(), mWebViewClient, mWebChromeClient);
        // Only the first load configures the page. Once the web view has a URL, a later call, such
        // as a retry through NetworkView, reloads the current page and does not use url.
        if (mWebView.getUrl() == null || mWebView.getUrl().trim().isEmpty()) {
            // Makes a JsWebView object available to page scripts under the name ImageUtils.
            mWebView.addJavascriptInterface(new JsWebView(this), "ImageUtils");
            // setWebChromeClient replaces any chrome client set earlier, so from here progress
            // goes to mChangedListener.
            mWebView.setWebChromeClient(new SafeWebChromeClient(mChangedListener));
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            if (isDownload == 1) {
                // 先下载页面内容，再交给 WebView 显示
                final WebView webView = mWebView;
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                Request request = new Request.Builder().url(url).get().build();
                Call call = builder.build().newCall(request);
                // OkHttp runs these callbacks off the main thread, so UI work is posted back with
                // runOnUiThread or webView.post.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> showToast(HttpExceptionUtils.onError(e)));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only status 200 loads the page. Other statuses leave the web view empty
                        // and show no toast.
                        if (response.code() == 200) {
                            // string() reads the whole body into memory; it is done here on the
                            // background thread rather than inside the posted Runnable.
                            final String body = response.body().string();
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Loads the fetched HTML as UTF-8 text/html with no base URL.
                                    webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                                }
                            });
                        }
                    }
                });
            } else {
                mWebView.loadUrl(url);
            }
        } else {
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the field to null after destroy makes the null check skip it if this code runs
        // again.
        if (mWebView != null) {
            WebViewUtils.destroy(mWebView);
            mWebView = null;
        }
         /* 关闭所有对话框 */
        loadingView(false);
        ToastUtils.getInstance().cancelToast();
    }
}
