/*
 * Hosts one live room: it reads the room id from the launching Intent, checks the network, then
 * builds four ViewPager pages and asks the presenter for room details. Those details come back
 * through setLiveInfo, which fills the header and then the detail page in loadPageView. Tab
 * clicks, page swipes, login broadcasts and EventBus events (notices, unread counts, gifts, night
 * mode) all update shared fields such as mFragmentIndex, mNoticeCount and mOtherLive. The EventBus
 * subscription starts only after the first details arrive. Notices slide in as a banner. Sharing
 * turns a screenshot plus an invite QR code into an image.
 */
package com.android.braterix.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.cjg.PayTreasureActivity;
import com.android.braterix.comments.DetailActivity;
import com.android.braterix.live.comment.CommentDetailActivity;
import com.android.braterix.model.GiftEvent;
import com.android.braterix.model.MsgNoticeEvent;
import com.android.braterix.model.NightEvent;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.parcelable.TreasureParcelable;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.strategy.StrategyFragmentNight;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.message.MessageActivity;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.PingUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.live.GiftSvgaManager;
import com.android.braterix.view.live.LiveEditView;
import com.android.braterix.view.popup.LiveNoticeView;
import com.android.braterix.view.shares.ShareView;
import com.android.braterix.zxing.QrCodeUtil;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.User;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.live.OtherLive;
import com.braterix.library.model.msg.NoticeMessage;
import com.braterix.library.model.notice.Notices;
import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one live room, acting as the LiveContract.View that the presenter reports results to.
 */
public class LiveActivity extends BaseActivity implements LiveContract.View {

    @BindView(R.id.rl_content_layout)       KPSwitchRootRelativeLayout mContentView;
    @BindView(R.id.rl_head_layout)          RelativeLayout mHeadLayout;
    @BindView(R.id.rl_content_view)         RelativeLayout mContentLayout;
    @BindView(R.id.ll_live_head_view)       LinearLayout mHeadView;
    @BindView(R.id.ll_authority_view)       LinearLayout mAuthorityView;
    @BindView(R.id.v_line_view)             View mLineView;
    @BindView(R.id.tv_head_title)           TextView mTitleView;
    @BindView(R.id.tv_live_popularity)      TextView mLivePopularity;
    @BindView(R.id.tv_live_state)           TextView mLiveState;
    @BindView(R.id.tv_home_text)            TextView mHome;
    @BindView(R.id.tv_intro_text)           TextView mIntro;
    @BindView(R.id.tv_history_text)         TextView mHistory;
    @BindView(R.id.vp_live_content)         ViewPager mViewPager;
    @BindView(R.id.tv_msg_notice_count)     TextView mNoticeCountView;
    @BindView(R.id.tv_live_but)             TextView mLiveBut;
    @BindView(R.id.tv_loading_text)         TextView mLoadingText;
    @BindView(R.id.fl_loading_view)         FrameLayout mLoadingView;
    @BindView(R.id.rl_notice_view)          RelativeLayout mNoticeView;
    @BindView(R.id.svga_img_view)           SVGAImageView mSvgaView;
    @BindView(R.id.iv_msg_head_img)         ImageView mNoticeHeadImg;
    @BindView(R.id.tv_msg_title)            TextView mNoticeTitle;
    @BindView(R.id.tv_msg_time)             TextView mNoticeTime;
    @BindView(R.id.tv_msg_content)          TextView mNoticeContent;
    @BindView(R.id.iv_share_but)            ImageView mShareBut;
    @BindView(R.id.ll_strategy_view)        LinearLayout mStrategyView;

