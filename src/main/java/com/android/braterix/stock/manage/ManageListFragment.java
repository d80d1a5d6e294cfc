/*
 * Builds four three-column grids of labels and fills each from a fixed list of strings, with one
 * ManageLabelAdapter per grid. onCreateView inflates the layout and binds the four RecyclerView
 * fields through ButterKnife. It then calls initView, which creates each adapter, sets up its grid
 * with setRecyclerView, and finally hands the lists over in initData. Because the adapters exist
 * before initData runs, every setNewData call has an adapter to receive it.
 */
package com.android.braterix.stock.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.adapter.stock.ManageLabelAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;

public class ManageListFragment extends Fragment {

    /**
     * These four fields stay null until ButterKnife.bind fills them in onCreateView, so nothing
     * may touch them before the view is created.
     */
    @BindView(R.id.rv_deal_view)
    RecyclerView mDealRecycler;
    @BindView(R.id.rv_type_view)
    RecyclerView mTypeRecycler;
    @BindView(R.id.rv_price_view)
    RecyclerView mPriceRecycler;
    @BindView(R.id.rv_targeted_view)
    RecyclerView mTargetedRecycler;

    /**
     * Each grid has its own adapter, and all four are created again every time the view is
     * created.
     */
    private ManageLabelAdapter mDealAdapter, mTypeAdapter, mPriceAdapter, mTargetedAdapter;
    /**
     * Root of the inflated layout; setRecyclerView takes its context for the layout manager and
     * the spacing conversion, so it must be assigned before initView runs.
     */
    private View mView;

    public ManageListFragment() {
        // Required empty public constructor
    }

    /**
     * Attaches an empty arguments Bundle; no values are passed in.
     */
    public static ManageListFragment newInstance() {
        ManageListFragment fragment = new ManageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.stock_fragment_manage_list, container, false);
        // Binding must come before initView, which dereferences all four RecyclerView fields.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initView() {
        mDealAdapter = new ManageLabelAdapter();
        setRecyclerView(mDealRecycler, mDealAdapter);

        mTypeAdapter = new ManageLabelAdapter();
        setRecyclerView(mTypeRecycler, mTypeAdapter);

        mPriceAdapter = new ManageLabelAdapter();
        setRecyclerView(mPriceRecycler, mPriceAdapter);

        mTargetedAdapter = new ManageLabelAdapter();
        setRecyclerView(mTargetedRecycler, mTargetedAdapter);

        initData();
    }

    /**
     * Gives every grid the same setup: three columns, with spacing computed from 12 dp for the
     * current display, attached before the adapter.
     */
    private void setRecyclerView(RecyclerView recyclerView, ManageLabelAdapter adapter) {
        GridLayoutManager layoutManager = new GridLayoutManager(mView.getContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the grid does not dispatch its own nested scroll events to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(mView.getContext(), 12.0F), true));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The lists hold 13, 8, 10 and 12 labels, so the three-column grids show 5, 3, 4 and 4 rows;
     * for example, 13 deal labels fill four rows of three and leave one label alone in the fifth.
     */
    private void initData() {
        ArrayList<String> dealList = new ArrayList<>();
        dealList.add("全部");
        dealList.add("DAI");
        dealList.add("USDT");
        dealList.add("BTC");
        dealList.add("USD");
        dealList.add("ETH");
        dealList.add("PAX");
        dealList.add("BCH");
        dealList.add("GUSD");
        dealList.add("EOS");
        dealList.add("USDC");
        dealList.add("QC");
        dealList.add("TUSD");

        // Each list reaches its adapter only after that adapter has been attached in initView.
        mDealAdapter.setNewData(dealList);

        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("默认");
        typeList.add("24H成交量");
        typeList.add("24H成交额");
        typeList.add("24H净流入");
        typeList.add("流通市值");
        typeList.add("币种名称");
        typeList.add("平台名称");
        typeList.add("计价单位");

        mTypeAdapter.setNewData(typeList);

        ArrayList<String> priceList = new ArrayList<>();
        priceList.add("默认");
        priceList.add("USD/平台价");
        priceList.add("CNY/平台价");
        priceList.add("平台价/USD");
        priceList.add("平台价/CNY");
        priceList.add("USD/CNY");
        priceList.add("CNY/USD");
        priceList.add("平台价");
        priceList.add("USD价格");
        priceList.add("CNY价格");

        mPriceAdapter.setNewData(priceList);

        ArrayList<String> targetedList = new ArrayList<>();
        targetedList.add("24H涨幅");
        targetedList.add("今日涨幅");
        targetedList.add("1H涨幅");
        targetedList.add("5m涨幅");
        targetedList.add("7D涨幅");
        targetedList.add("月涨幅");
        targetedList.add("换手率");
        targetedList.add("量比");
        targetedList.add("委比");
        targetedList.add("5m震幅");
        targetedList.add("24H涨跌");
        targetedList.add("市盈率");

        mTargetedAdapter.setNewData(targetedList);
    }
}
