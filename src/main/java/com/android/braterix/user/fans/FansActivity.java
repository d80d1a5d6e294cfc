/*
 * Shows the signed-in user's fans in a pull-to-refresh list that loads pages of 20. onCreate binds
 * the views and creates FansPresenter, which calls setPresenter back on this activity. It then
 * sets the title and runs loadView, which wires the refresh listeners and the list and requests
 * page 1. The presenter answers through setData with the page number, or through finishRefresh or
 * finishLoadMore on failure. Page 1 ends the refresh and either replaces the list or shows the
 * no-data overlay. Later pages end load-more and are appended. Load-more stays on only while a
 * page comes back full.
 */
package com.android.braterix.user.fans;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.FansAdapter;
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

public class FansActivity extends BaseActivity implements FansContract.View {
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private FansAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;

    private FansContract.Presenter mPresenter;

    /**
     * Last page applied by setData. Load-more asks for this value plus one.
     */
    private int mPage = 1;
    /**
     * Used both as the request size and as the full-page threshold in setData.
     */
    private int mPageSize = 20;

    /**
     * Tracks whether the no-data overlay is showing, so that showNoData and hideView run only when
     * the state actually changes.
     */
    private boolean isShowDataView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_fans);
        ButterKnife.bind(this);

        // Must come before loadView, which calls getData and skips the request while mPresenter is
        // null.
        mPresenter = new FansPresenter(this);

        mTitle.setText("粉丝");

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always reloads page 1, which replaces the list.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage+1);
            }
        });

        mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FansAdapter(this,new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        getData(1);
    }

    /**
     * The token from isLogin() is passed on as it is. The presenter substitutes an empty string
     * when it is null.
     */
    private void getData(int page){
        if (mPresenter != null) {
            String token = isLogin();
            mPresenter.getData(page,mPageSize,token);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * A null result returns early, leaving mPage, the list and the indicators untouched.
     */
    @Override
    public void setData(FansFrom from, int page) {
        if (from == null) {
            return ;
        }

        mPage = page;
        if (page == 1) {
            // Page 1 ends the refresh before the list is replaced.
            finishRefresh(true, -1);

            if (from.fans != null && from.fans.size() > 0) {
                showNoDataView(false);
                mAdapter.setNewData(from.fans);
            } else {
                // An empty or null page 1 shows the no-data overlay and clears the adapter by
                // passing null.
                showNoDataView(true);
                mAdapter.setNewData(null);
            }
        } else {
            // Later pages end load-more and append what arrived.
            finishLoadMore(true);

            if (from != null) {
                mAdapter.addData(from.fans);
            }
        }

        // Example: 20 fans keeps load-more enabled, while 13 or a null list disables it.
        if (from.fans != null && from.fans.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Shows or hides the no-data overlay over mContentView, calling the base class only when
     * isShowDataView changes.
     */
    private void showNoDataView(boolean isShow) {
        if (isShow) {
            if (!isShowDataView) {
                showNoData(mContentView);
                isShowDataView = true;
            }
        } else {
            if (isShowDataView) {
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
    public void setPresenter(FansContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
