/*
 * Provides a base activity that applies the app theme on creation and gives subclasses shared
 * screen helpers. These cover status bar transparency and spacer sizing, a single placeholder view
 * for no-network or no-data states with an optional reload button, a login gate, and standalone
 * empty-state views. The placeholder is held in mNetworkView, and showView and hideView both clear
 * it before anything else is added, so at most one is tracked at a time. A reload click hides the
 * placeholder, waits through countdown(1), then reruns the same check. Toasts are cancelled on
 * stop unless setStopCancle(false) was called, and the soft keyboard is hidden on finish.
 */
package com.android.braterix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class BaseActivity extends RxAppCompatActivity {

    /**
     * The placeholder added by showView, or null when none is shown; both showView and hideView
     * remove the held view from the given group before clearing it.
     */
    private View mNetworkView;

    /**
     * Defaults to true so onStop cancels the shared toast; setStopCancle(false) lets a toast
     * outlive this activity's stop.
     */
    private boolean isStopCancle = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so subclasses that call super first have the theme in
        // place before inflating their layouts.
        ThemeUtils.adaptTheme(this);
    }

    /**
     * 透明状态栏：内容铺到状态栏下，状态栏占位 view 用 setStatusBarViewHeight 撑开
     */
    public void transparencyBar() {
        // Translucent status must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor below has no effect.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content draw under the status bar; LAYOUT_STABLE keeps the insets
        // fixed as bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    /**
     * The view must already have layout params, from a layout file or a parent, because only their
     * height is overwritten here.
     */
    public void setStatusBarViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /**
     * As setStatusBarViewHeight(view), and paints the view with color (a colour value).
     */
    public void setStatusBarViewHeight(View view, int color) {
        setStatusBarViewHeight(view);
        view.setBackgroundColor(color);
    }

    /**
     * Dark status bar icons and text on a light bar when true.
     */
    public void statusBarDarkFont(boolean dark) {
        ThemeUtils.setStatusBarDarkTheme(this, dark);
    }

    /**
     * With no connection, shows the failed-network placeholder with a reload button and calls
     * onFailed at once; otherwise calls onSuccess. A reload click hides the placeholder and about
     * one second later runs this method again, so onFailed can fire once per failed retry.
     */
    public void checkNetwork(ViewGroup viewGroup, OnNetworkListener listener) {
        if (!isNetAvailable(this)) {
            showView(viewGroup, "当前网络不可用，请检查网络设置", "点击重新加载", R.mipmap.loadfailed, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribing hides the placeholder at once; countdown(1) emits 1 now and 0 a
                    // second later, and only its completion is used.
                    countdown(1).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            hideView(viewGroup);
                        }
                    }).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            checkNetwork(viewGroup, listener);
                        }
                    });
                }
            }, -1);
            listener.onFailed();
        } else {
            listener.onSuccess();
        }
    }

    public void hideView(ViewGroup viewGroup) {
        if (mNetworkView != null) {
            viewGroup.removeView(mNetworkView);
            mNetworkView = null;
        }
    }

    /**
     * No listener is passed, so the reload button stays hidden and its text is unused; a height of
     * -1 equals MATCH_PARENT.
     */
    public void showNoData(ViewGroup viewGroup) {
        showView(viewGroup, "暂无数据", "点击重新加载", R.mipmap.bg_nodata, null, -1);
    }

    public void showNoData(ViewGroup viewGroup, int height) {
        showView(viewGroup, "暂无数据", "点击重新加载", R.mipmap.bg_nodata, null, height);
    }

    public void showNoData(ViewGroup viewGroup, String text, String btnText, View.OnClickListener listener) {
        showView(viewGroup, text, btnText, R.mipmap.bg_nodata, listener, -1);
    }

    /**
     * Removes any earlier placeholder and inflates a new one, so repeated calls never stack views.
     * Width is MATCH_PARENT and height is the given value. The button appears only with a
     * listener, and the image is set only for src > 0, otherwise the layout's own image stays. The
     * view is appended as the last child of viewGroup.
     */
    private void showView(ViewGroup viewGroup, String text, String btnText, int src, View.OnClickListener listener, int height) {

        if (mNetworkView != null) {
            viewGroup.removeView(mNetworkView);
            mNetworkView = null;
        }

        if (mNetworkView == null) {
            mNetworkView = LayoutInflater.from(this).inflate(R.layout.no_network_layout, null, false);
            mNetworkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }

        TextView textView = mNetworkView.findViewById(R.id.tv_msg_view);
        TextView tvBut = mNetworkView.findViewById(R.id.tv_msg_but);
        textView.setText(text);

        if (listener != null) {
            tvBut.setText(btnText);
            tvBut.setVisibility(View.VISIBLE);
            tvBut.setOnClickListener(listener);
        } else {
            tvBut.setVisibility(View.GONE);
        }
        if (src > 0) {
            ImageView imageView = mNetworkView.findViewById(R.id.iv_load_img);
            imageView.setImageResource(src);
        }

        viewGroup.addView(mNetworkView);
    }

    /**
     * Counts down from time to 0, one value per second on the main thread, then completes. For
     * time 3 it emits 3, 2, 1, 0 at 0, 1, 2 and 3 seconds; negative input becomes 0, giving a
     * single 0.
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(time + 1);
    }


    /**
     * True as soon as any reported network is CONNECTED; false when none is, including an empty
     * array.
     */
    private boolean isNetAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo state : info) {
            if (state.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same reload loop as checkNetwork with a different message. On failure it only shows
     * the placeholder and never calls onFailed, so the listener hears back only once a check
     * succeeds.
     */
    public void networkError(ViewGroup viewGroup, OnNetworkListener listener) {
        if (!isNetAvailable(this)) {
            showView(viewGroup, "加载失败", "点击重新加载", R.mipmap.loadfailed, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    countdown(1).doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            hideView(viewGroup);
                        }
                    }).subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            networkError(viewGroup, listener);
                        }
                    });
                }
            }, -1);
        } else {
            listener.onSuccess();
        }
    }

    public interface OnNetworkListener {
        void onSuccess();

        void onFailed();
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        // From API 30, reads the status bar inset from the current window metrics, ignoring
        // visibility, so a hidden bar still reports its height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets rootWindowInsets = ((WindowManager) getSystemService(WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets();
            Insets insets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            if (insets != null && insets.top > 0) {
                return insets.top;
            }
        }
        // Fallback when the inset is missing or zero: the platform status_bar_height dimension, or
        // -1 if that resource cannot be found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isStopCancle)
            ToastUtils.getInstance().cancelToast();
    }

    public void setStopCancle(boolean stopCancle) {
        isStopCancle = stopCancle;
    }

    /**
     * 只有登陆的用户才能操作页面，未登录时打开登录页面并返回null
     */
    public String isLogin() {
        // A null or empty token both count as logged out. Login starts for a result with
        // USER_LOGIN_CODE, so the outcome arrives in onActivityResult, and callers must stop on
        // null.
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null || userToken.isEmpty()) {
            startActivityForResult(new Intent(this, LoginActivity.class), ResultConfig.USER_LOGIN_CODE);
            return null;
        }
        return userToken;
    }


    @Override
    public void finish() {
        // Runs before super.finish so the soft keyboard closes as the activity leaves.
        KeyboardUtils.hideSoftKeyboard(this, this);
        super.finish();
    }

    /**
     * 返回自定义的布局
     *
     * @param msg    显示信息
     * @param src    图片
     * @param width  宽
     * @param height 高
     */
    public View getNoDataView(String msg, int src, int width, int height) {
        // Inflates no_data_layout rather than the network placeholder layout, and does not track
        // the view in mNetworkView; the caller attaches it, with sizes in pixels or LayoutParams
        // constants.
        View view = LayoutInflater.from(this).inflate(R.layout.no_data_layout, null, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        ((ImageView) view.findViewById(R.id.iv_load_img)).setImageResource(src);
        ((TextView) view.findViewById(R.id.tv_msg_view)).setText(msg);
        return view;
    }

    /**
     * 返回自定义的布局
     *
     * @param widthDp  宽
     * @param heightDp 高
     */
    public View getNoDataView(int widthDp, int heightDp) {
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, DisplayUtil.dip2px(this, widthDp), DisplayUtil.dip2px(this, heightDp));
    }

    /**
     * 返回自定义的布局
     *
     * @param heightDp 高
     */
    public View getNoDataView(int heightDp) {
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, heightDp));
    }

    /**
     * 返回自定义的布局
     */
    public View getNoDataView() {
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 返回自定义的布局 适应高度
     */
    public View getNoDataViewAdaptHeight(int offsetHeight) {
        // Display height minus status bar height minus offsetHeight, all in pixels. For a 1920
        // display, a 63 status bar and an offset of 200, the view is 1657 high.
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, ViewGroup.LayoutParams.MATCH_PARENT, getWindowManager().getDefaultDisplay().getHeight() - getStatusBarHeight() - offsetHeight);
    }

    /**
     * 返回自定义的布局 适应高度
     */
    public View getNoDataViewAdaptHeight() {
        return getNoDataViewAdaptHeight(0);
    }
}
