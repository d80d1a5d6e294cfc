/*
 * Hosts six tabbed pages in a ViewPager under a SlidingTabLayout. onCreateView inflates the layout
 * and lets ButterKnife fill mLiveTab and mViewPager. It then calls setTabData, which builds the
 * page list, installs a pager adapter over that list and links the tab strip to the pager with
 * matching titles. The tab-select listener is attached last, and it does nothing on select or
 * reselect.
 */
package com.android.braterix.stock.contract;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ContractFragment extends Fragment {
    @BindView(R.id.tl_stock_tab1)
    SlidingTabLayout mLiveTab;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    private View mView;
    /**
     * Pages in tab order: index i is shown under titles[i] in setTabData, so the two must keep the
     * same length and order.
     */
    private ArrayList<Fragment> mFragments;
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    public static ContractFragment newInstance() {
        ContractFragment fragment = new ContractFragment();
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
        mView = inflater.inflate(R.layout.stock_fragment_list, container, false);
        ButterKnife.bind(this, mView);
        // setTabData uses the bound views, so it must run after ButterKnife.bind; called earlier,
        // it would find mLiveTab and mViewPager still null.
        setTabData();
        return mView;
    }

    public void setTabData() {
        final String[] titles = {"爆仓", "持仓", "成交", "多空化", "灰色最新持仓", "USDT"};

        mFragments = new ArrayList<>();
        // The loop bound of 6 must match titles.length, since each case creates exactly one page;
        // the first three pages get the coin filter "all".
        for (int i = 0; i < 6; i++) {
            switch (i) {
                case 0:
                    mFragments.add(ExtremeFragment.newInstance("all"));
                    break;
                case 1:
                    mFragments.add(PossessFragment.newInstance("all"));
                    break;
                case 2:
                    mFragments.add(BargainFragment.newInstance("all"));
                    break;
                case 3:
                    mFragments.add(ContractListFragment.newInstance());
                    break;
                case 4:
                    mFragments.add(GrayFragment.newInstance());
                    break;
                case 5:
                    mFragments.add(StockUsdtFragment.newInstance());
                    break;
            }
        }
        mLiveTab.setSnapOnTabClick(true);
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter reads mFragments on each call, so getCount reports the list's current size,
        // here 6.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // setViewPager runs after setAdapter so the tab strip can build one tab per page, labelled
        // from titles.
        mLiveTab.setViewPager(mViewPager, titles);
        mLiveTab.setOnTabSelectListener(mSelectListener);
    }

}
