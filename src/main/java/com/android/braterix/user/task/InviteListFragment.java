/*
 * Shows one page of invite or income records with pull-to-refresh and load-more, fetched through
 * InviteListPresenter. mType (1–3 invite, 11–14 income) selects the request, the adapter's display
 * mode and which id is sent as lasId. Types 1 and 11 load as soon as their view is built; the
 * others wait for the first refreshData from InviteHomeFragment. Later refreshData calls only
 * repost the cached total, so the host header shows this page's figure. setTimeData applies a date
 * range at once, or clears it and defers the reload.
 */
package com.android.braterix.user.task;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.user.InviteRankingAdapter;
import com.android.braterix.model.InviteMoneyEvent;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.invite.InviteModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class InviteListFragment extends BaseFragment implements InviteListContract.View {
    private static final String ARG_TYPE = "type";

    private View mView;
    private int mType;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private InviteRankingAdapter mAdapter;
    /**
     * mPage is the last page applied by setData; mPageSize also sets the row count that enables
     * load-more.
     */
    private int mPage = 1, mPageSize = 20;
    /**
     * isRefreshData makes the next refreshData fetch instead of repost; isLoadData becomes true
     * after the first successful response and then suppresses the loading dialog.
     */
    private boolean isRefreshData = true, isLoadData = false;

    private InviteListContract.Presenter mPresenter;
    private SmartRefreshManager mManager;
    /**
     * mMoney holds the last page-1 total and stays "0" until one arrives; the two times are the
     * active date filter, both null when none is set.
     */
    private String mMoney = "0", mStartTime = null, mEndTime = null;

    public InviteListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type Parameter 1.
     * @return A new instance of fragment InviteListFragment.
     */
    public static InviteListFragment newInstance(int type) {
        InviteListFragment fragment = new InviteListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.common_fragment_layout_index, container, false);
        ButterKnife.bind(this, mView);
        // The presenter's constructor calls setPresenter, so mPresenter is assigned there as well;
        // each new view gets a new presenter.
        mPresenter = new InviteListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(InviteListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mView.findViewById(R.id.ll_window_view).setBackground(null);
        mManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one applied, for example page 3 after
                // pages 1 and 2.
                getData(mPage + 1);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new InviteRankingAdapter(mView.getContext(), new ArrayList<>());
        // Types above 10 switch the adapter to its income display.
        mAdapter.setShowType(mType > 10);
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 250f)));
        mRecyclerView.setAdapter(mAdapter);
        // These are the first tabs, which the pager shows without firing onPageSelected;
        // refreshData clears isRefreshData, so the host's later calls only repost the total.
        if (mType == 1 || mType == 11) refreshData();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Binds request subscriptions to DESTROY_VIEW, so responses stop reaching this view once
        // it is gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    private void getData(int page) {
        if (mPresenter != null) {
            String lasId = null;
            // For pages after the first, the last row's userId is sent for invite types and its
            // incomeId for income types; for example, loading page 3 after 40 rows sends row 40's
            // id.
            if (page > 1 && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                InviteModel.IncomeUser record = mAdapter.getData().get(mAdapter.getData().size() - 1);
                if (record != null) lasId = mType < 10 ? String.valueOf(record.userId) : String.valueOf(record.incomeId);
            }
            String token = isLogin();
            mPresenter.getData(page, mPageSize, mStartTime, mEndTime, lasId, mType, token);
        }
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) loadingView(true);
            getData(1);
        }else {
            // Event type 1 marks income pages and 0 invite pages; the host shows only the type
            // that matches its mode.
            EventBus.getDefault().post(new InviteMoneyEvent(mType > 10 ? 1 : 0, mMoney));
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void setData(InviteModel model, int page) {
        if (page == 1) {
            // Ends the spinner before the null check, so a null model still stops the refresh or
            // load-more animation.
            finishRefresh(true, -1);
        }else {
            finishLoadMore(true);
        }
        isLoadData = true;
        if (model == null) return;
        if (page == 1) {
            // Income pages show the amount to two decimals (12.5 becomes "12.50"); invite pages
            // show the record count.
            mMoney = mType > 10 ? String.format("%.2f", model.totalAmount) : String.valueOf(model.totalCount);
            EventBus.getDefault().post(new InviteMoneyEvent(mType > 10 ? 1 : 0, mMoney));
        }
        mPage = page;
        if (page == 1) {
            // Page 1 replaces all rows; later pages append only when they bring rows.
            mAdapter.setNewData(model.data);
        } else {
            if (model.data != null && model.data.size() > 0) mAdapter.addData(model.data);
        }
        // A full page means more may exist: 20 rows keep load-more on, while 7 rows or null data
        // turn it off.
        if (model.data != null && model.data.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mManager.finishLoadMore(success);
    }

    public void setTimeData(String startTime, String endTime) {
        mStartTime = startTime;
        mEndTime = endTime;
        // Clearing both dates sends no request and leaves the current rows in place; the next
        // refreshData fetches page 1 again. A range fetches page 1 at once without the loading
        // dialog.
        if(mStartTime == null && mEndTime == null) {
            refreshStatus();
        }else {
            getData(1);
        }
    }
}
