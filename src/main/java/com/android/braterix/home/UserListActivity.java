/*
 * Screen with three tabbed user lists, each a UserListFragment created with type 1, 2 or 3. It
 * keeps a tab strip and a ViewPager in step, and asks the fragment on the selected page to reload.
 * A login broadcast receiver marks all three lists as needing reload on login or logout, then
 * reloads the current page at once. The others reload when they are next selected. mPosition
 * tracks the selected page for that purpose.
 */
package com.android.braterix.home;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class UserListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitleView;

    @BindView(R.id.tl_tab_view)
    TabLayout mTabView;

    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    private ArrayList<Fragment> mArrayList;

    /**
     * These references are swapped for the pager's live instances in instantiateItem. They can be
     * null only before the pager has built a page.
     */
    private UserListFragment mRemmFragment;
    private UserListFragment mHotFragment;
    private UserListFragment mActiveFragment;

    /**
     * Switches pages without animation, and the pager's page listener then triggers the refresh
     * for the new page.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };
    private LoginReceiver mReceiver;
    /**
     * Last page reported by onPageSelected. It starts at 0, the first tab.
     */
    private int mPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_user_list);
        ButterKnife.bind(this);
        mTitleView.setText("用户广场");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        this.finish();
    }

    private void loadView() {
        // mLoginEvent is declared further down but is a field initializer, so it is already set
        // when onCreate reaches this call.
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);
        mTabView.setData(new String[]{"推荐", "人气", "活跃"});
        mTabView.setOnTabSelectListener(mSelectListener);
        // Guards the one-time setup of the fragments, adapter, page listener and offscreen limit.
        if (mArrayList == null){
            mArrayList = new ArrayList<>();
            // Types 1, 2 and 3 map to the pages at positions 0, 1 and 2, in the same order as the
            // three tab labels.
            mRemmFragment = UserListFragment.newInstance(1);
            mHotFragment = UserListFragment.newInstance(2);
            mActiveFragment = UserListFragment.newInstance(3);
            mArrayList.add(mRemmFragment);
            mArrayList.add(mHotFragment);
            mArrayList.add(mActiveFragment);
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return mArrayList.get(i);
                }

                @Override
                public int getCount() {
                    return mArrayList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int i) {
                    // After recreation the manager may hand back restored pages; keep the
                    // stored instances pointing at the attached ones.
                    Fragment fragment = (Fragment) super.instantiateItem(container, i);
                    // Keeps getItem and setItemTab on the instance that is actually attached.
                    mArrayList.set(i, fragment);
                    if (i == 0) {
                        mRemmFragment = (UserListFragment) fragment;
                    } else if (i == 1) {
                        mHotFragment = (UserListFragment) fragment;
                    } else if (i == 2) {
                        mActiveFragment = (UserListFragment) fragment;
                    }
                    return fragment;
                }
            });
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mPosition = position;
                    // Syncs the tab strip when the page changes by swipe. When the change came
                    // from a tab tap, the tab is already current.
                    mTabView.setCurrentTab(position);
                    setItemTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The limit equals the page count (3), so all pages stay alive once built and keep
            // their loaded lists.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }

    /**
     * Positions outside 0 to 2 do nothing. The refresh itself runs only if the fragment has been
     * marked stale.
     */
    private void setItemTab(int position) {
        switch (position) {
            case 0:
                mRemmFragment.refreshData();
                break;
            case 1:
                mHotFragment.refreshData();
                break;
            case 2:
                mActiveFragment.refreshData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the receiver returned when it was registered in loadView.
        LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
    }

    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            // Null checks cover pages the pager has not built yet. Only the current page reloads
            // now, and the others reload when selected.
            if (mRemmFragment != null){
                mRemmFragment.refreshStatus();
            }
            if (mHotFragment != null){
                mHotFragment.refreshStatus();
            }
            if (mActiveFragment != null){
                mActiveFragment.refreshStatus();
            }
            setItemTab(mPosition);
        }

        @Override
        public void onLogoutSucceed() {
            if (mRemmFragment != null){
                mRemmFragment.refreshStatus();
            }
            if (mHotFragment != null){
                mHotFragment.refreshStatus();
            }
            if (mActiveFragment != null){
                mActiveFragment.refreshStatus();
            }
            setItemTab(mPosition);
        }
    };
}
