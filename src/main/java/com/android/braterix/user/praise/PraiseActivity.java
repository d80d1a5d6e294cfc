/*
 * Shows a paged, pull-to-refresh list of entries taken from the fans list of a FansFrom result.
 * onCreate binds the views, creates a PraisePresenter (which registers itself back through
 * setPresenter) and calls loadView. loadView wires the refresh and load-more listeners, attaches
 * an initially empty adapter and asks for page 1. The presenter answers through setData, which
 * replaces the list for page 1, appends for any other page, and enables load-more only when the
 * page came back full. mPage holds the last page delivered, so load-more asks for the next one,
 * and isShowDataView keeps the empty-state calls from repeating.
 */
package com.android.braterix.user.praise;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.PraiseAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.FansFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class PraiseActivity extends BaseActivity implements PraiseContract.View{

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;

    private SmartRefreshManager mSmartRefreshManager;
    private PraiseContract.Presenter mPresenter;

    /**
     * Last page handed to setData, not the last one requested; a load-more request for page 3 that
     * never answers leaves this at 2, so the next load-more asks for page 3 again.
     */
    private int mPage = 1;
    /**
     * Sent as the page size and reused in setData as the threshold for a full page.
     */
    private int mPageSize = 20;
    private LinearLayoutManager mLayoutManager;
    private PraiseAdapter mAdapter;
    /**
     * True while showNoData has been applied to mContentView; showNoDataView calls showNoData or
     * hideView only when this flag has to flip.
     */
    private boolean isShowDataView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_praise);
        ButterKnife.bind(this);
        // The constructor calls setPresenter(this), so mPresenter already holds this object before
        // the assignment; it must be set before loadView, because getData skips the request while
        // the presenter is null.
        mPresenter = new PraisePresenter(this);
        mTitle.setText("获赞");
        loadView();
    }

    @OnClick({R.id.iv_back_but})
    public void onBackClick(){
        finish();
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes setData replace the adapter
                // contents.
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PraiseAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        getData(1);
    }

    private void getData(int page) {
        if (mPresenter != null){
            // The token is whatever BaseActivity.isLogin() returns, passed on without a check
            // here.
            String token = isLogin();
            mPresenter.getData(page, mPageSize, token);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow){
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * Null data returns before mPage or the refresh and load-more indicators are touched.
     */
    @Override
    public void setData(FansFrom data, int page) {
        if (data == null)
            return;
        mPage = page;

        if (page == 1) {
            finishRefresh(true, -1);
            if (data.fans != null && data.fans.size() > 0){
                showNoDataView(false);
                mAdapter.setNewData(data.fans);
            } else {
                showNoDataView(true);
                mAdapter.setNewData(null);
            }
        } else {
            finishLoadMore(true);
            if (data != null)
                mAdapter.addData(data.fans);
        }
        // With mPageSize 20, a page of 20 fans keeps load-more on, while a page of 7 or a null
        // list turns it off, so the list stops asking once a short page arrives.
        if (data.fans != null && data.fans.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void showNoDataView(boolean isShow) {
        if (isShow) {
            if (!isShowDataView){
                showNoData(mContentView);
                isShowDataView = true;
            }
        } else {
            if (isShowDataView){
                hideView(mContentView);
                isShowDataView = false;
            }
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer stop at the activity's DESTROY event.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setPresenter(PraiseContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }
}
