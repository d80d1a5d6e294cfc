/*
 * Shows one kind of coupon, chosen by the "type" argument, as a pull-to-refresh list that loads
 * pages of 10 through the presenter, and opens another screen when a coupon is tapped.
 * onCreateView binds the views and creates the presenter, whose constructor calls setPresenter
 * back on this fragment. loadView then builds the list, the adapter and the refresh listeners, and
 * asks for page 1. For each reply the presenter calls finishRefresh and then setData. setData
 * records the page it applied, and the next load-more asks for that page plus one. Load-more is
 * switched off once a page brings back fewer than 10 coupons.
 */
package com.android.braterix.user.coupons;

import android.content.Intent;
import android.os.Bundle;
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
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.adapter.user.CouponsAdapter;
import com.android.braterix.cjg.TreasureActivity;
import com.android.braterix.user.strategy.RenewActivity;
import com.android.braterix.user.strategy.StrategyPayActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.coupon.Coupon;
import com.braterix.library.model.coupon.CouponFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class CouponsListFragment extends BaseFragment implements CouponsListContract.View {
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_date_view)
    RelativeLayout mNoDataView;
    @BindView(R.id.rl_not_more_view)
    RelativeLayout mNoMoreView;

    private View mView;
    private CouponsListContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    private CouponsAdapter mAdapter;

    /**
     * Coupon kind sent to the presenter, 1 unless the arguments say otherwise. The presenter only
     * sends a request for 1 or 2.
     */
    public int mType = 1;
    /**
     * Last page applied by setData. Load-more asks for this value plus one.
     */
    private int mPageIndex = 1;

    /**
     * The type is stored under the "type" key, which onCreate reads back.
     */
    public static CouponsListFragment newInstance(int type){
        CouponsListFragment fragment = new CouponsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Bundle.getInt gives 0 if the arguments exist but hold no "type" key, and the
            // presenter sends no request for 0.
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.user_fragment_coupons_list,container,false);
        ButterKnife.bind(this, mView);

        // Cancels the shared loading dialog in case one is still open when the view is built.
        loadingView(false);

        // Must run before loadView, because loadData calls mPresenter. The constructor also sets
        // mPresenter through setPresenter.
        mPresenter = new CouponsListPresenter(this);

        loadView();

        return mView;
    }

    @Override
    public void showToast(String message) {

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
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(mView.getContext(),LinearLayoutManager.VERTICAL,false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Puts a 1dp divider, converted to pixels, between coupon rows.
        mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mView.getContext(), getResources().getColor(R.color.default_color_eeeeee), DisplayUtil.dip2px(mView.getContext(),1)));

        // The adapter starts empty and is given mType. Pages reach it later through setData.
        mAdapter = new CouponsAdapter(getContext(),new ArrayList<Coupon>(),mType);
        // The empty view is sized from a 48dp value, converted to pixels.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 48f)));
        mAdapter.setOnItemLongClickListener(new CouponsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Coupon coupon) {
                // A coupon with useType 5 always opens TreasureActivity. Any other coupon opens a
                // screen chosen by the signed-in user's level.
                if (coupon.useType == 5) {
                    Intent intent = new Intent(mView.getContext(), TreasureActivity.class);
                    startActivity(intent);
                } else {
                    UserInfo userInfo = UserInfoUtils.getUserInfo();
                    // With no stored user info, tapping does nothing.
                    if (userInfo != null) {
                        if (UserInfo.isVip(userInfo.level)) {
                            Intent intent = new Intent(mView.getContext(), RenewActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mView.getContext(), StrategyPayActivity.class);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always starts again from page 1, which setData treats as
                // replacing the list.
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With mPageIndex at 2, this requests page 3.
                loadData(mPageIndex + 1);
            }
        });

        // mPresenter was assigned just before loadView in onCreateView, so the first page is
        // requested while the view is being created.
        if (mPresenter != null) {
            loadData(1);
        }
    }

    /**
     * lastId stays 0 for page 1 or when the adapter is empty. For page 3 after 20 loaded coupons,
     * it is the couponId of item 20.
     */
    private void loadData(int page){
        // for later pages the id of the last loaded coupon is passed along
        long lastId = 0;
        if (page != 1) {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                Coupon lastData = mAdapter.getItem(mAdapter.getItemCount()-1);
                lastId = lastData.couponId;
            }
        }

        String token = UserInfoUtils.getUserToken();
        // With no token, the host activity is finished and no request is made.
        if (token == null) {
            getActivity().finish();
            return;
        }

        // The page size of 10 matches the threshold that setData uses to decide whether more pages
        // exist.
        mPresenter.getAll(mType,page,10, lastId,token);
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean success, int count) {
        // The presenter sets isRefresh for page 1, so page 1 ends the refresh indicator and later
        // pages end load-more.
        if (isRefresh) {
            mSmartRefreshManager.finishRefresh(success, count);
        } else {
            mSmartRefreshManager.finishLoadMore(success);
        }
    }

    @Override
    public void setData(CouponFrom from, int pageIndex) {
        // Recorded even when the page is empty, so the next load-more moves past it.
        mPageIndex = pageIndex;

        // A non-empty page 1 replaces the list, and a non-empty later page is appended.
        if (from.coupons != null && from.coupons.size() > 0) {
            if (pageIndex == 1) {
                mAdapter.setNewData(from.coupons);
            } else {
                mAdapter.addData(from.coupons);
            }
        } else if (pageIndex == 1) {
            mAdapter.setNewData(new ArrayList<Coupon>());
        }

        // Example: 7 coupons, or a null list, disables load-more and shows the no-more view.
        // Exactly 10 keeps load-more on, so the following page may come back empty.
        if (from.coupons == null || from.coupons.size() < 10) {
            mSmartRefreshLayout.setEnableLoadMore(false);
            mNoMoreView.setVisibility(View.VISIBLE);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
            mNoMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CouponsListContract.Presenter presenter) {
        // A null presenter throws NullPointerException here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop when the fragment's view is destroyed, so
        // no reply reaches the views after they are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
