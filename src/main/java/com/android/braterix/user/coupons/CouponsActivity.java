/*
 * Shows the user's coupons in two tabs, each a CouponsListFragment inside a ViewPager. onCreate
 * binds the views and sets the title, then builds the pager through loadView only when
 * checkNetwork reports success. Tapping a tab title and swiping pages both lead to setLiveTab,
 * which colours the active title and moves an underline view below it.
 */
package com.android.braterix.user.coupons;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.android.braterix.view.NetworkView;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.PaintUtils;

import java.util.ArrayList;

public class CouponsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_but)
    TextView rightBut;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.tv_tab1_view)
    TextView mTab1View;
    @BindView(R.id.tv_tab2_view)
    TextView mTab2View;
    @BindView(R.id.v_line_view)
    View mLineView;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;

    private int tebIndex = 0;//当前选项卡
    private CouponsListFragment mTab1Fragment;
    private CouponsListFragment mTab2Fragment;
    private ArrayList<Fragment> mArrayList;
    private NetworkView mNetworkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_coupons);
        ButterKnife.bind(this);
        mTitle.setText("我的优惠券");
        // On failure only a toast appears; the pager is never set up, so both tabs stay empty.
        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    public void loadView() {
        loadingView(true);
        setLiveTab(0);
        // The null check makes a repeated loadView only re-highlight tab 0, without building a
        // second adapter or listener.
        if (null == mArrayList) {
            mArrayList = new ArrayList<>();
            // Pager index 0 holds the type 1 list and index 1 holds the type 2 list.
            mTab1Fragment = CouponsListFragment.newInstance(1);
            mTab2Fragment = CouponsListFragment.newInstance(2);
            mArrayList.add(mTab1Fragment);
            mArrayList.add(mTab2Fragment);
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
                public void onPageSelected(int i) {
                    // Tab clicks also arrive here, because setCurrentItem fires onPageSelected
                    // when the page changes.
                    setLiveTab(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // A limit equal to the page count, 2, keeps both fragments alive, so switching tabs
            // does not rebuild them.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }

    @OnClick(R.id.tv_tab1_view)
    public void onTab1Click() {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(0);
        }
    }

    @OnClick(R.id.tv_tab2_view)
    public void onTab2Click() {
        if (null != mViewPager) {
            mViewPager.setCurrentItem(1);
        }
    }

    public void setLiveTab(int index) {
        String tabTitle = "";
        // Any index other than 0 is treated as the second tab.
        if (index == 0) {
            mTab1View.setTextColor(getResources().getColor(R.color.default_font_1783ff));
            mTab2View.setTextColor(getResources().getColor(R.color.default_font_333333));
            tabTitle = mTab1View.getText().toString();
        } else {
            mTab1View.setTextColor(getResources().getColor(R.color.default_font_333333));
            mTab2View.setTextColor(getResources().getColor(R.color.default_font_1783ff));
            tabTitle = mTab2View.getText().toString();
        }
        // The underline is as wide as the active title measured at a 15 dp text size.
        int width = PaintUtils.getTextWidth(DisplayUtil.dip2px(this, 15), tabTitle);
        ViewGroup.LayoutParams layoutParams = mLineView.getLayoutParams();
        layoutParams.width = width;
        mLineView.setLayoutParams(layoutParams);
        // The screen width is split into two equal tabs. For example, with a 1080 px width the tab
        // width is 540; a 120 px line on index 1 gets x = 270 - 60 + 540 = 750.
        int contentWidth = getWindowManager().getDefaultDisplay().getWidth();
        int tabWidth = contentWidth / 2;//每个选项卡宽度
        // Centres the line under its tab: the tab's centre minus half the line width, offset by
        // one tab width per index.
        int left = tabWidth / 2 - width / 2 + tabWidth * index;
        mLineView.setX(left);
        tebIndex = index;
    }
}
