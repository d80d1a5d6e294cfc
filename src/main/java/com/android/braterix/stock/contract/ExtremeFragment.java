/*
 * Shows three lists for one coin type: two vertical lists and a three-column grid. The factory
 * stores the coin type in the arguments, and onCreate copies it to mCoinName. onCreateView
 * inflates the layout, binds the three RecyclerViews and calls initView. initView fills each
 * adapter from one shared list of empty strings and gives each view its layout manager.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.decoration.GridSpacingItemDecoration;
import com.android.braterix.adapter.stock.ExtremeAdapter;
import com.android.braterix.adapter.stock.ExtremeBourseAdapter;
import com.android.braterix.adapter.stock.ExtremeCoinAdapter;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 合约爆仓Fragment
 */
public class ExtremeFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "coin_type";

    @BindView(R.id.rv_max_bourse_view)
    RecyclerView mBourseView;
    @BindView(R.id.rv_all_bourse_view)
    RecyclerView mAllBourseView;
    @BindView(R.id.rv_cion_bourse_view)
    RecyclerView mCoinBourseView;

    private View mView;
    private String mCoinName;
    private ExtremeBourseAdapter mBourseAdapter;
    private ExtremeAdapter mAllAdapter;
    private ExtremeCoinAdapter mCoinAdapter;

    public static ExtremeFragment newInstance(String coinType) {
        ExtremeFragment fragment = new ExtremeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, coinType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCoinName = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_contract_extreme, container, false);
        ButterKnife.bind(this, mView);
        // initView must run after bind, because it dereferences the three bound RecyclerViews.
        initView();
        return mView;
    }

    private void initView() {
        mBourseAdapter = new ExtremeBourseAdapter();
        // One list object is passed to all three adapters and grows between the calls. It holds 3
        // entries when passed to mBourseAdapter, 5 for mAllAdapter and 7 for mCoinAdapter.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        list.add("");
        mBourseAdapter.setNewData(list);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        // Auto-measure lets this layout manager measure the list from its items rather than leave
        // sizing to the RecyclerView; only the first list sets it.
        manager.setAutoMeasureEnabled(true);
        mBourseView.setLayoutManager(manager);
        mBourseView.setAdapter(mBourseAdapter);

        mAllAdapter = new ExtremeAdapter();
        list.add("");
        list.add("");
        mAllAdapter.setNewData(list);
        mAllBourseView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mAllBourseView.setAdapter(mAllAdapter);

        mCoinAdapter = new ExtremeCoinAdapter();
        list.add("");
        list.add("");
        mCoinAdapter.setNewData(list);
        // The grid has three columns, and the decoration below gets the same span count so its
        // spacing lines up with the columns.
        mCoinBourseView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The spacing is 8dp, converted to pixels for the current screen by DisplayUtil before it
        // reaches the decoration.
        mCoinBourseView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px
                (getContext(), 8), true));
        mCoinBourseView.setAdapter(mCoinAdapter);
    }
}
