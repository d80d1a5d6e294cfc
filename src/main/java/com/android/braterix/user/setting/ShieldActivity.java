/*
 * Shows the signed-in user's block list as a paged, pull-to-refresh list and removes an entry when
 * its row is tapped. Loading goes through the presenter. It calls back setData on success, or
 * finishRefresh or finishLoadMore on failure. setData records the page, decides whether more pages
 * may exist, and replaces or appends rows. A tap stores the tapped user under a fresh int token in
 * mPendingDeletes before asking the presenter to delete, and deleteSuccessful uses the returned
 * token to find and remove that user's row by id.
 */
package com.android.braterix.user.setting;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.user.ShieldUserAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.SlideRecyclerView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.User;
import com.braterix.library.model.user.ShieldUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 黑名单页面
 */
public class ShieldActivity extends BaseActivity implements ShieldContract.View {


    @BindView(R.id.srf_content_layout)
    public SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_conten_list)
    public SlideRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Last page shown successfully; pages start at 1 and onLoadMore asks for mPage + 1. Only
     * setData changes it, so after a failed load the next load more asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Sent with every request and also used as the threshold in setData: a page shorter than this
     * turns load more off.
     */
    private int mPageSize = 20;

    private ShieldContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;

    private ShieldUserAdapter mAdapter;

    /**
     * Users waiting for a delete reply, keyed by the token sent with the request; deleteSuccessful
     * takes out the entry for its token.
     */
    private final SparseArray<ShieldUser> mPendingDeletes = new SparseArray<>();
    /**
     * Incremented on each tap, so deletes in flight get distinct keys in mPendingDeletes.
     */
    private int mNextDeleteToken;

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_shield);
        ButterKnife.bind(this);
        mTitle.setText("黑名单");
        // The presenter's constructor already calls setPresenter with itself, so mPresenter is set
        // before this line. It must exist before loadView, which ends by loading page 1.
        mPresenter = new ShieldPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(ShieldContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(mPage + 1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new ShieldUserAdapter(new ArrayList<>());
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(this, 48)));
        // A token for the tapped user is sent, and deleteSuccessful later removes that user's
        // current row. Nothing is sent when UserInfoUtils.getUser() returns null.
        mAdapter.setOnItemClickListener((shieldUser, i) -> {
            User currentUser = UserInfoUtils.getUser();
            if (currentUser != null) {
                int token = mNextDeleteToken++;
                mPendingDeletes.put(token, shieldUser);
                mPresenter.delete(shieldUser.userId, currentUser.userId, token, isLogin());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The first load starts only after the adapter is attached, so setData always has mAdapter
        // to fill.
        loadData(1);

    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 加载数据
     */
    private void loadData(int page) {
        if (mPresenter != null) {
            mPresenter.getData(page, mPageSize, isLogin());
        }

    }


    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);

    }

    @Override
    public void setData(ArrayList<ShieldUser> list, int page) {
        mPage = page;
        // Example with mPageSize 20: a page of 7 rows or a null list turns load more off. Exactly
        // 20 rows keeps it on, so a final full page costs one more request.
        if (list == null || list.size() < mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // The refresh or load-more indicator is finished before the null check, so it stops even
        // when no list came back.
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }
        if (list == null) {
            return;
        }
        // Page 1 replaces all rows, because a pull-to-refresh restarts the list; later pages are
        // appended.
        if (page == 1) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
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
    public void deleteSuccessful(boolean success, int deleteToken) {
        // The success flag is not checked; the tapped user's current row is always removed.
        ShieldUser removed = mPendingDeletes.get(deleteToken);
        mPendingDeletes.remove(deleteToken);
        // Looking the user up by id instead of by the tapped index finds the right row even if a
        // refresh or another delete shifted rows while the request ran. For an unknown token or a
        // user no longer listed, nothing is removed but the toast still shows.
        int position = indexOfUser(removed);
        if (position >= 0) {
            mAdapter.remove(position);
        }
        showToast("删除成功");

    }

    /**
     * Returns the first adapter position whose userId matches, comparing String.valueOf of both
     * ids so they match by value. Returns -1 for a null user or no match.
     */
    private int indexOfUser(ShieldUser user) {
        if (user == null) {
            return -1;
        }
        List<ShieldUser> data = mAdapter.getData();
        for (int j = 0; j < data.size(); j++) {
            if (String.valueOf(data.get(j).userId).equals(String.valueOf(user.userId))) {
                return j;
            }
        }
        return -1;
    }
}
