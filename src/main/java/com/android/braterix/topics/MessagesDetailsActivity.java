/*
 * Shows one topic post in full: the author header, title and rich content, topic chips, a quoted
 * original post, reward info and counters, and a three-page list of comments, forwards and
 * praises. It also has a bottom composer for replies, with @-mentions, an emoji panel and one
 * image attachment. onCreate reads the item id and type, creates the presenter and calls loadView,
 * which wires the listeners and fragments and then asks the presenter for the detail. Results come
 * back through the MessagesDetailsContract view methods such as setData and the success callbacks,
 * which update mModel and the views together. Every action handler stops early while mModel is
 * still null. Draft state (reply target, attachment, the unchecked flag) is filled by events and
 * the image pipeline, read by onSendCommentClick and cleared by hideCommentsView.
 */
package com.android.braterix.topics;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.adapter.home.EditImgAdapter;
import com.android.braterix.adapter.home.GridRecyclerTouchListener;
import com.android.braterix.adapter.home.ImgAdapter;
import com.android.braterix.adapter.live.LinkMovementMethodExt;
import com.android.braterix.adapter.live.MyHtmlHttpImageGetter;
import com.android.braterix.adapter.topics.TopicListAdapter;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.model.CommentEvent;
import com.android.braterix.model.UserAttentionEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.reward.RewardActivity;
import com.android.braterix.reward.UserRewardActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.topics.create.UserChooseDialogFragment;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.SpannableUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.listener.AppBarStateChangeListener;
import com.android.braterix.view.shares.SharePopupView;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.BitmapUtils;
import com.braterix.baselibrary.utils.StringUtils;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.KeyboardUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.User;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.InformationDetail;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.topic.TopicTitle;
import com.previewlibrary.GPreviewBuilder;
import com.shuyu.textutillib.RichEditBuilder;
import com.shuyu.textutillib.RichEditText;
import com.shuyu.textutillib.model.UserModel;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Acts as the contract's view; onCreate builds its presenter directly, and setPresenter can
 * replace it.
 */
public class MessagesDetailsActivity extends BaseActivity implements MessagesDetailsContract.View {

