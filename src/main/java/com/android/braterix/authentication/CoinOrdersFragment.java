/*
 * Shows a paged list of one coin's orders of a single type, read from the fragment arguments, and
 * opens the details screen for a tapped row. The view builds a CoinOrdersPresenter, which
 * registers itself through setPresenter. Every request goes through getData with the coin name,
 * the type, the page size, the last shown order id and the user token. Results return in setData,
 * which replaces or appends rows, stops the refresh or load-more indicator and toggles load-more.
 * Type 0 loads as soon as its view exists; other types load when refreshData is called, and
 * refreshStatus lets the next call load again.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.authentication.CoinOrdersAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.wallet.CoinOrder;
import com.braterix.library.model.wallet.CoinOrderFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class CoinOrdersFragment extends BaseFragment implements CoinOrdersContract.View {
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_video_list)
    RecyclerView mRecyclerView;
    private SmartRefreshManager mSmartRefreshManager;
    private CoinOrdersAdapter mAdapter;
    private View mView;
    /**
     * Order type from the arguments; it is sent with every request and decides whether loadView
     * loads at once.
     */
    private int mType = 0;
    /**
     * Number of the last page that setData accepted; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    private String mCoinName;
    private int mPageSize = 10;
    /**
     * One-shot guard for refreshData: cleared when a load starts and set again by refreshStatus.
     */
    private boolean isRefreshData = true;
    /**
     * While false, refreshData also shows the loading dialog.
     */
    private boolean isLoadDataSucceed = false;
    private CoinOrdersContract.Presenter mPresenter;

    /**
     * Puts the coin name and type in the arguments so they survive the fragment being recreated
     * and are read back in onCreate.
     */
    public static CoinOrdersFragment newInstance(String coinName, int type) {
        CoinOrdersFragment fragment = new CoinOrdersFragment();
        Bundle args = new Bundle();
        args.putString("coin_name", coinName);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public CoinOrdersFragment() {
        // Fragment 需要公开的无参构造函数
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCoinName stays null and mType stays 0.
        if (getArguments() != null) {
            mCoinName = getArguments().getString("coin_name");
            mType = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.authentication_fragment_coin_orders, container, false);
        ButterKnife.bind(this, mView);
        // Created after binding and before loadView, since loadView can call getData, which does
        // nothing while mPresenter is null.
        mPresenter = new CoinOrdersPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(CoinOrdersContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });
        // The adapter's flag is true only when the coin name equals the literal compared here.
        mAdapter = new CoinOrdersAdapter(mView.getContext(), new ArrayList<>(), TextUtils.equals(mCoinName, "G币"));
        mAdapter.setOnItemViewListener(new CoinOrdersAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(CoinOrder coinOrder, int position, boolean isFooterView) {
                // Taps on the footer row are ignored.
                if (isFooterView) {
                    return;
                }
                Intent intent = new Intent(mView.getContext(), BillingDetailsActivity.class);
                // The item's own itemType is forwarded with its itemId, unlike the fixed type that
                // the billing screen sends.
                intent.putExtra("extract_id", (coinOrder).itemId);
                intent.putExtra("item_type", (coinOrder).itemType);
                intent.putExtra("coin_name", mCoinName);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Only type 0 fetches on creation; other types wait for refreshData.
        if (mType == 0) {
            refreshData();
        }
    }

    /**
     * 首次加载刷新
     */
    public void refreshData() {
        // After one load the guard blocks further calls until refreshStatus sets it again.
        if (!isRefreshData) {
            return;
        }
        // 已经初始化控件
        if (mView != null) {
            // The guard is cleared only when a request is actually made; before onCreateView,
            // mView is null and the call returns with the guard still set, so a later call can
            // still load.
            isRefreshData = false;
            if (!isLoadDataSucceed) {
                loadingView(true);
            }
            getData(1);
        }
    }

    public void refreshStatus() {
        // Lets the next refreshData call fetch page 1 again.
        isRefreshData = true;
    }

    /**
     * 请求数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        if (mPresenter == null) {
            return;
        }
        String lastQuantity = null;
        // Pages after the first send the orderId of the last row shown as the last id; page 1 or
        // an empty adapter sends null.
        if (page != 1 && mAdapter != null && mAdapter.getItemCount() > 0) {
            int count = mAdapter.getItemCount() - 1;
            CoinOrder item = mAdapter.getItem(count);
            lastQuantity = item.orderId;
        }
        String token = UserInfoUtils.getUserToken();
        mPresenter.getData(mCoinName, mType, mPageSize, page, lastQuantity,token);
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
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getActivity(), msg, Gravity.CENTER);
    }

    @Override
    public void setData(CoinOrderFrom coinOrderFrom, int page) {
        // A null result still ends the active indicator as a success but leaves mPage and the list
        // unchanged.
        if (coinOrderFrom == null) {
            if (page == 1) {
                finishRefresh(true, -1);
            } else {
                finishLoadMore(true);
            }
            return;
        }
        mPage = page;
        // An empty or null page adds nothing, so on page 1 the rows that were already shown stay
        // on screen.
        if (coinOrderFrom.fills != null && coinOrderFrom.fills.size() > 0) {
            if (page == 1) {
                mAdapter.setNewData(coinOrderFrom.fills);
            } else {
                mAdapter.addData(coinOrderFrom.fills);
            }
        }
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }
        // Load-more stays on only when the page came back full: with mPageSize 10, 10 rows turn it
        // on and 7 rows turn it off; no total count is checked here.
        if (coinOrderFrom.fills != null && coinOrderFrom.fills.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests are disposed when the fragment's view is destroyed, because the callbacks write
        // to views that would no longer exist.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
