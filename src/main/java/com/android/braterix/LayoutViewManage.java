/*
 * Shows and hides page-state overlays for a screen: a loading skeleton over one view, plus "no
 * data" and "load failed" panels inflated into containers given through the Builder. Callers build
 * an instance with Builder.load and call createSkeleton before showSkeleton or hideSkeleton. Each
 * panel view is inflated on first show, reused while attached and dropped on hide, so the next
 * show inflates a new one. showNetworkView with a listener checks connectivity. While offline, it
 * keeps showing a retry panel that checks again one second after each tap.
 */
package com.android.braterix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.braterix.baselibrary.skeleton.Skeleton;
import com.braterix.baselibrary.skeleton.ViewSkeletonScreen;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 控制 骨架屏 无网络 无数据 的页面状态
 */
public class LayoutViewManage {

    /**
     * Both panel fields stay null until first shown and are reset to null by the matching hide
     * method.
     */
    private View mNoDataView;
    private View mNetworkView;
    private LayoutViewManage.Builder builder;
    /**
     * Stays null unless createSkeleton found both a layout ID and a view, and then showSkeleton
     * and hideSkeleton do nothing.
     */
    private ViewSkeletonScreen mSkeleton;

    private LayoutViewManage(LayoutViewManage.Builder builder) {
        this.builder = builder;
    }

    /**
     * 创建骨架屏 注意 不是骨架屏的话不要调用实例化和使用
     */
    public void createSkeleton() {
        if (builder == null) {
            return;
        }
        // Both Builder values are required; a zero ID or a missing view leaves the screen without
        // a skeleton, and show() makes it visible right away.
        if (builder.skeletonLayoutResID > 0 && builder.skeletonView != null) {
            mSkeleton = Skeleton.bind(builder.skeletonView)
                    .load(builder.skeletonLayoutResID)
                    .color(0x4cffffff)
                    .duration(1000)
                    .show();
        }
    }

    /**
     * 显示骨架屏数据控件
     */
    public void showSkeleton() {
        if (mSkeleton == null) {
            return;
        }
        mSkeleton.show();
    }

    /**
     * 隐藏骨架屏数据控件
     */
    public void hideSkeleton() {
        if (mSkeleton == null) {
            return;
        }
        mSkeleton.hide();
    }

    /**
     * 显示没有数据
     */
    public void showNoData() {
        // Defaults with no listener, so the reload button stays hidden; height -1 is MATCH_PARENT.
        showNoDataView("暂无数据", "点击重新加载", R.mipmap.bg_nodata, null, -1);
    }

    /**
     * 显示没有数据 自定义高度
     */
    public void showNoData(int height) {
        showNoDataView("暂无数据", "点击重新加载", R.mipmap.bg_nodata, null, height);
    }

    /**
     * 显示没有数据
     *
     * @param noDataText
     * @param mActionText
     */
    public void showNoData(String noDataText, String mActionText,
                           View.OnClickListener onClickListener) {
        showNoDataView(noDataText, mActionText, R.mipmap.bg_nodata, onClickListener, -1);
    }