    @BindView(R.id.app_bar)
    AppBarLayout mBarLayout;
    @BindView(R.id.view_status_bar)
    View mHeadView;
    //个人信息
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.tv_attention_but)
    TextView mAttentionBut;
    //主题内容
    @BindView(R.id.tv_topic_title)
    TextView mTopicTitle;
    @BindView(R.id.tv_topic_content)
    TextView mTopicContent;
    @BindView(R.id.rv_topics_img_list)
    RecyclerView mImgRecycler;
    //引用
    @BindView(R.id.ll_reply_view)
    public LinearLayout mReplyLayout;
    @BindView(R.id.tv_transmit_title)
    TextView mReplyTitleView;
    @BindView(R.id.tv_transmit_content)
    TextView mReplyContentView;
    @BindView(R.id.rv_img_view)
    RecyclerView mReplyRecyclerImg;
    @BindView(R.id.tv_transmit_comment_count)
    TextView mReplyCommentCount;
    //发布数据
    @BindView(R.id.rv_topics_list)
    RecyclerView mTopicsRecycler;
    @BindView(R.id.tv_time_name)
    TextView mTimeView;
    @BindView(R.id.tv_comments_count)
    TextView mCommentsCount;
    //打赏和赞赏
    @BindView(R.id.ll_praise_view)
    LinearLayout mRewardView;
    @BindView(R.id.tv_reward_text)
    TextView mRewardText;
    //数据页面
    @BindView(R.id.tv_forward_count)
    TextView mForwardCount;
    @BindView(R.id.tv_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.tv_praise_count_text)
    TextView mPraiseText;
    @BindView(R.id.v_line_comments)
    View mCommentLine;
    @BindView(R.id.v_line_forward)
    View mForwardLine;
    @BindView(R.id.v_line_praise)
    View mPraiseLine;

    @BindView(R.id.ll_head_menu_layout)
    LinearLayout mHeadMenuView;
    @BindView(R.id.iv_content_status)
    ImageView mStatusView;

    //发评论界面
    @BindView(R.id.rl_menu_view)
    RelativeLayout mMenuView;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.iv_collect_but)
    ImageView mCollectImg;
    @BindView(R.id.iv_praise_img)
    ImageView mPraiseImg;
    @BindView(R.id.i_send_comments_view)
    LinearLayout mCommentsView;
    //@功能
    @BindView(R.id.et_content_view)
    RichEditText mEditText;
    /**
     * Built in loadSwitchPanelView; it fills emojiViewPager and the dot indicator row mEmotPage.
     */
    private EmotsViewPage mEmotsViewPage;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmotPage;
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;
    @BindView(R.id.fl_emoji_view)
    FrameLayout emojiView;
    @BindView(R.id.iv_smile_but)
    ImageView emojiBut;
    /**
     * Panel that holds the emoji page and is switched against the soft keyboard by
     * KPSwitchConflictUtil; the back key closes it while it is shown.
     */
    @BindView(R.id.v_bottom_view)
    KPSwitchPanelLinearLayout bView;
    @BindView(R.id.iv_user_reward_img)
    ImageView mUserRewardHead;
    @BindView(R.id.tv_reward_user_name)
    TextView mRewardUserName;
    @BindView(R.id.iv_reward_user_head)
    ImageView mRewardUserHead;
    @BindView(R.id.ll_reward_list_but)
    LinearLayout mRewardListView;
    @BindView(R.id.iv_uncheck_img_but)
    ImageView uncheckImg;
    /**
     * Created on the first @ tap and reused after that, so its listener is set only once.
     */
    private UserChooseDialogFragment mUserChooseFragment;
    //上传图片
    @BindView(R.id.rl_upload_img_view)
    RelativeLayout mUploadImgView;
    @BindView(R.id.iv_cover_img)
    ImageView mUploadImg;
    //fragment
    @BindView(R.id.vp_content_view)
    ViewPager mViewPager;
    private MessagesCommentFragment mCommentFragment;
    private MessagesForwardFragment mForwardFragment;
    private MessagesPraiseFragment mPraiseFragment;
    /**
     * Fixed order of comment, forward and praise fragments; indices 0, 1 and 2 here match
     * setItemTab and the tab click handlers.
     */
    private ArrayList<Fragment> mArrayList;

    private MessagesDetailsContract.Presenter mPresenter;
    /**
     * Comment being replied to, set by a type-0 CommentEvent; null means a top-level comment,
     * which is sent with commentId 0.
     */
    private Comment mCommentModel;
    /**
     * Kept so onDestroy can dismiss an open share popup.
     */
    private SharePopupView mShareView;

    //评论初始数据回调
    private InformationDetail mModel;
    /**
     * Attachment draft: created with the local path when an upload starts, then completed with the
     * server URLs and sizes by uploadImgSucceed.
     */
    private EditImgAdapter.ItemModel mImagModel;
    //上传图片
    private static final int IMAGE_PICKER = 1111;

    /**
     * mItemId defaults to 0 when the intent has no extra; mCreateTime is stamped once in loadView
     * and passed to the comment fragment, and CommentEvents carrying the same value are treated as
     * coming from this screen's list.
     */
    private long mItemId = 0, mCreateTime;
    private int mType = 0;
    /**
     * Directory for scaled and thumbnail JPEGs, always ending with a slash so a file name can be
     * appended directly.
     */
    private String mThumbnailPath = "";
    /**
     * Screen width minus 30dp, used as the width for images in the content and the grid.
     */
    private int widthPixels = 0;
    private Html.ImageGetter imageGetter;
    private ImgAdapter mAdapter;
    /**
     * Link handler for the main content that also reports image-span taps to handler.
     */
    private LinkMovementMethodExt movementMethodExt;

    /**
     * Receives image taps from movementMethodExt as what 200, with the spans under the touch in
     * the message object. Emoticon and quote icons are skipped by their source path, and each
     * other image span opens a single-image preview.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 200) {
                LinkMovementMethodExt.MessageSpan messageSpan = (LinkMovementMethodExt.MessageSpan) msg.obj;
                for (Object o : (Object[]) messageSpan.getObj()) {

                    if (o instanceof ImageSpan) {
                        String source = ((ImageSpan) o).getSource();
                        if (source.contains("/emot/qq/") || source.contains("/opinion/quote/")) {
                            continue;
                        }
                        startPreview(source);
                    }
                }
            }
        }
    };

    /**
     * Any state other than COLLAPSED counts as expanded; the flag drives both the status icon and
     * which way onCommentClick scrolls.
     */
    private AppBarStateChangeListener.OnStateChangedListener mListener = (appBarLayout, state) -> {
        if (AppBarStateChangeListener.State.COLLAPSED == state) {
            mIsOffsetTop = false;

        } else {
            mIsOffsetTop = true;
        }
        setContentScrollStatus();
    };

    /**
     * Index of the selected tab (0 comments, 1 forwards, 2 praises), written only by setItemTab.
     */
    private int mPosition = 0;
    private LoginReceiver mReceiver;
    /**
     * Login and logout do the same thing: refresh the comment and praise lists, reselect the
     * current tab so its list reloads, and fetch the detail again with the current token so the
     * praise, collect and follow flags match the new user.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            if (mCommentFragment != null) {
                mCommentFragment.refreshStatus();
            }
            if (mPraiseFragment != null) {
                mPraiseFragment.refreshStatus();
            }
            setItemTab(mPosition);

            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(mItemId, userToken);
            }
        }

        @Override
        public void onLogoutSucceed() {
            if (mCommentFragment != null) {
                mCommentFragment.refreshStatus();
            }

            if (mPraiseFragment != null) {
                mPraiseFragment.refreshStatus();
            }

            setItemTab(mPosition);

            if (mPresenter != null) {
                String userToken = UserInfoUtils.getUserToken();
                mPresenter.getData(mItemId, userToken);
            }
        }
    };

    /**
     * Only reports the outcome as a toast; onStart does nothing.
     */
    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onStart() {

        }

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
    };
    /**
     * -1 means the new comment is not tied to a list position; a reply event sets it and
     * hideCommentsView and commentSuccess reset it.
     */
    private int mCommentPosition = -1;
    /**
     * Toggled by onUncheckClick and sent as 1 or 0 with the comment; only commentSuccess resets
     * it, so it survives closing the composer.
     */
    private boolean mUncheckState = false;
    /**
     * Local scaled images created for uploads, deleted after a comment is sent or when the screen
     * is destroyed.
     */
    private ArrayList<String> mCacheImgPath = new ArrayList<>();
    /**
     * True while the app bar counts as expanded; changed by the offset listener and by
     * onCommentClick.
     */
    private boolean mIsOffsetTop = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homt_topics_activity_messages_details);

        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        mTitle.setText("正文");

        mPresenter = new MessagesDetailsPresenter(this);
        mItemId = getIntent().getLongExtra("item_id", 0);
        mType = getIntent().getIntExtra("item_type", 0);
        loadView();
        //关联键盘
        loadSwitchPanelView();
    }

    @OnClick(R.id.cl_back_but)
    public void onBackClick() {
        KeyboardUtils.hideSoftKeyboard(this, mEditText);
        finish();
    }


    @Override
    public void setData(InformationDetail model) {
        if (model == null) {
            finish();
            return;
        }

        mModel = model;
        //主帖打赏
        if (model.reward != null) {
            Glide.with(this).load(ApiConfig.IMG_URL + "/" + model.reward.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this))
                    .into(mRewardUserHead);
            mRewardUserName.setText(model.reward.nickname);
            mRewardText.setVisibility(View.GONE);
            mRewardListView.setVisibility(View.VISIBLE);
        } else {
            mRewardListView.setVisibility(View.GONE);
            mRewardText.setVisibility(View.VISIBLE);
        }

        if (mModel != null) {
            // Runs for posts whose itemType is not 1, or whose source has targetType 1. Two or
            // more images go to the grid. A single image is appended to the content as an HTML img
            // tag so it renders inline, so content "Hi" with image "a.jpg" becomes "Hi<img
            // src=\"IMG_URL/a.jpg\" />". In other cases the grid's visibility is left as it was.
            if (mModel.info.itemType != 1 || (mModel.info.source != null && mModel.info.source.targetType == 1)) {
                if (mModel.info.imgs != null && mModel.info.imgs.size() > 1) {
                    mAdapter.setNewData(mModel.info.imgs);
                    mImgRecycler.setVisibility(View.VISIBLE);
                } else if (mModel.info.imgs != null && mModel.info.imgs.size() == 1) {
                    // 主题为一张图时，图片拼接到正文中
                    mModel.info.content = (TextUtils.isEmpty(mModel.info.content) ? "" : mModel.info.content) + "<img src=\"" + ApiConfig.IMG_URL + "/" + mModel.info.imgs.get(0).original.url + "\" />";
                    mImgRecycler.setVisibility(View.GONE);
                } else {
                    mImgRecycler.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(mModel.info.title)) {
                mTopicTitle.setText(mModel.info.title);
                mTopicTitle.setVisibility(View.VISIBLE);
            } else {
                mTopicTitle.setVisibility(View.GONE);
            }

            // Turns the UBB content into HTML in steps: emoticon tags become images under
            // EMOT_URL, image tags are kept as they are for itemType 1 only after prefixing
            // IMG_URL, then colours, trailing trim, paragraph and bold, and line feeds become
            // <br/>.
            if (!TextUtils.isEmpty(mModel.info.content)) {

                String s = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, mModel.info.content);
                if (mModel.info.itemType != 1) {
                    s = UbbCodeUtils.ubbCodeImg(s);
                } else {
                    s = UbbCodeUtils.ubbCodeImg(ApiConfig.IMG_URL + "/", s);
                }

                s = UbbCodeUtils.ubbCodeColor(s);
                s = UbbCodeUtils.endTrim(s);
                s = UbbCodeUtils.ubbCodePorB(s);
                s = UbbCodeUtils.replaceLineFeedTo(s, "<br/>");
                // Images load at the content width. Link taps pass the link's type as the second
                // argument, which openTopicOrUser switches on.
                mTopicContent.setText(SpannableUtils.topicContent(s, new MyHtmlHttpImageGetter(mTopicContent, this, widthPixels, widthPixels, 1, 25), (nickName, link, type) -> {
                    openTopicOrUser(nickName, type);
                }));
                // Uses the extended movement method instead of the plain one so that tapping an
                // inline image reaches handler and opens a preview.
                mTopicContent.setMovementMethod(movementMethodExt);
                mTopicContent.setVisibility(View.VISIBLE);
            } else {
                mTopicContent.setVisibility(View.GONE);
            }
            // A post without its own author name or head image falls back to its source's title
            // and image.
            String nickname = mModel.info.nickname;
            String headImg = mModel.info.headImg;
            if (TextUtils.isEmpty(mModel.info.nickname) && mModel.info.source != null && !TextUtils.isEmpty(mModel.info.source.title)) {
                nickname = mModel.info.source.title;
            }
            if (TextUtils.isEmpty(mModel.info.headImg) && mModel.info.source != null && !TextUtils.isEmpty(mModel.info.source.targetImg)) {
                headImg = mModel.info.source.targetImg;
            }
            mUserName.setText(nickname);

            Glide.with(this).load(ApiConfig.IMG_URL + "/" + headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this))
                    .into(mUserHead);

            // The same head image is loaded a second time into the reward area.
            Glide.with(this).load(ApiConfig.IMG_URL + "/" + headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this))
                    .into(mUserRewardHead);

            // A post with no user id (userId 0 or below) cannot be rewarded, so both the reward
            // button and its text are hidden, overriding the reward branch above.
            if (mModel.info.userId <= 0) {
                mRewardView.setVisibility(View.GONE);
                mRewardText.setVisibility(View.GONE);
            } else {
                mRewardView.setVisibility(View.VISIBLE);
                mRewardText.setVisibility(View.VISIBLE);
            }

            setTopicsView(model.info);

            // createdAt is formatted as month and day only.
            mTimeView.setText(DateTimeUtils.getStandard(String.valueOf(mModel.info.createdAt), "MM月dd日"));
            mCommentsCount.setText(String.valueOf(model.commentCount));
            mForwardCount.setText(String.valueOf(model.forwardCount));
            mPraiseCount.setText(String.valueOf(model.praiseCount));

            // The label next to the praise icon appears only for a positive count; the tab counter
            // always shows the number.
            if (model.praiseCount > 0) {
                mPraiseText.setText(String.valueOf(model.praiseCount));
                mPraiseText.setVisibility(View.VISIBLE);
            } else {
                mPraiseText.setVisibility(View.GONE);
            }

            // These flags count as set when above 0; the matching success callbacks write back 1
            // or 0.
            if (mModel.info.isPraise > 0) {
                mPraiseImg.setImageResource(R.mipmap.a_s_article_praise_h);
            } else {
                mPraiseImg.setImageResource(R.mipmap.a_s_article_praise);
            }

            if (mModel.info.isCollection > 0) {
                mCollectImg.setImageResource(R.mipmap.a_s_article_collect_h);
            } else {
                mCollectImg.setImageResource(R.mipmap.a_s_article_collect);
            }

            if (mModel.info.isAttention > 0) {
                mAttentionBut.setText("已关注");
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_f5f5f5);
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
            } else {
                mAttentionBut.setText("关注");
                mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
                mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            }
            // A forwarded post shows its original as a quoted card.
            if (mModel.info.original != null) {
                setReplyViewData(mModel.info.original);
                mReplyLayout.setVisibility(View.VISIBLE);
            } else {
                mReplyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The second parameter receives the link type from the span callbacks: "user" opens a profile
     * and "topic" opens a topic, each parsing the first argument as a long id, which throws
     * NumberFormatException if it is not numeric. Any other type does nothing.
     */
    private void openTopicOrUser(String nickName, String link) {
        switch (link) {
            case "user":
                Intent intent = new Intent(MessagesDetailsActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", Long.valueOf(nickName));
                startActivity(intent);
                break;
            case "topic":
                Intent topicIntent = new Intent(MessagesDetailsActivity.this, TopicsDetailsActivity.class);
                topicIntent.putExtra("topic_id", Long.valueOf(nickName));
                startActivity(topicIntent);
                break;
        }

    }


    private void setReplyViewData(TopicMessage message) {
        if (message == null) {
            mReplyLayout.setVisibility(View.GONE);
            return;
        }

        String content = message.brief;
        String title = message.title;
        if (!TextUtils.isEmpty(title)) {
            title = "[url=user/" + message.userId + "]@" + message.nickname + "[/url]:" + title;
            mReplyTitleView.setText(SpannableUtils.topicContent(title, imageGetter, (nickName, link, type) -> {
                openTopicOrUser(nickName, type);
            }));
            mReplyTitleView.setMovementMethod(LinkMovementMethod.getInstance());
            mReplyTitleView.setVisibility(View.VISIBLE);
            mReplyContentView.setMaxLines(3);
        } else {
            content = "[url=user/" + message.userId + "]@" + message.nickname + "[/url]:" + content;
            mReplyTitleView.setVisibility(View.GONE);
            mReplyContentView.setMaxLines(3);
        }
        mReplyContentView.setText(SpannableUtils.topicContent(content, imageGetter, (nickName, link, type) -> {
            openTopicOrUser(nickName, type);
        }));
        mReplyContentView.setMovementMethod(LinkMovementMethod.getInstance());
        // Shows the quoted post's comment count in brackets after the label.
        mReplyCommentCount.setText("相关论点（" + message.commentCount + "）");

        // Taps on the card and on both texts all open the quoted item itself.
        mReplyLayout.setOnClickListener(v -> openActivity(message));
        mReplyContentView.setOnClickListener(v -> openActivity(message));
        mReplyTitleView.setOnClickListener(v -> openActivity(message));

        // Quoted images use their own three-column grid adapter. An item tap previews that image
        // set, and the grid's touch listener is given a callback that opens the quoted item.
        if (message != null && message.imgs != null && message.imgs.size() > 0) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setAutoMeasureEnabled(true);
            mReplyRecyclerImg.setLayoutManager(manager);
            mReplyRecyclerImg.setNestedScrollingEnabled(false);
            ImgAdapter adapter = new ImgAdapter(this, message.imgs, 61);
            adapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (imageView, url, position) -> startPreview(imageView, position, message.imgs));
            mReplyRecyclerImg.setAdapter(adapter);
            mReplyRecyclerImg.setVisibility(View.VISIBLE);
            mReplyRecyclerImg.setOnTouchListener(new GridRecyclerTouchListener(() -> openActivity(message)));
        } else {
            mReplyRecyclerImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置话题列表数据
     */
    private void setTopicsView(TopicMessage message) {
        // Only shown when the message has at least one topic.
        if (message != null && message.topics != null && message.topics.size() > 0) {
            ArrayList<TopicTitle> data = new ArrayList<>();
            // All topics are kept when the post has a user or its source is not of targetType 1.
            // Otherwise the topic equal to the source's targetId is dropped, so with source target
            // 5 and topics [5, 8] only 8 is shown.
            if (message.userId > 0 || (message.source == null || message.source.targetType != 1)) {
                data = message.topics;
            } else {
                for (TopicTitle title : message.topics) {
                    if (title.topicId != message.source.targetId) {
                        data.add(title);
                    }
                }
            }

            mTopicsRecycler.setHasFixedSize(true);
            mTopicsRecycler.setNestedScrollingEnabled(false);
            // Chips flow in left-aligned horizontal rows, the last row included, with scrolling
            // turned off.
            ChipsLayoutManager manager = ChipsLayoutManager.newBuilder(this)
                    .setChildGravity(Gravity.TOP)
                    .setScrollingEnabled(false)
                    .setGravityResolver(position -> Gravity.LEFT)
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                    .withLastRow(true)
                    .build();
            mTopicsRecycler.setLayoutManager(manager);
            mTopicsRecycler.setVisibility(View.VISIBLE);
            TopicListAdapter adapter = new TopicListAdapter(this, data);
            // Tapping a chip opens that topic's detail screen.
            adapter.setOnItemClickListener(topicsModel -> {
                Intent intent = new Intent(MessagesDetailsActivity.this, TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topicsModel.topicId);
                startActivity(intent);
            });
            mTopicsRecycler.setAdapter(adapter);
        } else {
            mTopicsRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * itemType 0 or 1 opens another instance of this screen for that item, itemType 2 opens the
     * article detail, and any other type does nothing.
     */
    public void openActivity(TopicMessage message) {
        if (message.itemType == 1 || message.itemType == 0) {
            Intent intent = new Intent(MessagesDetailsActivity.this, MessagesDetailsActivity.class);
            intent.putExtra("item_id", message.itemId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        } else if (message.itemType == 2) {
            Intent intent = new Intent(MessagesDetailsActivity.this, DetailActivity.class);
            intent.putExtra("id", message.itemId);
            intent.putExtra("title", "文章详情");
            startActivity(intent);
        }
    }


    @Override
    public void attentionSuccessful(boolean isAttention) {
        if (mModel == null) {
            return;
        }
        showToast(isAttention ? "关注成功" : "取消关注成功");
        mModel.info.isAttention = isAttention ? 1 : 0;

        if (isAttention) {
            mAttentionBut.setText("已关注");
            mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_f5f5f5);
            mAttentionBut.setTextColor(getResources().getColor(R.color.default_font_1783ff));
        } else {
            mAttentionBut.setText("关注");
            mAttentionBut.setBackgroundResource(R.drawable.bg_round_30_1783ff);
            mAttentionBut.setTextColor(getResources().getColor(R.color.default_color_ffffff));
        }
        EventBus.getDefault().post(new UserAttentionEvent(true));
    }

    @Override
    public void setPresenter(MessagesDetailsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        movementMethodExt = new LinkMovementMethodExt(handler, ImageSpan.class);
        mBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(mListener));
        // The returned receiver is kept so onDestroy can unregister it.
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);

        // Sets up @-mention, topic and coin highlighting in the editor, starting with empty
        // candidate lists and one highlight colour.
        RichEditBuilder builder = new RichEditBuilder();
        builder.setEditText(mEditText)
                .setTopicModels(new ArrayList<>())
                .setUserModels(new ArrayList<>())
                .setCoinModels(new ArrayList<>())
                .setColorAtUser("#1783ff")
                .setColorTopic("#1783ff")
                .setColorCoin("#1783ff")
                .builder();

        // Uses an "app_thumbnail" folder in external cache when it can be made, otherwise the
        // app's internal cache directory.
        File thumbnailDir = getImageCacheDir("app_thumbnail");
        mThumbnailPath = (thumbnailDir != null ? thumbnailDir : getCacheDir()).getAbsolutePath() + "/";

        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels - DisplayUtil.dip2px(this, 30);
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);

        // Fragments and adapters are built only on the first call; mCreateTime is stamped here so
        // CommentEvents can be matched to this screen's comment list.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
            mCreateTime = System.currentTimeMillis();
            // 评论 ， 转发 ，赞的列表
            mCommentFragment = MessagesCommentFragment.newInstance(mItemId, CommonType.TOPICS_COMMENT.getType(), mCreateTime);
            mForwardFragment = MessagesForwardFragment.newInstance(mItemId, mType);
            mPraiseFragment = MessagesPraiseFragment.newInstance(mItemId, mType);

            mArrayList.add(mCommentFragment);
            mArrayList.add(mForwardFragment);
            mArrayList.add(mPraiseFragment);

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
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    setItemTab(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            //限制页面数量
            mViewPager.setOffscreenPageLimit(mArrayList.size());

            GridLayoutManager manager = new GridLayoutManager(this, 3);
            manager.setAutoMeasureEnabled(true);
            mImgRecycler.setLayoutManager(manager);
            mImgRecycler.setNestedScrollingEnabled(false);
            mAdapter = new ImgAdapter(this, new ArrayList<ImageModel>(), 45, widthPixels, dm.heightPixels);
            // An image tap previews the whole adapter list, starting at the tapped position.
            mAdapter.setOnItemClickListener((ImgAdapter.OnItemViewClickListener) (imageView, url, position) -> startPreview(imageView, position, mAdapter.getData()));
            mImgRecycler.setAdapter(mAdapter);
        }

        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mItemId, userToken);
        }
    }

    /**
     * Returns null when there is no external cache or the folder cannot be made. mkdirs returns
     * false for an existing folder, so that case still passes when the path exists and is a
     * directory.
     */
    private File getImageCacheDir(String cacheDir) {
        File cacheFile = getExternalCacheDir();
        if (cacheFile != null) {
            File mImageDir = new File(cacheFile, cacheDir);
            if (!mImageDir.mkdirs() && (!mImageDir.exists() || !mImageDir.isDirectory())) {
                return null;
            }
            return mImageDir;
        }
        return null;
    }

    /**
     * Does nothing for a null or empty list. Every image gets the tapped view's on-screen bounds
     * and a full URL made from IMG_URL and its original path, and the preview opens at the given
     * position.
     */
    public void startPreview(View view, int position, List<ImageModel> list) {
        if (list != null && list.size() > 0) {
            ArrayList<ImgViewInfo> infos = new ArrayList<>();
            Rect bounds = new Rect();
            view.getGlobalVisibleRect(bounds);
            String s;
            for (int i = 0; i < list.size(); i++) {
                s = ApiConfig.IMG_URL + "/" + list.get(i).original.url;
                ImgViewInfo info = new ImgViewInfo(s);
                info.setBounds(bounds);
                infos.add(info);
            }

            GPreviewBuilder.from(this).setData(infos).setUserFragment(MediaImageFragment.class).setCurrentIndex(position).setSingleFling(true).setDrag(false).setType(GPreviewBuilder.IndicatorType.Dot).start();
        }
    }

    /**
     * Previews a single image whose URL is already absolute, as taken from an image span.
     */
    public void startPreview(String url) {
        ArrayList<ImgViewInfo> infos = new ArrayList<>();
        infos.add(new ImgViewInfo(url));
        GPreviewBuilder.from(this).setData(infos).setUserFragment(MediaImageFragment.class).setCurrentIndex(0).setSingleFling(true).setDrag(false).setType(GPreviewBuilder.IndicatorType.Dot).start();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 设置选中状态
     */
    private void setItemTab(int position) {
        mCommentLine.setVisibility(View.GONE);
        mForwardLine.setVisibility(View.GONE);
        mPraiseLine.setVisibility(View.GONE);
        switch (position) {
            case 0:
                mCommentLine.setVisibility(View.VISIBLE);
                mCommentFragment.refreshData();
                break;
            case 1:
                mForwardLine.setVisibility(View.VISIBLE);
                mForwardFragment.refreshData(true);
                break;
            case 2:
                mPraiseLine.setVisibility(View.VISIBLE);
                mPraiseFragment.refreshData(true);
                break;
        }
        mPosition = position;
    }

    /**
     * The emoji pager's item callback, registered through setOnItemLongClickListener, inserts the
     * chosen emoticon into the editor. KPSwitchConflictUtil links bView, the editor and emojiBut
     * so that the emoji panel and the soft keyboard replace each other.
     */
    private void loadSwitchPanelView() {
        mEmotsViewPage = new EmotsViewPage(this, emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL, mEmotPage, false, 34)
                .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                    @Override
                    public void onItemClick(String parent, String fileName, int position) {
                        MessagesDetailsActivity.this.onSmileClick(parent, fileName);
                    }
                }).start();
        bView.setIgnoreRecommendHeight(true);
        KeyboardUtil.attach(this, bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
            }
        });
        KPSwitchConflictUtil.attach(bView, mEditText,
                new KPSwitchConflictUtil.SwitchClickListener() {
                    @Override
                    public void onClickSwitch(View view, boolean switchToPanel) {
                        // Switching to the panel takes focus off the editor, and switching back
                        // to the keyboard gives it back.
                        if (switchToPanel) {
                            mEditText.clearFocus();
                        } else {
                            mEditText.requestFocus();
                        }
                    }
                },
                new KPSwitchConflictUtil.SubPanelAndTrigger(bView, emojiBut)
        );
    }

    @OnClick(R.id.iv_send_comments_but)
    public void onShowSendClick() {
        showCommentsView();
    }

    /**
     * Swaps the bottom menu bar for the composer and opens the keyboard on the editor.
     */
    public void showCommentsView() {
        mMenuView.setVisibility(View.GONE);
        mCommentsView.setVisibility(View.VISIBLE);
        mEditText.requestFocus();
        KPSwitchConflictUtil.showKeyboard(bView, mEditText);
    }

    @OnClick(R.id.tv_hide_send_but)
    public void onHideSendClick() {
        hideCommentsView();
    }

    /**
     * Clears the reply target, text and attachment and swaps back to the menu bar. mUncheckState
     * and the cached image files are left as they are.
     */
    public void hideCommentsView() {
        mCommentModel = null;
        mCommentPosition = -1;
        mEditText.setHint("优质评论将会被优先展现");
        mEditText.cleanText();
        mImagModel = null;
        mUploadImg.setImageBitmap(null);
        mUploadImgView.setVisibility(View.GONE);

        mMenuView.setVisibility(View.VISIBLE);
        mCommentsView.setVisibility(View.GONE);
        KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
        KeyboardUtils.hideSoftKeyboard(this, mEditText);
    }

    @OnClick({R.id.ll_comments_view, R.id.tv_comments_view})
    public void onCommentsClick(View view) {
        if (mPosition == 0) {
            return;
        }

        mViewPager.setCurrentItem(0, false);
    }

    @OnClick({R.id.ll_forward_view, R.id.tv_forward_view})
    public void onForwardClick(View view) {
        if (mPosition == 1) {
            return;
        }

        mViewPager.setCurrentItem(1, false);
    }

    @OnClick({R.id.ll_praise_view, R.id.tv_praise_view})
    public void onPraiseClick(View view) {
        if (mPosition == 2) {
            return;
        }
        mViewPager.setCurrentItem(2, false);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToastNight(this, message, Gravity.CENTER);
    }

    /**
     * Removes the .gif, .jpg and .png extensions to find a "qq_" mipmap by reflection and inserts
     * it with its UBB tag. For example, "12.gif" looks up qq_12 and inserts
     * "[img]emot/qq/12.gif[/img]". Any exception, such as a missing field, leaves the text
     * unchanged.
     */
    public void onSmileClick(String parent, String fileName) {
        try {
            String name = fileName.replace(".gif", "");
            name = name.replace(".jpg", "");
            name = name.replace(".png", "");
            Field field = R.mipmap.class.getDeclaredField("qq_" + name);
            int resourceId = field.getInt(null);
            Drawable drawable = getResources().getDrawable(resourceId);
            mEditText.insertIcon("[img]emot/qq/" + fileName + "[/img]", drawable);
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.tv_attention_but)
    public void onAttentionClick() {
        if (mModel == null) {
            return;
        }

        // An empty token from isLogin ends the click with nothing sent.
        String userToken = isLogin();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        // Follows the author when there is one; a post with no user id follows its source's target
        // instead, sent with itemType 1.
        long userId = mModel.info.userId;
        int itemType = 0;
        if (mModel.info.userId <= 0 && mModel.info.source != null) {
            userId = mModel.info.source.targetId;
            itemType = 1;
        }
        // Sends the opposite of the current flag; attentionSuccessful then updates the flag.
        mPresenter.attention(mModel.info.isAttention > 0 ? false : true, userId, itemType, userToken);
    }

    @OnClick(R.id.ll_collect_but)
    public void onCollectClick() {
        if (mModel == null) {
            return;
        }

        String userToken = isLogin();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        // Toggles the collect state of infoId; collectSuccess updates the flag and the icon.
        mPresenter.collect(mModel.info.isCollection > 0 ? false : true, mModel.info.infoId, userToken);
    }

    @OnClick(R.id.ll_praise_but)
    public void onPraiseClick() {
        if (mModel == null) {
            return;
        }
        String userToken = isLogin();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        // Toggles the praise state; praiseSuccess adjusts both the flag and the count.
        mPresenter.praise(mModel.info.isPraise > 0 ? false : true, mModel.info.infoId, userToken);
    }

    @OnClick(R.id.ll_share_but)
    public void onShareClick() {
        if (mModel == null) {
            return;
        }
        sendShare();
    }


    /**
     * 打开分享弹窗
     */
    private void sendShare() {
        if (mModel == null) {
            return;
        }
        String shareImgUrl = null;
        String userName = mModel.info.nickname;
        if (mModel.info != null && mModel.info.imgs != null && mModel.info.imgs.size() > 0) {
            shareImgUrl = ApiConfig.IMG_URL + "/" + mModel.info.imgs.get(0).thumbnail.url;
        } else if (mModel.info != null && !TextUtils.isEmpty(mModel.info.headImg)) {
            shareImgUrl = ApiConfig.IMG_URL + "/" + mModel.info.headImg;
        } else if (mModel.info != null && mModel.info.source != null && !TextUtils.isEmpty(mModel.info.source.targetImg)) {
            shareImgUrl = ApiConfig.IMG_URL + "/" + mModel.info.source.targetImg;
            userName = mModel.info.source.title;
        }

        //分享内容
        mShareView = new SharePopupView(MessagesDetailsActivity.this)
                .setTitle(!TextUtils.isEmpty(mModel.info.title) ? mModel.info.title : userName)
                .setContent(mModel.info.brief)
                .setUrl("https://m.share.example/#/theme/" + mModel.info.infoId)
                .setImgUrl(shareImgUrl)
                .setShareListener(mShareListener)
                .open();
    }

    /**
     * Needs a loaded detail and a login token. Builds the final text, the JSON for the image and
     * the @ list, and the reply target, then hands everything to the presenter.
     */
    @OnClick(R.id.tv_send_but)
    public void onSendCommentClick() {
        if (mModel == null) {
            return;
        }
        String userToken = isLogin();
        if (TextUtils.isEmpty(userToken)) {
            return;
        }

        String realText = mEditText.getRealText();
        List<UserModel> userList = mEditText.getRealUserList();
        ArrayList<String> users = new ArrayList<>();

        // Each user chosen through @ whose "@name" is in the text, and is not yet wrapped, gets
        // every "@name" outside a link turned into a UBB link and is added to the at-list. For
        // example, user 42 "Ann" and "hi @Ann" give "hi [url=user/42]@Ann[/url]" and
        // [{"user_id": 42,"nickname":"Ann"}].
        if (userList != null && userList.size() > 0) {
            // Longer names go first, and text already inside link markup is not matched again.
            List<UserModel> sortedUsers = new ArrayList<>(userList);
            // Sorts by name length, longest first. String.valueOf makes a null name count as
            // "null", length 4.
            Collections.sort(sortedUsers, (a, b) -> String.valueOf(b.getUser_name()).length() - String.valueOf(a.getUser_name()).length());
            for (UserModel user : sortedUsers) {
                String u = "[url=user/" + user.getUser_id() + "]@" + user.getUser_name() + "[/url]";
                if (realText.contains("@" + user.getUser_name()) && !realText.contains(u)) {
                    // The nickname is escaped before it goes inside the hand-built JSON string.
                    users.add("{\"user_id\": " + user.getUser_id() + ",\"nickname\":\"" + StringUtils.escapeJson(user.getUser_name()) + "\"}");
                    String usr = "@" + user.getUser_name();
                    realText = UbbCodeUtils.ubbCodeAteUserLink(realText, usr, u);
                }
            }
        }
        String imgs = null;
        // An image is sent only once both server URLs are set, so an upload still in progress
        // sends no image. For example, original a.jpg 1080x720 and thumbnail b.jpg 560x373 give
        // one JSON object with original and thumbnail entries.
        if (mImagModel != null && !TextUtils.isEmpty(mImagModel.mOriginal) && !TextUtils.isEmpty(mImagModel.mThumbnail)) {
            imgs = "[{\"original\": {\"url\": \"" + mImagModel.mOriginal + "\", \"width\": " + mImagModel.mOriginalWidth + ", \"height\": " + mImagModel.mOriginalHeight + "}, " +
                    "\"thumbnail\": {\"url\": \"" + mImagModel.mThumbnail + "\", \"width\": " + mImagModel.mThumbnailWidth + ", \"height\": " + mImagModel.mThumbnailHeight + "}}]";
        }
        // Stays null when no mention was found, rather than being sent as an empty array.
        String atUsers = null;
        if (users.size() > 0) {
            atUsers = "[" + Joiner.on(",").join(users) + "]";
        }
        long commentId = 0;
        if (mCommentModel != null) {
            commentId = mCommentModel.commentId;
        }
        // The position is -1 unless this is a reply, and the unchecked flag is sent as 1 or 0.
        mPresenter.addComment(mCommentPosition, mModel.info.infoId, commentId, realText, imgs, atUsers, mUncheckState ? 1 : 0, userToken);
    }

    @OnClick(R.id.ll_praise_view)
    public void onRewardClick() {
        if (mModel == null) {
            return;
        }

        User user = UserInfoUtils.getUser();
        if (user == null) {
            Intent loginIntent = new Intent(MessagesDetailsActivity.this, LoginActivity.class);
            startActivityForResult(loginIntent, ResultConfig.USER_LOGIN_CODE);
            return;
        } else if (mModel.info.userId == user.userId) {
            showToast("不能打赏自己");
            return;
        }

        // Topic and @ markup are replaced by their second capture group, then the text is cut to
        // its first 1000 characters before being passed to the reward screen.
        String s = UbbCodeUtils.ubbCodeTopic(mModel.info.content, "$2");
        s = UbbCodeUtils.ubbCodeAteUser(s, "$2");
        if (s.length() > 1000) {
            s = s.substring(0, 1000);
        }

        Intent intent = new Intent(MessagesDetailsActivity.this, RewardActivity.class);
        intent.putExtra("user_id", mModel.info.userId);
        intent.putExtra("item_id", mModel.info.infoId);
        intent.putExtra("item_type", CommonType.TOPICS.getType());
        intent.putExtra("user_name", mModel.info.nickname);
        intent.putExtra("head_img", mModel.info.headImg);
        intent.putExtra("created_at", String.valueOf(mModel.info.createdAt));
        intent.putExtra("content", s);
        startActivity(intent);
    }

    @Override
    public void commentSuccess(Comment comment, int position) {
        mCommentPosition = -1;
        mUncheckState = false;
        uncheckImg.setImageResource(R.mipmap.a_article_uncheck);
        hideCommentsView();
        deleteCacheImg();
        if (mCommentFragment != null) {
            mCommentFragment.addComment(comment, position);
        }

        if (mModel != null) {
            mModel.commentCount += 1;
            mCommentsCount.setText(String.valueOf(mModel.commentCount));
        }
    }

    @Override
    public void collectSuccess(boolean isCollect) {
        if (mModel != null) {
            mModel.info.isCollection = isCollect ? 1 : 0;
        }

        if (isCollect) {
            mCollectImg.setImageResource(R.mipmap.a_s_article_collect_h);
        } else {
            mCollectImg.setImageResource(R.mipmap.a_s_article_collect);
        }
    }

    @Override
    public void praiseSuccess(boolean isPraise) {
        if (mModel != null) {
            mModel.info.isPraise = isPraise ? 1 : 0;
            mModel.praiseCount = isPraise ? mModel.praiseCount + 1 : mModel.praiseCount - 1;
        }
        if (mModel.praiseCount > 0) {
            mPraiseText.setText(String.valueOf(mModel.praiseCount));
            mPraiseCount.setText(String.valueOf(mModel.praiseCount));
            mPraiseText.setVisibility(View.VISIBLE);
        } else {
            mPraiseCount.setText("0");
            mPraiseText.setVisibility(View.GONE);
        }

        if (isPraise) {
            mPraiseImg.setImageResource(R.mipmap.a_s_article_praise_h);
        } else {
            mPraiseImg.setImageResource(R.mipmap.a_s_article_praise);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentEvent(CommentEvent event) {
        if (event.getType() == 0) {
            mCommentModel = event.getComment();
            mCommentPosition = event.getPosition();
            mEditText.setHint("回复@" + mCommentModel.nickname);
            showCommentsView();
        } else if (mCreateTime == event.getCreateTime() && event.getType() == 1) {
            onForwardClick(event.getComment());
        } else if (event.getType() == 2 && mCreateTime == event.getCreateTime()) {
            if (mModel != null) {
                mModel.commentCount -= 1;
                mCommentsCount.setText(String.valueOf(mModel.commentCount));
            }
        }
    }

    /**
     * A forward points at the original when this post is itself a forward. The preview image is
     * the first image's thumbnail, else the author's head. The title is the post title in 《》
     * brackets, else the brief, after the nickname in dark grey. The content starts with "//" and
     * the commenter's @ link. The item id passed is always this post's mItemId.
     */
    private void onForwardClick(Comment comment) {
        if (comment == null) {
            return;
        }

        if (mModel != null) {
            TopicMessage message = mModel.info;
            if (mModel.info.original != null) {
                message = mModel.info.original;
            }
            Intent intent = new Intent(this, SendTranspondActivity.class);
            String url = ApiConfig.IMG_URL + "/" + message.headImg;
            String title = message.brief;
            if (message.imgs != null && message.imgs.size() > 0) {
                url = ApiConfig.IMG_URL + "/" + message.imgs.get(0).thumbnail.url;
            }

            if (!TextUtils.isEmpty(message.title)) {
                title = "《" + message.title + "》";
            }

            title = "<font color=\"#333333\">" + message.nickname + ":</font>" + title;
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("content", "//[url=user/" + comment.userId + "]@" + comment.nickname + "[/url]:" + comment.content);
            intent.putExtra("type", CommonType.TOPICS.getType());
            intent.putExtra("item_id", mItemId);
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_uncheck_but, R.id.tv_uncheck_text})
    public void onUncheckClick() {
        if (mUncheckState) {
            mUncheckState = false;
            uncheckImg.setImageResource(R.mipmap.a_article_uncheck);
        } else {
            mUncheckState = true;
            uncheckImg.setImageResource(R.mipmap.a_article_uncheck_h);
        }
    }

    @OnClick(R.id.tv_ate_but)
    public void onAteClick() {
        if (mUserChooseFragment == null) {
            mUserChooseFragment = UserChooseDialogFragment.newInstance();
            mUserChooseFragment.setListener((userId, userName) -> {
                addUserChooseContent(userId, userName);
            });
        }
        FragmentManager fm = getSupportFragmentManager();
        mUserChooseFragment.show(fm, "fragment_opinion_user_bottom_dialog");
    }

    /**
     * 选择用户
     *
     * @param userId   用户ID
     * @param userName 用户名字
     */
    private void addUserChooseContent(long userId, String userName) {
        UserModel model = new UserModel();
        model.setUser_name(userName);
        model.setUser_id(String.valueOf(userId));
        mEditText.resolveAtResultByEnterAt(model);
        KeyboardUtils.showSoftKeyboard(this, mEditText);
    }

    @OnClick(R.id.tv_upload_img_but)
    public void onUploadImgClick() {
        RxPermissions permission = new RxPermissions(this);
        permission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setSingle(true)  //设置是否单选
                            .start(MessagesDetailsActivity.this, IMAGE_PICKER);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == IMAGE_PICKER) {
            ArrayList<String> results = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);

            for (String url : results) {
                compressImg(url);
            }
        }
    }

    /**
     * A missing or undecodable file stops here. An image wider than 1080 pixels is first scaled to
     * 1080 and saved as a temporary JPEG, and a failed save stops the upload. The file is then
     * compressed with Luban, and on success the temporary scaled copy is deleted and the
     * compressed file is uploaded.
     */
    private void compressImg(String urlImg) {
        File file = new File(urlImg);
        if (file.exists()) {
            String imgName = null;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                return;
            }
            if (bitmap.getWidth() > 1080) {
                Long time = System.currentTimeMillis();
                imgName = mThumbnailPath + "img_" + time + ".jpg";
                file = saveBitmapFile(imgName, BitmapUtils.getScaleBitmapData(bitmap, 1080));
                if (file == null) {
                    return;
                }
            }
            String finalImgName = imgName;
            File finalFile = file;
            Luban.with(this).load(file).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File d) {
                    if (!TextUtils.isEmpty(finalImgName)) {
                        finalFile.delete();
                    }
                    uploadImg(urlImg, d);
                }

                @Override
                public void onError(Throwable e) {
                    showToast("图片压缩失败");
                }
            }).launch();
        }
    }

    /**
     * Writes a JPEG at quality 100 and closes the stream. If encoding or writing fails it deletes
     * the partial file and returns null.
     */
    public File saveBitmapFile(String url, Bitmap bitmap) {
        File file = new File(url);
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)) {
                throw new IOException("JPEG encoding failed");
            }
            bos.flush();
        } catch (IOException e) {
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Makes a 560-sized thumbnail file next to the compressed image. If saving it fails, the
     * compressed file is deleted unless it is the user's original, and a toast is shown. The
     * presenter is told whether the upload file is a local copy that may be deleted.
     */
    private void uploadImg(String originalPath, File file) {
        String token = UserInfoUtils.getUserToken();
        Long time = System.currentTimeMillis();
        String thumbnailUrl = mThumbnailPath + "img_" + time + ".jpg";
        Bitmap bitmap = BitmapUtils.getBitmapData(file.getPath(), 560);
        File f = saveBitmapFile(thumbnailUrl, bitmap);
        if (f == null) {
            if (!TextUtils.equals(originalPath, file.getPath())) {
                file.delete();
            }
            showToast("图片保存失败");
            return;
        }
        // The draft keeps the local path so the preview can be decoded once the upload returns.
        mImagModel = new EditImgAdapter.ItemModel(0, file.getPath());
        mPresenter.uploadImg(!TextUtils.equals(originalPath, file.getPath()), file, f, token);
    }

    @Override
    public void uploadImgSucceed(boolean isDelete, String path, ImageModel imageModel) {
        if (mImagModel != null) {
            mImagModel.mOriginal = imageModel.original.url;
            mImagModel.mOriginalHeight = imageModel.original.height;
            mImagModel.mOriginalWidth = imageModel.original.width;
            mImagModel.mThumbnail = imageModel.thumbnail.url;
            mImagModel.mThumbnailHeight = imageModel.thumbnail.height;
            mImagModel.mThumbnailWidth = imageModel.thumbnail.width;
            Bitmap bitmap = BitmapUtils.getBitmapData(mImagModel.mUrl);
            bitmap = BitmapUtils.toRoundCorner(bitmap, DisplayUtil.dip2px(this, 5));
            mUploadImg.setImageBitmap(bitmap);
            mUploadImgView.setVisibility(View.VISIBLE);
            if (isDelete) {
                mCacheImgPath.add(mImagModel.mUrl);
            }
            mEditText.requestFocus();
            KPSwitchConflictUtil.showKeyboard(bView, mEditText);
        }
    }

    /**
     * Deletes each recorded file that still exists and then starts an empty list, so calling it
     * again deletes nothing.
     */
    public void deleteCacheImg() {
        if (mCacheImgPath != null && mCacheImgPath.size() > 0) {
            for (String path : mCacheImgPath) {
                File cacheFile = new File(path);
                if (cacheFile.isFile() && cacheFile.exists()) {
                    cacheFile.delete();
                }
            }
            mCacheImgPath = new ArrayList<>();
        }
    }

    @OnClick(R.id.iv_delete_but)
    public void onDeteleImgClick() {
        mImagModel = null;
        mUploadImg.setImageBitmap(null);
        mUploadImgView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        deleteCacheImg();
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }

        EventBus.getDefault().unregister(this);
        LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (KeyEvent.ACTION_UP == event.getAction() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (bView.getVisibility() != View.GONE) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.ll_reward_list_but)
    public void onRewardUser() {
        Intent intent = new Intent(this, UserRewardActivity.class);
        intent.putExtra("item_id", mItemId);
        intent.putExtra("item_type", CommonType.TOPICS.getType());
        startActivity(intent);
    }


    @OnClick(R.id.iv_content_status_but)
    public void onCommentClick() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (!mIsOffsetTop) {
                appBarBehavior.setTopAndBottomOffset(0);
                mIsOffsetTop = true;
                setContentScrollStatus();
            } else {
                appBarBehavior.setTopAndBottomOffset(-(mBarLayout.getHeight() - mHeadMenuView.getHeight()));
                mIsOffsetTop = false;
                setContentScrollStatus();
            }
        }
    }

    /**
     * Expanded shows the comment icon; collapsed shows the back-to-top icon.
     */
    private void setContentScrollStatus() {
        if (mIsOffsetTop) {
            mStatusView.setImageResource(R.mipmap.a_s_article_comment);
        } else {
            mStatusView.setImageResource(R.mipmap.t_d_top);
        }
    }

    @OnClick({R.id.iv_user_head, R.id.tv_user_name})
    public void onUserClick() {
        if (mModel == null) {
            return;
        }

        if (mModel.info.userId > 0) {
            Intent intent = new Intent(MessagesDetailsActivity.this, UserDetailsActivity.class);
            intent.putExtra("user_id", mModel.info.userId);
            startActivity(intent);
        } else if (mModel.info.userId <= 0 && mModel.info.source != null) {
            Intent intent = new Intent(MessagesDetailsActivity.this, TopicsDetailsActivity.class);
            intent.putExtra("topic_id", mModel.info.source.targetId);
            startActivity(intent);
        }
    }

    @OnClick({R.id.rl_menu_view, R.id.v_home_dialog_view})
    public void onMenuViewClick() {
    }
}