    /**
     * Created in onCreate as a LivePresenter; setPresenter can replace it. Every data request and
     * title update goes through it.
     */
    private LiveContract.Presenter mPresenter;
    private LiveDetailFragment mDetailFragment;
    /**
     * Unread notice badge count: EventBus events raise it or replace it, and clicks lower it or
     * reset it to zero. Any value above 99 shows as "99+".
     */
    private int mNoticeCount = 0;
    private XExcellentFragment mXExcellentFragment;
    private StrategyFragmentNight mStrategyFragment;
    private OpinionFragmentNight mOpinionFragment;
    private ArrayList<Fragment> mFragments = null;
    /**
     * Index of the page now shown, 0 to 3, as last passed to setLineView; the gift and login
     * handlers check it before acting.
     */
    private int mFragmentIndex = 0;
    /**
     * Screen width in pixels, used to place the tab underline on the assumption of four
     * equal-width tabs.
     */
    private int widthWindow = 0;
    //  动态注册监听　登录广播
    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Target of the switch-room button: set from the server's otherLive, or by isAuthority as a
     * fallback room; null hides the button.
     */
    private OtherLive mOtherLive = null;
    /**
     * Set from liveForm.authority on each details load; it controls whether the title can be
     * edited.
     */
    private boolean mAuthority = false;
    /**
     * Id of the room shown here; the default when the extra is missing is 10002, the same id
     * isAuthority offers as a fallback.
     */
    private long mLiveId = 0;
    private long mTotalCount = 0;
    private String mTitle;
    private Html.ImageGetter mImageGetter;
    private AnimatorSet animatorSet;
    private PingUtils mPingUtils;
    /**
     * Notice shown most recently in the banner; openActivity reads its itemType and targetId when
     * the banner is tapped.
     */
    private Notices mNotices;
    private GiftSvgaManager mSvgaManager;
    private ShareView mShareView;
    private LiveEditView mLiveEditView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme is adapted before setContentView so the inflated layout picks up the day or night
        // styling.
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptThemeExamineNight(this);
        setContentView(R.layout.live_activity_detail_home);
        ButterKnife.bind(this);
        // The launcher's title and total count are shown at once, before any network reply;
        // setLiveInfo later overwrites both with server values.
        mLiveId = getIntent().getLongExtra("live_id", 10002);
        mTitle = getIntent().getStringExtra("title");
        mTotalCount = getIntent().getLongExtra("total_count", 0);
        if (!TextUtils.isEmpty(mTitle)) mTitleView.setText(mTitle);
        if (mTotalCount > 0) {
            // For example, a total_count of 1200 shows "1200人"; zero or a missing extra leaves the
            // layout text unchanged.
            mLivePopularity.setText(mTotalCount + "人");
        }
        adaptFitsSystemWindows(true);
        // The presenter and the login receiver are set up before the network check, so a login
        // broadcast can reach getData even while loading.
        mPresenter = new LivePresenter(this);
        registerLoginBroadcast();
        //  获取屏幕宽度
        widthWindow = getWindowManager().getDefaultDisplay().getWidth();
        // Only a working network leads to loadView and unlocks free rotation; on failure the user
        // sees a toast and no pages are built.
        checkNetwork(mContentLayout, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
        // The banner animation and the gift player are prepared whatever the network result, so
        // later events find them ready.
        noticeAnimation();
        startSvgaImgView();
    }

    /**
     * Creates the gift player once on mSvgaView; onGiftEvent skips events while it is null, and
     * onDestroy clears it.
     */
    private void startSvgaImgView() {
        if (mSvgaManager == null) {
            mSvgaManager = new GiftSvgaManager(this, mSvgaView);
        }
    }