    /**
     * 设置显示没有数据
     *
     * @param noDataViewText
     * @param actionText
     * @param onClickListener
     * @param resID
     */
    private void showNoDataView(String noDataViewText, String actionText,
                                int resID, View.OnClickListener onClickListener, int height) {
        if (builder == null) {
            return;
        }
        if (builder.noDataView == null) {
            return;
        }
        // Height is applied only when the view is inflated. A later call with another height
        // changes nothing until hideNoData drops the view, so showNoData(300) after showNoData()
        // keeps the full-parent height.
        if (mNoDataView == null) {
            mNoDataView = LayoutInflater.from(builder.context)
                    .inflate(R.layout.no_network_layout, null, false);
            mNoDataView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        TextView mNoDataTextView = mNoDataView.findViewById(R.id.tv_msg_view);
        TextView tvActionView = mNoDataView.findViewById(R.id.tv_msg_but);
        mNoDataTextView.setText(noDataViewText);
        // The action text is used only with a listener; with none the button is hidden and
        // actionText is ignored.
        if (onClickListener != null) {
            tvActionView.setText(actionText);
            tvActionView.setVisibility(View.VISIBLE);
            tvActionView.setOnClickListener(onClickListener);
        } else {
            tvActionView.setVisibility(View.GONE);
        }
        // A resID of 0 or less keeps whatever image the layout already has.
        if (resID > 0) {
            ImageView iv_load_img = mNoDataView.findViewById(R.id.iv_load_img);
            iv_load_img.setImageResource(resID);
        }
        // The parent check avoids a second addView of the same child on repeated calls, which
        // Android rejects with IllegalStateException.
        if (mNoDataView.getParent() == null) {
            builder.noDataView.addView(mNoDataView);
        }

    }

    /**
     * 设置显示无网络图片
     *
     * @param noDataViewText
     * @param actionText
     * @param onClickListener
     * @param resID
     */
    private void showNetworkView(String noDataViewText, String actionText,
                                 int resID, View.OnClickListener onClickListener, int height) {
        if (builder == null) {
            return;
        }
        if (builder.noNetworkView == null) {
            return;
        }
        // Inflates the same layout as the no-data panel but keeps it in its own field and
        // container, so the two panels are tracked separately.
        if (mNetworkView == null) {
            mNetworkView = LayoutInflater.from(builder.context)
                    .inflate(R.layout.no_network_layout, null, false);
            mNetworkView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        TextView mNoDataTextView = mNetworkView.findViewById(R.id.tv_msg_view);
        TextView tvActionView = mNetworkView.findViewById(R.id.tv_msg_but);
        mNoDataTextView.setText(noDataViewText);
        if (onClickListener != null) {
            tvActionView.setText(actionText);
            tvActionView.setVisibility(View.VISIBLE);
            tvActionView.setOnClickListener(onClickListener);
        } else {
            tvActionView.setVisibility(View.GONE);
        }
        if (resID > 0) {
            ImageView iv_load_img = mNetworkView.findViewById(R.id.iv_load_img);
            iv_load_img.setImageResource(resID);
        }
        if (mNetworkView.getParent() == null) {
            builder.noNetworkView.addView(mNetworkView);
        }
    }

    /**
     * 倒计时
     */
    private Observable<Integer> countdown(int time) {
        // A negative time is clamped, so countdown(-3) emits 0 once and completes.
        if (time < 0) {
            time = 0;
        }
        final int countTime = time;
        // interval ticks 0, 1, 2 one second apart, starting at once, and observeOn moves ticks to
        // the main thread for the map and subscriber. For countdown(1) the stream emits 1 at once,
        // then 0 after a second, then completes.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        //剩余的秒数
                        return countTime - aLong.intValue();
                    }
                })
                //共发射 countTime + 1 次后结束
                .take(countTime + 1);
    }

    /**
     * 显示没网络
     */
    public void showNetworkView(LayoutViewManage.OnNetworkListener listener) {
        // With no builder isNetAvailable reports false and the private overload returns early, so
        // nothing is shown and the listener is not called.
        if (!isNetAvailable()) {
            showNetworkView("加载失败", "点击重新加载", R.mipmap.loadfailed,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Subscribing hides the failure panel at once. Completion about a
                            // second later calls this method again, which either shows the panel
                            // anew or calls onSuccess.
                            countdown(1)
                                    .doOnSubscribe(new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable)
                                                throws Exception {
                                            hideNetworkView();
                                        }
                                    })
                                    .subscribe(new Observer<Integer>() {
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
                                            showNetworkView(listener);
                                        }
                                    });

                        }
                    }, -1);
        } else {
            // listener must be non-null here, since it is called without a check.
            listener.onSuccess();
        }
    }

    /**
     * 隐藏数据为空
     */
    public void hideNoData() {
        if (builder == null) {
            return;
        }
        if (builder.noDataView == null) {
            return;
        }
        if (mNoDataView == null) {
            return;
        }
        // Removing and nulling the view makes the next show inflate a fresh panel with the height
        // given then.
        builder.noDataView.removeView(mNoDataView);
        mNoDataView = null;
    }

    /**
     * 隐藏无网络
     */
    public void hideNetworkView() {
        if (builder == null) {
            return;
        }
        if (builder.noNetworkView == null) {
            return;
        }
        if (mNetworkView == null) {
            return;
        }
        builder.noNetworkView.removeView(mNetworkView);
        mNetworkView = null;
    }


    //检查网络是否可用
    public boolean isNetAvailable() {
        if (builder == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                builder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network counts as available when any entry is CONNECTED; an empty array gives false.
        NetworkInfo[] networksInfo = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo net : networksInfo) {
            if (net.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the inputs for one LayoutViewManage. Each unset value turns its feature off, since the
     * manager checks for 0 or null before use.
     */
    public static class Builder {

        /**
         * Used to inflate the panels and to look up the connectivity service.
         */
        private Context context;
        private int skeletonLayoutResID = 0;
        private View skeletonView = null;
        private ViewGroup noDataView = null;
        private ViewGroup noNetworkView = null;

        public Builder(Context context) {
            this.context = context;
        }

        public LayoutViewManage.Builder setSkeletonLayoutResID(int skeletonLayoutResID) {
            this.skeletonLayoutResID = skeletonLayoutResID;
            return this;
        }


        public LayoutViewManage.Builder setSkeletonContextView(View skeletonView) {
            this.skeletonView = skeletonView;
            return this;
        }

        public LayoutViewManage.Builder setNoDataView(ViewGroup noDataView) {
            this.noDataView = noDataView;
            return this;
        }

        public LayoutViewManage.Builder setNoNetworkView(ViewGroup noNetworkView) {
            this.noNetworkView = noNetworkView;
            return this;
        }

        /**
         * The manager keeps a reference to this Builder, so setters called after load still change
         * what it uses.
         */
        public LayoutViewManage load() {
            return new LayoutViewManage(this);
        }

    }

    /**
     * 无网络监听
     */
    public interface OnNetworkListener {
        /**
         * 无网络
         */
        void onFailed();

        /**
         * 有网络
         */
        void onSuccess();
    }

}
