/*
 * Shows two lists of history items for one live ID as two pages of a ViewPager. The ID comes from
 * the launching intent's "live_id" extra. Each page is a HistoryListFragment built with that ID
 * and a type of 0 or 1. The two text buttons jump to those pages, and tabSwitcher restyles the
 * buttons whenever a page becomes selected, whether by swipe or by click. The back image button
 * closes the screen.
 */
package com.android.braterix.live.history;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;

import java.util.ArrayList;

public class HistoryListActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager mViewPager;

    @BindView(R.id.tv_live_but)
    TextView  mLiveBut;
    @BindView(R.id.tv_week_but)
    TextView  mWeekBut;


    /**
     * Holds the pages in ViewPager order: index 0 is the type-0 fragment and index 1 the type-1
     * fragment. The adapter and the two click handlers depend on this order.
     */
    private ArrayList<Fragment> mArrayList;
    private long mLiveId = 0L;
    private HistoryListFragment mLiveFragment;
    private HistoryListFragment mWeekFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_fragment_history_home);
        ButterKnife.bind(this);
        // A missing extra yields 0, which is then handed unchanged to both fragments.
        mLiveId = getIntent().getLongExtra("live_id", 0);
        init_view();
    }

    private void init_view() {
        mArrayList = new ArrayList<>();
        mLiveFragment = HistoryListFragment.newInstance(mLiveId, 0);
        mWeekFragment = HistoryListFragment.newInstance(mLiveId, 1);
        mArrayList.add(mLiveFragment);
        mArrayList.add(mWeekFragment);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mArrayList.get(position);
            }

            @Override
            public int getCount() {
                return mArrayList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                tabSwitcher(position);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Keeping as many offscreen pages as there are pages (2) keeps both pages alive while the
        // other is shown, so neither has to rebuild its list on return.
        mViewPager.setOffscreenPageLimit(mArrayList.size());
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_live_but)
    public void onLiveClick() {
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_week_but)
    public void onWeekClick() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Position 0 highlights the first button with dark text on the rounded white background and
     * turns the other to white text with no background; any other position does the reverse.
     */
    private void tabSwitcher(int position) {
        if (position == 0) {
            mLiveBut.setTextColor(getResources().getColor(R.color.default_font_333333));
            mLiveBut.setBackground(getResources().getDrawable(R.drawable.bg_round_25_ffffff));
            mWeekBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            mWeekBut.setBackground(null);
        } else {
            mWeekBut.setTextColor(getResources().getColor(R.color.default_font_333333));
            mWeekBut.setBackground(getResources().getDrawable(R.drawable.bg_round_25_ffffff));
            mLiveBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            mLiveBut.setBackground(null);
        }
    }
}
