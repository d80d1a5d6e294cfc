/*
 * Shows a school page from the app's web host inside a WebView. onCreateView binds the views, and
 * loadView sizes the status bar and creates a NetworkView whose success callback calls setImgCode.
 * setImgCode sets up the WebView clients and loads or reloads the page. The isLoadImg flag stops
 * repeated loads, and any load error clears it, hides the WebView and shows the network view
 * again. onDestroy tears down the WebView and the shared loading dialog.
 */
package com.android.braterix.training;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.view.NetworkView;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.WebViewUtils;
import com.braterix.baselibrary.webview.SafeWebChromeClient;
import com.braterix.baselibrary.webview.SafeWebViewClient;
import com.braterix.library.ApiConfig;
import com.tencent.bugly.crashreport.CrashReport;

public class TrainingFragment extends Fragment {

    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;
    @BindView(R.id.wv_advertising)
    WebView mWebView;//网页
    @BindView(R.id.view_status_bar)
    View mStatusBar;//状态栏View高度
    /**
     * Root view inflated in onCreateView and used as the ButterKnife binding source.
     */
    private View mView;

    /**
     * Created in loadView. Both error callbacks show it again so the user can retry.
     */
    private NetworkView mNetworkView;

    public static TrainingFragment newInstance() {
        return new TrainingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.training_fragment_index, container, false);

        //绑定
        ButterKnife.bind(this, mView);

        //加载数据
        loadView();
        //返回视图
        return mView;
    }

    public void loadingView(boolean isLoading) {
        if (isLoading){
            LoadingDialogUtils.getInstance().show(getActivity());
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * True once loadUrl has been issued. It is cleared only by the two error callbacks.
     */
    private boolean isLoadImg = false;
    public void setImgCode(){
        mWebView.setVisibility(View.VISIBLE);

        // The WebView is made visible before the guard, so a repeat call shows the page without
        // loading it again.
        if (isLoadImg) return;

        loadingView(true);

        try {
            SafeWebViewClient client = new SafeWebViewClient();
            client.setLoadingListener(new SafeWebViewClient.OnLoadingListener() {
                @Override
                public void onLoadingStarted(WebView view, String url) {

                }

                @Override
                public void onLoadingFinished(WebView view, String url) {
                    loadingView(false);
                }

                @Override
                public void onLoadingError(WebView view, WebResourceError error) {
                    // Clearing the flag lets the next network success call load again; since the
                    // WebView now has a URL, that call takes the reload branch.
                    isLoadImg = false;
                    showToast("网络错误");
                    mNetworkView.show();
                    loadingView(false);
                    mWebView.setVisibility(View.GONE);
                }
            });
            SafeWebChromeClient chromeClient = new SafeWebChromeClient();
            chromeClient.setProgressChangedListener(new SafeWebChromeClient.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(WebView view, int progress) {

                }

                @Override
                public void onLoadingError(WebView view, String errorUrl) {
                    isLoadImg = false;
                    showToast("网络错误");
                    mNetworkView.show();
                    loadingView(false);
                    mWebView.setVisibility(View.GONE);
                }
            });
            mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
            mWebView.setVerticalScrollBarEnabled(false); //垂直不显示

            WebViewUtils.setSettings(mWebView, getActivity().getCacheDir().getAbsolutePath(), client, chromeClient);
            // First call: getUrl() is null, so the page URL is loaded and the flag set. After an
            // error the URL is kept, so the retry reloads it and leaves the flag false.
            if (mWebView.getUrl()!= null && mWebView.getUrl().trim().length() > 0){
                mWebView.reload();
            }else {
                mWebView.loadUrl(ApiConfig.ACT_URL + "/h5/v_school.html");
                isLoadImg = true;
            }
        }catch (Throwable throwable){
            // Any setup or load failure is reported to Bugly and not rethrown, so the fragment
            // stays up.
            CrashReport.postCatchedException(throwable);
        }
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    /**
     * The host activity must be com.braterix.baselibrary.BaseActivity, or the cast throws
     * ClassCastException.
     */
    public void loadView(){
        ((BaseActivity)getActivity()).setStatusBarViewHeight(mStatusBar);
        // The network view is attached to the content layout, and only its success callback starts
        // the page load.
        mNetworkView = new NetworkView(mContentView, getContext(), new NetworkView.OnNetworkListener() {
            @Override
            public void onSuccess() {
                setImgCode();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed through WebViewUtils and the field cleared, so later calls see
        // null.
        if(mWebView  !=	null){
            WebViewUtils.destroy(mWebView);
            mWebView = null;
        }
        // Cancels the shared loading dialog in case a page load was still running.
        loadingView(false);
    }
}
