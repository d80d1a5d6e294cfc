/*
 * Shows two vertical lists, one backed by an ExtremeAdapter and one by a StockUsdtAdapter.
 * onCreateView inflates the layout, binds both RecyclerViews and calls initView. initView fills
 * both adapters from one shared list of empty strings and turns off nested scrolling on both
 * lists. No arguments are read, so every instance starts the same.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.stock.ExtremeAdapter;
import com.android.braterix.adapter.stock.StockUsdtAdapter;

import java.util.ArrayList;
import java.util.List;

public class StockUsdtFragment extends BaseFragment {
    private View mView;
    @BindView(R.id.rv_all_bourse_view)
    RecyclerView mAllBourseView;
    @BindView(R.id.rv_usdt_bourse_view)
    RecyclerView mUSDTView;

    private StockUsdtAdapter mUsdtAdapter;
    private ExtremeAdapter mAllAdapter;

    public static StockUsdtFragment newInstance() {
        StockUsdtFragment fragment = new StockUsdtFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_usdt, container, false);
        ButterKnife.bind(this, mView);
        // initView must follow ButterKnife.bind, since it uses the two bound RecyclerViews.
        initView();
        return mView;
    }

    private void initView() {
        // Both adapters receive this same list object, which grows between the calls: 2 entries
        // for mAllAdapter, then 6 for mUsdtAdapter.
        List<String> list = new ArrayList<>();
        mAllAdapter = new ExtremeAdapter();
        list.add("");
        list.add("");
        mAllAdapter.setNewData(list);
        mAllBourseView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mAllBourseView.setAdapter(mAllAdapter);
        mAllBourseView.setNestedScrollingEnabled(false);
        // This layout manager is built before the second adapter but attached to mUSDTView only
        // after setNewData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mUSDTView.setNestedScrollingEnabled(false);
        mUsdtAdapter = new StockUsdtAdapter();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        mUsdtAdapter.setNewData(list);
        mUSDTView.setLayoutManager(layoutManager);
        mUSDTView.setAdapter(mUsdtAdapter);
    }

}
