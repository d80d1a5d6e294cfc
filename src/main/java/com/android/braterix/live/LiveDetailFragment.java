/*
 * Runs the chat side of a live room: a message list filled by presenter page loads and by pushes
 * from the shared live web socket, an input bar that sends text, replies, ads, images and gifts,
 * and long-press popups that act on one selected message. Older pages load from the oldest item's
 * sn on pull-down or from the unread bar. Pushes pass through addMessagesItem, which filters them
 * and appends them on the UI thread. After a reconnect, getNewestMessage and addNewMessagesItem
 * page forward from the newest sn until a page breaks the chain. Flags such as isFirstLoadData,
 * isScrollBottom and selectItem are shared across these callbacks.
 */
package com.android.braterix.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.GiftAdapter;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.adapter.live.LiveItemViewClickListener;
import com.android.braterix.adapter.live.MessageAdapter;
import com.android.braterix.adapter.live.MoreMenuAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.internal.InternalDetailActivity;
import com.android.braterix.internal.InternalInfoActivity;
import com.android.braterix.live.ask.AskQuestionActivity;
import com.android.braterix.live.manage.ForbiddenActivity;
import com.android.braterix.live.ranking.LiveRankingActivity;
import com.android.braterix.live.reward.RewardActivity;
import com.android.braterix.lottery.LotteryDetailActivity;
import com.android.braterix.lottery.create.SendLotteryActivity;
import com.android.braterix.model.GiftEvent;
import com.android.braterix.model.TaskStatusEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.LiveAudioManager;
import com.android.braterix.util.LiveWebSocketManage;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.GiftViewPage;
import com.android.braterix.view.LiveDialogView;
import com.android.braterix.view.live.WrapContentLinearLayoutManager;
import com.android.braterix.view.popup.LiveSendGiftView;
import com.android.braterix.view.popup.LotteryView;
import com.android.braterix.view.popup.QrImgView;
import com.android.braterix.view.popup.XExcellentView;
import com.android.braterix.view.refresh.MyRefreshHeader;
import com.android.braterix.zxing.QrCodeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.SpUtils;
import com.braterix.baselibrary.utils.StringUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.Guest;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.LiveFrom;
import com.braterix.library.model.Teacher;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;
import com.braterix.library.model.messages.MsgIntegral;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.model.messages.MsgPacket;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.model.messages.MsgSystem;
import com.braterix.library.model.messages.Quick;
import com.braterix.library.model.msg.LiveMessage;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.shuyu.textutillib.RichEditText;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the view side of LiveDetailContract. The presenter made in onCreateView calls back
 * into the overridden methods with results, and this class calls the presenter for its network
 * actions.
 */
public class LiveDetailFragment extends BaseFragment implements LiveDetailContract.View {
    private static final String ARG_LIVE_ID = "live_id";
    /**
     * Request code passed to the image selector; onActivityResult reads results only when they
     * carry this code.
     */
    private static final int IMAGE_PICKER = 1111;
    /**
     * Handler message id that makes the handler take the next queued score banner from
     * mSysDataList.
     */
    private static final int GET_QUEUE_GIFT = 0;
    /**
     * Set to a new LiveDetailPresenter each time the view is inflated; setPresenter can also
     * replace it, rejecting null.
     */
    public LiveDetailContract.Presenter mPresenter;
    @BindView(R.id.rv_msg_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_msg_not_see)
    TextView mMsgSee;
    @BindView(R.id.fl_no_see_msg_view)
    LinearLayout mMsgSeeView;
    @BindView(R.id.iv_more_but)
    ImageView moreBut;
    @BindView(R.id.tv_send_but_view)
    TextView sendBut1;
    @BindView(R.id.tv_send_but)
    TextView sendBut;
    @BindView(R.id.et_live_content)
    RichEditText mEditText;
    @BindView(R.id.iv_emoji_but)
    ImageView emojiBut;
    @BindView(R.id.ll_emoji_view)
    LinearLayout emojiView;
    @BindView(R.id.ll_more_view)
    LinearLayout moreView;
    @BindView(R.id.view_bot)
    KPSwitchPanelLinearLayout bView;
    @BindView(R.id.iv_select_but)
    ImageView selectBut;
    @BindView(R.id.tv_live_stream_text)
    TextView mLiveTimeText;
    @BindView(R.id.srl_live_more_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fl_operation_view)
    FrameLayout mOperationView;
    @BindView(R.id.iv_gift_but)
    ImageView mGiftBut;
    @BindView(R.id.iv_vip_gift_but)
    ImageView mVipGiftBut;
    @BindView(R.id.iv_vvip_gift_but)
    ImageView mVVipGiftBut;
    @BindView(R.id.iv_emoji_cat_but)
    ImageView mEmojiBut;
    @BindView(R.id.iv_live_ask_quest_but)
    ImageView mAskQuestBut;
    @BindView(R.id.tv_msg_delete)
    TextView mMsgDeleteBut;
    @BindView(R.id.tv_msg_banned)
    TextView mMsgBannedBut;
    @BindView(R.id.tv_msg_shield_user)
    TextView mShieldBut;
    @BindView(R.id.tv_msg_copy)
    TextView mMsgCopyBut;
    @BindView(R.id.tv_msg_reply)
    TextView mMsgReplyBut;
    @BindView(R.id.tv_unread_text)
    TextView mUnreadText;
    @BindView(R.id.ll_unread_view)
    LinearLayout mUnreadView;
    @BindView(R.id.tv_interaction_recommend)
    TextView mInteractionRecommendBut;
    @BindView(R.id.tv_msg_opinion_delete)
    TextView mDeleteOpinionBut;
    @BindView(R.id.tv_opinion_recommend)
    TextView mOpinionRecommendBut;
    @BindView(R.id.tv_msg_essence)
    TextView mEssenceText;
    @BindView(R.id.tv_opinion_msg_reply)
    TextView mOpinionReplyBut;
    @BindView(R.id.fl_opinion_view)
    FrameLayout mOpinionView;
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;
    @BindView(R.id.vp_gift)
    ViewPager giftViewPager;
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmojiPageLayout;
    @BindView(R.id.vp_gift_page_index)
    LinearLayout mGiftPageLayout;
    @BindView(R.id.fl_gift_view)
    FrameLayout mGiftView;
    @BindView(R.id.fl_emoji_view)
    FrameLayout mEmojiView;
    @BindView(R.id.parent)
    LinearLayout mParentLayout;
    @BindView(R.id.ll_share_inform_view)
    LinearLayout mInformView;
    @BindView(R.id.tv_integral_content)
    TextView mIntegralContent;
    @BindView(R.id.tv_integral_count)
    TextView mIntegralCount;
    @BindView(R.id.rv_live_more_view)
    RecyclerView mMoreView;
    @BindView(R.id.iv_advertising_img)
    ImageView mAdImg;
    @BindView(R.id.rl_advertising_view)
    RelativeLayout mAdView;
    @BindView(R.id.rl_lottery_view)
    RelativeLayout mLotteryView;
    @BindView(R.id.tv_lottery_text)
    TextView mLotteryText;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;
    private WrapContentLinearLayoutManager mLayoutManager;
    private MessageAdapter mAdapter;
    private MoreMenuAdapter mMoreAdapter;
    private QrImgView mConfirmView;
    private LiveAudioManager mAudioManager;
    private EmotsViewPage mEmotsViewPage;
    private GiftViewPage mGiftViewPage;
    private LotteryView mLotteryPopup;
    private LiveSendGiftView mLiveSendGiftView = null;
    private MyRefreshHeader mRefreshHeader;

    /**
     * True while the list should follow new messages. onScrolled sets it when the list sits at its
     * end and clears it once the user scrolls away, and pushed messages use it to choose between
     * scrolling and counting unseen items.
     */
    private boolean isScrollBottom = true;
    /**
     * Set by the first scrollToBottom call; the global layout listener in loadView pins the list
     * to the end only until this becomes true, and no shown code sets it back.
     */
    private boolean isBottom = false;
    private boolean isShowEmoji = false;
    private boolean isShowMore = false;
    private boolean isHideView = true;
    private boolean isShowOperation = false;
    /**
     * Copied from LiveFrom.authority. It decides the send type (1 instead of 2), which popup
     * buttons appear, whether lottery items of itemType 2 are handled and whether the duty teacher
     * is fetched.
     */
    private boolean isAuthority = false;
    private boolean mAuthorityAd = false;
    private boolean mSendAdStatus = false;
    private View mView;
    /**
     * Room id from the arguments. Every presenter call and the socket connection use it, and
     * pushed s messages with another targetId are dropped unless their type is 0.
     */
    private long liveId = 0;
    /**
     * replySn, replyName and replyItem form one reply state: onClickMsgReply sets all three,
     * cleanContent clears all three, and the text watcher in loadView clears the first two when
     * the prefix is edited out.
     */
    private long replySn = 0;
    /**
     * Item count just before a history load, so finishRefresh can scroll to the seam between the
     * newly loaded older items and the old list.
     */
    private int listSize = 0;
    /**
     * Pushed messages that arrived while the list was not pinned to the end; cleanSeeMsgText
     * resets it to zero.
     */
    private int noSeeMsgCount = 0;
    /**
     * Unread count given by setUnreadText; each pull-down lowers it by 10 and each tap on the
     * unread bar by up to 50.
     */
    private int mUnreadCount = 0;
    private String userToken = null;
    private String replyName = null;
    /**
     * When true the adapter shows the teacher-only view; the flag is also passed to the message
     * queries so loaded pages match the view.
     */
    public boolean isSeeTeacher = false;
    /**
     * Blocks a second send while one is in flight; it is set before each presenter send and
     * cleared by updateSending or sendAdSucceed.
     */
    public boolean isSending = false;
    /**
     * Message behind the open long-press popup. hideOperationView sets it to null, so actions must
     * read it before hiding the popup.
     */
    private Messages<Object> selectItem = null;
    private Messages<Object> replyItem = null;
    private LiveFrom.Audio mAudio = null;
    private LiveFrom.Advertising mAdvertising = null;
    private ArrayList<Guest> mTeams;

