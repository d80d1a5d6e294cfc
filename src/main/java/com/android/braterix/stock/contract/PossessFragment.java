/*
 * Shows two vertical lists, both backed by ExtremeAdapter. The factory stores a coin string in the
 * arguments, and onCreate copies it to mCoin. onCreateView inflates the layout, binds both
 * RecyclerViews and calls initView. initView builds the adapters from one shared list of empty
 * strings and turns off nested scrolling on both lists.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.adapter.stock.ExtremeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PossessFragment extends Fragment {
    private static final String ARG_PARAM1 = "coin";

    @BindView(R.id.rv_all_bourse_view)
    RecyclerView mAllView;
    @BindView(R.id.rv_usd_view)
    RecyclerView mUSDView;

    private String mCoin;
    private View mView;
    private ExtremeAdapter mUsdAdapter;
    private ExtremeAdapter mAllAdapter;

    public static PossessFragment newInstance(String coin) {
        PossessFragment fragment = new PossessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, coin);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCoin = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.stock_fragment_possess, container, false);
        ButterKnife.bind(this, mView);
        // initView uses mAllView and mUSDView, so it must follow ButterKnife.bind or those fields
        // would still be null.
        initView();
        return mView;
    }

    private void initView() {
        // The same list object goes to both adapters and grows in between: it has 2 entries when
        // passed to mAllAdapter and 6 when passed to mUsdAdapter.
        List<String> list = new ArrayList<>();
        mAllAdapter = new ExtremeAdapter();
        list.add("");
        list.add("");
        mAllAdapter.setNewData(list);
        mAllView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mAllView.setAdapter(mAllAdapter);
        // With nested scrolling off, this list takes no part in nested scrolling with a scrolling
        // parent; mUSDView is set the same way below.
        mAllView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager
                .VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        mUSDView.setNestedScrollingEnabled(false);
        mUsdAdapter = new ExtremeAdapter();
        list.add("");
        list.add("");
        list.add("");
        list.add("");
        mUsdAdapter.setNewData(list);
        // The layout manager built above is attached only here, after the adapter's data is set
        // but before the adapter itself is attached.
        mUSDView.setLayoutManager(layoutManager);
        mUSDView.setAdapter(mUsdAdapter);
    }

}