    /**
     * Builds the notice banner animation once and keeps it for reuse. The banner starts hidden
     * 70dp above its place. It drops in over 600 ms, waits 3000 ms, then slides back up over 600
     * ms, about 4.2 s in all. The listener shows the banner at the start and hides it with GONE at
     * the end.
     */
    private void noticeAnimation() {
        // This image getter resolves images in notice HTML through the app's mipmap class;
        // getNoticeContent uses it.
        mImageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        float translationY = DisplayUtil.dip2px(this, 70);
        mNoticeView.setY(-translationY);
        ObjectAnimator valueD = ObjectAnimator.ofFloat(mNoticeView, "translationY", -translationY, 0);
        valueD.setDuration(600);

        ObjectAnimator valueU = ObjectAnimator.ofFloat(mNoticeView, "translationY", 0, -translationY);
        valueU.setStartDelay(3000);
        valueU.setDuration(600);

        animatorSet = new AnimatorSet();
        // The before() chaining makes the upward slide start only once the downward one has
        // finished, and its own 3000 ms start delay then holds the banner on screen.
        animatorSet.play(valueD).before(valueU);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mNoticeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mNoticeView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Handles a pushed message. A notice with empty content is dropped. Otherwise it bumps the
     * badge, fills the banner's title, avatar, HH:mm time and text, and replays the slide
     * animation. Each missing piece (animator, data, parsed notices) ends the handler early, so
     * the badge is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgNoticeEvent(MsgNoticeEvent event) {
        if (event.getData() == null) return;
        // EventBus already delivers this on the main thread, so runOnUiThread runs the body at
        // once; the event is read again inside the Runnable.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (animatorSet == null) return;
                NoticeMessage data = event.getData();
                if (data == null) return;
                Notices notices = (Notices) data.getData(Notices.class);
                if (notices == null) return;
                String noticeTitle = data.getLiveTitle(notices);
                String noticeContent = data.getLiveContent(notices);
                if (TextUtils.isEmpty(noticeContent)) return;
                mNoticeCount++;
                mNoticeCountView.setText(mNoticeCount > 99 ? "99+" : String.valueOf(mNoticeCount));
                mNoticeCountView.setVisibility(View.VISIBLE);
                // Stored before the banner is shown, so a tap on the banner always opens the
                // latest notice, not the first one.
                mNotices = notices;
                mNoticeTitle.setText(noticeTitle);
                Glide.with(LiveActivity.this)
                        .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(notices.data.headImg))
                        .placeholder(R.mipmap.stance_bg)
                        .into(mNoticeHeadImg);
                mNoticeTime.setText(DateTimeUtils.getStandardDate("HH:mm", notices.createdAt));
                mNoticeContent.setText(getNoticeContent(noticeContent));
                animatorSet.start();
            }
        });
    }

    /**
     * Turns notice text into styled text in three steps. First it strips bare <p>, </p>, <br> and
     * <br/> tags, so "<p>hi<br/>there</p>" becomes "hithere" and the banner keeps to one run of
     * text. Next it converts UBB markup with the image placeholder and emoticon base URL. Last it
     * renders the HTML with mImageGetter.
     */
    private Spanned getNoticeContent(String content) {
        // The pattern matches only these exact tags; a tag with attributes, such as <p class="x">,
        // stays in the string for Html.fromHtml to handle.
        content = content.replaceAll("<(p|\\/p|br|br\\/)>", "");
        String text = UbbCodeUtils.ubbToHtml(UbbCodeUtils.ubbImgNoEmot(content, "[图片]"), ApiConfig.EMOT_URL);
        return Html.fromHtml(text, mImageGetter, null);
    }

    /**
     * Only calls the superclass; a rotation handled here does not rebuild pages or recompute
     * widthWindow.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置是否布局填充到状态 / 导航栏
     */
    private void adaptFitsSystemWindows(boolean adapt){
        mContentView.setFitsSystemWindows(adapt);
    }

    /**
     * 显示或隐藏对话框，用于数据加载
     */
    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(this); //显示数据正在加载dialog
        } else {
            LoadingDialogUtils.getInstance().cancel(); //隐藏数据正在加载dialog
        }
    }

    /**
     * 注册登录的广播
     */
    private void registerLoginBroadcast() {
        // The login callbacks must be attached before registering, because a broadcast can arrive
        // as soon as the receiver is registered; onDestroy unregisters it.
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    /**
     * 解注册登录广播
     */
    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_head_back)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * 优秀点击
     */
    @OnClick(R.id.tv_excellent_text)
    public void onExcellentClick() {
        if (mViewPager == null) return;
        try {
            // Index 1 is the XExcellentFragment page; false switches without scrolling. Selecting
            // the page triggers onPageSelected and so setLineView. Any exception is sent to
            // CrashReport instead of crashing.
            mViewPager.setCurrentItem(1, false);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 主页点击
     */
    @OnClick(R.id.tv_home_text)
    public void onHomeClick() {
        if (mViewPager == null) return;
        try {
            mViewPager.setCurrentItem(0, false);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 攻略
     */
    @OnClick(R.id.tv_strategy_text)
    public void onStrategyClick() {
        if (mViewPager == null) return;
        try {
            // The strategy tab maps to page 3, while the history tab below maps to page 2, which
            // matches the order in which loadView adds pages.
            mViewPager.setCurrentItem(3, false);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 历史点击
     */
    @OnClick(R.id.tv_history_text)
    public void onHistoryClick() {
        if (mViewPager == null) return;
        try {
            mViewPager.setCurrentItem(2, false);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * 直播点击
     */
    @OnClick(R.id.tv_live_but)
    public void onLiveClick() {
        String token = UserInfoUtils.getUserToken();
        if (token == null || token.isEmpty()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (mOtherLive == null || mOtherLive.liveId <= 0) return;
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("live_id", mOtherLive.liveId);
        startActivity(intent);
        finish();
    }

    /**
     * 加入官方群
     */
    @OnClick(R.id.tv_linkman_but)
    public void onLinkmanClick() {
        Intent intent = new Intent(this, AdvertisingActivity.class);
        intent.putExtra("url", ApiConfig.ACT_URL + "/h5/joinus.html");
        intent.putExtra("title", "加入官方群");
        startActivity(intent);
    }

    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter
        // never becomes null through this path.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 加载视图
     */
    @Override
    public void loadView() {
        if (mLiveId == 10003) {
            mHeadView.setVisibility(View.GONE);
            if (isAuthority()) return;
        } else {
            mHeadView.setVisibility(View.VISIBLE);
        }
        // Runs before the pages exist on the first call. The null checks in setLineView then skip
        // all fragment refreshes and only the tab styling happens.
        setLineView(mFragmentIndex);
        if (mFragments == null) {
            mFragments = new ArrayList<>();
            mDetailFragment = LiveDetailFragment.newInstance(mLiveId);
            mXExcellentFragment = XExcellentFragment.newInstance();
            mStrategyFragment = StrategyFragmentNight.newInstance(0, 0, mLiveId);
            mOpinionFragment = OpinionFragmentNight.newInstance(false, mLiveId, false);

            // The order of adding defines the page indices: 0 detail, 1 excellent, 2 opinion, 3
            // strategy. The click handlers and setLineView cases depend on it.
            mFragments.add(mDetailFragment);
            mFragments.add(mXExcellentFragment);
            mFragments.add(mOpinionFragment);
            mFragments.add(mStrategyFragment);

            mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return mFragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return mFragments.get(position);
                }
            });
            mViewPager.setCurrentItem(0, false);
            // A limit equal to the page count keeps all four pages alive off screen, so the
            // fragment fields stay usable after a swipe.
            mViewPager.setOffscreenPageLimit(mFragments.size());
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    setLineView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        loadingView(true);
        getData();
    }

    /**
     * 获取直播详情数据
     */
    private void getData() {
        // With no presenter nothing is requested. The token may be null for a guest, and it is
        // passed as it stands.
        if (mPresenter == null) return;
        String token = UserInfoUtils.getUserToken();
        mPresenter.loadData(mLiveId, token);
    }

    /**
     * 权限判断
     */
    private boolean isAuthority() {
        User user = UserInfoUtils.getUser();
        if (user == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 10001);
            mAuthorityView.setVisibility(View.VISIBLE);
            return true;
        } else if (user.level < 5) {
            showToast("请联系管理员开通高级V学员讨论专区权限");
            mAuthorityView.setVisibility(View.VISIBLE);
            mLiveBut.setVisibility(View.VISIBLE);
            OtherLive otherLive = new OtherLive();
            otherLive.liveId = 10002;
            otherLive.title = "公开课";
            mLiveBut.setText(otherLive.title);
            mOtherLive = otherLive;
            return true;
        }
        mAuthorityView.setVisibility(View.GONE);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail page fetches the newest messages when the screen comes back and drops its
        // socket on pause, so the socket lives only while the screen is in the foreground.
        if (mDetailFragment != null)mDetailFragment.getNewestMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDetailFragment != null)mDetailFragment.socketDispose();
    }

    /**
     * 加载直播后的视图
     */
    public void loadPageView(LiveDetail liveDetail) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHeadLayout.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        String openAccountUrl = null;
        // A missing detail, a missing otherLive or a liveId of 0 or less all hide the button and
        // clear mOtherLive, so onLiveClick then does nothing.
        if (liveDetail == null || liveDetail.otherLive == null || liveDetail.otherLive.liveId <= 0) {
            mLiveBut.setVisibility(View.GONE);
            mOtherLive = null;
        } else {
            mLiveBut.setText(liveDetail.otherLive.title);
            mLiveBut.setVisibility(View.VISIBLE);
            mOtherLive = liveDetail.otherLive;
        }
        if (mDetailFragment != null) {
            mAuthority = liveDetail.liveForm.authority;
            mDetailFragment.setAuthority(liveDetail.liveForm);
            mDetailFragment.refreshUserId();
            mDetailFragment.setLiveToken(liveDetail.token);
            // The URL is passed only when openAccount exists and display is true; otherwise null
            // goes to the detail page.
            if (liveDetail.openAccount != null && liveDetail.openAccount.display) {
                openAccountUrl = liveDetail.openAccount.url;
            }
            mDetailFragment.setOpenAccount(openAccountUrl);
            // 屏蔽数据
            mDetailFragment.setShieldingData(liveDetail.shields);
            mDetailFragment.getData();
        }
    }

    /**
     * 改变线条颜色
     */
    public void setLineView(int index) {
        mFragmentIndex = index;
        int color;
        // Inactive label color follows the night skin setting; onNightEvent calls this method
        // again so a theme change repaints the labels.
        if (UserInfoUtils.getNightSkin()) {
            color = getResources().getColor(R.color.default_font_e2e2e2);
        } else {
            color = getResources().getColor(R.color.default_font_333333);
        }
        mSvgaView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        View view = null;
        switch (index) {
            case 0:
                mShareBut.setVisibility(View.VISIBLE);
                mHome.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mIntro.setTextColor(color);
                mHistory.setTextColor(color);
                view = mHome;
                break;
            case 1:
                mShareBut.setVisibility(View.GONE);
                view = mIntro;
                mHome.setTextColor(color);
                mIntro.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mHistory.setTextColor(color);
                if (mXExcellentFragment != null) mXExcellentFragment.refreshData();
                break;
            case 2:
                mShareBut.setVisibility(View.GONE);
                mHome.setTextColor(color);
                mIntro.setTextColor(color);
                mHistory.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                view = mHistory;
                if (mOpinionFragment != null) mOpinionFragment.refreshData();
                break;
            case 3:
                // 攻略下的评论
                mShareBut.setVisibility(View.GONE);
                mHome.setTextColor(color);
                mIntro.setTextColor(color);
                mHistory.setTextColor(color);
                view = mStrategyView;
                if (mStrategyFragment != null) {
                    mStrategyFragment.loadData();
                    mStrategyFragment.hideCommentsView();
                }
                break;
            default:
                return;
        }
        // The view is measured with UNSPECIFIED specs to get its natural width, even before layout
        // has run, so the underline can match the text width.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tvWidth = view.getMeasuredWidth();
        mLineView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams param = mLineView.getLayoutParams();
        param.width = tvWidth;
        // Centers the underline within the index's quarter of the screen. With a width of 1080,
        // index 2 and tvWidth 100: 1080/4=270, 270*2=540, (270-100)/2=85, so x=625.
        mLineView.setX((widthWindow / 4) * index + ((widthWindow / 4) - tvWidth) / 2);
        mLineView.setLayoutParams(param);
        mLineView.requestLayout();
        if (mDetailFragment != null) mDetailFragment.hideSoftKeyboard();
    }

    /**
     * 直播详情数据填充
     */
    @Override
    public void setLiveInfo(LiveDetail liveDetail) {
        loadPageView(liveDetail);
        mTitleView.setText(liveDetail.liveForm.liveItem.title);
        mTitle = liveDetail.liveForm.liveItem.title;
        mLivePopularity.setText(liveDetail.liveForm.liveItem.popularityCount + "人");
        if (liveDetail.notice == null || !liveDetail.notice.show) return;
        Date date = new Date(System.currentTimeMillis());
        // The day is formatted as yyyyMMdd and parsed to a long, so a later day always compares as
        // a larger number than the one saved.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        long currentDate = Long.parseLong(simpleDateFormat.format(date));
        long oldDate = UserInfoUtils.getLiveNotice();
        if (oldDate <= 0 || currentDate > oldDate) {
            // The saved day changes only through the listener given to LiveNoticeView; until it
            // fires, the dialog can come back on the next load.
            new LiveNoticeView(this, liveDetail.notice).setListener(() -> UserInfoUtils.saveLiveNotice(currentDate))
                    .open();
        }
    }

    /**
     * 弹框提示
     */
    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void showToast(Throwable throwable) {
        // HttpExceptionUtils turns the error into user-facing text, which then goes through the
        // same centered toast.
        String error = HttpExceptionUtils.onError(throwable);
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made during the screen's life: the login receiver, the share
        // SDK, the loading dialog, EventBus, the share popup and the gift player.
        super.onDestroy();
        unRegisterLoginBroadcast();
        UMShareAPI.get(this).release();
        loadingView(false);
        if (EventBus.getDefault().isRegistered(this))EventBus.getDefault().unregister(this);
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
        if (mSvgaManager != null) mSvgaManager.clear();
        if (mPingUtils != null) {
            mPingUtils.onDisposable();
            mPingUtils = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so the share SDK gets its callbacks; the login
        // result from isAuthority with request code 10001 goes the same way.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 日间 / 夜间模式切换
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNightEvent(NightEvent event) {
        // Repaints the tab labels for the current page in the new skin before re-theming the
        // window and the detail page's gift tab.
        setLineView(mFragmentIndex);
        ThemeUtils.adaptThemeExamineNight(this);
        if (mDetailFragment != null) mDetailFragment.resetGiftTabBackground();
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_share_but)
    public void onShareClick() {
        sendShare();
    }

    /**
     * 截图并生成带二维码的分享图片
     */
    private void sendShare() {
        User user = UserInfoUtils.getUser();
        long userCode = 0;
        if (user != null) userCode = user.userId;

        Bitmap bitmap = BitmapUtils.takeScreenShot(this);
        // 屏幕截图
        if (bitmap == null) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserId", userCode);
        Scene scene = new Scene();
        scene.path = "app/invite";
        scene.params = params;
        // An effectively final copy is needed because the anonymous listener captures the user
        // code.
        long finalUserCode = userCode;
        MobLink.getMobID(scene, new ActionListener() {
            @Override
            public void onResult(Object data) {
                String idStr = data == null ? null : data.toString();
                // A null result means no link id, so a failure toast is shown instead of the
                // popup.
                if (idStr != null) {
                    Bitmap qr = QrCodeUtil.createQRCodeWithLogo(ApiConfig.BASE_URL + "/app/download?modid=" + idStr + "&invite_code=" + finalUserCode,
                            DisplayUtil.dip2px(LiveActivity.this, 100),
                            BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
                    Bitmap livebitmap = BitmapUtils.addLiveBitmap(LiveActivity.this, bitmap, qr,finalUserCode);
                    // 分享弹窗
                    mShareView = new ShareView(LiveActivity.this, livebitmap, "分享直播室+", "18").setShareListener(mShareListener).open();
                } else {
                    showToast("分享失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                showToast("分享失败:"+t.getMessage());
            }
        });
    }

    /**
     * 直播间介绍
     */
    @OnClick(R.id.ll_live_introduce_view)
    public void onLiveInfoClick() {
        Intent intent = new Intent(this, LiveIntroduceActivity.class);
        intent.putExtra("live_id", mLiveId);
        intent.putExtra("title", mTitle);
        startActivity(intent);
    }

    /**
     * 修改标题
     */
    @OnClick(R.id.iv_update_title)
    public void onUpdateTitleClick() {
        String token = UserInfoUtils.getUserToken();
        if (!mAuthority || token == null || token.isEmpty()) return;
        String title = mTitle;
        if (title == null) title = "";
        mLiveEditView = new LiveEditView(this, title).setListener(new LiveEditView.onMenuListener() {
            @Override
            public void onSaveClick(String title) {
                if (title == null || title.isEmpty()) {
                    showToast("标题不能为空");
                    return;
                }
                if (mPresenter != null) mPresenter.updateTitle(token, mLiveId, title);
            }
        }).open();
    }

    /**
     * 消息通知
     */
    @OnClick(R.id.rl_notice_view)
    public void onNoticeClick() {
        if (TextUtils.isEmpty(isLogin())) return;
        mNoticeCount--;
        mNoticeCountView.setText(mNoticeCount > 99 ? "99+" : String.valueOf(mNoticeCount));
        mNoticeCountView.setVisibility(mNoticeCount > 0 ? View.VISIBLE : View.GONE);
        openActivity();
    }

    /**
     * 消息未读数量
     */
    @OnClick(R.id.iv_msg_news)
    public void onNoticeCountClick() {
        if (TextUtils.isEmpty(isLogin())) return;
        mNoticeCount = 0;
        mNoticeCountView.setText("0");
        mNoticeCountView.setVisibility(View.GONE);
        startActivity(new Intent(this, MessageActivity.class));
    }

    /**
     * 消息未读更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticesUnreadEvent(NoticesUnreadEvent event) {
        // Only type 0 counts update this badge; the server count replaces the local one instead of
        // adding to it.
        if (event.getType() != 0) return;
        mNoticeCount = event.getCount();
        mNoticeCountView.setText(mNoticeCount > 99 ? "99+" : String.valueOf(mNoticeCount));
        mNoticeCountView.setVisibility(mNoticeCount > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 登录监听
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mOpinionFragment != null) mOpinionFragment.refreshStatus();
            if (mXExcellentFragment != null) mXExcellentFragment.refreshStatus();
            if (mStrategyFragment != null && mFragmentIndex == 3) mStrategyFragment.loadData();
            getData();
        }

        @Override
        public void onLogoutSucceed() {
            if (mOpinionFragment != null) mOpinionFragment.refreshStatus();
            if (mXExcellentFragment != null) mXExcellentFragment.refreshStatus();
            if (mStrategyFragment != null && mFragmentIndex == 3) mStrategyFragment.loadData();
            getData();
        }
    };

    /**
     * 分享回调
     */
    private ShareView.OnShareListener mShareListener = new ShareView.OnShareListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccessful() {
            // A non-null token earns coins through the presenter; an empty string also takes this
            // branch. A guest only sees the success toast.
            String token = UserInfoUtils.getUserToken();
            if (token != null) {
                mPresenter.earnCoin(token, mLiveId);
            } else {
                showToast("分享成功");
            }
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };

    /**
     * 给予 gift 数据礼物展示动画
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(GiftEvent event) {
        // Gifts animate only while the detail page, index 0, is visible. Type 1 hands data to
        // addData and type 2 to startDataAnimation; any other type is ignored.
        if (mSvgaManager == null) return;
        if (mFragmentIndex != 0) return;
        if (event.getType() == 1) {
            mSvgaManager.addData(event.getData());
        } else if (event.getType() == 2) {
            mSvgaManager.startDataAnimation(event.getData());
        }
    }

    /**
     * Routes the stored notice by substring checks on itemType, tested in the order below so the
     * first match wins; for example "welfare_x" opens the excellent detail. Strategy and treasure
     * ids go to the presenter first instead of straight to a screen. An unmatched type opens the
     * message list, and an empty type opens nothing.
     */
    private void openActivity() {
        if (TextUtils.isEmpty(mNotices.itemType)) return;
        if (mNotices.itemType.contains("essence_")) {
            // 攻略评论
            Intent intent = new Intent(this, CommentDetailActivity.class);
            intent.putExtra("id", mNotices.targetId);
            startActivity(intent);
        } else if (mNotices.itemType.contains("strategy_")) {
            // 攻略
            onStrategy(mNotices.targetId);
        } else if (mNotices.itemType.contains("treasure_")) {
            // 聚财阁
            onTreasure(mNotices.targetId);
        } else if (mNotices.itemType.contains("welfare_")) {
            // 迅优秀
            Intent intent = new Intent(this, XExcellentDetailActivity.class);
            intent.putExtra("id", mNotices.targetId);
            startActivity(intent);
        } else if (mNotices.itemType.contains("info_")) {
            // 话题
            Intent intent = new Intent(this, MessagesDetailsActivity.class);
            intent.putExtra("item_id", mNotices.targetId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MessageActivity.class));
        }
    }

    /**
     * 获取攻略详情
     */
    public void onStrategy(long id) {
        if (mPresenter == null) return;
        String token = UserInfoUtils.getUserToken();
        mPresenter.getStrategy(id, token);
    }

    /**
     * 获取聚财阁详情
     */
    public void onTreasure(long id) {
        if (mPresenter == null) return;
        String token = UserInfoUtils.getUserToken();
        mPresenter.getTreasure(id, token);
    }

    /**
     * 跳转攻略
     */
    @Override
    public void openStrategy(long strategyId) {
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("id", strategyId);
        startActivity(intent);
    }

    /**
     * 跳转聚财阁购买
     */
    @Override
    public void openPayTreasure(Treasure treasure) {
        // Copies each shown Treasure field into a Parcelable, so the purchase screen gets the item
        // through the Intent bundle under "model_info".
        TreasureParcelable parcelable = new TreasureParcelable();
        parcelable.setTitle(treasure.title);
        parcelable.setNickname(treasure.nickname);
        parcelable.setHeadImg(treasure.headImg);
        parcelable.setServiceDate(treasure.serviceDate);
        parcelable.setStopSellDate(treasure.stopSellDate);
        parcelable.setPrice(treasure.price);
        parcelable.setCreatedAt(treasure.createdAt);
        parcelable.setIntroduce(treasure.introduce);
        parcelable.setStatus(treasure.status);
        parcelable.setUserId(treasure.userId);
        parcelable.setTreasureId(treasure.treasureId);
        Intent intent = new Intent(this, PayTreasureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("model_info", parcelable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转聚财阁
     */
    @Override
    public void openTreasure(long treasureId) {
        // The fully qualified name is needed because DetailActivity from the comments package is
        // already imported for strategies.
        Intent intent = new Intent(this, com.android.braterix.cjg.DetailActivity.class);
        intent.putExtra("treasure_id", treasureId);
        startActivity(intent);
    }

    /**
     * 更新标题
     */
    @Override
    public void updateTitleSucceed(String title) {
        mTitleView.setText(title);
    }

    /**
     * 自动销毁 RxJava
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound with this transformer stop when the activity reaches DESTROY, so late
        // replies do not touch destroyed views.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setLoadingRefresh() {
        // Shows a retry overlay with an HTML-colored "点击重试" part; tapping it calls
        // onRefreshLoadingClick.
        Spanned loadingText = Html.fromHtml("加载失败,<font color=\"#2390e7\">点击重试</font>", null, null);
        mLoadingText.setText(loadingText);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.fl_loading_view)
    public void onRefreshLoadingClick() {
        // Retries the details request directly through the presenter, without the loading dialog
        // that loadView shows.
        mLoadingView.setVisibility(View.GONE);
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.loadData(mLiveId, token);
        }
    }
}
