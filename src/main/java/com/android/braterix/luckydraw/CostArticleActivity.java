/*
 * Shows two pages of CostArticleFragment in a ViewPager, with two header TextViews acting as tabs.
 * onCreate binds the views, registers a local login receiver and builds the pager only when the
 * network check succeeds. Swipes and header clicks both end in onPageSelected, which restyles the
 * header through setTabLine and reloads the selected fragment. Login and logout broadcasts flag
 * both fragments for refresh and reload the current tab. tebIndex holds the selected tab and is
 * shared by these paths. onDestroy unregisters the receiver and releases the share API.
 */
package com.android.braterix.luckydraw;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class CostArticleActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.view_status_bar) View mStatusBar;
    @BindView(R.id.vp_content) ViewPager mViewPager;
    @BindView(R.id.tv_week_but) TextView mWeekView;
    @BindView(R.id.tv_prize_but) TextView mPrizeView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    /**
     * Created lazily in loadView, so they stay null if the network check fails; every use checks
     * for null.
     */
    private CostArticleFragment mMyFragment;
    private CostArticleFragment mAllFrament;
    private ArrayList<Fragment>  mArrayList;
    /**
     * The tab colors and background are loaded in loadView; setTabLine applies them, so they must
     * be set first.
     */
    private int mFont333;
    private Drawable mBgFFF;
    private int mFontFFF;
    /**
     * Selected tab, 0 or 1. It is written only by setTabLine and read when the login state
     * changes.
     */
    public int tebIndex = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private LoginReceiver mReceiver = new LoginReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckydraw_activity_cost_article);
        ButterKnife.bind(this);

        // Registered before the network check, so login events still arrive when the pager was
        // never built; updateLoginStatus then finds both fragments null and does nothing.
        registerLoginBroadcast();
        this.checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // loadView runs only from this success callback.
                loadView();
            }

            @Override
            public void onFailed() {
                ToastUtils.getInstance().showToast(CostArticleActivity.this, "当前网络不可用，请检查网络设置", 17);
            }
        });
    }


    private void loadView(){
        // This class only shows the dialog; hiding it is left to later loadingView(false) calls.
        loadingView(true);
        mFont333 = getResources().getColor(R.color.default_font_333333);
        mBgFFF = getResources().getDrawable(R.drawable.bg_round_25_ffffff);
        mFontFFF = getResources().getColor(R.color.default_color_ffffff);

        // Called after the colors above are loaded, because setTabLine uses them.
        setTabLine(tebIndex);

        // The null check keeps a repeated loadView from building a second adapter and listener.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();

            mAllFrament = CostArticleFragment.newInstance(1);
            mMyFragment = CostArticleFragment.newInstance(2);

            // List order is page order: page 0 holds the fragment built with 1, and page 1 the one
            // built with 2.
            mArrayList.add(mAllFrament);
            mArrayList.add(mMyFragment);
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
                public void onPageScrolled(int position, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Header clicks go through setCurrentItem, so this listener restyles the
                    // header and reloads data for both swipes and clicks.
                    setTabLine(position);
                    setTabData(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The limit equals the fragment count, 2, so both pages stay alive when the other one
            // is shown.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }


    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.tv_week_but)
    public void onAllClick(){
        if(mViewPager == null){
            return;
        }
        // false switches without animation; onPageSelected still fires when the page actually
        // changes.
        mViewPager.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_prize_but)
    public void onMyClick(){
        if(mViewPager == null){
            return;
        }
        mViewPager.setCurrentItem(1, false);
    }


    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);
        // Only broadcasts with this action, sent through LocalBroadcastManager in this app, reach
        // the receiver.
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * As a field initializer this exists before onCreate, so registerLoginBroadcast never passes
     * null to setLoginIncident.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            updateLoginStatus();
        }

        @Override
        public void onLogoutSucceed() {
            updateLoginStatus();
        }
    };

    private void updateLoginStatus() {
        // Both fragments are flagged, not only the visible one; only the current tab is reloaded
        // right away.
        if (mAllFrament != null) {
            mAllFrament.setRefreshStatus(true);
        }
        if (mMyFragment != null) {
            mMyFragment.setRefreshStatus(true);
        }

        // For example, with tebIndex 1 only mMyFragment reloads; any other value reloads nothing.
        switch (tebIndex) {
            case 0: {
                if (mAllFrament != null) {
                    mAllFrament.loadData();
                }
            }
            break;
            case 1: {
                if (mMyFragment != null) {
                    mMyFragment.loadData();
                }
            }
            break;
        }
    }

    //设置头部切换  （0全部、1我的）
    public void setTabLine(int index) {
        // Both tabs are reset to the unselected style first. An index other than 0 or 1 leaves
        // both unselected, but it is still stored in tebIndex.
        mWeekView.setTextColor(mFontFFF);
        mWeekView.setBackground(null);
        mPrizeView.setTextColor(mFontFFF);
        mPrizeView.setBackground(null);

        switch (index){
            case 0:{
                mWeekView.setTextColor(mFont333);
                mWeekView.setBackground(mBgFFF);
            }break;
            case 1:{
                mPrizeView.setTextColor(mFont333);
                mPrizeView.setBackground(mBgFFF);
            }break;
        }
        tebIndex = index;
    }

    public void setTabData(int index) {
        // Any index other than 0 or 1 loads nothing.
        switch (index) {
            case 0: {
                if (mAllFrament != null) {
                    mAllFrament.loadData();
                }
            }
            break;
            case 1: {
                if (mMyFragment != null) {
                    mMyFragment.loadData();
                }
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        unRegisterLoginBroadcast();
        UMShareAPI.get(this).release();
    }

    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        }else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so its share or login flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
