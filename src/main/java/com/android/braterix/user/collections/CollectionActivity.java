/*
 * Shows the user's collected content as four swipeable pages, with a tab bar kept in sync with the
 * pager. Tab titles and fragments are indexed by position, so the fragment at index i is the page
 * labelled by title i. Selecting a tab moves the pager, and swiping the pager moves the tab
 * indicator. All four pages are kept attached once created.
 */
package com.android.braterix.user.collections;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.live.OpinionFragment;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CollectionActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.tl_live_tab) TabLayout mTabView;
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.vp_content_view) ViewPager mViewPager;

    private ArrayList<Fragment> mFragments;
    private OpinionFragment opinionFragment;
    private StrategyFragment strategyFragment;
    private TopicsFragment topicFragment;
    private XExcellentFragment excellentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_collection_index);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates. initView must run after binding, because it uses the bound fields.
        ButterKnife.bind(this);

        mTitle.setText("我的收藏");

        initView();
    }

    /**
     * This is created when the activity is constructed, so it already exists when initView
     * attaches it. Reselecting the current tab does nothing.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {

            mTabView.setCurrentTab(position);
            // Passing false jumps straight to the page without a smooth-scroll animation.
            mViewPager.setCurrentItem(position,false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private void initView() {

        mFragments = new ArrayList<>();
        // The title order must match the order in which fragments are added below: opinions,
        // topics, excellent, strategy.
        String[] mTitles = new String[]{"观点","干货","x福利","V策略"};
        mTabView.setData(mTitles);

        opinionFragment = OpinionFragment.newInstance(true, 0, true);
        mFragments.add(opinionFragment);
        topicFragment = TopicsFragment.newInstance();
        mFragments.add(topicFragment);
        excellentFragment = XExcellentFragment.newInstance();
        mFragments.add(excellentFragment);
        strategyFragment = StrategyFragment.newInstance();
        mFragments.add(strategyFragment);

        mTabView.setOnTabSelectListener(mSelectListener);

        // The adapter serves the prebuilt instances by index rather than creating new ones, so
        // getCount is 4 here.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // This keeps the tab indicator in step when the user swipes instead of tapping a
                // tab.
                mTabView.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A limit of 4 keeps every page attached, so switching tabs does not rebuild their
        // fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
