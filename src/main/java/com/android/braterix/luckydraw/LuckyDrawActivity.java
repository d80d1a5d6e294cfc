/*
 * Hosts a two-page pager, with a weekly-ranking fragment and an award fragment, behind two tab
 * buttons, and keeps the tab styling, the current tab index and each page's data load in step.
 * onCreate registers a local login receiver and builds the pager in loadView only once
 * checkNetwork reports success; otherwise it shows a toast and leaves the pager empty. Every page
 * change, whether from a swipe or a tab click, flows through onPageSelected into setTabLine and
 * then setTabData. Login and logout events flag the ranking fragment for refresh, and reload it at
 * once only when its tab is showing. Share results and cleanup are forwarded to UMShareAPI.
 */
package com.android.braterix.luckydraw;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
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

public class LuckyDrawActivity extends BaseActivity {

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.vp_content)
    ViewPager mViewPager;
    @BindView(R.id.tv_week_but)
    TextView mWeekView;
    @BindView(R.id.tv_prize_but)
    TextView mPrizeView;

    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;

    private WeekRankingFragment mWeekFrament;
    private AwardFragment mAwardFragment;

    /**
     * Selected-tab text colour and rounded white background, with the unselected text colour
     * below. All three stay 0 or null until loadView reads them.
     */
    private int mFont333;
    private Drawable mBgFFF;
    private int mFontFFF;

    /**
     * Index of the tab currently styled as selected (0 ranking, 1 award). Only setTabLine writes
     * it, and updateLoginStatus reads it to decide whether to reload.
     */
    public int tebIndex = 0;

    /**
     * Pages in pager order: 0 is the ranking fragment and 1 is the award fragment, matching the
     * indices used by the tab clicks, setTabLine and setTabData. It stays null until loadView
     * first runs, and that null check stops the adapter and listener from being attached twice.
     */
    private ArrayList<Fragment> mArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luckydraw_activity_index);
        ButterKnife.bind(this);

        // Registered before the network check, so login events still arrive when the network check
        // fails and the pager is never built.
        registerLoginBroadcast();

        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                ToastUtils.getInstance().showToast(LuckyDrawActivity.this, "当前网络不可用，请检查网络设置", Gravity.CENTER);
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    /**
     * 初始化数据
     */
    private void loadView(){
        // Opens the shared loading dialog; nothing in this method closes it.
        loadingView(true);
        // These must be read before setTabLine on the next lines applies them; otherwise the
        // selected tab would get colour 0 and a null background.
        mFont333 = getResources().getColor(R.color.default_font_333333);
        mBgFFF = getResources().getDrawable(R.drawable.bg_round_25_ffffff);
        mFontFFF = getResources().getColor(R.color.default_color_ffffff);

        // Styles the initial tab from tebIndex, which is 0 on first creation, so the ranking tab
        // starts highlighted.
        setTabLine(tebIndex);
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            mWeekFrament = WeekRankingFragment.newInstance();
            mAwardFragment = AwardFragment.newInstance();
            mArrayList.add(mWeekFrament);
            mArrayList.add(mAwardFragment);
            // The adapter hands back the prebuilt fragment instances instead of creating new ones,
            // so mWeekFrament and mAwardFragment are the same objects the pager shows.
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
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Styling comes first because setTabLine also updates tebIndex, so that field
                    // already names the new page by the time any data is loaded.
                    setTabLine(position);
                    setTabData(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // With two pages this limit is 2, so both fragments stay attached and neither is torn
            // down when the user switches tabs.
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
    }

    /**
     * 本周排行
     */
    @OnClick(R.id.tv_week_but)
    public void onWeekClick(){
        // mViewPager is null only before binding or after the bindings are cleared.
        if (mViewPager == null){
            return;
        }
        // Jumps without animation. The ViewPager raises onPageSelected only when the item actually
        // changes, so tapping the tab already shown neither restyles nor reloads it.
        mViewPager.setCurrentItem(0, false);
    }

    /**
     * 最近获奖
     */
    @OnClick(R.id.tv_prize_but)
    public void onPrizeClick(){
        if (mViewPager == null){
            return;
        }
        mViewPager.setCurrentItem(1, false);
    }


    /**
     * Instance initializers run before onCreate, so this receiver and mLoginEvent below are both
     * non-null when registerLoginBroadcast uses them.
     */
    private LoginReceiver mReceiver = new LoginReceiver();

    /**
     * 注册广播
     */
    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        // Through LocalBroadcastManager the receiver hears only intents with this action that are
        // sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * 销毁广播
     */
    private void unRegisterLoginBroadcast(){
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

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

    /**
     * 更新登录状态
     */
    private void updateLoginStatus(){
        // The refresh flag is always set on the ranking fragment. It is reloaded straight away
        // only when tab 0 is showing; the award fragment is left untouched.
        if (mWeekFrament != null){
            mWeekFrament.setRefreshStatus(true);
        }
        if (tebIndex == 0){
            if (mWeekFrament != null){
                mWeekFrament.loadData();
            }
        }
    }

    /**
     * 设置切换字体
     */
    public void setTabLine(int position) {
        // Resets both tabs to the unselected look first, so exactly one tab ends up highlighted.
        // For example, position 1 gives the prize tab dark text on the white rounded background
        // and leaves the week tab with white text and no background.
        mWeekView.setTextColor(mFontFFF);
        mWeekView.setBackground(null);
        mPrizeView.setTextColor(mFontFFF);
        mPrizeView.setBackground(null);

        switch (position) {
            case 0:
                mWeekView.setTextColor(mFont333);
                mWeekView.setBackground(mBgFFF);
                break;
            case 1:
                mPrizeView.setTextColor(mFont333);
                mPrizeView.setBackground(mBgFFF);
                break;
        }
        // Any other position leaves both tabs unselected but is still stored.
        tebIndex = position;
    }

    /**
     * 设置切换数据
     */
    public void setTabData(int position) {
        // The null checks cover calls made before loadView has created the fragments.
        switch (position) {
            case 0:
                if (mWeekFrament != null) {
                    mWeekFrament.loadData();
                }
                break;
            case 1:
                if (mAwardFragment != null) {
                    mAwardFragment.loadData();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistration runs after super.onDestroy, still within the same teardown.
        unRegisterLoginBroadcast();
        // Frees the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    /**
     * 加载
     */
    public void loadingView(boolean isOpen) {
        // Both branches act on one shared dialog instance from LoadingDialogUtils.
        if (isOpen) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can finish flows it started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
