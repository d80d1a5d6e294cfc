/*
 * Wires a RecyclerView and its pull-to-refresh container, found by id under a view or activity, to
 * a caller-supplied adapter, and forwards refresh control calls to a SmartRefreshManager.
 * Construction binds the views through ButterKnife, then initView sets up the list; the listener,
 * decorations and enable flags are set afterward through the public methods. Those methods rely on
 * the bound views and on the manager, which initView creates only when the refresh layout was
 * found.
 */
package com.android.braterix.stock.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.util.SmartRefreshManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class StockListManagement<T extends RecyclerView.Adapter> {
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    private T mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    private OnRefreshLoadMoreListener mListener;

    public StockListManagement(View view,T adapter) {
        ButterKnife.bind(this, view);
        mContext=view.getContext();
        mAdapter=adapter;
        initView();
    }
    public StockListManagement(Activity activity,T adapter) {
        ButterKnife.bind(this, activity);
        mContext=activity;
        mAdapter=adapter;
        initView();
    }

    private void initView() {
        // Without the refresh layout no setup happens and the manager stays null.
        if(mSmartRefreshLayout==null){
            return ;
        }
        mSmartRefreshManager = new SmartRefreshManager(mContext, mSmartRefreshLayout);
        // mListener is still null at this point in construction; a real listener arrives through
        // setOnRefreshLoadMoreListener.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(mListener);
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Disabling nested scrolling stops the list from dispatching nested scroll events to a
        // scrolling parent.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        // Stores the listener and passes it on at once, which needs the manager that initView
        // created.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(listener);
    }
    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 关闭刷新
     *
     * @param success true 刷新成功
     * @param dataCount 加载的数据条数
     */
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    /**
     * 关闭加载更多
     *
     * @param success 是否加载成功
     */
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * 设置是否启用刷新
     *
     * @param disabled true 启用
     */
    public void disabledRefresh(boolean disabled) {
        mSmartRefreshLayout.setEnableRefresh(disabled);
    }

    /**
     * 设置是否启用加载更多
     *
     * @param disabled true 启用
     */
    public void disabledLoadMore(boolean disabled) {
        mSmartRefreshLayout.setEnableLoadMore(disabled);
    }


}
