/*
 * Supplies one page of the contract tabs. The newInstance factory stores a coin string in the
 * fragment arguments, and onCreate reads it back into mCoin. onCreateView inflates a fixed layout
 * and binds it with ButterKnife.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;

public class BargainFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "coin";

    private View mView;
    private String mCoin;

    /**
     * The coin travels in the argument Bundle rather than a constructor, so a fragment the
     * framework recreates still finds it in onCreate.
     */
    public static BargainFragment newInstance(String coin) {
        BargainFragment fragment = new BargainFragment();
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
        // attachToRoot is false because the fragment manager itself adds the returned view to
        // container.
        mView = inflater.inflate(R.layout.stock_fragment_bargain, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

}
