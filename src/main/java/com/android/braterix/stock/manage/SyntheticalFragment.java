/*
 * Pairs a SlidingTabLayout with a ViewPager whose pages are StockManageFragment instances, one for
 * each tab title. onCreateView inflates the layout and binds both views through ButterKnife, then
 * setTabData builds the page list, the pager adapter and the tab strip. With the single title
 * given, the pager has one page.
 */
package com.android.braterix.stock.manage;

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

public class SyntheticalFragment extends Fragment {

    @BindView(R.id.tl_live_tab1)
    SlidingTabLayout mLiveTab;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    private View mView;
    private ArrayList<Fragment> mFragments;

    public SyntheticalFragment() {
        // Required empty public constructor
    }

    public static SyntheticalFragment newInstance() {
        SyntheticalFragment fragment = new SyntheticalFragment();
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
        mView = inflater.inflate(R.layout.stock_fragment_manage_synthetical, container, false);
        ButterKnife.bind(this, mView);
        setTabData();
        return mView;
    }

    /**
     * The titles array drives the page count: each title adds one StockManageFragment, so getCount
     * matches the number of tab labels passed to setViewPager. With one title, getCount is 1 and
     * only getItem(0) is ever requested.
     */
    public void setTabData() {
        String[] mTitles = {"自选"};
        mFragments = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(StockManageFragment.newInstance());
        }

        // getChildFragmentManager makes the pages children of this fragment rather than of the
        // activity. FragmentPagerAdapter keeps the pages it creates in that manager and calls
        // getItem only when no page exists yet for a position.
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
        // With snapping on, a tab click switches straight to its page without the scroll
        // animation.
        mLiveTab.setSnapOnTabClick(true);
        mLiveTab.setViewPager(mViewPager, mTitles);
        mLiveTab.setOnTabSelectListener(mSelectListener);
    }

    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
}
