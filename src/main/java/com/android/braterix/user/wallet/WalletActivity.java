/*
 * Shows the user's bills in a swipeable pager with one WalletBillFragment per tab. loadView
 * creates two tabs, or three when the stored user's level passes UserInfo.isTeacher, and builds a
 * matching fragment list so tab and page indexes line up. Tapping a tab moves the pager, and
 * swiping a page moves the tab. The activity also offers a loading dialog, centred toasts and a
 * lifecycle transformer that stops at DESTROY.
 */
package com.android.braterix.user.wallet;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.braterix.library.model.UserInfo;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 账单页面，按币种分标签展示
 *
 */
public class WalletActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.v_head_line_view)
    View mHeadLine;
    @BindView(R.id.tv_right_but)
    TextView mRightText;
    @BindView(R.id.tl_live_tab)
    TabLayout mTabView;
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;

    /**
     * Built only once; null means loadView has not yet created the pages.
     */
    private ArrayList<Fragment> mArrayList = null;
    private WalletBillFragment mUsdtFragment;
    private WalletBillFragment mGbFragment;
    private WalletBillFragment mPrivilegeFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_wallet_index);
        ButterKnife.bind(this);
        mTitle.setText("我的账单");

        loadView();
    }

    public void loadView(){
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        // Tab titles and fragments use the same isTeacher check. If the two disagreed, a tab
        // position would point to the wrong page or to a page that does not exist.
        if (userInfo!=null && UserInfo.isTeacher(userInfo.level)) {
            mTabView.setData(new String[]{"USDT", "G币","特权"});
        }else {
            mTabView.setData(new String[]{"USDT", "G币"});
        }
        mTabView.setOnTabSelectListener(mSelectListener);

        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            // Each fragment gets its own number in tab order, and the pager serves them by list
            // index.
            mUsdtFragment = WalletBillFragment.newInstance(1);
            mGbFragment = WalletBillFragment.newInstance(2);
            mArrayList.add(mUsdtFragment);
            mArrayList.add(mGbFragment);
            //老师
            if (userInfo!=null && UserInfo.isTeacher(userInfo.level)) {
                mPrivilegeFragment = WalletBillFragment.newInstance(3);
                mArrayList.add(mPrivilegeFragment);
            }


            // The pager reads straight from mArrayList, so the page count equals the list size: 2,
            // or 3 for a teacher.
            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    return mArrayList.get(i);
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
                    // Keeps the tab strip in step when the user swipes.
                    mTabView.setCurrentTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The limit equals the page count, so every fragment stays alive off screen; with 3
            // pages, the other 2 are kept while one is shown.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }


    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_right_but)
    public void onRechargeClick(View v) {
    }


    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            mTabView.setCurrentTab(position);
            // false jumps to the page without the smooth-scroll animation; the page listener then
            // sets the same tab again.
            mViewPager.setCurrentItem(position,false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Shows or dismisses the shared loading dialog held by LoadingDialogUtils.
     */
    public void loadingView(boolean isShow){
        if (isShow){
            LoadingDialogUtils.getInstance().show(this);
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    public void showToast(String msg){
        ToastUtils.getInstance().showToast(this,msg, Gravity.CENTER);
    }

    /**
     * Binds a stream so it ends when the activity is destroyed.
     */
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
