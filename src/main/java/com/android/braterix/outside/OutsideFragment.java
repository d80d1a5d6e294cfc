/*
 * A fragment that inflates a layout, binds its tab view with ButterKnife and fills it with two tab
 * labels and a selection listener.
 */
package com.android.braterix.outside;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class OutsideFragment extends Fragment {

    private View mView;

    @BindView(R.id.tl_tab_view)
    TabLayout mTab;
    /**
     * Both callbacks are empty, so selecting or reselecting a tab changes nothing here.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Always attaches an empty Bundle, so getArguments is non-null in onCreate.
     */
    public static OutsideFragment newInstance() {
        OutsideFragment fragment = new OutsideFragment();
        fragment.setArguments(new Bundle());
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
        mView = inflater.inflate(R.layout.outside_fragment_index, container, false);
        // Must run after inflate and before loadView: until bind, mTab is null and loadView would
        // throw NullPointerException.
        ButterKnife.bind(this, mView);
        loadView();
        return mView;
    }

    /**
     * 加载View
     */
    public void loadView() {
        // Two labels give two tabs, at positions 0 and 1 in the listener callbacks.
        mTab.setData(new String[]{"收藏", "最近"});
        mTab.setOnTabSelectListener(mSelectListener);
    }

    public void refreshData() {
    }

    public void refreshStatus() {
    }
}
