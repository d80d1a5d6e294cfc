/*
 * Shows a paged list of OrderInfo records for one of two kinds, chosen by the "type" intent extra,
 * with pull-to-refresh and load-more. Refresh and load-more both go through loadData, which works
 * out a cursor from the last loaded item and asks the presenter for the page. The presenter
 * reports back through finishRefresh and setData. setData tracks mPageIndex, fills the adapter,
 * shows the total, toggles an empty view and enables load-more only while more items remain. The
 * first load starts only after checkNetwork reports success.
 */
package com.android.braterix.user.task;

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
import com.android.braterix.adapter.PrivilegeAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.NetworkView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.order.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

public class PrivilegeActivity extends BaseActivity implements PrivilegeContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_count_text)
    TextView mCountText;
    @BindView(R.id.ll_no_date_view)
    RelativeLayout mNoDataView;

    /**
     * 分页
     */
    private int mPageSize = 10;
    /**
     * This is the last page handed to setData, and load-more asks for the page after it.
     */
    private int mPageIndex = 1;

    /**
     * 展示内容  0藏经阁明细  1私房课明细
     */
    private int mType = 0;

    private NetworkView mNetworkView;

    private PrivilegeContract.Presenter mPresenter;

    private LinearLayoutManager mLayoutManager;
    private PrivilegeAdapter mAdapter;

    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Order id of the last listed item, sent as a cursor for pages after the first and reset to
     * null for page 1.
     */
    private String ltOrderId = null;

    /**
     * Records whether the empty view is showing, so showNoDataView calls showNoData or hideView
     * only when that state changes.
     */
    private boolean isShowNoView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_privilege);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter on this activity, so mPresenter ends up
        // holding the same object either way.
        mPresenter = new PrivilegePresenter(this);
        // Must be read before loadView, which picks the title from mType.
        mType = getIntent().getIntExtra("type", 0);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void loadingView(boolean charging) {
        if (charging) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishRefresh(boolean isRef, boolean success, int count) {
        if (isRef) {
            mSmartRefreshManager.finishRefresh(success, count);
        } else {
            mSmartRefreshManager.finishLoadMore(success);
        }
    }

    @Override
    public void showLoadFailing(boolean charging) {
        if (charging) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void setData(ArrayList<OrderInfo> list, int pageIndex, long totalSize) {
        mPageIndex = pageIndex;
        if (pageIndex == 1) {
            // On page 1 the total is shown, and an empty first page clears the list and shows the
            // empty view.
            mCountText.setText(totalSize + "次");

            if (list != null && list.size() > 0) {
                showNoDataView(false);
            } else {
                // The adapter is not touched below when the list is empty, so clearing it here
                // removes rows left from an earlier refresh.
                mAdapter.setNewData(new ArrayList<>());
                showNoDataView(true);
            }

        }

        if (list != null && list.size() > 0) {
            if (pageIndex == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }

        // Both checks must hold: a page shorter than mPageSize ends paging, and so does reaching
        // totalSize.
        if (list != null && list.size() >= mPageSize && pageIndex * mPageSize < totalSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    private void showNoDataView(boolean show) {
        if (show) {
            if (!isShowNoView) {
                showNoData(mNoDataView);
                isShowNoView = true;
            }
        } else {
            if (isShowNoView) {
                hideView(mNoDataView);
                isShowNoView = false;
            }
        }
    }

    @Override
    public void setPresenter(PrivilegeContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mTitle.setText(mType == 0 ? "藏经阁明细" : "私房课明细");
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.default_color_e8e8e8)));
        mAdapter = new PrivilegeAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(mPageIndex + 1);
            }
        });

        // The initial load runs only when the network check succeeds; on failure only a toast
        // appears and the list stays empty.
        checkNetwork(mNoDataView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // The loading dialog opens before the request, and the presenter closes it on both
                // success and failure.
                loadingView(true);
                if (mPresenter != null) {
                    loadData(1);
                }
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    private void loadData(int page) {
        // For later pages the cursor is the orderId of the adapter's last item; if the adapter is
        // empty, the previous cursor is kept.
        if (page == 1) {
            ltOrderId = null;
        } else {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                ltOrderId = mAdapter.getItem(mAdapter.getItemCount() - 1).orderId;
            }
        }
        String userToken = UserInfoUtils.getUserToken();
        // Without a token the screen closes instead of sending a request, and the loading dialog
        // is hidden first in case onSuccess opened it.
        if (userToken == null) {
            loadingView(false);
            finish();
            return;
        }
        mPresenter.getAll(mType, page, mPageSize, ltOrderId, userToken);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer end when the activity is destroyed, so no
        // result reaches a destroyed screen.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
