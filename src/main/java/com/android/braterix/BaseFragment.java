/*
 * Provides a base fragment that reports its own lifecycle through a BehaviorSubject, so
 * RxLifecycle can end streams at fragment events. It also repeats the activity-side helpers: a
 * network or no-data placeholder with a reload button, a login gate, standalone empty-state views
 * and the status bar height. Each lifecycle callback pushes its matching FragmentEvent, and
 * bindToLifecycle or bindUntilEvent turn that stream into transformers for callers' observables.
 * The placeholder lives in mNetworkView and is reused across showView calls until hideView clears
 * it. Reload loops stop once getActivity() returns null, and toasts are cancelled when the
 * fragment is destroyed.
 */
package com.android.braterix;

import android.app.Activity;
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

import androidx.fragment.app.Fragment;

import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class BaseFragment extends Fragment implements LifecycleProvider<FragmentEvent> {

    /**
     * Holds the latest lifecycle event and replays it to each new subscriber, so a stream bound
     * after onStart still sees START.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    private View mNetworkView;

    @Override
    public final Observable<FragmentEvent> lifecycle() {
        // hide() exposes the events without letting callers push their own into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // The returned transformer ends the bound stream when the given event is emitted, for
        // example DESTROY_VIEW.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends the stream at the event paired with the latest one, such as STOP for a subscription
        // made after START or DESTROY_VIEW after CREATE_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creation-side events are pushed after the super call, so subscribers see them once that
        // step has finished.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown-side events are pushed before the super call, so bound streams end while the
        // fragment is still in its earlier state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        // Cancels the shared toast after destruction, with no opt-out, unlike the activity base,
        // which cancels on stop.
        ToastUtils.getInstance().cancelToast();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    /**
     * Uses the fragment's activity for the connectivity check, so getActivity() must be non-null
     * on the first call. On failure it shows the placeholder and calls onFailed; otherwise it
     * calls onSuccess. Retries rerun only while getActivity() is non-null, so a detached fragment
     * stops looping.
     */
    public void checkNetwork(ViewGroup viewGroup, OnNetworkListener listener) {
        if (!isNetAvailable(getActivity())) {
            showView(viewGroup, "加载失败", "点击重新加载", R.mipmap.loadfailed, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Subscribing hides the placeholder at once; completion follows about one
                    // second later, after the 1 and 0 emissions.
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
                            if (getActivity() != null) checkNetwork(viewGroup, listener);
                        }
                    });

                }
            }, -1);
            listener.onFailed();
        } else {
            listener.onSuccess();
        }
    }

    /**
     * Same loop with its own message and button text, and height passed to showView and carried
     * into every retry.
     */
    public void checkNetwork(ViewGroup viewGroup, OnNetworkListener listener, int height) {
        if (!isNetAvailable(getActivity())) {
            showView(viewGroup, "网页加载失败", "刷新", R.mipmap.loadfailed, new View.OnClickListener() {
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
                            if (getActivity() != null) checkNetwork(viewGroup, listener, height);
                        }
                    });
                }
            }, height);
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
     * Inflates only when no placeholder is held; otherwise removes the held view from viewGroup
     * and refills it. The first inflation's layout params stay, so a new height applies only after
     * hideView has cleared the field. Inflation uses viewGroup's context, not the activity.
     */
    private void showView(ViewGroup viewGroup, String text, String btnText, int src, View.OnClickListener listener, int height) {
        if (mNetworkView == null) {
            mNetworkView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_network_layout, null, false);
            mNetworkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            viewGroup.removeView(mNetworkView);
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


        // Only positive ids replace the image, so a reused view otherwise keeps the image from an
        // earlier call.
        if (src > 0) {
            ImageView imageView = mNetworkView.findViewById(R.id.iv_load_img);
            imageView.setImageResource(src);
        }
        // Appended as the last child each time, so a reused view moves to the end of viewGroup.
        viewGroup.addView(mNetworkView);
    }

    /**
     * Same countdown as the activity base: for 2 it emits 2, 1, 0 at 0, 1 and 2 seconds on the
     * main thread, then completes; negative input becomes 0.
     */
    public static Observable<Integer> countdown(int inttime) {
        if (inttime < 0) inttime = 0;
        final int countTime = inttime;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(inttime + 1);
    }

    /**
     * Looks for any CONNECTED state among all reported networks; an empty array yields false.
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
     * Shows the failed placeholder without calling onFailed. The listener hears only onSuccess,
     * either now or from a later retry while the fragment is still attached.
     */
    public void networkError(ViewGroup viewGroup, OnNetworkListener listener) {
        if (!isNetAvailable(getActivity())) {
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
                            if (getActivity() != null) networkError(viewGroup, listener);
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
     * 只有登陆的用户才能操作页面，未登录时打开登录页面并返回null
     */
    public String isLogin() {
        // A null or empty token means logged out. The login activity is started from this
        // fragment, so the result returns to this fragment's onActivityResult with
        // USER_LOGIN_CODE.
        String userToken = UserInfoUtils.getUserToken();
        if (userToken == null || userToken.isEmpty()) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), ResultConfig.USER_LOGIN_CODE);
            return null;
        }
        return userToken;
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
        // Inflated with getContext(), so the fragment must be attached. The view is neither
        // attached nor tracked; the caller adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.no_data_layout, null, false);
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
        // Both arguments are dp and are converted to pixels; LayoutParams constants belong only in
        // the pixel overload.
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, DisplayUtil.dip2px(getContext(), widthDp), DisplayUtil.dip2px(getContext(), heightDp));
    }

    /**
     * 返回自定义的布局
     *
     * @param heightDp 高
     */
    public View getNoDataView(int heightDp) {
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(getContext(), heightDp));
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
        // Needs an attached activity. Height is the display height minus the status bar minus
        // offsetHeight, in pixels. For example, 2000 - 60 - 150 = 1790.
        return getNoDataView("暂无数据", R.mipmap.bg_nodata, ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getWindowManager().getDefaultDisplay().getHeight() - getStatusBarHeight() - offsetHeight);
    }

    /**
     * 返回自定义的布局 适应高度
     */
    public View getNoDataViewAdaptHeight() {
        // With offset 0 the view spans the display height below the status bar.
        return getNoDataViewAdaptHeight(0);
    }

    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        // From API 30, reads the status bar inset from the window metrics even when the bar is
        // hidden; getContext() requires the fragment to be attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets insets = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars());
            if (insets != null && insets.top > 0) {
                return insets.top;
            }
        }
        // Fallback when the inset is absent or zero: the platform status_bar_height dimension, or
        // -1 when that resource is missing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : -1;
    }
}