    private String mOpenAccountUrl = null;

    /**
     * While true, setWebSocket opens a connection. onOpen clears it and socketDispose sets it
     * again, so setWebSocket calls after a successful open do nothing until the socket is
     * disposed.
     */
    private boolean isFirstLoadData = true;

    public static LiveDetailFragment newInstance(long liveId) {
        // The id is stored as a long under ARG_LIVE_ID, and onCreate reads it back.
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_LIVE_ID, liveId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置权限
     */
    public void setAuthority(LiveFrom liveFrom) {
        // Values are kept even before the view exists; loadView later applies the stored audio and
        // ad, while the more-menu rights are only pushed here when the view is already built.
        isAuthority = liveFrom.authority;
        mAuthorityAd = liveFrom.authorityAd;
        mAudio = liveFrom.audio;
        mAdvertising = liveFrom.adData;
        if (mView != null) {
            if (mMoreAdapter != null) {
                mMoreAdapter.setAuthority(isAuthority, mAuthorityAd);
            }
            mAudioManager.setData(mAudio);
            setAdvertisingView();
        }
    }

    private void setAdvertisingView() {
        // The banner shows only with a non-empty image path and a positive show value. A path
        // containing .gif is loaded as an animated GIF and anything else as a still image, both
        // relative to ApiConfig.IMG_URL.
        if (mAdvertising != null && !TextUtils.isEmpty(mAdvertising.img) && mAdvertising.show > 0) {
            if (mAdvertising.img.contains(".gif")) {
                Glide.with(getContext()).asGif().load(ApiConfig.IMG_URL + "/" + mAdvertising.img).into(mAdImg);
            } else {
                Glide.with(getContext()).load(ApiConfig.IMG_URL + "/" + mAdvertising.img).into(mAdImg);
            }
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Tells the adapter who the current user is. When logged out it passes -1 and drops the
     * shielded-user list.
     */
    public void refreshUserId() {
        User user = UserInfoUtils.getUser();
        if (user != null) {
            mAdapter.setUserId(user.userId);
        } else {
            mAdapter.setUserId(-1);
            mAdapter.setShieldingUsers(null);
        }
    }

    public LiveDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            liveId = getArguments().getLong(ARG_LIVE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before loadView runs, because setAuthority, selectGift and
        // several helpers test it or read its context.
        mView = inflater.inflate(R.layout.live_fragment_detail, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new LiveDetailPresenter(this);
        if (this.liveId <= 0 && getArguments() != null) {
            this.liveId = getArguments().getInt(ARG_LIVE_ID);
        }
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(LiveDetailContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setIsFirstLoadData() {
        // Reopens the socket only while isFirstLoadData is still true, that is, when it has not
        // opened since the last dispose. The catch-up chain and the retry limit both end here.
        if (isFirstLoadData) {
            setWebSocket();
        }
    }

    @Override
    public void setTeams(ArrayList<Guest> list, Gift gift, double coin) {
        // Called once the presenter has fetched the team list. isNetwork is false here, so an
        // empty list does not start another fetch.
        if (list != null) {
            this.mTeams = list;
            openGiftInfo(coin, gift, false);
        }
    }

    public void setOpenAccount(String openAccount) {
        // A non-empty url swaps the icon of the ask button and makes onRankingClick open that url
        // instead of the ranking screen; an empty or null value restores the ranking icon.
        if (openAccount != null && !openAccount.isEmpty()) {
            mOpenAccountUrl = openAccount;
            mAskQuestBut.setImageResource(R.mipmap.live_open);
        } else {
            mAskQuestBut.setImageResource(R.mipmap.l_ranking);
        }
    }

    @Override
    public void loadView() {
        // The more-menu adapter is built first so setAuthority can push rights into it later. The
        // audio manager is created here and given whatever mAudio is stored at this point.
        initMoreView();
        setAdvertisingView();
        mAudioManager = new LiveAudioManager(getContext(), mView.findViewById(R.id.rl_audio_view));
        mAudioManager.setData(mAudio);
        mSysAnimation = AnimationUtils.loadAnimation(mView.getContext(), R.anim.live_invite_animation);
        mSysAnimation.setAnimationListener(mSysAnimationListener);
        userToken = UserInfoUtils.getUserToken();
        createImagePicker();
        // These are static fields of ClassicsHeader, so the new texts apply to every classic
        // header in the process from now on.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "加载更多数据";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        setViewKeyboardHeight();
        // Both popups share one delete handler, which acts on selectItem whichever popup set it.
        mMsgDeleteBut.setOnClickListener(v -> onClickMsgDelete());
        mDeleteOpinionBut.setOnClickListener(v -> onClickMsgDelete());
        mMsgCopyBut.setOnClickListener(v -> onClickMsgCopy());
        mMsgBannedBut.setOnClickListener(v -> onClickMsgBanned());

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When a reply is in progress and its inserted prefix no longer appears in the
                // text, the reply is cancelled and the field emptied. The nested setText re-enters
                // this method with replySn already 0, so it does not loop.
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf(replyName) < 0) {
                    replySn = 0;
                    replyName = null;
                    mEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mAdapter = new MessageAdapter(this.getContext(), new ArrayList<>(), liveItemViewClickListener,true);
        mAdapter.setOnImageViewClickListener(url -> onItemClickImg(url));
        mAdapter.setListener();
        mLayoutManager = new WrapContentLinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false, mAdapter);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // On finger-up anywhere in the list the keyboard and the bottom panels close. Returning
        // false lets the list still scroll and deliver clicks.
        mRecyclerView.setOnTouchListener((view, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) {
                KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
            }
            return false;
        });
        refreshUserId();
        mRecyclerView.setAdapter(mAdapter);
        // Runs on every layout pass. While messages first fill the list it keeps it pinned to the
        // last item, and it stops once scrollToBottom has set isBottom.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isScrollBottom && !isBottom && mAdapter.getItemCount() > 0) {
                scrollToBottom();
            }
        });
        mRefreshHeader = new MyRefreshHeader(mView.getContext());
        mRefreshHeader.setExamineNight(true);
        mSmartRefreshLayout.setRefreshHeader(mRefreshHeader);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Pull-down loads the page older than the first item's sn, or from sn 0 when the list
            // is empty. Each pull lowers the unread counter by 10: with 25 unread the bar shows
            // 15, with 8 it is hidden and reset to zero.
            long sn = 0;
            Messages<Object> messages = mAdapter.getItem(0);
            if (messages != null) {
                if (mUnreadCount > 0) {
                    if ((mUnreadCount - 10) <= 0) {
                        mUnreadCount = 0;
                        mUnreadView.setVisibility(View.GONE);
                        mUnreadText.setText("0条未读消息");
                    } else {
                        mUnreadCount -= 10;
                        mUnreadView.setVisibility(View.VISIBLE);
                        mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");
                    }
                }
                // Recorded before the request so finishRefresh can find where the prepended items
                // end.
                listSize = mAdapter.getItemCount();
                sn = messages.sn;
            }
            mPresenter.getMessages(liveId, sn, isSeeTeacher, 1, mPageSize, getUserToken());
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll moves items out from under the popup, so an open popup is closed.
                if (isShowOperation) {
                    hideOperationView();
                }
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                // Room to scroll both ways means the user left the end, so the list is unpinned.
                // No room down but room up means it reached the end, so it is pinned again and the
                // unseen counter is cleared. A list too short to scroll matches neither branch and
                // keeps its state.
                if (canScrollDown && canScrollUp && isScrollBottom) {
                    isScrollBottom = false;
                } else if (!canScrollDown && canScrollUp) {
                    isScrollBottom = true;
                    if (noSeeMsgCount > 0) {
                        cleanSeeMsgText();
                    }
                }
            }
        });
        selectBut.setOnClickListener(v -> {
            // Toggles between the full and teacher-only views. The icon always shows the mode a
            // tap will switch to, and the list jumps to its end after the switch.
            if (isSeeTeacher) {
                isSeeTeacher = false;
                selectBut.setImageResource(R.mipmap.live_teacher);
                mAdapter.onSeeAllData();
                scrollToBottom();
            } else {
                isSeeTeacher = true;
                selectBut.setImageResource(R.mipmap.whole);
                mAdapter.onSeeTeacherData();
                scrollToBottom();
            }
        });
        mMsgSeeView.setOnClickListener(v -> cleanSeeMsgText());
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only when no popup is open: a finger-up hides the keyboard if needed and
                // collapses the emoji and more panels, resetting the emoji icon.
                if (e.getAction() == MotionEvent.ACTION_UP && !isShowOperation) {
                    if (!isHideView) {
                        hideSoftKeyboard();
                    }
                    if (isShowEmoji) {
                        emojiView.setVisibility(View.GONE);
                        isShowEmoji = false;
                        emojiBut.setImageResource(R.mipmap.smile);
                    }
                    if (isShowMore) {
                        moreView.setVisibility(View.GONE);
                        isShowMore = false;
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    private void initMoreView() {
        // Four-column grid of menu items. Rights start as false and are updated by setAuthority
        // once the room's rights are known.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setAutoMeasureEnabled(true);
        mMoreView.setLayoutManager(layoutManager);
        mMoreView.setNestedScrollingEnabled(false);
        mMoreAdapter = new MoreMenuAdapter(getContext(), new ArrayList<>());
        mMoreAdapter.setAuthority(false, false);
        mMoreAdapter.setOnItemClickListener((model, position) -> {
            // Menu ids map to actions: 1 picks a photo, 2 toggles ad mode, 3 asks to become duty
            // teacher, 4 opens SendLotteryActivity, 5 opens ForbiddenActivity, and 6 opens
            // AskQuestionActivity after a login check. Other ids do nothing.
            switch (model.mId) {
                case 1:
                    onClickTakingBut();
                    break;
                case 2:
                    onSendAdClick();
                    break;
                case 3:
                    onSetDutyPostClick();
                    break;
                case 4:
                    onSendLottery();
                    break;
                case 5: {
                    Intent intent = new Intent(getContext(), ForbiddenActivity.class);
                    intent.putExtra("live_id", liveId);
                    startActivity(intent);
                    break;
                }
                case 6:
                    if (getUserToken() == null) {
                        clickLogin();
                        return;
                    }
                    Intent intent = new Intent(getContext(), AskQuestionActivity.class);
                    intent.putExtra("live_id", liveId);
                    startActivity(intent);
                    break;
            }
        });
        mMoreView.setAdapter(mMoreAdapter);
    }

    private void startLotteryAnim() {
        // Rotates about the view's centre. CycleInterpolator(10) drives the fraction between -1
        // and 1 ten times, so the view swings between -5 and +5 degrees, one swing per 300 ms of
        // the 3000 ms run.
        RotateAnimation anim = new RotateAnimation(0.0f, +5.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new CycleInterpolator(10.0f));
        anim.setDuration(3000);
        mLotteryView.startAnimation(anim);
    }

    private void onSendLottery() {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        Intent intent = new Intent(getContext(), SendLotteryActivity.class);
        intent.putExtra("live_id", liveId);
        startActivity(intent);
    }

    /**
     * Page size for the first load and for pull-down loads.
     */
    private int mPageSize = 20;

    public void getData() {
        // The first call loads the newest page from sn 0. After any page has arrived and cleared
        // isFirstData, later calls instead drop the socket and open it again.
        if (isFirstData) {
            if (mPresenter != null) {
                mPresenter.getMessages(liveId, 0, isSeeTeacher, 1, mPageSize, getUserToken());
            }
        } else {
            socketDispose();
            setWebSocket();
        }
    }

    private void onLongMsgAdClick(MsgAd msg) {
        // Loads the ad image as a bitmap and scans it for a QR code. The request listener returns
        // false in both cases, so Glide still delivers the bitmap to the target below, which
        // passes the decoded text to openSysAd.
        Glide.with(mView.getContext())
                .asBitmap()
                .load(ApiConfig.IMG_URL + "/" + msg.img)
                .dontAnimate()
                .dontTransform()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        String text = QrCodeUtil.scanFromBitmap(resource);
                        openSysAd(text);
                    }
                });

    }

    /**
     * Sns the user has already recommended. The long-click handler uses it to hide the recommend
     * button for those messages, and onDestroy clears it and sets it to null.
     */
    private ArrayList<Long> recommendList = new ArrayList<>();

    private void openSysAd(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        // Text containing http is offered as a link (mode 0), anything else as text to copy (mode
        // 1). Menu position 0 opens the text as a URI in a view intent; any other position copies
        // it to the clipboard.
        boolean copy = text.contains("http") ? false : true;
        mConfirmView = new QrImgView(getActivity(), copy ? 1 : 0).setMenuListener(new QrImgView.onMenuListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    Uri uri = Uri.parse(text);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } else {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("text", text);
                    cmb.setPrimaryClip(clipData);
                    showToast("二维码内容复制成功");
                }
            }
        }).open();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Builds the emoji pager on the first start only; later starts find mEmotsViewPage already
        // set.
        loadEmojiPageView();
    }

    @Override
    public void finishRefresh(boolean isStatus, int count) {
        mRefreshHeader.setDataCount(count);
        mSmartRefreshLayout.finishRefresh(1000, isStatus);
        // size is the last index. After a successful load that grew the list it scrolls to size
        // minus listSize: with 20 items before and 20 older ones prepended, size is 39 and the
        // list lands on index 19, the newest loaded item just above the old top.
        int size = mAdapter.getItemCount() - 1;
        if (size > listSize && isStatus) {
            scrollToBottom(size - listSize);
        }
    }

    @Override
    public void setLiveInfo(LiveDetail liveInfo) {
        setAuthority(liveInfo.liveForm);
    }

    @Override
    public String getUserToken() {
        // Re-reads the token on every call and caches it in userToken. The send paths read
        // userToken right after calling this, so the call has to come first.
        userToken = UserInfoUtils.getUserToken();
        return userToken;
    }

    @Override
    public void cleanContent() {
        mEditText.setText("");
        replyName = null;
        replySn = 0;
        replyItem = null;
    }

    private boolean isFirstData = true;

    @Override
    public void addMessagesItem(List list) {
        // Any first-page response, even an empty one, switches getData into reconnect mode.
        if (isFirstData) {
            isFirstData = false;
        }
        if (list != null && list.size() > 0) {
            mAdapter.addItem(list);
        }
    }

    @Override
    public void addMessagesItem(int positon, List list) {
        if (isFirstData) {
            isFirstData = false;
        }
        if (list != null && list.size() > 0) {
            mAdapter.prependItem(list, positon);
        }
    }

    public void scrollToBottom() {
        // Also marks isBottom, which stops the layout listener in loadView from pinning the list
        // again.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        isBottom = true;
    }

    public void scrollToBottom(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void addMessagesItem(Messages<Object> msg) {
        // Pushes carry a command in cmd: r queues a score banner (type 0 only), d removes and u
        // updates an existing item, s appends a new one, and audio replaces the audio state. Other
        // commands are ignored.
        if (msg == null || TextUtils.isEmpty(msg.cmd)) {
            return;
        }
        switch (msg.cmd) {
            case "r":
                if (msg.type == 0) {
                    showSystemMessages(msg);
                }
                break;
            case "d":
                // Adapter changes are posted with runOnUiThread, so they run on the UI thread
                // whichever thread delivered the push.
                getActivity().runOnUiThread(() -> {
                    mAdapter.removeItem(msg);
                });
                break;
            case "u":
                getActivity().runOnUiThread(() -> {
                    mAdapter.updateItem(msg);
                });
                break;
            case "s":
                // Only the listed types may be appended; any other s push is dropped here.
                if (msg.type != 0 && msg.type != 2 && msg.type != 25 && msg.type != 26 && msg.type != 40
                        && msg.type != 10 && msg.type != 21 && msg.type != 23 && msg.type != 1 && msg.type != 3 && msg.type != 24 && msg.type != 30) {
                    return;
                }
                // A push whose sn is not newer than the last item is dropped, which skips repeats
                // and anything a page request already loaded. With the last item at sn 500, pushes
                // 499 and 500 are ignored and 501 is added.
                int pos = mAdapter.getItemCount() - 1;
                if (pos >= 0) {
                    Messages<Object> objectMessages = mAdapter.getItem(pos);
                    if (objectMessages != null && msg.sn <= objectMessages.sn) {
                        return;
                    }
                }
                // Status 0 pushes are dropped unless they are type 30, and pushes for another room
                // are dropped unless they are type 0.
                if (msg.status == 0 && msg.type != 30) {
                    return;
                }
                if (msg.targetId != liveId && msg.type != 0) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // Before the item is added, type 1 is also posted on EventBus as GiftEvent 1,
                    // and type 2 is offered to the lottery badge.
                    if (msg.type == 1) {
                        EventBus.getDefault().post(new GiftEvent(1, mAdapter.analysis(msg)));
                    }
                    if (msg.type == 2) {
                        addLotteryData(mAdapter.analysis(msg));
                    }
                    mAdapter.addItem(msg);
                    // A pinned list follows the new item. Otherwise the unseen counter grows: in
                    // the teacher-only view only for type 21 or a type 40 whose level passes
                    // UserInfo.isTeacher, and in the full view for every appended item.
                    if (isScrollBottom) {
                        scrollToBottom();
                    } else if (isSeeTeacher) {
                        if (msg.type == 21) {
                            setSeeMsgText(1);
                        } else if (msg.type == 40) {
                            Gson gson = new Gson();
                            Interaction interaction = Interaction.getInteraction(gson.toJson(msg.data));
                            if (interaction != null && UserInfo.isTeacher(interaction.level)) {
                                setSeeMsgText(1);
                            }
                        }
                    } else {
                        setSeeMsgText(1);
                    }
                });
                break;
            case "audio":
                // Only audio pushes for this room are used; the new state is kept in mAudio and
                // handed to the audio manager on the UI thread.
                if (mAudioManager != null && msg.targetId == liveId) {
                    Gson gson = new Gson();
                    LiveFrom.Audio audio = LiveFrom.Audio.getAudio(gson.toJson(msg.data));
                    if (audio != null) {
                        mAudio = audio;
                        getActivity().runOnUiThread(() -> mAudioManager.setData(audio));
                    }
                }
                break;
        }
    }

    @Override
    public void openWelfare(long id,boolean type) {
        // When type is true it opens the detail screen for id; otherwise it shows the
        // XExcellentView popup.
        if (type) {
            Intent intent = new Intent(getActivity(), XExcellentDetailActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            XExcellentView view = new XExcellentView(getActivity());
            view.open();
        }
    }

    private void showSystemMessages(Messages<Object> msg) {
        // Banners queue up. A playback is started only when none is animating, and onAnimationEnd
        // starts the next one, so banners play one after another.
        mSysDataList.add(msg);
        if (!mExecuteAnimation) {
            handler.sendEmptyMessageDelayed(GET_QUEUE_GIFT, 0);
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and handleMessage
     * runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_QUEUE_GIFT:
                    if (!mSysDataList.isEmpty()) {
                        Messages<Object> messages = mSysDataList.poll();
                        if (messages != null && !mExecuteAnimation) {
                            Gson gson = new Gson();
                            MsgIntegral info = MsgIntegral.getMsgIntegral(gson.toJson(messages.data));
                            if (info != null) {
                                // The banner line joins the HH:mm:ss time of createdAt, the
                                // nickname and the item name; the score goes into the separate
                                // count view.
                                mIntegralContent.setText(DateTimeUtils.getStandardDate("HH:mm:ss", info.createdAt) + "  " + info.nickname + info.itemName + "获得");
                                mIntegralCount.setText("" + info.score);
                                mInformView.setVisibility(View.VISIBLE);
                                mInformView.startAnimation(mSysAnimation);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Animation mSysAnimation;
    private LinkedBlockingQueue<Messages<Object>> mSysDataList = new LinkedBlockingQueue<>();
    private boolean mExecuteAnimation = false;
    /**
     * Keeps mExecuteAnimation true for the length of each banner; ending one hides the view and
     * immediately asks the handler for the next queued banner.
     */
    private Animation.AnimationListener mSysAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            mExecuteAnimation = true;
            mInformView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            mExecuteAnimation = false;
            mInformView.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(GET_QUEUE_GIFT, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    private String mLiveToken = null;

    /**
     * Token passed to the socket connection; setWebSocket uses whatever value is set when it runs.
     */
    public void setLiveToken(String token) {
        mLiveToken = token;
    }

    @Override
    public void refreshMessagesItem(List<Messages<Object>> list) {
        // Replaces the whole list with the given messages.
        mAdapter.clearItem();
        mAdapter.addItem(list);
    }

    @Override
    public long getLiveId() {
        return liveId;
    }

    public LiveWebSocketManage.SocketListener mWebSocketSubscriber = new LiveWebSocketManage.SocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response, boolean isReconnect) {
            // A successful open resets the retry count and blocks further setWebSocket calls. Only
            // on a reconnect does it fetch messages newer than the last shown one.
            isFirstLoadData = false;
            afreshMessagesCount = 0;
            if (isReconnect) {
                getNewestMessage();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Messages that fail to parse are ignored; the payload goes on to addMessagesItem.
            LiveMessage msg = LiveMessage.getInfo(text);
            if (msg != null) {
                addMessagesItem(msg.data);
            }
        }
    };

    @Override
    public void setWebSocket() {
        if (!isFirstLoadData) {
            return;
        }
        // Any existing connection is disposed before the new one is requested.
        LiveWebSocketManage.getInstance().dispose(null);
        LiveWebSocketManage.getInstance().get(getActivity(), liveId, mWebSocketSubscriber, mLiveToken);
    }

    public void getNewestMessage() {
        try {
            if (mPresenter != null && mAdapter != null) {
                // Catch-up starts from the last item in the list; an empty list skips it.
                int pos = mAdapter.getData().size() - 1;
                if (pos >= 0) {
                    getNewestMessage(pos);
                }
            }
        } catch (Throwable e) {
            // Failures are reported to the crash reporter and swallowed, so catch-up errors do not
            // crash the screen.
            CrashReport.postCatchedException(e);
        }
    }

    public void getNewestMessage(int pos) {
        try {
            if (mPresenter != null && mAdapter != null && pos >= 0) {
                Messages<Object> objectMessages = mAdapter.getItem(pos);
                // Nothing is requested when the item at pos is missing or its sn is not positive.
                if (objectMessages != null && objectMessages.sn > 0) {
                    mPresenter.getNewestMessage(liveId, objectMessages.sn, isSeeTeacher, pos, getUserToken());
                }
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);

        }
    }

    @Override
    public void addNewMessagesItem(List<Messages<Object>> list, int realSize, int pos) {
        try {
            afreshMessagesCount = 0;
            // A response for a position past the end of the current list is ignored.
            if (mAdapter.getItemCount() < pos) {
                return;
            }
            if (list != null && list.size() > 0) {
                if (list != null && list.size() > 0) {
                    // addItem returns the position to continue from, which seeds the next request.
                    pos = mAdapter.addItem(list, pos);
                    if (isScrollBottom) {
                        scrollToBottom();
                    }
                }
                // When the returned list's size equals realSize, another page is requested from
                // the new position. Otherwise, or when the list is empty, the chain ends with
                // setIsFirstLoadData.
                if (realSize == list.size()) {
                    getNewestMessage(pos);
                } else {
                    setIsFirstLoadData();
                }
            } else {
                setIsFirstLoadData();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Retries used by afreshGetMessages; reset when the socket opens and on every catch-up
     * response.
     */
    private int afreshMessagesCount = 0;

    @Override
    public void afreshGetMessages(int pos) {
        // The first five failures each retry from pos; the sixth, with the count at 5, gives up
        // and falls back to setIsFirstLoadData.
        if (afreshMessagesCount >= 5) {
            setIsFirstLoadData();
            return;
        }
        getNewestMessage(pos);
        afreshMessagesCount += 1;
    }

    @Override
    public void setScrollBottom(boolean status) {
        isScrollBottom = status;
    }

    public void setSeeMsgText(int count) {
        // Adds to the unseen counter and shows the new-message bar with the total.
        noSeeMsgCount += count;
        mMsgSee.setText(noSeeMsgCount + "条新消息");
        mMsgSeeView.setVisibility(View.VISIBLE);
    }

    public void cleanSeeMsgText() {
        // Tapping the bar or reaching the end clears the counter, hides the bar and jumps to the
        // newest item.
        noSeeMsgCount = 0;
        mMsgSeeView.setVisibility(View.GONE);
        scrollToBottom();
    }

    @OnClick({R.id.tv_send_but, R.id.tv_send_but_view})
    public void onSendButClick(View view) {
        onClickSendBut();
    }

    private boolean onClickSendBut() {
        // A send already in flight blocks another one with a toast.
        if (isSending) {
            showToast("信息未发送出去请等待");
            return false;
        }
        // In ad mode the text goes to sendMsgAd and all reply handling is skipped; every ad path
        // returns false.
        if (mSendAdStatus) {
            String content = mEmotsViewPage.getMessageContent(mEditText.getText().toString());
            if (content != null && content.length() > 0) {
                if (getUserToken() == null) {
                    clickLogin();
                    return false;
                }
                isSending = true;
                mPresenter.sendMsgAd(liveId, content, userToken);
            } else {
                showToast("请输入内容");
                return false;
            }
            return false;
        }
        String content = mEmotsViewPage.getMessageContent(mEditText.getText().toString());
        // Type starts at 2 and becomes 1 for users with authority, except replies to types 21 and
        // 210, which stay 2. A reply to types 40 to 43 becomes 1 only with authority.
        int type = 2;
        if (replySn > 0 && replyName != null && replyItem != null && (replyItem.type == 40 || (replyItem.type == 41 || replyItem.type == 42 || replyItem.type == 43))) {
            Interaction interaction = (Interaction) replyItem.data;
            // The bracketed reply prefix that onClickMsgReply inserted is removed before sending;
            // Pattern.quote keeps regex characters in the nickname literal.
            content = content.replaceAll("\\[回复" + Pattern.quote(interaction.nickname) + "\\]:", "");

            if (interaction != null && isAuthority) {
                type = 1;
                // With authority, the quoted message is sent as an HTML block holding the original
                // nickname and content, followed by the reply text in a paragraph.
                content = "<div class=\"quote\"><span class=\"color-s666 clearfix\">" +
                        "<span class=\"omg\">【引用" + interaction.nickname + "】 : " + interaction.content + "</span>" +
                        "<em></em>" +
                        "</span></div>" +
                        "<p>" + content + "</p>";
            }
        } else if (replySn > 0 && replyName != null && replyItem != null && (replyItem.type == 21 || replyItem.type == 210)) {
            MsgOpinion interaction = (MsgOpinion) replyItem.data;
            content = content.replaceAll("\\[回复" + Pattern.quote(interaction.nickname) + "\\]:", "");
            type = 2;
        } else {
            if (isAuthority) {
                type = 1;
            }
        }
        // Empty content, including a message that was only the reply prefix, is refused with a
        // toast before the login check.
        if (content != null && content.length() > 0) {
            if (getUserToken() == null) {
                clickLogin();
                return false;
            }
            isSending = true;
            mPresenter.sendMessages(type, liveId, content, userToken, replySn);
        } else {
            showToast("请输入内容");
            return false;
        }
        return true;
    }

    /**
     * Returned by KeyboardUtil.attach and kept so onDestroy can detach it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    public void setViewKeyboardHeight() {
        bView.setIgnoreRecommendHeight(true);
        // The panel follows the keyboard height; whenever the keyboard appears the list jumps to
        // its end.
        mKeyboardListener = KeyboardUtil.attach(getActivity(), bView, isShowing -> {
            if (isShowing) {
                scrollToBottom();
            }
        });
        KPSwitchConflictUtil.attach(bView, mEditText, (switchToPanel, toPanel) -> {
            // Opening the emoji panel fetches gifts until loadGift has built the gift pager.
            // Opening the more panel fetches the duty teacher until setDutyTeacher marks it
            // loaded, and only for users with authority and a token.
            if (switchToPanel.getId() == emojiBut.getId() && mPresenter != null && mGiftViewPage == null) {
                mPresenter.getGiftAll();
            }
            if (switchToPanel.getId() == moreBut.getId() && !mIsLoadDutyTeacherData) {
                String token = getUserToken();
                if (isAuthority && !TextUtils.isEmpty(token)) {
                    mPresenter.getDuty(liveId, token);
                }

            }
            // Switching to a panel clears focus from the input, and back to the keyboard gives
            // it focus.
            if (toPanel) {
                mEditText.clearFocus();
            } else {
                mEditText.requestFocus();
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut),
                new KPSwitchConflictUtil.SubPanelAndTrigger(moreView, moreBut));
    }

    @OnTextChanged(value = R.id.et_live_content,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Empty input shows the more button and any text shows the send button. Each branch acts
        // only when a swap is needed.
        if (text == null || text.toString().isEmpty()) {
            if (sendBut1.getVisibility() == View.VISIBLE) {
                moreBut.setVisibility(View.VISIBLE);
                sendBut1.setVisibility(View.GONE);
            }
        } else {
            if (sendBut1.getVisibility() == View.GONE) {
                moreBut.setVisibility(View.GONE);
                sendBut1.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideSoftKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Hiding needs a window token, so nothing happens when no view has focus.
            final View v = activity.getCurrentFocus();
            if (v == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    public void showSoftKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Focus is requested first so the keyboard opens on the input field.
                mEditText.requestFocus();
                imm.showSoftInput(mEditText, 0);
            }
        }
    }

    public void onItemDataLongClick(View view, int pos, boolean isRecommend) {
        // Any earlier popup is closed first, which also clears selectItem until it is set again
        // below.
        hideOperationView();
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        // The pressed position must have a laid-out holder; without one no popup opens.
        RecyclerView.ViewHolder viewHolderForLayoutPosition = mRecyclerView.findViewHolderForLayoutPosition(pos);
        if (viewHolderForLayoutPosition == null || viewHolderForLayoutPosition.itemView == null || view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float y = viewHolderForLayoutPosition.itemView.getY();
        // Each popup button is 53dp wide. size counts the visible buttons: 5 with authority or 3
        // without, one more when recommend shows, and one less on the user's own message, whose
        // shield button is hidden.
        int d = DisplayUtil.dip2px(getContext(), 53);
        int size = 5;
        if (isAuthority) {
            size = isRecommend ? 6 : 5;
            mMsgBannedBut.setVisibility(View.VISIBLE);
            mMsgDeleteBut.setVisibility(View.VISIBLE);
        } else {
            size = isRecommend ? 4 : 3;
            mMsgBannedBut.setVisibility(View.GONE);
            mMsgDeleteBut.setVisibility(View.GONE);
        }
        User user = UserInfoUtils.getUser();
        selectItem = mAdapter.getItem(pos);
        if (user == null || user.userId != selectItem.userId) {
            mShieldBut.setVisibility(View.VISIBLE);
        } else {
            size = size - 1;
            mShieldBut.setVisibility(View.GONE);
        }
        mInteractionRecommendBut.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
        int width = d * size;
        // The popup is centred on the pressed view and clamped at the left edge. With d at 159px
        // and 4 buttons, width is 636px; for a 100px view at x 40, x is 40 + 50 - 318 = -228, so
        // it becomes 0.
        int x = location[0] + view.getWidth() / 2 - width / 2;
        if (x < 0) {
            x = 0;
        }
        mOperationView.setX(x);
        mOperationView.setY(y);
        mOperationView.setVisibility(View.VISIBLE);
        isShowOperation = true;
    }

    public void onOpinionItemDataLongClick(View view, int pos, int type, boolean isRecommend) {
        hideOperationView();
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        // Width starts at one button and grows by 53dp per extra button: essence for authority on
        // types 21 and 210, delete for authority, recommend for authority on type 21, reply for
        // types 21 and 210. Authority on a recommendable type 21 gives 5 buttons.
        int d = DisplayUtil.dip2px(getContext(), 53);
        int width = d;
        if (isAuthority && (type == 21 || type == 210)) {
            width += d;
            mEssenceText.setVisibility(View.VISIBLE);
        } else {
            mEssenceText.setVisibility(View.GONE);
        }
        if (isAuthority) {
            width += d;
            mDeleteOpinionBut.setVisibility(View.VISIBLE);
        } else {
            mDeleteOpinionBut.setVisibility(View.GONE);
        }
        if (isAuthority && isRecommend && type == 21) {
            width += d;
            mOpinionRecommendBut.setVisibility(View.VISIBLE);
        } else {
            mOpinionRecommendBut.setVisibility(View.GONE);
        }
        if (type == 21 || type == 210) {
            width += d;
            mOpinionReplyBut.setVisibility(View.VISIBLE);
        } else {
            mOpinionReplyBut.setVisibility(View.GONE);
        }


        // If the holder is missing the method returns with selectItem still null from
        // hideOperationView.
        RecyclerView.ViewHolder viewHolderForLayoutPosition = mRecyclerView.findViewHolderForLayoutPosition(pos);
        if (viewHolderForLayoutPosition == null || viewHolderForLayoutPosition.itemView == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float y = viewHolderForLayoutPosition.itemView.getY();
        int x = location[0] + view.getWidth() / 2 - width / 2;
        if (x < 0) {
            x = 0;
        }
        mOpinionView.setX(x);
        mOpinionView.setY(y);
        mOpinionView.setVisibility(View.VISIBLE);
        isShowOperation = true;
        // selectItem is set only after the popup is shown.
        selectItem = mAdapter.getItem(pos);
    }

    private void loadEmojiPageView() {
        if (mEmotsViewPage == null) {
            // Built once; the pager reads its images from the R.mipmap class and
            // ApiConfig.EMOT_URL.
            mEmotsViewPage = new EmotsViewPage(getContext(), emojiViewPager,  R.mipmap.class,ApiConfig.EMOT_URL, mEmojiPageLayout);
            mEmotsViewPage
                    .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                    .setOnItemLongClickListener((name, url, pos) -> {
                        if (name == null || name.isEmpty()) {
                            return;
                        }
                        // A tap on the special delete entry removes one emoji from the input; any
                        // other name inserts that emoji. A null or empty name does nothing.
                        if ("删除".equals(name)) {
                            mEmotsViewPage.onDeleteEmotImg(mEditText);
                        } else {
                            mEmotsViewPage.onClickEmotImg(mEditText, name, url);
                        }
                    })
                    .start();
            selectGift(mEmojiBut);
        }
    }

    @Override
    public void showToast(String textStr) {
        ToastUtils.getInstance().showToastNight(mView.getContext(), textStr, Gravity.CENTER);
    }

    @Override
    public void onSendUploadImg(String path, int op) {
        // An op above zero means path is already a full URL; otherwise it is joined to
        // ApiConfig.IMG_URL. The img tag is sent as a normal message, type 1 for authority users
        // and 2 otherwise, with no reply sn.
        if (path != null && path.length() > 0) {
            if (getUserToken() == null) {
                clickLogin();
                return;
            }
            String content = "<img  src=\"" + ApiConfig.IMG_URL + "/" + path + "\" />";
            content = op > 0 ? "<img  src=\"" + path + "\" />" : content;
            int type = isAuthority ? 1 : 2;
            mPresenter.sendMessages(type, liveId, content, userToken, 0);
        } else {
            showToast("请输入内容");
        }
    }

    private void createImagePicker() {

    }

    private void onClickTakingBut() {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // Single image, camera allowed; the result comes back to onActivityResult under
        // IMAGE_PICKER.
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, IMAGE_PICKER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with data for IMAGE_PICKER are read; every selected path is compressed and
        // uploaded on its own.
        if (data != null && requestCode == IMAGE_PICKER) {
            List<String> images = data.getStringArrayListExtra("select_result");
            for (String path : images) {
                uploadImg(path);
            }
        }
    }

    private void uploadImg(String path) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            // ignoreBy(100) leaves files under 100 KB uncompressed. The compressed file is
            // uploaded with type 1 for authority users and 0 otherwise, and a compression error
            // only shows a toast.
            Luban.with(getContext())
                    .load(file)
                    .ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            int type = isAuthority ? 1 : 0;
                            mPresenter.uploadImg(file, type, userToken);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast("图片过大压缩失败");
                        }
                    }).launch();
        } else {
            showToast("图片不存在");
        }
    }


    private void onItemClickImg(String src) {
        // Skips the preview when the fragment has no context.
        if (getContext() != null && getContext().getPackageName() != null) {
            startPreview(src);
        }
    }

    public void startPreview(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Previews one image at index 0 in MediaImageFragment, with fling on and drag off.
        ImgViewInfo imgViewInfo = new ImgViewInfo(path);

        GPreviewBuilder.from(getActivity())
                .setSingleData(imgViewInfo)
                .setUserFragment(MediaImageFragment.class)
                .setSingleShowType(false)
                .setSingleFling(true)
                .setDrag(false)
                .setCurrentIndex(0)
                .start();
    }

    private void onClickMsgDelete() {
        // Deletes by the selected message's sn; a null token from isLogin stops it.
        if (selectItem != null) {
            String token = isLogin();
            if (token != null) {
                mPresenter.deleteMsg(selectItem.sn, token);
            }
        }
    }

    private void onClickMsgBanned() {
        if (selectItem != null) {
            String token = isLogin();
            if (token == null) {
                return;
            }

            String text = "";
            // The confirm text names the user only for types 40 to 43, whose data is an
            // Interaction.
            if (selectItem.type == 40 || (selectItem.type == 41 || selectItem.type == 42 || selectItem.type == 43)) {
                Interaction interaction = (Interaction) selectItem.data;
                text = "：" + interaction.nickname;
            }

            DialogUtils.showConfirmDialog(getActivity(), "提示", "您确定要禁言" + text, "确定", new DialogUtils.OnViewClickListener() {
                @Override
                public void onConfirmClick() {
                    // selectItem is read when the user confirms, not when the dialog opens.
                    mPresenter.forbidden(selectItem.userId, token);
                }

                @Override
                public void onCancelClick() {

                }
            });

        }
    }

    private void onClickMsgCopy() {
        // Only types 40 to 43 can be copied here; other types and unparsable data do nothing.
        if (selectItem == null || !(selectItem.type == 40 || (selectItem.type == 41 || selectItem.type == 42 || selectItem.type == 43))) {
            return;
        }
        Gson gson = new Gson();
        Interaction interaction = Interaction.getInteraction(gson.toJson(selectItem.data));
        if (interaction == null) {
            return;
        }
        String text = interaction.content;
        // For a reply, the copy holds the original text followed by the reply text.
        if (interaction != null && interaction.original != null) {
            text = "原文：" + interaction.original.content + "回复：" + interaction.content;
        }
        // Images and HTML tags are removed so only plain text reaches the clipboard.
        text = HtmlUtils.cleanImg(text);
        text = StringUtils.cleanHtml(text);
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clipData);
        showToast("复制成功");
        hideOperationView();
    }

    private void onClickMsgReply() {
        if (selectItem == null || selectItem.data == null) {
            return;
        }
        Gson gson = new Gson();
        Interaction interaction = Interaction.getInteraction(gson.toJson(selectItem.data));
        if (interaction == null) {
            return;
        }
        // The prefix is stored in replyName; the text watcher in loadView cancels the reply once
        // this text is edited out.
        String txt = "[回复" + interaction.nickname + "]:";
        replySn = selectItem.sn;
        replyName = txt;
        replyItem = selectItem;
        mEditText.setText(txt);
        mEditText.requestFocus();
        // The cursor goes after the prefix so typing continues the reply.
        mEditText.setSelection(txt.length());
        showSoftKeyboard();
        hideOperationView();
    }

    @Override
    public void hideOperationView() {
        // Clearing selectItem here means every popup action must read it before calling this.
        isShowOperation = false;
        selectItem = null;
        mOperationView.setVisibility(View.GONE);
        mOpinionView.setVisibility(View.GONE);
    }

    @Override
    public void updateSending() {
        isSending = false;
    }

    @Override
    public boolean getIsSeeTeacher() {
        return isSeeTeacher;
    }

    @Override
    public void loadGift(ArrayList<Gift> list) {
        // Built once; later lists are ignored while the gift pager exists.
        if (list != null && list.size() > 0 && mGiftViewPage == null) {
            mGiftViewPage = new GiftViewPage(getContext(), giftViewPager, mGiftPageLayout, list,true);
            mGiftViewPage.setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                    .setOnItemLongClickListener(new GiftAdapter.OnItemListener() {
                        @Override
                        public void onItemClick(Gift gift, int pos) {
                            onGiftItemClick(gift);
                        }
                    }).setmOnPageChangeListener(new GiftViewPage.OnPageChangeListener() {
                @Override
                public void onPageChangeClick(Gift gift, int pos) {
                    // gift.type is parsed as an integer; 1, 2 and 3 highlight mGiftBut,
                    // mVipGiftBut or mVVipGiftBut as the pager moves into that group, and other
                    // values leave the tabs as they are.
                    int value = Integer.valueOf(gift.type);
                    switch (value) {
                        case 1:
                            selectGift(mGiftBut);
                            break;
                        case 2:
                            selectGift(mVipGiftBut);
                            break;
                        case 3:
                            selectGift(mVVipGiftBut);
                            break;
                    }
                }
            }).start();
        }
    }

    private void onGiftItemClick(Gift gift) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // The presenter fetches fresh user info and calls setUserInfoToOpenGift, which opens the
        // gift popup with the user's coins.
        mPresenter.setUserInfoToOpenGift(userToken, gift);
    }

    private void sendGift(long teacherId, String teacherName, Gift gift) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // The teacher id is sent as a string. gift.id must parse as an integer.
        mPresenter.sendGift(liveId, Integer.valueOf(gift.id), String.valueOf(teacherId), userToken);
        // The popup is closed as soon as the request is made, without waiting for the result.
        if (mLiveSendGiftView != null) {
            mLiveSendGiftView.dismiss();
            mLiveSendGiftView = null;
        }
    }

    private LiveSendGiftView.GiftListener mGiftListener = new LiveSendGiftView.GiftListener() {
        @Override
        public void onSendClick(long teacherId, String teacherName, Gift gift) {
            sendGift(teacherId, teacherName, gift);
        }
    };

    /**
     * Opens the gift popup with the cached team list. Without one it asks the presenter for teams
     * only when isNetwork is true, and setTeams then calls back here with isNetwork false, so one
     * tap causes at most one team fetch.
     */
    private void openGiftInfo(double coin, Gift gift, boolean isNetwork) {
        if (mTeams != null && mTeams.size() > 0) {
            mLiveSendGiftView = new LiveSendGiftView(getActivity(), true)
                    .setCoin(coin)
                    .setTeams(mTeams)
                    .setGift(gift)
                    .setGiftListener(mGiftListener)
                    .open();
        } else if (isNetwork) {
            mPresenter.getTeams(liveId, gift, coin);
        }
    }

    @Override
    public void setUserInfoToOpenGift(UserInfo info, Gift gift) {
        // The popup uses the fetched coin balance, and the fetched info is also stored through
        // UserInfoUtils.
        openGiftInfo(info.coin, gift, true);
        UserInfoUtils.saveUserInfo(info.toJsonString());
    }

    @Override
    public void openStrategyDialog(String html) {
        LiveDialogView.showStrategyDialog(getContext(), html);
    }

    private void getStrategyInfo(int pos) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        String token = getUserToken();
        // The strategy is requested by the sn of the message at pos; a missing item does nothing.
        Messages msg = mAdapter.getItem(pos);
        if (msg != null) {
            mPresenter.getStrategy(liveId, msg.sn, token);
        }
    }

    @Override
    public void openStrategy(long id) {
        // Opens the comments DetailActivity for the returned id.
        Intent intent = new Intent(mView.getContext(), com.android.braterix.comments.DetailActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void clickLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Opens login for a result under ResultConfig.USER_LOGIN_CODE.
        startActivityForResult(intent, ResultConfig.USER_LOGIN_CODE);
    }

    @OnClick(R.id.tv_msg_essence)
    public void onEssenceClick() {
        // Hides the opinion popup but keeps selectItem so its sn can be sent.
        mOpinionView.setVisibility(View.GONE);
        if (selectItem != null) {
            String token = isLogin();
            if (token != null) {
                mPresenter.setEssence(liveId, selectItem.sn, token);
            }
        }
    }

    /**
     * Pending lottery messages in rising sn order, created on first add; the floating lottery view
     * and its badge follow its size.
     */
    private ArrayList<Messages<Object>> mLotteryData;

    public void socketDispose() {
        // Sets isFirstLoadData so the next setWebSocket call connects again.
        LiveWebSocketManage.getInstance().dispose(null);
        isFirstLoadData = true;
    }

    @Override
    public void onDestroy() {
        // Releases the socket, dialogs, banner queue, audio and keyboard listener; the keyboard
        // listener can only be detached while an activity is attached.
        super.onDestroy();
        ToastUtils.getInstance().cancelToast();
        socketDispose();
        loadingView(false);
        if (mLiveSendGiftView != null) {
            mLiveSendGiftView.dismiss();
        }
        mSysDataList.clear();
        if (mConfirmView != null) {
            mConfirmView.dismiss();
            mConfirmView = null;
        }
        if (recommendList != null) {
            recommendList.clear();
            recommendList = null;
        }
        if (mAudioManager != null) {
            mAudioManager.destroy();
        }
        if (mKeyboardListener != null && getActivity() != null) {
            KeyboardUtil.detach(getActivity(), mKeyboardListener);
            mKeyboardListener = null;
        }
    }

    public void saveSnId() {
        // Stores the sn of the newest item under live_sn; an empty list stores nothing.
        int pos = mAdapter.getItemCount() - 1;
        Messages<Object> messages = mAdapter.getItem(pos);
        if (messages != null) {
            SpUtils.putLong(getContext(), "live_sn", messages.sn);
        }
    }

    @Override
    public int getUnreadSnId() {
        int sn = SpUtils.getInt(getContext(), "live_sn");
        // A missing or non-positive value is reported as 0.
        if (sn <= 0) {
            return 0;
        }
        return sn;
    }

    @Override
    public void setUnreadText(int count) {
        // A positive count shows the unread bar; zero or less hides it.
        if (count > 0) {
            mUnreadCount = count;
            mUnreadView.setVisibility(View.VISIBLE);
            mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");

        } else {
            mUnreadView.setVisibility(View.GONE);
            mUnreadText.setText("0条未读消息");
        }
    }

    @OnClick(R.id.ll_unread_view)
    public void onUnreadClick() {
        // Loads at most 50 older messages; when fewer remain, loads the remaining count
        int num = mUnreadCount;
        // With 120 unread, 50 older messages are requested and 70 stay on the bar; with 30 unread,
        // 30 are requested and the bar is hidden.
        if ((mUnreadCount - 50) <= 0) {
            mUnreadCount = 0;
            mUnreadView.setVisibility(View.GONE);
            mUnreadText.setText("0条未读消息");
        } else {
            mUnreadCount -= 50;
            mUnreadView.setVisibility(View.VISIBLE);
            mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");
            num = 50;
        }
        Messages<Object> messages = mAdapter.getItem(0);
        if (messages != null) {
            // Recorded so finishRefresh can find the seam after the older items are prepended.
            listSize = mAdapter.getItemCount();
            mPresenter.getMessages(liveId, messages.sn, isSeeTeacher, 1, num, getUserToken());
        }
    }


    @OnClick(R.id.iv_emoji_but)
    public void onEmojiClick() {
        selectGift(mEmojiBut);
        mEmojiView.setVisibility(View.VISIBLE);
        mGiftView.setVisibility(View.GONE);
        mGiftSelectIndex = 0;
    }

    @OnClick(R.id.iv_gift_but)
    public void onGiftClick() {
        selectGift(mGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            // Jumps the gift pager to group 1; the vip and vvip tabs use groups 2 and 3.
            mGiftViewPage.setPageChange(1);
        } else {
            loadEmojiPageView();
        }
        mGiftSelectIndex = 1;
    }

    @OnClick(R.id.iv_vip_gift_but)
    public void onVipGiftClick() {
        selectGift(mVipGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            mGiftViewPage.setPageChange(2);
        } else {
            loadEmojiPageView();
        }
        mGiftSelectIndex = 2;
    }

    @OnClick(R.id.iv_vvip_gift_but)
    public void onVVipGiftClick() {
        selectGift(mVVipGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            mGiftViewPage.setPageChange(3);
        } else {
            loadEmojiPageView();
        }
        mGiftSelectIndex = 3;
    }

    /**
     * Tab last chosen: 0 for emoji, 1 to 3 for the gift groups; resetGiftTabBackground restores
     * its highlight.
     */
    private int mGiftSelectIndex = 0;

    public void resetGiftTabBackground() {
        switch (mGiftSelectIndex) {
            case 0:
                selectGift(mEmojiBut);
                break;
            case 1:
                selectGift(mGiftBut);
                break;
            case 2:
                selectGift(mVipGiftBut);
                break;
            case 3:
                selectGift(mVVipGiftBut);
                break;
        }
    }

    private void selectGift(ImageView view) {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        int normalColor = 0;
        int selectColor = 0;
        // Night skin uses its own colour pair; the chosen tab gets the first colour and the others
        // the second.
        if (UserInfoUtils.getNightSkin()) {
            normalColor = R.color.default_font_333333;
            selectColor = R.color.default_font_161a23;
        } else {
            normalColor = R.color.default_font_dddddd;
            selectColor = R.color.default_bg_fefefe;
        }
        // All four tabs are reset first, then the chosen tab is painted.
        mEmojiBut.setBackgroundResource(selectColor);
        mGiftBut.setBackgroundResource(selectColor);
        mVipGiftBut.setBackgroundResource(selectColor);
        mVVipGiftBut.setBackgroundResource(selectColor);
        view.setBackgroundResource(normalColor);
    }

    @OnClick(R.id.iv_tuwen_but)
    public void onRewardClick() {
        Intent intent = new Intent(getContext(), RewardActivity.class);
        intent.putExtra("live_id", liveId);
        startActivity(intent);
    }

    @OnClick(R.id.iv_ranking_but)
    public void onRankingClick() {
        // Without an account url this opens the ranking screen; with one it opens that url in
        // AdvertisingActivity.
        if (mOpenAccountUrl == null || mOpenAccountUrl.isEmpty()) {
            Intent intent = new Intent(getContext(), LiveRankingActivity.class);
            intent.putExtra("live_id", liveId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
            intent.putExtra("url", mOpenAccountUrl);
            intent.putExtra("title", "HOPEX开户");
            startActivity(intent);
        }

    }


    @Override
    public void isBuy(boolean isBuy, long id) {
        // A bought item opens InternalDetailActivity, otherwise InternalInfoActivity, both keyed
        // by rid.
        if (isBuy) {
            Intent intent = new Intent(mView.getContext(), InternalDetailActivity.class);
            intent.putExtra("rid", id);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mView.getContext(), InternalInfoActivity.class);
            intent.putExtra("rid", id);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_opinion_msg_copy)
    public void onOpinonCopy() {
        if (selectItem == null) {
            return;
        }
        String text = null;
        // Types 21 and 210 copy the opinion content, 30 copies the quoted question followed by the
        // answer, and 23 copies the quick content; all are stripped of images and HTML.
        if (selectItem.type == 21 || selectItem.type == 210) {
            Gson gson = new Gson();
            MsgOpinion opinion = MsgOpinion.getOpinion(gson.toJson(selectItem.data));
            if (opinion != null) {
                text = opinion.content;
                text = HtmlUtils.cleanImg(text);
                text = StringUtils.cleanHtml(text);
            }
        }
        // A type 30 item without a quoted question is not copied.
        if (selectItem.type == 30) {
            Gson gson = new Gson();
            MsgQuestion question = MsgQuestion.getQuestion(gson.toJson(selectItem.data));
            if (question != null) {
                if (question.question != null) {
                    text = "原文：" + question.question.content + "回复：" + question.content;
                    text = HtmlUtils.cleanImg(text);
                    text = StringUtils.cleanHtml(text);
                }
            }
        }
        if (selectItem.type == 23) {
            Gson gson = new Gson();
            Quick quick = Quick.getQuick(gson.toJson(selectItem.data));
            if (quick != null) {
                text = quick.content;
                text = HtmlUtils.cleanImg(text);
                text = StringUtils.cleanHtml(text);
            }
        }

        // When no text was found nothing is copied and the popup stays open.
        if (text != null) {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", text);
            cmb.setPrimaryClip(clipData);
            showToast("复制成功");
            hideOperationView();
        }
    }

    @Override
    public void shareSucceed() {
        EventBus.getDefault().post(new TaskStatusEvent(true, 1));
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    private void onSendAdClick() {
        // Toggles ad mode, empties the input and switches the hint and the menu icon to match.
        mSendAdStatus = !mSendAdStatus;
        mEditText.setText("");
        if (mSendAdStatus) {
            mEditText.setHint("请输入广告内容...");
            mMoreAdapter.setAdData(R.mipmap.l_msg_ad_h);
        } else {
            mEditText.setHint("我来说两句...");
            mMoreAdapter.setAdData(R.mipmap.l_msg_ad);
        }
    }

    @Override
    public void sendAdSucceed(boolean isStatus) {
        // isSending is always cleared; only a successful ad send leaves ad mode.
        isSending = false;
        if (isStatus) {
            mSendAdStatus = false;
            mEditText.setText("");
            mEditText.setHint("我来说两句...");
            mMoreAdapter.setAdData(R.mipmap.l_msg_ad);
        }
    }

    @OnClick({R.id.tv_msg_reply, R.id.tv_opinion_msg_reply})
    public void onReplyClick() {
        onClickMsgReply();
    }

    @OnClick(R.id.tv_msg_shield_user)
    public void onUserShieldClick() {
        if (selectItem == null || selectItem.userId <= 0) {
            return;
        }
        String token = isLogin();
        if (token != null) {
            User user=UserInfoUtils.getUser();
            // The popups are hidden without hideOperationView so selectItem survives for the
            // confirm callback.
            isShowOperation=false;
            mOperationView.setVisibility(View.GONE);
            mOpinionView.setVisibility(View.GONE);
            String text = "";
            if (selectItem.type == 40 || (selectItem.type == 41 || selectItem.type == 42 || selectItem.type == 43)) {
                Interaction interaction = (Interaction) selectItem.data;
                text = "：" + interaction.nickname;
            }
            DialogUtils.showConfirmDialog(getActivity(), "提示", "您确定要屏蔽" + text, "确定", new DialogUtils.OnViewClickListener() {
                @Override
                public void onConfirmClick() {
                    // Sends the current user's id and the selected message's user id.
                    mPresenter.userShield(user.userId,selectItem.userId, token);
                }

                @Override
                public void onCancelClick() {

                }
            });
        }
    }

    public void setShieldingData(ArrayList<Long> data) {
        // Ignored until the view and adapter exist.
        if (mAdapter != null && mView != null) {
            mAdapter.setShieldingUsers(data);
        }
    }

    @Override
    public void addShield(long userId) {
        mAdapter.addShieldingUser(userId);
    }

    @OnClick(R.id.rl_lottery_view)
    public void onLotteryOpenClick() {
        // Opens the oldest pending lottery with position -1.
        if (mLotteryData != null && mLotteryData.size() > 0) {
            lotteryClick(mLotteryData.get(0), -1);
        }
    }

    private void openLotteryDetail(MsgPacket info) {
        Intent intent = new Intent(getContext(), LotteryDetailActivity.class);
        intent.putExtra("order_id", info.orderId);
        intent.putExtra("nickname", info.nickname);
        intent.putExtra("head_img", info.headImg);
        intent.putExtra("content", info.content);
        intent.putExtra("money", info.openMoney);
        startActivity(intent);
    }

    public void lotteryClick(Messages<Object> msg, int pos) {
        hideSoftKeyboard();
        String token = isLogin();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        MsgPacket info = (MsgPacket) msg.data;
        if (mLotteryPopup != null) {
            mLotteryPopup.dismiss();
            mLotteryPopup = null;
        }
        User user = UserInfoUtils.getUser();
        // An itemType 1 packet whose itemId differs from the user, or any itemType 1 when logged
        // out, only shows LotteryView mode 1; itemType 2 without authority only shows mode 2.
        if (info.itemType == 1 && (user == null || user.userId != info.itemId)) {
            mLotteryPopup = new LotteryView(getActivity(), msg, 1).open();
            return;
        }
        if (info.itemType == 2 && isAuthority == false) {
            mLotteryPopup = new LotteryView(getActivity(), msg, 2).open();
            return;
        }
        // openStatus -1 asks the presenter to authorize the packet, 0 shows popup mode 0, 1 and 3
        // open the detail screen, and 2 shows popup mode 3; other values do nothing.
        switch (info.openStatus) {
            case -1:
                mPresenter.authRedPacket(msg, token);
                break;
            case 0:
                mLotteryPopup = new LotteryView(getActivity(), msg, 0).open();
                break;
            case 1:
                openLotteryDetail(info);
                break;
            case 2:
                mLotteryPopup = new LotteryView(getActivity(), msg, 3).open();
                break;
            case 3:
                openLotteryDetail(info);
                break;
        }
    }

    @Override
    public void redPacketResponse(Messages<Object> msg, boolean isStatus, String message, int status, double amount) {
        // A status above -1 updates the item in the list and removes it from the pending
        // lotteries.
        if (status > -1) {
            mAdapter.updateRedPacketItem(msg.sn, status, amount);
            removeLotteryData(msg);
        }
        // On success the open popup plays its opening animation with the amount.
        if (isStatus) {
            mLotteryPopup.startOpenAnim(amount);
        } else {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            if (mLotteryPopup != null) {
                mLotteryPopup.dismiss();
                mLotteryPopup = null;
            }
            // On failure the popup is closed, then reopened by status: 0 shows mode 0, 1 opens the
            // detail screen, and 2 shows the mode matching the packet's itemType.
            if (status > -1) {
                MsgPacket info = (MsgPacket) msg.data;
                switch (status) {
                    case 0:
                        mLotteryPopup = new LotteryView(getActivity(), msg, 0).open();
                        break;
                    case 1:
                        openLotteryDetail(info);
                        break;
                    case 2:
                        mLotteryPopup = new LotteryView(getActivity(), msg, info.itemType).open();
                        break;
                }

            }
        }
    }

    private void addLotteryData(Messages<Object> msg) {
        MsgPacket info = (MsgPacket) msg.data;
        User user = UserInfoUtils.getUser();
        // Uses the same user and authority filters as lotteryClick, so packets the user cannot act
        // on never reach the badge.
        if (info.itemType == 1 && (user == null || user.userId != info.itemId)) {
            return;
        } else if (info.itemType == 2 && isAuthority == false) {
            return;
        }
        if (mLotteryData != null && mLotteryData.size() > 0) {
            Messages<Object> last = mLotteryData.get(mLotteryData.size() - 1);
            // A packet whose sn is not newer than the last pending one is dropped.
            if (last.sn >= msg.sn) {
                return;
            }
        }
        if (mLotteryData == null) {
            mLotteryData = new ArrayList<>();
        }
        if (mLotteryView.getVisibility() == View.GONE) {
            mLotteryView.setVisibility(View.VISIBLE);
        }
        mLotteryData.add(msg);
        // The view wobbles once more than one packet is pending. The badge shows counts from 2 up
        // and caps at 9: 3 pending shows 3, 12 shows 9, and 1 hides the badge.
        int size = mLotteryData.size();
        if (size > 1) {
            startLotteryAnim();
        }
        if (size >= 2) {
            mLotteryText.setText(size > 9 ? "9" : "" + size);
            mLotteryText.setVisibility(View.VISIBLE);
        } else {
            mLotteryText.setText("");
            mLotteryText.setVisibility(View.GONE);
        }
    }

    private void removeLotteryData(Messages<Object> msg) {
        int size = mLotteryData != null ? mLotteryData.size() : 0;
        if (size > 0) {
            // Removes the first pending packet with the same sn.
            for (int i = 0; i < size; i++) {
                Messages<Object> item = mLotteryData.get(i);
                if (msg.sn == item.sn) {
                    mLotteryData.remove(i);
                    break;
                }
            }
            size = mLotteryData.size();
        }

        // The lottery view hides when none remain, and the badge follows the same 2 to 9 rule as
        // addLotteryData.
        mLotteryView.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        if (size >= 2) {
            mLotteryText.setText(size > 9 ? "9" : "" + size);
            mLotteryText.setVisibility(View.VISIBLE);
        } else {
            mLotteryText.setText("");
            mLotteryText.setVisibility(View.GONE);
        }
    }

    @Override
    public void openPacketView(Messages<Object> msg, String token) {
        if (mLotteryPopup != null) {
            mLotteryPopup.dismiss();
            mLotteryPopup = null;
        }
        // Any open popup is replaced; its click opens the packet with the token given here.
        mLotteryPopup = new LotteryView(getActivity(), msg)
                .setClickListener(model -> {
                    mPresenter.openRedPacket(model, token);
                })
                .open();
    }

    @Override
    public void stopRedPacket(String message) {
        showToast(message);
        if (mLotteryPopup != null) {
            mLotteryPopup.stopOpenAnim();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound with this transformer end when the fragment's view is destroyed.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public void onSetDutyPostClick() {
        String token = isLogin();
        if (token == null || mPresenter == null) {
            return;
        }
        User user = UserInfoUtils.getUser();
        // Refuses when the current user already is the duty teacher.
        if (user != null && mDutyTeacher != null && mDutyTeacher.userId == user.userId) {
            showToast("您已是当前值班老师，无需再设置！");
            return;
        }
        mPresenter.setDuty(liveId, token);
    }

    private boolean mIsLoadDutyTeacherData = false;
    private Teacher mDutyTeacher = null;

    @Override
    public void setDutyTeacher(Teacher teacher) {
        mDutyTeacher = teacher;
        // Marks the duty data loaded so opening the more panel stops fetching it; a null teacher
        // shows the default label.
        mIsLoadDutyTeacherData = true;
        if (teacher != null) {
            mMoreAdapter.setDutyData(R.mipmap.live_duty_user_h, teacher.nickname, 0);
        } else {
            mMoreAdapter.setDutyData(R.mipmap.live_duty_user, "设为值班", 0);
        }
    }

    @Override
    public void setDutyTeacher() {
        // Builds a Teacher from the current user and shows it as the duty teacher; logged out does
        // nothing.
        User user = UserInfoUtils.getUser();
        if (user != null) {
            Teacher teacher = new Teacher();
            teacher.userId = user.userId;
            teacher.headImg = user.headImg;
            teacher.nickname = user.nickname;
            setDutyTeacher(teacher);
        }
    }

    @OnClick(R.id.tv_opinion_recommend)
    public void onOpinionRecommendClick() {
        if (selectItem != null) {
            String token = isLogin();
            if (token != null) {
                mPresenter.recommendMsg(selectItem.sn, token);
            }
        }
    }

    @Override
    public void recommendSucceed(long sn) {
        // Keeps each sn once, then shows the success toast.
        if (!recommendList.contains(sn)) {
            recommendList.add(sn);
        }
        showToast("推荐成功");
    }

    @OnClick(R.id.iv_close_advertising_img)
    public void onCloseAdvertisingClick() {
        // Hides the banner only until setAdvertisingView runs again.
        mAdView.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_advertising_img)
    public void onAdvertisingClick() {
        if (mAdvertising != null&&!TextUtils.isEmpty(mAdvertising.url)) {
            Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
            intent.putExtra("url", mAdvertising.url);
            intent.putExtra("title", mAdvertising.title);
            startActivity(intent);

        }
    }

    @OnClick(R.id.tv_interaction_recommend)
    public void onInteractionRecommendClick() {
    }

    private LiveItemViewClickListener liveItemViewClickListener = new LiveItemViewClickListener() {
        @Override
        public void onItemLongClick(View view, int position) {
            if (mAdapter.getItemCount() <= position) {
                return;
            }
            Messages<Object> msg = mAdapter.getItem(position);
            if (msg == null) {
                return;
            }
            User user = UserInfoUtils.getUser();
            // Recommend is offered only on the user's own messages that are not already in
            // recommendList.
            boolean recommend = false;
            if (user != null && user.userId == msg.userId) {
                recommend = true;
            }
            if (recommend) {
                recommend = !recommendList.contains(msg.sn);
            }
            // Types 21, 210, 30 and 23 get the opinion popup and types 40 to 43 the message popup;
            // other types get none.
            if (msg.type == 21 || msg.type == 210 || msg.type == 30 || msg.type == 23) {
                onOpinionItemDataLongClick(view, position, msg.type, recommend);
            } else if (msg.type == 40 || msg.type == 41 || msg.type == 42 || msg.type == 43){
                onItemDataLongClick(view, position, false);
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            if (isShowOperation) {
                hideOperationView();
            }
        }

        @Override
        public void onItemStrategyClick(int position) {
            getStrategyInfo(position);
        }

        @Override
        public void onItemSystemMsgClick(MsgSystem msg) {
            String token = isLogin();
            if (token != null) {
                if (msg != null) {
                    // Only itemType 40 is handled: the presenter checks the purchase and answers
                    // through isBuy.
                    if (msg.itemType == 40) {
                        mPresenter.hasBuy(msg.itemId, token);
                    }
                }
            } else {
                clickLogin();
            }
        }

        @Override
        public void onItemMsgAdLongClick(MsgAd msg) {
            onLongMsgAdClick(msg);
        }

        @Override
        public void onItemHeadClick(long userId) {
            // Opens user details only for a positive user id.
            if (userId > 0) {
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        }

        @Override
        public void onItemHeadlineClick(long id) {
            if (id <= 0) {
                return;
            }
            Intent intent = new Intent(mView.getContext(), DetailActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", "头条文章");
            startActivity(intent);
        }

        @Override
        public void onItemWelfareClick(long id) {
            String token = isLogin();
            if (token != null && mPresenter != null) {
                mPresenter.welfareAuthority(id, token);
            }
        }

        @Override
        public void onLotteryClick(Messages<Object> msg, int position) {
            lotteryClick(msg, position);
        }

        @Override
        public void onItemGiftClick(Messages<Object> gift) {
            // Taps are posted as GiftEvent 2 with the tapped message, while pushed gifts use
            // GiftEvent 1.
            EventBus.getDefault().post(new GiftEvent(2, gift));
        }
    };
}
