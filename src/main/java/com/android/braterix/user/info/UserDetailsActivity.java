/*
 * Profile page for one user, whose id comes from the intent extra "user_id" (0 when absent).
 * onCreate binds views, builds UserDetailsPresenter and runs loadView. loadView sizes the header
 * below the status bar, registers a login receiver, sets up two TopicsMessagesFragment pages
 * behind a tab strip and requests the profile. The presenter answers through setDetailsData, which
 * stores mModel and fills header, badges and counts. The follow button, share item and avatar
 * preview read mModel and do nothing before it is set. Login and logout both refresh the pages and
 * refetch the profile.
 */
package com.android.braterix.user.info;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.home.OpinionSearchActivity;
import com.android.braterix.model.UserAttentionEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.topics.TopicsMessagesFragment;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.StatusBarUtil;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.view.AppBarViewPager;
import com.android.braterix.view.CustomCoordinatorLayout;
import com.android.braterix.view.listener.TooBarChangeListener;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.UserDetails;
import com.previewlibrary.GPreviewBuilder;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserDetailsActivity extends BaseActivity implements UserDetailsContract.View {


    @BindView(R.id.tl_tab_view)
    TabLayout mTabView;
    @BindView(R.id.vp_content_view)
    AppBarViewPager mViewPager;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_user_introduce)
    TextView mIntroduce;
    @BindView(R.id.iv_level_img)
    ImageView mLevelImg;
    @BindView(R.id.tv_level_text)
    TextView mLevelText;
    @BindView(R.id.ll_level_view)
    LinearLayout mLevelView;
    @BindView(R.id.tv_real_view)
    TextView mRealView;
    @BindView(R.id.tv_attention_but)
    TextView mAttentionBut;
    @BindView(R.id.tv_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.tv_group_count)
    TextView mGroupCount;
    @BindView(R.id.tv_attention_count)
    TextView mAttentionCount;
    @BindView(R.id.tv_fans_count)
    TextView mFansCount;
    @BindView(R.id.rl_head_cotent_view)
    RelativeLayout mHeadLayout;
    @BindView(R.id.iv_bg_view)
    ImageView mBgView;
    @BindView(R.id.ll_edit_view)
    LinearLayout mEditView;
    @BindView(R.id.rl_layout)
    Toolbar mToolbarView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ccl_content_layout)
    CustomCoordinatorLayout mLayout;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    /**
     * Set in onCreate and by setPresenter; loadView and the login callbacks skip the profile
     * request while it is null.
     */
    private UserDetailsContract.Presenter mPresenter;
    private LoginReceiver mReceiver;
    /**
     * Id of the profile being shown; it feeds both fragments, every profile request and the extras
     * of the info and search screens.
     */
    private long mUserId = 0;
    /**
     * Kept so onDestroy can dismiss a popup that is still open.
     */
    private SharePopupView mShareView;

    private TooBarChangeListener tooBarChangeListener = null;
    /**
     * Index of the selected page, written by setItemTab, so a login change reloads the page the
     * user is on.
     */
    private int mPosition = 0;


    //分享所需的数据
    private UserDetails mModel = null;
    /**
     * Each share outcome shows its own toast; onStart does nothing.
     */
    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onSuccessful() {
            showToast("分享成功");
        }

        @Override
        public void onFailing() {
            showToast("分享失败");
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }

        @Override
        public void onStart() {

        }
    };

    /**
     * Login and logout run the same steps: both fragments refresh their status, the current page
     * reloads and the profile is fetched again with the token stored at that moment.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mHotFragment != null)
                mHotFragment.refreshStatus();
            if (mNewFragment != null)
                mNewFragment.refreshStatus();
            setItemTab(mPosition);
            if (mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.getData(mUserId, token);
            }
        }

        @Override
        public void onLogoutSucceed() {
            if (mHotFragment != null)
                mHotFragment.refreshStatus();
            if (mNewFragment != null)
                mNewFragment.refreshStatus();
            setItemTab(mPosition);
            if (mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.getData(mUserId, token);
            }
        }
    };

    /**
     * TAB选中事件监听
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        // Tapping a tab moves the pager without animation; when the position changes,
        // onPageSelected then reloads that page through setItemTab.
        @Override
        public void onTabSelect(int position) {
            //选项卡改变
            mTabView.setCurrentTab(position);
            mViewPager.setCurrentItem(position, false);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Built once in loadView: index 0 holds mHotFragment and index 1 mNewFragment, matching the
     * tab titles and the cases in setItemTab.
     */
    private ArrayList<Fragment> mArrayList;
    private TopicsMessagesFragment mHotFragment;
    private TopicsMessagesFragment mNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_details);
        transparencyBar();
        ButterKnife.bind(this);
        mPresenter = new UserDetailsPresenter(this);
        // Read before loadView because the fragments and the first profile request take mUserId; a
        // missing extra leaves it 0.
        mUserId = getIntent().getLongExtra("user_id", 0);
        loadView();
    }

    /**
     * Guava's checkNotNull rejects a null presenter with NullPointerException, so this never
     * stores null.
     */
    @Override
    public void setPresenter(UserDetailsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu_topic items; their share_button is handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_topic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share_button) {
            onShareClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lays out header and toolbar, then wires tabs, pages and the login receiver, and ends with
     * the first profile request.
     */
    @Override
    public void loadView() {
        mLayout.setmMoveView(mHeadLayout);
        mLayout.setmZoomView(mBgView);
        // Header top margin and toolbar height both become status bar height plus 48 dp; for
        // example a 72 px status bar with 48 dp converting to 144 px gives 216 px for each, so the
        // header starts where the toolbar ends.
        int heightRes = DisplayUtil.dip2px(this, 48);
        int statusHeight = StatusBarUtil.getStatusBarHeight(this);
        CollapsingToolbarLayout.LayoutParams headLayout = (CollapsingToolbarLayout.LayoutParams) mHeadLayout.getLayoutParams();
        headLayout.topMargin = statusHeight + heightRes;
        mHeadLayout.setLayoutParams(headLayout);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) mToolbarView.getLayoutParams();
        params.height = statusHeight + heightRes;
        // Top padding equal to the status bar height keeps the toolbar's content below the status
        // bar area that its height includes.
        mToolbarView.setPadding(0, statusHeight, 0, 0);
        mToolbarView.setLayoutParams(params);
        // The toolbar is the action bar, so the share item of onCreateOptionsMenu shows in it.
        setSupportActionBar(mToolbarView);
        mToolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbarView.setTitle("");
        // The background starts fully transparent; from then on TooBarChangeListener, fed by the
        // app bar's offset changes, holds the alpha.
        mToolbarView.getBackground().setAlpha(0);
        tooBarChangeListener = new TooBarChangeListener(mToolbarView, mTitle);
        mAppBar.addOnOffsetChangedListener(tooBarChangeListener);
        // Registered here and unregistered in onDestroy; mLoginEvent runs on each login or logout
        // broadcast.
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);

        mTabView.setData(new String[]{"热门", "全部"});
        mTabView.setOnTabSelectListener(mSelectListener);

        // The null check keeps fragments, adapter and listeners from being created a second time
        // if loadView runs again.
        if (mArrayList == null) {
            mArrayList = new ArrayList<Fragment>();
            mHotFragment = TopicsMessagesFragment.newInstance(0L, mUserId, 1, true);
            mNewFragment = TopicsMessagesFragment.newInstance(0L, mUserId, 3, false);
            mArrayList.add(mHotFragment);
            mArrayList.add(mNewFragment);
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
            //切换监听
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Swiping keeps the tab strip in step and reloads the newly selected page.
                    mTabView.setCurrentTab(i);
                    setItemTab(i);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Zoom is forbidden while the pager drags or settles and allowed again only at
                    // SCROLL_STATE_IDLE.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mLayout.setForbidZoom(false);
                    } else {
                        mLayout.setForbidZoom(true);
                    }
                }
            });
            //所有页面都保持加载
            mViewPager.setOffscreenPageLimit(mArrayList.size());
        }
        // First profile request; when nobody is logged in the token may be null and is passed on
        // as it is.
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(mUserId, token);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the last alpha so the toolbar's transparency matches the current scroll when
        // the screen comes back.
        if (tooBarChangeListener != null) {
            float alpha = tooBarChangeListener.getAlpha();
            tooBarChangeListener.setAlphaView(alpha);
        }
    }

    /**
     * Records the position, then reloads the matching page; a position other than 0 or 1 is only
     * recorded.
     */
    private void setItemTab(int position) {
        mPosition = position;
        switch (position) {
            case 0:
                mHotFragment.refreshData();
                break;
            case 1:
                mNewFragment.refreshData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from loadView, closes an open share popup and cancels any toast
        // still showing.
        LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
        ToastUtils.getInstance().cancelToast();
    }

    /**
     * Streams composed with this transformer end when the activity reaches DESTROY, so their
     * callbacks stop after onDestroy.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean loading) {

    }

    @Override
    public void setDetailsData(UserDetails model) {
        // A null model is ignored, leaving mModel and the header as they were.
        if (model == null)
            return;
        mModel = model;
        // Image paths are joined to ApiConfig.IMG_URL with a slash: a headImg of "a.png" loads
        // IMG_URL + "/a.png", with a grey circle shown until it arrives.
        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + model.user.headImg)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(this))
                .into(mUserHead);
        //用户信息
        mUserName.setText(model.user.nickname);

        mTitle.setText(model.user.nickname);
        // A missing introduction shows the prefix with nothing after it rather than the text null.
        String introduction = TextUtils.isEmpty(model.user.introduction) ? "" : model.user.introduction;
        mIntroduce.setText("简介：" + introduction);
        // The cover loads only for a non-empty coverImg; otherwise the background keeps its
        // current image.
        if (!TextUtils.isEmpty(model.user.coverImg)) {
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + model.user.coverImg)
                    .placeholder(R.mipmap.bg_user_info)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mBgView);
        }
        User user = UserInfoUtils.getUser();
        // Own profile when the logged-in user's id equals the shown user's id: the edit entry
        // shows and the follow button hides. When logged out, user is null and the visitor branch
        // runs.
        if (user != null && user.userId == model.user.userId) {//自己
            mEditView.setVisibility(View.VISIBLE);
            mAttentionBut.setVisibility(View.GONE);
        } else {//别人
            // isAttend above 0 means already followed; attentionSuccessful reapplies these same
            // two styles.
            if (model.isAttend > 0) {
                mAttentionBut.setText("已关注");
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_45_ffffff);
            } else {
                mAttentionBut.setText("+ 关注");
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
            }
            mAttentionBut.setVisibility(View.VISIBLE);
            mEditView.setVisibility(View.GONE);
        }
        // Teacher is checked before VIP, so a level that passes both checks shows only the teacher
        // badge; a level passing neither hides the badge row.
        if (UserInfo.isTeacher(model.user.level)) {
            mLevelImg.setImageResource(R.mipmap.u_info_teacher);
            mLevelText.setText("直播版主");
            mLevelView.setVisibility(View.VISIBLE);
        } else if (UserInfo.isVip(model.user.level)) {
            mLevelImg.setImageResource(R.mipmap.h_user_v1);
            mLevelText.setText("V学员");
            mLevelView.setVisibility(View.VISIBLE);
        } else {
            mLevelView.setVisibility(View.GONE);
        }
        //认证
        mRealView.setVisibility(model.user.realAuth > 0 ? View.VISIBLE : View.GONE);
        //数量相关
        if (model.userCount != null) {
            // Reached only with a non-null userCount; without one the count views keep their
            // previous text. fans, attend and info go through String.valueOf, praise goes to
            // setText as it is.
            UserDetails.UserCount userCount = model.userCount;
            mFansCount.setText(String.valueOf(userCount.fans));
            mAttentionCount.setText(String.valueOf(userCount.attend));
            mGroupCount.setText(String.valueOf(userCount.info));
            mPraiseCount.setText(userCount.praise);
        }

        // Special data goes only to the second page, mNewFragment.
        if (model.special != null) {
            mNewFragment.setSpecialData(model.special);
        }
    }

    /**
     * Opens the edit screen without extras; the entry is visible only on the user's own profile.
     */
    @OnClick(R.id.ll_edit_view)
    public void onEditClick() {
        Intent intent = new Intent(this, EditInfoActivity.class);
        startActivity(intent);
    }

    /**
     * The info and the search screens both receive the shown user's id under the same "user_id"
     * key.
     */
    @OnClick(R.id.tv_more_view)
    public void onCatUserInfoClick() {
        Intent intent = new Intent(this, TaInfoActivity.class);
        intent.putExtra("user_id", mUserId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_search_img)
    public void onSearchClick() {
        Intent intent = new Intent(this, OpinionSearchActivity.class);
        intent.putExtra("user_id", mUserId);
        startActivity(intent);
    }

    @OnClick(R.id.tv_attention_but)
    public void onAttentionClick() {
        // isLogin opens the login screen and returns null when no token is stored, so nothing is
        // sent until the user is logged in and taps again.
        String token = isLogin();
        if (mModel != null && !TextUtils.isEmpty(token)) {
            // The first argument is the requested new state: isAttend 0 gives true (follow),
            // isAttend 1 gives false (unfollow).
            mPresenter.attention(mModel.isAttend <= 0, mModel.user.userId, token);
        }
    }

    @OnClick(R.id.iv_user_head)
    public void onHeadImgClick(View view) {
        if (mModel != null && !TextUtils.isEmpty(mModel.user.headImg)) {
            // The avatar's visible on-screen rectangle is passed with the image as its bounds;
            // nothing opens when headImg is empty.
            Rect bounds = new Rect();
            view.getGlobalVisibleRect(bounds);
            ImgViewInfo info = new ImgViewInfo(ApiConfig.IMG_URL + "/" + mModel.user.headImg);
            info.setBounds(bounds);
            GPreviewBuilder.from(this)
                    .setSingleData(info)
                    .setUserFragment(MediaImageFragment.class)
                    .setSingleShowType(false)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setCurrentIndex(0)
                    .start();
        }
    }

    //是否登陆
    public String isLogin() {
        String token = UserInfoUtils.getUserToken();
        // Null and empty tokens both count as logged out: the login screen starts for result with
        // USER_LOGIN_CODE and the caller gets null.
        if (token == null || token.isEmpty()) {//未登陆
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, ResultConfig.USER_LOGIN_CODE);
            return null;
        }
        return token;
    }


    //关注成功回调
    @Override
    public void attentionSuccessful(boolean isAttend) {
        if (mModel != null) {
            // Storing 1 or 0 makes the next tap on the button send the opposite request.
            mModel.isAttend = isAttend ? 1 : 0;
            if (isAttend) {
                mAttentionBut.setText("已关注");
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_45_ffffff);
            } else {
                mAttentionBut.setText("+ 关注");
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
            }
            // The event is posted with true after both follow and unfollow.
            EventBus.getDefault().post(new UserAttentionEvent(true));
        }
    }


    public void onShareClick() {
        if (mModel != null) {
            // Nothing happens until setDetailsData has stored a model; title, content, image and a
            // link ending in the user's id come from mModel, and the popup is kept for onDestroy.
            mShareView = new SharePopupView(this)
                    .setTitle(mModel.user.nickname)
                    .setContent(mModel.user.introduction)
                    .setUrl("https://m.shareapp.example/#/personal/" + mModel.user.userId)
                    .setImgUrl(ApiConfig.IMG_URL + "/" + mModel.user.headImg)
                    .setShareListener(mShareListener)
                    .open();
        }
    }

}
