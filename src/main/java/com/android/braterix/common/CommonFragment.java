/*
 * Provides a generic paged list screen whose subclass passes an adapter and a presenter into the
 * constructor. onCreateView inflates the layout, binds the views, and wires pull-to-refresh,
 * load-more and the RecyclerView. A refresh asks the presenter for page 1 and a load-more asks for
 * mPage + 1, with mPage updated before each request. The presenter's callbacks for toasts, the
 * loading dialog and ending a refresh or load-more are forwarded here, while setData is left to
 * the subclass.
 */
package com.android.braterix.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class CommonFragment<T extends RecyclerView.Adapter, H extends CommonPresenter, J>
        extends BaseFragment {

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * mPage is the last page requested and starts at 1, and every request asks for mPageSize
     * items.
     */
    private int mPage = 1, mPageSize = 10;
    /**
     * isRefreshData makes refreshData run once until refreshStatus sets it again, and isLoadData
     * suppresses the loading dialog on that load.
     */
    private boolean isRefreshData = true, isLoadData = false;

    private CommonContract.Presenter mPresenter;
    private T mAdapter;
    private View mView;

    public CommonFragment(T adapter, H presenter) {
        super();
        this.mPresenter = presenter;
        this.mAdapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_layout_index, container, false);
        ButterKnife.bind(this, mView);
        loadView();
        return mView;
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound layouts and mView's context.
     */
    public void loadView() {
        // 初始化下拉刷新和上拉加载近
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(),
                mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one requested: after pages 1 and 2, a load-more
                // requests page 3.
                getData(mPage + 1);
            }
        });
        // 初始化列表数据
        mLayoutManager = new LinearLayoutManager(mView.getContext(),
                RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        // The flag is cleared before fetching, so repeated calls load page 1 once until
        // refreshStatus is called again.
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) {
                loadingView(true);
            }
            getData(1);
        }

    }

    /**
     * 获取数据
     *
     * @param page 当前页
     */
    private void getData(int page) {
        // Without a presenter nothing is requested and mPage keeps its old value.
        if (mPresenter != null) {
            mPage = page;
            String accessToken = UserInfoUtils.getUserToken();
            mPresenter.getData(page, mPageSize, accessToken);
            loadingView(false);
        }
    }

    public abstract void setData(J data, int dataNumber);

    public void showToast(String msg) {
        // This uses mView's context, so it needs onCreateView to have run, just as finishRefresh
        // and finishLoadMore need loadView.
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    public void loadingView(boolean visibility) {
        if (visibility) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }
}
