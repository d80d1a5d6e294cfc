/*
 * Lists the users who rewarded an item, page by page, with pull-to-refresh and load-more. onCreate
 * binds the views, reads the item id and type, creates the presenter and calls loadView. loadView
 * wires the refresh listeners and the adapter, then requests page 1. The presenter passes each
 * page to setData, which ends the matching refresh or load-more animation, replaces or appends
 * rows, records the page and turns load-more on only when a full page arrived.
 */
package com.android.braterix.reward;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.reward.UserRewardAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.model.user.RewardUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class UserRewardActivity extends BaseActivity implements UserRewardContract.View {

    private long mItemId = 0;
    private int mItemType = 0;
    /**
     * The last page delivered; only setData changes it, so a failed request does not advance
     * paging.
     */
    private int mPage = 1;
    /**
     * Used both as the requested page size and as the full-page threshold that keeps load-more
     * enabled.
     */
    private int mPageSize = 10;

    private SmartRefreshManager mSmartRefreshManager;
    private UserRewardAdapter mAdapter;
    private UserRewardContract.Presenter mPresenter;

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_activity_user_list);
        ButterKnife.bind(this);
        mTitleView.setText("打赏记录");
        mItemId = getIntent().getLongExtra("item_id", 0);
        mItemType = getIntent().getIntExtra("item_type", 0);
        mPresenter = new UserRewardPresenter(this);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setData(ArrayList<RewardUser> list, int page) {
        // Example: page 2 with 10 rows is appended and leaves load-more on; page 3 with 4 rows is
        // appended and turns it off.
        mPage = page;
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }
        // An empty or null page 1 leaves the rows already shown in place instead of clearing them.
        if (list != null && list.size() > 0) {
            if (page == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        if (list != null && list.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void setPresenter(UserRewardContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, and setData then replaces the rows.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Loads the page after the last one delivered.
                getData(mPage + 1);
            }
        });
        // The adapter starts empty and is filled only by setData.
        mAdapter = new UserRewardAdapter(this, new ArrayList<RewardUser>());
        setRecyclerView(mRecycler, mAdapter,
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getData(1);
    }

    private void getData(int page) {
        if (mPresenter != null) {
            // The token is passed as read, even when empty.
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getRewardList(mItemId, mItemType, mPageSize, page, userToken);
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
    public void showToast(final String s) {

    }

    private void setRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, LinearLayoutManager layoutManager) {
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Pending requests stop delivering once the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
