/*
 * Hosts a two-page pager with a sliding tab strip, a coin list page and a market-value page, and
 * tells each page whether it is the one showing so that only the visible page polls for fresh
 * data. onCreateView inflates the layout, binds the tab strip and pager, then setTabData builds
 * the pages, the adapter and a page listener. When a page is selected, its index goes into
 * mPosition and setStopTraining passes each child a flag that is true only for its own index.
 * refreshData forwards to the list page, and onDestroy turns both children's flags off.
 */
package com.android.braterix.stock.optional;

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

import java.util.ArrayList;

/** @noinspection JBStyle*/
public class OptionalFragment extends Fragment {
    /** View */
    private View mView;
    /**
     * Filled by ButterKnife.bind in onCreateView and nulled again by the binding's unbind, so both
     * are only usable while a view exists.
     */
    @BindView(R.id.tl_live_tab1) SlidingTabLayout mLiveTab;
    @BindView(R.id.vp_content_view) ViewPager mViewPager;
    /** 用于创建ViewPager的Fragment */
    private ArrayList<Fragment> mFragments;
    /** 当前ViewPager 的 position */
    private int mPosition = 0;
    /**
     * Cached child pages, taken from the child fragment manager or created in setTabData;
     * setStopTraining skips whichever is still null.
     */
    private OptionalListFragment mListFragment;
    private OptionalFundFragment mFundFragment;
    // Rrequired empty public constructor
    public OptionalFragment() {}

    /**使用这个工厂方法创建一个新的实例
     * @return 返回一个OptionalFragment 的实例. */
    public static OptionalFragment newInstance() {
        OptionalFragment fragment = new OptionalFragment();
        // An empty Bundle makes getArguments return a non-null value in onCreate.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.stock_fragment_optional, container, false);
        // Binding must come before setTabData, which reads mViewPager and mLiveTab and would hit
        // null fields without it.
        ButterKnife.bind(this,mView);
        setTabData();
        return mView;
    }


    /**
     * Builds the two pages in a fixed order: index 0 is the list page and index 1 is the fund
     * page. setStopTraining relies on that order through mPosition 0 and 1. Because this runs from
     * onCreateView, each new view reuses child fragments already held by the child manager.
     */
    public void setTabData(){
        // The titles line up with the pages by index, so the first tab names the list page and the
        // second names the fund page.
        String[] titles=new String[]{"自选","市值"};
        mFragments = new ArrayList<>();
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof OptionalListFragment) {
                mListFragment = (OptionalListFragment) f;
            } else if (f instanceof OptionalFundFragment) {
                mFundFragment = (OptionalFundFragment) f;
            }
        }
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                if (mListFragment == null) {
                    mListFragment = OptionalListFragment.newInstance();
                }
                mFragments.add(mListFragment);
            } else {
                if (mFundFragment == null) {
                    mFundFragment = OptionalFundFragment.newInstance();
                }
                mFragments.add(mFundFragment);
            }
        }
        //创建ViewPager 的 Adapter
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }
            @Override
            public int getCount() {
                return mFragments.size(); //返回 ViewPager 的 item 个数
            }
        };
        //配置 ViewPager 的 Adapter
        mViewPager.setAdapter(mAdapter);
        // 监听ViewPager的onPageChange 方法 获取当前滑动下标
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            // 页面相应下标时回调
            @Override
            public void onPageSelected(int position) {
                // mPosition must be stored before setStopTraining runs because that method reads
                // it; for example, selecting page 1 turns the fund page on and the list page off.
                mPosition = position;
                setStopTraining();
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        mLiveTab.setSnapOnTabClick(true);
        //为SlidingTabLayout加载ViewPager对象
        mLiveTab.setViewPager(mViewPager, titles);
    }

    public void refreshData() {
        // mFragments is null until the view has been created, so a refresh that comes earlier does
        // nothing.
        if(mFragments != null && mFragments.get(0) instanceof OptionalListFragment) {
            ((OptionalListFragment)mFragments.get(0)).refreshData();
        }
    }

    /**主动控制是否获取数据
     * 只有当前页面的 Fragment 获取数据*/
    public void setStopTraining(){
        if (null !=mFundFragment) {
            mFundFragment.setTrainingEvent(mPosition == 1);
        }
        if (null != mListFragment) {
            mListFragment.setTrainingEvent(mPosition == 0);
        }
    }

    /**
     * Passing false turns both pages off whatever mPosition holds, while passing true gives the
     * same result as the no-argument version.
     */
    public void setStopTraining(boolean select){
        if (null !=mFundFragment) {
            mFundFragment.setTrainingEvent(mPosition == 1 && select);
        }
        if (null != mListFragment) {
            mListFragment.setTrainingEvent(mPosition == 0 && select);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling in both children when the host is destroyed, since their own flags would
        // otherwise still mark one of them as present.
        setStopTraining(false);
    }

}
