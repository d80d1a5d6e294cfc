/*
 * Shows one paged list of order records with pull-to-refresh and load-more. onCreateView binds the
 * views and creates RewardsListPresenter, which registers itself with this view. Then loadView
 * sets up the list and asks for page 1. Later pages send the orderId of the last shown item as a
 * cursor. The presenter answers through finishRefresh and setData: the first page replaces the
 * list and posts the in and out counts to the activity, later pages append, and load-more stays on
 * only while a page returns at least 10 items.
 */
package com.android.braterix.user.task;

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
import com.android.braterix.adapter.RewardsAdapter;
import com.android.braterix.model.UpdateRewardsEvent;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.model.order.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One paged list of order records. mOrderType is the type 1–4 chosen by RewardsActivity and passed
 * straight to the presenter.
 */
public class RewardsFragment extends BaseFragment implements RewardsListContract.View {

    private static final String ARG_TYPE = "type";
    private int mOrderType;

    /**
     * The type goes into the arguments bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static RewardsFragment newInstance(int type) {
        RewardsFragment fragment = new RewardsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public RewardsFragment() {
    }

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_no_date_view)
    RelativeLayout mNoDataView;

    private RewardsAdapter mAdapter;

    private RewardsListContract.Presenter mPresenter;

    private SmartRefreshManager mSmartRefreshManager;

    private LinearLayoutManager mLayoutManager;

    private View mView;

    /**
     * Last page number delivered to setData; load-more asks for this plus one.
     */
    private int mPageIndex = 1;

    /**
     * Cursor sent with each request: null for page 1, otherwise the orderId of the last listed
     * item.
     */
    private String ltOrderId = "0";

    private int mType = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mOrderType stays 0; the presenter's switch then makes no request.
        if (getArguments() != null) {
            mOrderType = getArguments().getInt(ARG_TYPE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.user_fragment_rewards, container, false);
        ButterKnife.bind(this, mView);

        // The presenter's constructor calls setPresenter(this), so mPresenter is already set
        // before loadView checks it.
        mPresenter = new RewardsListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void showLoadFailing(boolean state) {
        if (state) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void loadingView(boolean flag) {
        if (flag) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(mView.getContext(),
                LinearLayoutManager.VERTICAL,
                false);

        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mView.getContext(),
                LinearLayoutManager.VERTICAL,
                1,
                getResources().getColor(R.color.default_color_e8e8e8)));

        // Expense lists (types 2 and 4) get adapter flag 1, the others 0; setItemType then passes
        // on the full type.
        if (mOrderType == 2 || mOrderType == 4) { // 支出列表
            mAdapter = new RewardsAdapter(getContext(), new ArrayList<>(),1);
        } else { // 充值/收入列表
            mAdapter = new RewardsAdapter(getContext(), new ArrayList<>(), 0);
        }
        mAdapter.setItemType(mOrderType);
        // The empty view is sized from 95dp and shows when the list has no rows.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 95)));
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one setData received, not after the last one
                // requested.
                loadData(mPageIndex + 1);
            }
        });

        if (mPresenter != null) {
            loadData(1);
        }
    }

    private void loadData(int pageIndex) {
        if (pageIndex == 1) {
            ltOrderId = null;
        } else {
            // If the list is empty, ltOrderId keeps its earlier value rather than being reset.
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                OrderInfo orderInfo = mAdapter.getItem(mAdapter.getItemCount() - 1);
                ltOrderId = orderInfo.orderId;
            }
        }

        String userToken = UserInfoUtils.getUserToken();
        // Without a user token no request is sent and the hosting activity is closed.
        if (userToken == null) {
            getActivity().finish();
        } else {
            // Page size 10 must match the threshold in setData that decides whether more pages
            // exist.
            mPresenter.getAll(mOrderType, pageIndex, 10, ltOrderId, userToken);
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean success, int pageCount) {
        // Page 1 results end a pull-to-refresh; any other page ends a load-more.
        if (isRefresh) {
            mSmartRefreshManager.finishRefresh(success, pageCount);
        } else {
            mSmartRefreshManager.finishLoadMore(success);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(mView.getContext(), text, Gravity.CENTER);
    }

    @Override
    public void setData(OrderFrom data, final int pageIndex) {
        mPageIndex = pageIndex;
        if (pageIndex == 1) {
            // Only the first page carries the counts to the activity's tab labels, so they refresh
            // on every pull-to-refresh.
            EventBus.getDefault().post(new UpdateRewardsEvent(data.inCount, data.outCount));

            // A null list becomes an empty one so a refresh still clears the old rows.
            mAdapter.setNewData(data.messages != null ? data.messages : new ArrayList<>());
        } else if (data.messages != null && data.messages.size() > 0) {
            mAdapter.addData(data.messages);
        }

        // Example: a page of 10 items keeps load-more on; a page of 7 turns it off, since a short
        // page means the end of the data.
        if (data.messages != null && data.messages.size() >= 10) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void setPresenter(RewardsListContract.Presenter presenter) {
        // A null presenter is rejected at once with a NullPointerException.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this stop delivering once the view is destroyed, so late replies
        // never touch released views.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
