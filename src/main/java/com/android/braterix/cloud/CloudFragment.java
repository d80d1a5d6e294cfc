/*
 * Shows the calculate products in a pull-to-refresh list and opens a payment screen for a tapped
 * product. `loadView` builds the list and the refresh layout, then asks the presenter for page 1.
 * The presenter answers through `setData`, which replaces the list on page 1 and appends to it on
 * later pages. `mPage` remembers the last page that returned rows, so load-more asks for the page
 * after it. Each request carries `mPageSize`, and load-more stays on only while a page comes back
 * full.
 */
package com.android.braterix.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.cloud.CloudAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.parcelable.CalculateParcelable;
import com.android.braterix.util.SmartRefreshManager;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.calculates.Calculate;
import com.braterix.library.model.calculates.CalculateFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 云算力: the calculate products page by page; a tap on one opens its payment screen.
 */
public class CloudFragment extends BaseFragment implements CloudContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.rv_conten_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_not_data_veiw)
    LinearLayout mNoDataView;
    @BindView(R.id.ll_hint_view)
    LinearLayout mHintView;
    @BindView(R.id.iv_hint_but)
    ImageView mHintBut;
    @BindView(R.id.tv_prompt_text)
    TextView mPromptText;

    /**
     * Built in `onCreateView` and replaced by `setPresenter` when it is called; `loadView` and the
     * refresh listeners all call through this field.
     */
    private CloudContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    private CloudAdapter mAdapter;
    /**
     * Last page that returned rows; only `setData` moves it, and load-more requests `mPage + 1`.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    public static CloudFragment newInstance() {
        return new CloudFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Built before `loadView`, because `loadView` ends with the first `getData` call on this
        // presenter.
        mPresenter = new CloudPresenter(this);
        loadView();
        return view;
    }

    @Override
    public void setPresenter(CloudContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new CloudAdapter(getContext(), new ArrayList<Calculate>());
        mAdapter.setOnItemClickListener(new CloudAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Calculate calculate) {
                openPay(calculate);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts at page 1 whatever `mPage` holds.
                mPresenter.getData(1, mPageSize);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getData(mPage + 1, mPageSize);
            }
        });
        // Initial load, made straight away with no loading dialog; the reply arrives in `setData`
        // with page 1.
        mPresenter.getData(1, mPageSize);
    }

    @Override
    public void setData(CalculateFrom data, int page) {
        // A null response and a null or empty list are all treated as an empty page.
        ArrayList<Calculate> list = data != null ? data.calculates : null;
        boolean empty = list == null || list.isEmpty();
        if (page == 1) {
            finishRefresh(true, -1);
            // Only a first-page result can show or hide the empty view, so an empty load-more
            // keeps the rows already listed.
            mNoDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // An empty page 1 still clears the adapter by handing it a new empty list.
            mAdapter.setNewData(empty ? new ArrayList<Calculate>() : list);
        } else {
            finishLoadMore(true);
            if (!empty) {
                mAdapter.addData(list);
            }
        }
        // An empty page leaves `mPage` alone, so the next load-more asks for the same page again.
        if (!empty) {
            mPage = page;
        }
        // Load-more stays on only after a full page; with `mPageSize` 10, a page of 10 rows keeps
        // it on and a page of 7 turns it off. `list.size()` is reached only when `empty` is false,
        // so `list` is not null there.
        mSmartRefreshLayout.setEnableLoadMore(!empty && list.size() >= mPageSize);
    }

    /**
     * Buying needs a login; the payment screen keeps the count within the remaining quota.
     */
    private void openPay(Calculate calculate) {
        // When `isLogin()` returns null nothing opens.
        if (isLogin() == null) {
            return;
        }
        // Each field of the tapped product is copied into a parcelable so it can go as the
        // `model_info` extra.
        CalculateParcelable model = new CalculateParcelable();
        model.setCalculateId(calculate.calculateId);
        model.setCoinName(calculate.coinType);
        model.setUnitPrice(calculate.unitPrice);
        model.setCalculateDay(calculate.calculateDay);
        model.setQuota(calculate.quota);
        model.setSellCount(calculate.sellCount);
        model.setSellDate(calculate.sellDate);
        model.setEffectDate(calculate.effectDate);
        model.setCreatedAt(calculate.createdAt);
        model.setTitle(calculate.title);
        Intent intent = new Intent(getContext(), CloudPayActivity.class);
        intent.putExtra("model_info", model);
        startActivity(intent);
    }

    /**
     * 风险提示: the prompt row and its arrow open and close the hint.
     */
    @OnClick({R.id.iv_hint_but, R.id.ll_prompt_view})
    public void onHintClick(View view) {
        // The new state is the opposite of the current visibility; the arrow icon and the label
        // text follow it.
        boolean show = mHintView.getVisibility() != View.VISIBLE;
        mHintView.setVisibility(show ? View.VISIBLE : View.GONE);
        mHintBut.setImageResource(show ? R.mipmap.h_i_up : R.mipmap.h_i_dom);
        mPromptText.setText(show ? "收起" : "展开");
    }

    /**
     * 算力说明
     */
    @OnClick({R.id.iv_explain_img, R.id.iv_explain_text})
    public void onExplainClick(View view) {
        Intent intent = new Intent(getContext(), AdvertisingActivity.class);
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/calculate.html");
        intent.putExtra("title", "算力说明");
        startActivity(intent);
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
        // Rx work bound with this transformer ends when the fragment's view is destroyed, not the
        // fragment, so no reply reaches views that are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
