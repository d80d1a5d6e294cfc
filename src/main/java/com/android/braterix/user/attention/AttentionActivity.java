/*
 * Shows three tabs of followed items for the user id passed in the intent, each backed by an
 * AttentionFragment of type 1, 2 or 3. The tab strip and the pager are kept in step both ways: a
 * tab tap moves the pager, and a page change selects the tab and asks that page's fragment to
 * refresh. Each fragment loads its first page only once, so changing pages again does not reload
 * the data.
 */
package com.android.braterix.user.attention;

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
import com.android.braterix.home.HomeFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 我关注的
 */

public class AttentionActivity extends BaseActivity {

	/**
	 * Index k of this array is the tab at position k, and page k shows fragment type k + 1.
	 */
	private String[] mDataList = {"直播", "圈子", "币种"};

	@BindView(R.id.tl_tab_view)
	CommonTabLayout mTabView;
	@BindView(R.id.vp_home_view)
	ViewPager mViewPager;
	@BindView(R.id.tv_title)
	TextView mTitle;

	private AttentionFragment mLiveFragment;
	private AttentionFragment mCircleFragment;
	private AttentionFragment mCoinFragment;
	private ArrayList<Fragment> mArrayList;


	private long mUserId = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//绑定当前的布局文件
		setContentView(R.layout.user_activity_attention);
		ButterKnife.bind(this);
		// Falls back to 0 when the intent has no user_id extra; the title extra may be null.
		mUserId = getIntent().getLongExtra("user_id", 0L);
		String title = getIntent().getStringExtra("title");
		mTitle.setText(title);
		initView();
	}

	@OnClick(R.id.iv_back_but)
	public void onBackClick() {
		finish();
	}

	private void initView() {
		// 标题列表
		ArrayList<CustomTabEntity> tabList = new ArrayList<>();
		for (int k = 0; k < mDataList.length; k++) {
			tabList.add(new HomeFragment.TabEntity(mDataList[k]));
		}
		mTabView.setTabData(tabList);
		// 内容列表
		if (mArrayList == null) {
			mArrayList = new ArrayList<>();
			mLiveFragment = AttentionFragment.newInstance(mUserId, 1);
			mCircleFragment = AttentionFragment.newInstance(mUserId, 2);
			mCoinFragment = AttentionFragment.newInstance(mUserId, 3);

			mArrayList.add(mLiveFragment);
			mArrayList.add(mCircleFragment);
			mArrayList.add(mCoinFragment);

			mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
				public void onPageScrolled(int position, float positionOffset,
				                           int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					// Refresh comes before the tab update; refreshData in the fragment only
					// requests data the first time it runs.
					loadFragmentData(position);
					mTabView.setCurrentTab(position);
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			// A limit of 3, equal to the page count, keeps all fragments alive, so their views and
			// lists are not rebuilt when pages change.
			mViewPager.setOffscreenPageLimit(mArrayList.size());
			// The first page's data comes from its fragment's own loadView, not from this
			// listener.
			mViewPager.setCurrentItem(0, false);

			mTabView.setOnTabSelectListener(new OnTabSelectListener() {
				@Override
				public void onTabSelect(int position) {
					// Switches pages without animation; the page change then reaches
					// onPageSelected, which refreshes the fragment and re-selects the tab.
					mViewPager.setCurrentItem(position, false);
				}

				@Override
				public void onTabReselect(int position) {
				}
			});
		}
	}

	/**
	 * Positions 0, 1 and 2 map to the live, circle and coin fragments; any other position does
	 * nothing.
	 */
	private void loadFragmentData(int position) {
		switch (position) {
			case 0:
				if (mLiveFragment != null) {
					mLiveFragment.refreshData();
				}
				break;
			case 1:
				if (mCircleFragment != null) {
					mCircleFragment.refreshData();
				}
				break;
			case 2:
				if (mCoinFragment != null) {
					mCoinFragment.refreshData();
				}
			default:
				break;
		}
	}
}
