/*
 * Hosts three swipeable lists, each with its own tab, plus a search button. Tabs and `ViewPager`
 * pages share indexes: 0 recommend, 1 hot, 2 attention. Choosing a tab moves the pager, and each
 * page change reloads only the page now shown. Reselecting the attention tab opens a category
 * menu, and the chosen tag goes to the attention list. A login broadcast receiver marks all three
 * lists for refresh and reloads the current one; it is registered once per fragment instance and
 * unregistered in `onDestroy`.
 */
package com.android.braterix.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.view.popup.AttentionMenuPopupView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 首页：推荐、热门、关注三个列表，顶部是搜索和分类标签
 */
public class HomeFragment extends BaseFragment {

    private View mView;
    private CommonTabLayout mTabView;
    private ViewPager mViewPager;

    private String[] mDataList = new String[]{"推荐", "热门", "关注"};
    private ArrayList<Fragment> mFragments;
    private RecommendFragment mRecommendFragment;
    private HotFragment mHotFragment;
    private AttentionFragment mAttentionFragment;
    /**
     * Index of the selected page. It lives on the fragment rather than the view, so `initView`
     * reselects it when the view is rebuilt.
     */
    private int mPosition = 0;
    // 关注列表当前的分类
    private String mAttentionTag = "all";
    private AttentionMenuPopupView mMenuView;
    /**
     * Registered once and unregistered in `onDestroy`, so it outlives view rebuilds and keeps
     * receiving events while the fragment exists.
     */
    private LoginReceiver mReceiver;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_index, container, false);
        ((BaseActivity) getActivity()).setStatusBarViewHeight(mView.findViewById(R.id.view_status_bar));
        mTabView = mView.findViewById(R.id.tl_tab_view);
        mViewPager = mView.findViewById(R.id.vp_content_view);
        mView.findViewById(R.id.iv_search_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mView.getContext(), OpinionSearchActivity.class));
            }
        });
        // `onCreateView` can run again for the same fragment; the null check keeps a second
        // receiver from being registered.
        if (mReceiver == null) {
            mReceiver = LoginReceiver.registerLoginBroadcast(getContext(), mLoginEvent);
        }
        initView();
        return mView;
    }

    private void initView() {
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        // One tab per title, in the order of `mDataList`, which must match the order the fragments
        // are added below.
        for (String title : mDataList) {
            tabList.add(new TabEntity(title));
        }
        mTabView.setTabData(tabList);

        mRecommendFragment = RecommendFragment.newInstance();
        mHotFragment = HotFragment.newInstance();
        mAttentionFragment = AttentionFragment.newInstance();
        mFragments = new ArrayList<>();
        mFragments.add(mRecommendFragment);
        mFragments.add(mHotFragment);
        mFragments.add(mAttentionFragment);

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Pages come from `mFragments` by index, so page 2 is always `mAttentionFragment`,
                // the index the other handlers test for.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // 三个列表都保留，切换时不重新加载
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Records the index so `refreshData` and `refreshAll` reload the right list; the
                // tab strip is then synced for swipes that did not start from a tab.
                mPosition = position;
                mTabView.setCurrentTab(position);
                loadFragmentData(position);
            }
        });
        mTabView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager without animation triggers `onPageSelected`, which does the
                // load; this handler does not load anything itself.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
                // 再次点击关注标签时选择关注的分类
                if (position == 2) {
                    openAttentionMenu();
                }
            }
        });
        mViewPager.setCurrentItem(mPosition, false);
    }

    /**
     * 只有当前页加载；关注列表另外记下自己是否在前台
     */
    private void loadFragmentData(int position) {
        // Runs before the switch so the attention list knows whether it is in front before it is
        // asked to refresh.
        mAttentionFragment.setCurrentFragmentStatus(position == 2);
        switch (position) {
            case 0:
                mRecommendFragment.refreshData();
                break;
            case 1:
                mHotFragment.refreshData();
                break;
            case 2:
                mAttentionFragment.refreshData();
                break;
            default:
                break;
        }
    }

    private void openAttentionMenu() {
        // The popup gets the current tag, and the listener stores the new one both here and in the
        // attention list.
        mMenuView = new AttentionMenuPopupView(getActivity(), mAttentionTag)
                .setListener(new AttentionMenuPopupView.SelectListener() {
                    @Override
                    public void onClick(String label, String tag) {
                        mAttentionTag = tag;
                        mAttentionFragment.setTypeName(tag);
                        // The field is cleared after dismissing so the finished popup is not kept.
                        if (mMenuView != null) {
                            mMenuView.dismiss();
                            mMenuView = null;
                        }
                    }
                })
                .open();
    }

    /**
     * 主页切回首页时刷新当前列表
     */
    public void refreshData() {
        // Before `onCreateView` has built the pages, `mFragments` is null and this call does
        // nothing.
        if (mFragments != null) {
            loadFragmentData(mPosition);
        }
    }

    /**
     * 登录、退出后各列表标记刷新，当前列表马上重新加载
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            refreshAll();
        }

        @Override
        public void onLogoutSucceed() {
            refreshAll();
        }
    };

    private void refreshAll() {
        if (mFragments == null) {
            return;
        }
        // Every list is marked, but only the list at `mPosition` is reloaded now.
        mRecommendFragment.refreshStatus();
        mHotFragment.refreshStatus();
        mAttentionFragment.refreshStatus();
        loadFragmentData(mPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LoginReceiver.unRegisterLoginBroadcast(getContext(), mReceiver);
            mReceiver = null;
        }
    }

    /**
     * 只有标题的标签
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;

        public TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            // Both icon methods return 0, so the tabs carry titles only.
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
