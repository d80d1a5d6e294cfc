/*
 * Shows one topic's detail page. onCreate reads the topic id from the intent, creates a
 * TopicsDetailsPresenter and calls loadView, which sizes the toolbar, registers for login
 * broadcasts and requests the data with the current token. The presenter answers through setData,
 * which builds the tab pages from the topic's menu list and fills the header. It also answers
 * through attentionSuccessful after the follow button is toggled. mArrayList holds the page
 * fragments and mPosition the selected page. onDestroy unregisters the receiver, dismisses any
 * share popup and cancels toasts.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.StatusBarUtil;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.AppBarViewPager;
import com.android.braterix.view.CustomCoordinatorLayout;
import com.android.braterix.view.listener.TooBarChangeListener;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.topic.TopicDetail;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;

public class TopicsDetailsActivity extends BaseActivity implements TopicsDetailsContract.View {
    private ArrayList<TopicsMessagesFragment> mArrayList;
    @BindView(R.id.tv_attention_but)
    TextView mAttentionBut;
    /**
     * Stays -1 until setData copies isAttention. onAttentionClick treats any value of 0 or less as
     * not followed, so a tap before the data arrives sends a follow request.
     */
    private int mAttentionFlag = -1;
    @BindView(R.id.tv_attention_count)
    TextView mAttentionCount;
    @BindView(R.id.app_topics_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_bg_view)
    ImageView mBgView;
    @BindView(R.id.iv_cover_img)
    ImageView mCoverImg;
    @BindView(R.id.rl_head_cotent_view)
    RelativeLayout mHeadLayout;
    @BindView(R.id.tv_introduce_view)
    TextView mIntroduceView;
    @BindView(R.id.ccl_content_layout)
    CustomCoordinatorLayout mLayout;
    private TopicDetail mModel;
    /**
     * Login and logout run the same steps: every page refreshes its status, the selected page
     * reloads, and the topic is fetched again with the token read at that moment. setItemTab does
     * nothing while no pages exist yet.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        public void onLoginSucceed() {
            TopicsDetailsActivity.this.refreshStatus();
            TopicsDetailsActivity topicsDetailsActivity = TopicsDetailsActivity.this;
            topicsDetailsActivity.setItemTab(topicsDetailsActivity.mPosition);
            if (TopicsDetailsActivity.this.mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                TopicsDetailsActivity.this.mPresenter.getData(TopicsDetailsActivity.this.mTopicId, token);
            }
        }

        public void onLogoutSucceed() {
            TopicsDetailsActivity.this.refreshStatus();
            TopicsDetailsActivity topicsDetailsActivity = TopicsDetailsActivity.this;
            topicsDetailsActivity.setItemTab(topicsDetailsActivity.mPosition);
            if (TopicsDetailsActivity.this.mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                TopicsDetailsActivity.this.mPresenter.getData(TopicsDetailsActivity.this.mTopicId, token);
            }
        }
    };
    private LoginReceiver mReceiver;
    private TopicsDetailsContract.Presenter mPresenter;
    private int mPosition = 0;
    /**
     * Reports only the share outcome, each with its own toast; onStart does nothing.
     */
    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        public void onStart() {
        }

        public void onSuccessful() {
            TopicsDetailsActivity.this.showToast("分享成功");
        }

        public void onFailing() {
            TopicsDetailsActivity.this.showToast("分享失败");
        }

        public void onCancel() {
            TopicsDetailsActivity.this.showToast("分享取消");
        }
    };
    @BindView(R.id.tv_msg_count)
    TextView mMsgCount;
    /**
     * Falls back to 0 when the intent carries no "topic_id" extra.
     */
    private long mTopicId = 0;
    /**
     * A tab tap moves the pager without animation. The pager's page listener then syncs the tab
     * strip and reloads that page.
     */
    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        public void onTabSelect(int position) {
            TopicsDetailsActivity.this.mTabView.setCurrentTab(position);
            TopicsDetailsActivity.this.mViewPager.setCurrentItem(position, false);
        }

        public void onTabReselect(int position) {
        }
    };
    @BindView(R.id.tl_tab_view)
    TabLayout mTabView;
    private SharePopupView mShareView;
    private TooBarChangeListener tooBarChangeListener = null;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_title_name)
    TextView mTopicTitle;
    @BindView(R.id.rl_topics_layout)
    Toolbar mToolbarView;
    @BindView(R.id.vp_content_view)
    AppBarViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_topics_details);
        transparencyBar();
        ButterKnife.bind(this);
        this.mTopicId = getIntent().getLongExtra("topic_id", 0);
        this.mPresenter = new TopicsDetailsPresenter(this);
        // Must run after ButterKnife.bind, because loadBarView uses the bound views, and after the
        // presenter exists, or no data request is sent.
        loadView();
    }

    @Override
    public void setPresenter(TopicsDetailsContract.Presenter presenter) {
        // Rejects null, so a non-null presenter set here is never replaced by null.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topic, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item falls through to the default
        // handling.
        if (item.getItemId() != R.id.share_button) {
            return super.onOptionsItemSelected(item);
        }
        onShareClick();
        return true;
    }

    /**
     * Makes the toolbar as tall as 48 dp plus the status bar and pushes the head content down by
     * the same amount. Example: if 48 dp comes to 96 px and the status bar is 48 px, the head gets
     * a 144 px top margin. The toolbar becomes 144 px tall with 48 px of top padding, so its
     * content sits below the status bar.
     */
    private void loadBarView() {
        this.mLayout.setmMoveView(this.mHeadLayout);
        this.mLayout.setmZoomView(this.mBgView);
        int barHeight = DisplayUtil.dip2px(this, 48.0f);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        CollapsingToolbarLayout.LayoutParams headLayoutParams = (CollapsingToolbarLayout.LayoutParams) this.mHeadLayout.getLayoutParams();
        int heightSize = barHeight + statusBarHeight;
        headLayoutParams.topMargin = heightSize;
        this.mHeadLayout.setLayoutParams(headLayoutParams);
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) this.mToolbarView.getLayoutParams();
        params.height = heightSize;
        this.mToolbarView.setPadding(0, statusBarHeight, 0, 0);
        this.mToolbarView.setLayoutParams(params);
        this.mToolbarView.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                TopicsDetailsActivity.this.finish();
            }
        });
        // The toolbar background starts fully transparent. The listener added below receives every
        // app bar offset change and is given both the toolbar and the title.
        this.mToolbarView.getBackground().setAlpha(0);
        this.tooBarChangeListener = new TooBarChangeListener(this.mToolbarView, this.mTitle);
        this.mAppBar.addOnOffsetChangedListener(this.tooBarChangeListener);
    }

    protected void onResume() {
        super.onResume();
        TooBarChangeListener listener = this.tooBarChangeListener;
        if (listener != null) {
            // Reapplies the listener's last alpha when the screen comes back. The null check
            // covers a resume before loadBarView has created the listener.
            listener.setAlphaView(listener.getAlpha());
        }
    }

    public void loadView() {
        loadBarView();
        // The receiver is kept so onDestroy can unregister it.
        this.mReceiver = LoginReceiver.registerLoginBroadcast(this, this.mLoginEvent);
        if (this.mPresenter != null) {
            this.mPresenter.getData(this.mTopicId, UserInfoUtils.getUserToken());
        }
    }

    /**
     * With null menus the tab strip is hidden and a single page is built with type 3. Otherwise
     * hot, newest and quick map to types 1, 2 and 4. Example: ["hot", "x", "quick"] gives two
     * labels and two pages. The unset slot left by "x" is reused by "quick", and only the first
     * page gets true as its last argument. Arrays.copyOf trims the labels to i, so the tab count
     * matches the page count.
     */
    public void loadMenuView(ArrayList<String> menus) {
        this.mArrayList = new ArrayList<>();
        if (menus == null) {
            this.mTabView.setVisibility(View.GONE);
            this.mArrayList.add(TopicsMessagesFragment.newInstance(this.mTopicId, 0, 3, true));
        } else {
            this.mTabView.setVisibility(View.VISIBLE);
            this.mTabView.setOnTabSelectListener(this.mSelectListener);
            String[] topics = new String[menus.size()];
            int i = 0;
            for (String menu : menus) {
                int type;
                switch (menu) {
                    case "hot":
                        topics[i] = "热门";
                        type = 1;
                        break;
                    case "newest":
                        topics[i] = "最新";
                        type = 2;
                        break;
                    case "quick":
                        topics[i] = "快讯";
                        type = 4;
                        break;
                    default:
                        type = 0;
                        break;
                }
                // unknown menu keys get no tab and no page
                if (topics[i] != null) {
                    this.mArrayList.add(TopicsMessagesFragment.newInstance(this.mTopicId, 0, type, i == 0));
                    i++;
                }
            }
            this.mTabView.setData(Arrays.copyOf(topics, i));
        }
        // getItemId returns the fragment's identity hash, so a page list rebuilt by a later
        // setData is looked up under new ids rather than the ids of the old pages at the same
        // positions.
        this.mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                return TopicsDetailsActivity.this.mArrayList.get(position);
            }

            public int getCount() {
                return TopicsDetailsActivity.this.mArrayList.size();
            }

            public long getItemId(int position) {
                return System.identityHashCode(TopicsDetailsActivity.this.mArrayList.get(position));
            }
        });
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Keeps the tab strip in step with swipes and reloads the page that was just selected.
            public void onPageSelected(int position) {
                TopicsDetailsActivity.this.mTabView.setCurrentTab(position);
                TopicsDetailsActivity.this.setItemTab(position);
            }

            public void onPageScrollStateChanged(int state) {
                // Zoom is blocked while the pager is dragging or settling (any state other than 0,
                // idle), so a horizontal swipe does not also drive the background zoom.
                if (state == 0) {
                    TopicsDetailsActivity.this.mLayout.setForbidZoom(false);
                } else {
                    TopicsDetailsActivity.this.mLayout.setForbidZoom(true);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The offscreen limit covers every page, so switching tabs never tears a page down.
        this.mViewPager.setOffscreenPageLimit(this.mArrayList.size());
    }

    private void refreshStatus() {
        // Does nothing until setData has built the page list; null entries are skipped.
        ArrayList<TopicsMessagesFragment> arrayList = this.mArrayList;
        if (arrayList != null) {
            for (TopicsMessagesFragment fragment : arrayList) {
                if (fragment != null) {
                    fragment.refreshStatus();
                }
            }
        }
    }

    private void setItemTab(int position) {
        ArrayList<TopicsMessagesFragment> arrayList = this.mArrayList;
        if (arrayList != null) {
            // The position is stored so that a later login or logout reloads the same page.
            this.mPosition = position;
            arrayList.get(position).refreshData();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        LoginReceiver.unRegisterLoginBroadcast(this, this.mReceiver);
        if (this.mShareView != null) {
            this.mShareView.dismiss();
            this.mShareView = null;
        }
        ToastUtils.getInstance().cancelToast();
    }

    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer are cut off when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void setData(final TopicDetail model) {
        // A null result is ignored and the screen stays as it was. The pages are rebuilt from the
        // menus on every call, including reloads after login or logout.
        if (model != null) {
            loadMenuView(model.topic.menus);
            Glide.with(this).load(ApiConfig.IMG_URL + "/" + model.topic.topicImg).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(this)).into(this.mCoverImg);
            this.mModel = model;
            this.mTopicTitle.setText("#" + model.topic.title + "#");
            this.mTitle.setText(model.topic.title);
            this.mAttentionCount.setText(model.topic.attentionCount + "人关注");
            this.mMsgCount.setText(model.topic.infoCount + "个观点");
            // Any isAttention above 0 gets the followed style. The raw value is then stored as the
            // flag that decides the next tap.
            if (model.isAttention > 0) {
                this.mAttentionBut.setText("已关注");
                this.mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
                this.mAttentionBut.setBackgroundResource(R.drawable.bg_round_45_ffffff);
            } else {
                this.mAttentionBut.setText("关注");
                this.mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
                this.mAttentionBut.setBackgroundResource(R.drawable.bg_line_30_ffffff);
            }
            this.mAttentionFlag = model.isAttention;
            this.mIntroduceView.setText(model.topic.remarks);
        }
    }

    /**
     * Sets the flag to 1 or 0 so the next tap sends the opposite request. The styling matches the
     * two branches in setData.
     */
    public void attentionSuccessful(boolean isAttention) {
        if (isAttention) {
            this.mAttentionFlag = 1;
            this.mAttentionBut.setText("已关注");
            this.mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
            this.mAttentionBut.setBackgroundResource(R.drawable.bg_round_45_ffffff);
            return;
        }
        this.mAttentionFlag = 0;
        this.mAttentionBut.setText("关注");
        this.mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
        this.mAttentionBut.setBackgroundResource(R.drawable.bg_line_30_ffffff);
    }

    @OnClick({R.id.tv_attention_but})
    public void onAttentionClick() {
        // isLogin returns null and opens the login screen when there is no token, so no request is
        // sent until a token exists.
        String login = isLogin();
        if (this.mPresenter != null && !TextUtils.isEmpty(login)) {
            // Sends true (follow) when the flag is 0 or less, and false otherwise.
            this.mPresenter.attention(this.mAttentionFlag <= 0, this.mTopicId, login);
        }
    }

    public void onShareClick() {
        // Does nothing until setData has stored a model. The popup is kept so onDestroy can
        // dismiss it.
        TopicDetail topicDetail = this.mModel;
        if (topicDetail != null) {
            this.mShareView = new SharePopupView(this).setTitle(topicDetail.topic.title).setContent(this.mModel.topic.remarks).setUrl("https://m.topics.example/#/topic/" + this.mModel.topic.topicId).setImgUrl(ApiConfig.IMG_URL + "/" + this.mModel.topic.topicImg).setShareListener(this.mShareListener).open();
        }
    }

    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    public String isLogin() {
        // Returns the token only when it is non-null and non-empty. Otherwise it starts login for
        // a result and returns null, so callers must check before using the value.
        String token = UserInfoUtils.getUserToken();
        if (token != null && !token.isEmpty()) {
            return token;
        }
        startActivityForResult(new Intent(this, LoginActivity.class), ResultConfig.USER_LOGIN_CODE);
        return null;
    }
}
