/*
 * Runs the message list of a live room: it shows either a preview card or the chat, loads history
 * through LiveDetailContract.Presenter, and pages older messages with pull-to-refresh. Once
 * history is in, it asks for newer messages until a short page comes back, then opens the live
 * socket; pushed messages are appended on the UI thread. Users can send text, replies, images and
 * gifts, and long-press messages for copy, reply, delete or ban. onCreate must read the arguments
 * and onCreateView must bind the views and create the presenter before loadView runs, since
 * loadView touches both. The scroll flags, the reply fields, selectItem and isFirstLoadData are
 * shared by the list, input and socket code.
 */
package com.android.braterix.training.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.GiftAdapter;
import com.android.braterix.adapter.emot.EmotsViewPage;
import com.android.braterix.adapter.live.LiveItemViewClickListener;
import com.android.braterix.adapter.live.MessageAdapter;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.live.ask.AskQuestionActivity;
import com.android.braterix.live.reward.RewardActivity;
import com.android.braterix.model.GiftEvent;
import com.android.braterix.parcelable.LiveDataParcelable;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.LiveWebSocketManage;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.GiftViewPage;
import com.android.braterix.view.LiveDialogView;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.popup.LiveSendGiftView;
import com.android.braterix.view.popup.QrImgView;
import com.android.braterix.view.refresh.MyRefreshHeader;
import com.android.braterix.zxing.QrCodeUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.SpUtils;
import com.braterix.baselibrary.utils.StringUtils;
import com.braterix.baselibrary.view.ViewUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.Guest;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.course.Preview;
import com.braterix.library.model.messages.Gift;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgAd;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.model.messages.MsgQuestion;
import com.braterix.library.model.messages.MsgSystem;
import com.braterix.library.model.messages.Quick;
import com.braterix.library.model.msg.LiveMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.textutillib.RichEditText;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 直播间 消息列表
 */
public class LiveDetailFragment extends BaseFragment implements LiveDetailContract.View {

    private final static String ARG_LIVE_ID = "live_id"; // 直播id
    private final static String ARG_URL = "url"; // 直播link
    private final static String ARG_HEIGHT = "height"; // 直播的高度
    private final static String ARG_PREVIEW = "preview"; // 直播预告

    private int frontHeight = 0; //键盘的高度

    private boolean isAuthority = false; // 判断是否有讲师权限

    /**
     * Cleared by onScrolled once the list can scroll both up and down, and set again when it can
     * no longer scroll down; it decides whether a new message scrolls the list or raises the
     * new-message badge.
     */
    private boolean isScrollBottom = true; // 消息 刷新后是否滚动到底

    /**
     * Only scrollToBottom assigns this, to true, and nothing in this class clears it, so the
     * global layout listener auto-scrolls only until the first scrollToBottom call.
     */
    private boolean isBottom = false;// 判断消息列表滑动是否到底

    private boolean isShowEmoji = false; // 判断是否显示表情

    private boolean isShowMore = false; // 判断是否显示更多功能面板

    private boolean isHideView = true; // 软键盘是否隐藏

    private boolean isShowOperation = false; // 判断是否显示操作功能

    private boolean isThoroughlyColse = false; // 是否彻底销毁

    private long liveId = 0;// 直播id

    /**
     * Drives the "N条新消息" badge through setSeeMsgText; cleanSeeMsgText resets it to 0 and hides the
     * badge.
     */
    private long noSeeMsgCount = 0; // 统计用户没看的最新消息条数

    /**
     * Sequence number of the message being replied to, passed to sendMessages; 0 means the message
     * is not a reply.
     */
    private long replySn = 0; // 回复sn

    private int listSize = 0;// 消息列表总数

    /**
     * Remaining count of unread history, set by setUnreadText and decreased by 10 per
     * pull-to-refresh or 50 per tap on the unread banner.
     */
    private int mUnreadCount = 0;// 未读消息数量

    private String userToken = null; // 用户token

    /**
     * Exact reply prefix placed in the input; the text watcher compares the input against it to
     * detect that the user erased the reply.
     */
    private String replyName = null; // 回复人内容

    private View mView; // 界面主导

    public boolean isSeeTeacher = false; // 用户是否查看讲师

    public boolean isSocketConnection = false; //用户socket是否连接成功

    public boolean isLogin = false;// 是否登录

    public boolean isSending = false; // 控制发送信息的状态

    /**
     * Message under the open long-press menu, set by onItemDataLongClick or
     * onOpinionItemDataLongClick and set to null by hideOperationView; the copy, reply, delete and
     * ban actions read it.
     */
    private Messages<Object> selectItem = null;//选择的聊天实体

    /**
     * Kept separately from selectItem because hideOperationView clears selectItem right after a
     * reply is chosen, while the send path still needs the quoted message.
     */
    private Messages<Object> replyItem = null;//回复的聊天实体

    /**
     * Guests cached by setTeams; openGiftInfo reuses them so the gift popup opens without asking
     * the presenter again.
     */
    private ArrayList<Guest> mTeams = null;

    /**
     * Read from the ARG_URL argument and handed to the socket manager as its token; when empty,
     * setWebSocket never connects.
     */
    private String mLiveToken = null;

    /**
     * True until the socket reports onOpen and again after socketDispose; setWebSocket and
     * setIsFirstLoadData connect only while it is true, so the catch-up logic opens one connection
     * per cycle.
     */
    private boolean isFirstLoadData = true;

    private LiveDataParcelable mPreview;

    private LiveSendGiftView mLiveSendGiftView = null;

    /**
     * Gates the first page request in loadView; addMessagesItem clears it on the first non-empty
     * result and setPreview sets it back.
     */
    private boolean isFirstData = true;

    private MyRefreshHeader mRefreshHeader; // 下拉刷新头部信息

    /**
     * Retry counter for afreshGetMessages; reset whenever newest messages arrive or the socket
     * opens.
     */
    private int afreshMessagesCount = 0;

    private LinearLayoutManager mLayoutManager;

    private MessageAdapter mAdapter; // 消息列表适配器

    private QrImgView mConfirmView; // 二维码操作弹窗

    public LiveDetailContract.Presenter mPresenter;

    // 内容布局
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentView;

    // 消息列表
    @BindView(R.id.rv_msg_list)
    RecyclerView mRecyclerView;

    // 下拉加载更多
    @BindView(R.id.srl_live_more_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Packs the arguments that onCreate reads back. A preview is reduced to title, contents and
     * start date, and its presence later makes loadView show the preview card instead of the chat.
     */
    public static LiveDetailFragment newInstance(Preview preview, long liveId, String url) {
        LiveDetailFragment fragment = new LiveDetailFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_LIVE_ID, liveId);
        args.putString(ARG_URL, url);
        if (preview != null) {
            LiveDataParcelable mPreview = new LiveDataParcelable();
            mPreview.setTitle(preview.title);
            mPreview.setContent(preview.contents);
            mPreview.setStartDate(preview.startDate);
            args.putParcelable(ARG_PREVIEW, mPreview);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置是否有讲师权限
     *
     * @param isAuthority
     */
    public void setAuthority(boolean isAuthority) {
        // setLiveInfo overwrites this value when live details arrive.
        this.isAuthority = isAuthority;
    }

    public void setPreview(LiveDataParcelable preview) {
        // Passing null clears the preview so loadView builds the chat; resetting isFirstData makes
        // that run request the first page of messages.
        this.mPreview = preview;
        isFirstData = true;
        loadView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: live id 0, no socket token and no
        // preview.
        if (getArguments() != null) {
            liveId = getArguments().getLong(ARG_LIVE_ID);
            mLiveToken = getArguments().getString(ARG_URL);
            mPreview = getArguments().getParcelable(ARG_PREVIEW);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.training_fragment_live_detail, container, false);
        // Views must be bound before loadView, which reads them right away.
        ButterKnife.bind(this, mView);
        // The presenter has to exist before loadView because loadView calls getMessages and,
        // through loadEmojiPageView, getGiftAll.
        mPresenter = new LiveDetailPresenter(this);
        loadView();
        return mView;
    }

    public void refreshUserId() {
        if (mAdapter == null)
            return;
        // The adapter gets -1 when no user is stored, and the logged-in user's id otherwise.
        User user = UserInfoUtils.getUser();
        if (user != null) {
            mAdapter.setUserId(user.userId);
        } else {
            mAdapter.setUserId(-1L);
        }
    }

    @Override
    public void setPresenter(LiveDetailContract.Presenter presenter) {
        // Rejects a null presenter at once with Guava's NullPointerException instead of failing
        // later on first use.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setIsFirstLoadData() {
        // Reached when catch-up of newest messages ends or retries run out; the flag keeps a
        // second connection from being opened while one is live.
        if (isFirstLoadData) {
            setWebSocket();
        }
    }

    @Override
    public void setTeams(ArrayList<Guest> teams, Gift gift, double creates) {
        // With a null list nothing opens; openGiftInfo is called with isTeams false so an empty
        // list does not trigger another getTeams request.
        if (teams != null) {
            mTeams = teams;
            openGiftInfo(creates, gift, false);
        }
    }

    public void setPreviewView() {
        mPreviewTitle.setText(mPreview.getTitle());
        // The start date is rendered with the "yyyy-MM-dd HH:mm:ss" pattern.
        mPreviewTime.setText(DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm:ss", mPreview.getStartDate()));
        // 清空预览内容列表
        mPreviewContentList.removeAllViews();
        // Preview points are numbered from 1, each row holding a "1、"-style label beside its text.
        int index = 1;
        for (String content : mPreview.getContent()) {
            // 添加文本内容
            LinearLayout mLinerLayout = new LinearLayout(mView.getContext());
            mLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
            mLinerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mLinerLayout.addView(ViewUtils.addTextView(mView.getContext(), index + "、",
                    R.color.default_font_666666, 15));
            mLinerLayout.addView(ViewUtils.addTextView(mView.getContext(), content,
                    R.color.default_font_666666, 15));
            mPreviewContentList.addView(mLinerLayout);
            index++;
        }
        // 设置预览视图显示
        mPreviewView.setVisibility(View.VISIBLE);
    }

    // 消息列表item的点击事件
    private LiveItemViewClickListener liveItemViewClickListener = new LiveItemViewClickListener() {
        // 消息item的长按事件
        @Override
        public void onItemLongClick(View view, int position) {
            // Types 40 to 43 get the reply/copy/delete/ban menu; types 21, 210, 30 and 23 get the
            // smaller opinion menu, with isOpinion true for 21 and 210; other types ignore the
            // long press.
            Messages mLive = mAdapter.getItem(position);
            if (mLive == null)
                return;
            if (mLive.type == 40 ||
                    mLive.type == 41 ||
                    mLive.type == 42 || mLive.type == 43) {
                onItemDataLongClick(view, position);
            }
            // 长按问题之类的特殊情况处理（如观点， 快问，提问）
            else if (mLive.type == 21 ||
                    mLive.type == 210 ||
                    mLive.type == 30 ||
                    mLive.type == 23) {
                onOpinionItemDataLongClick(view, position, mLive.type == 21 ||
                        mLive.type == 210);
            }
        }

        @Override
        public void onItemClick(View v, int position) {
            // A plain tap only closes an open long-press menu.
            if (isShowOperation) {
                hideOperationView();
            }
        }

        //广告长按
        @Override
        public void onItemMsgAdLongClick(MsgAd msg) {
            onLongMsgAdClick(msg);
        }

        // 查看策略内容
        @Override
        public void onItemStrategyClick(int position) {
            getStrategyInfo(position);
        }

        @Override
        public void onItemSystemMsgClick(MsgSystem msg) {

        }

        @Override
        public void onItemHeadClick(long userId) {
            // Ids of zero or below are ignored, so no profile page opens for messages without a
            // real sender.
            if (userId <= 0)
                return;
            Intent mIntent = new Intent(mView.getContext(), UserDetailsActivity.class);
            mIntent.putExtra("user_id", userId);
            startActivity(mIntent);
        }

        @Override
        public void onItemHeadlineClick(long id) {
            if (id <= 0) return;
            Intent mIntent = new Intent(mView.getContext(), DetailActivity.class);
            mIntent.putExtra("id", id);
            mIntent.putExtra("title", "头条文章");
            startActivity(mIntent);
        }

        @Override
        public void onLotteryClick(Messages<Object> mLive, int position) {

        }

        @Override
        public void onItemWelfareClick(long id) {

        }

        @Override
        public void onItemGiftClick(Messages<Object> mLive) {
            // Code 2 marks a gift the user tapped, unlike code 1 posted for a gift pushed over the
            // socket.
            EventBus.getDefault().post(new GiftEvent(2, mLive));
        }
    };

    @Override
    public void loadView() {
        // With a preview set, only the card is filled and all list, input and socket setup is
        // skipped until setPreview(null) runs loadView again.
        if (mPreview != null) {
            setPreviewView();
            return;
        }
        mPreviewView.setVisibility(View.GONE);
        // Cached for the send paths; getUserToken refreshes it before each use.
        userToken = UserInfoUtils.getUserToken();
        // 设置下拉刷新的文本内容
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "加载更多数据";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";
        // 设置键盘的高度
        setViewKeyboardHeight();
        // The menu buttons are wired here, after ButterKnife.bind, so these listeners are the ones
        // set last on those views.
        mMsgReplyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsgReply();
            }
        });
        mMsgDeleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsgDelete();
            }
        });
        mMsgCopyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsgCopy();
            }
        });
        mMsgBannedBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMsgBanned();
            }
        });
        takingBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickTakingBut();
            }
        });
        // 设置输入框的监听事件
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果输入框中不再包含回复用户名，清空回复内容
                if (replySn > 0 && replyName != null && mEditText.getText().toString().indexOf(replyName) < 0) {
                    // The input holds the "[回复" + nickname + "]:" prefix; erasing even one
                    // character of it breaks the indexOf match, so the reply target is dropped and
                    // the whole input cleared.
                    replySn = 0;
                    replyName = null;
                    mEditText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Fixed size tells RecyclerView that item changes do not resize the list itself, which
        // skips relayout of the parent.
        mRecyclerView.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize 将提高性能
        // Nested scrolling is off so the list scrolls on its own rather than through the refresh
        // layout or a parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Lifting a finger on the list closes both the soft keyboard and any emoji
                        // or more panel managed by the KPSwitch helper.
                        KPSwitchConflictUtil.hidePanelAndKeyboard(bView);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to RecyclerView, so scrolling and item clicks
                // still work.
                return false;
            }
        });
        // The adapter must exist before refreshUserId, which returns at once when mAdapter is
        // null.
        mAdapter = new MessageAdapter(getContext(), new ArrayList<>(), liveItemViewClickListener, false);
        mAdapter.setOnImageViewClickListener(new MessageView.OnImageViewClickListener() {
            @Override
            public void onItemImageViewClick(String path) {
                onItemClickImg(path);
            }
        });
        mAdapter.setListener();
        // 设置userId
        refreshUserId();
        mRecyclerView.setAdapter(mAdapter);// 添加适配器
        // RecyclerView 适配器刷新 监听
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 刷新数据 判断当前的滑动条是否为最底部的状态
                if (isScrollBottom && isBottom == false && mAdapter.getItemCount() > 0) {
                    // Each layout pass after data changes keeps the list pinned to the newest item
                    // while following the bottom and until isBottom is first set.
                    scrollToBottom();
                }
            }
        });

        mRefreshHeader = new MyRefreshHeader(mView.getContext());
        // The custom header shows the count passed to setDataCount by finishRefresh after each
        // load.
        mSmartRefreshLayout.setRefreshHeader(mRefreshHeader);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pulling down loads older history: the sn of the first shown message is the
                // anchor for a 10-item page.
                Messages mLive = mAdapter.getItem(0);
                if (mLive != null) {
                    if (mUnreadCount > 0) {
                        // Each pull consumes 10 from the unread banner: with 25 unread it shows
                        // 15; with 8 it drops to 0 and the banner hides.
                        if (mUnreadCount - 10 <= 0) {
                            mUnreadCount = 0;
                            mUnreadView.setVisibility(View.GONE);
                            mUnreadText.setText("0条未读消息");
                        } else {
                            mUnreadCount -= 10;
                            mUnreadView.setVisibility(View.VISIBLE);
                            mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");
                        }
                    }
                    // Size before the load, used by finishRefresh to find where the previous top
                    // item ended up.
                    listSize = mAdapter.getItemCount();
                    mPresenter.getMessages(liveId, mLive.sn, isSeeTeacher, 1, 10);
                } else {
                    // With an empty list there is no anchor, so the refresh ends at once as
                    // failed.
                    mSmartRefreshLayout.finishRefresh(0, false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll closes the long-press menu, since its position was computed from the
                // item's old Y.
                if (isShowOperation) {
                    hideOperationView();
                }
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                // Scrollable both ways means the user left the bottom; not scrollable down but up
                // means the bottom was reached, which also clears the new-message badge.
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

        selectBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the teacher-only filter held by the adapter and jumps to the newest
                // message; isSeeTeacher is also sent with later message requests.
                if (isSeeTeacher) {
                    isSeeTeacher = false;
                    selectBut.setImageResource(R.mipmap.live_teacher);
                    mAdapter.onSeeAllData();
                    // 滚动到底
                    scrollToBottom();
                } else {
                    isSeeTeacher = true;
                    selectBut.setImageResource(R.mipmap.whole);
                    mAdapter.onSeeTeacherData();
                    // 滚动到底
                    scrollToBottom();
                }
            }
        });
        mMsgSeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanSeeMsgText();
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // When no long-press menu is open, a touch release on the list closes the keyboard
                // and the emoji and more panels and resets their flags and the emoji icon.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!isShowOperation) {
                        if (!isHideView) {// 证明软键盘弹起
                            hideSoftKeyboard();
                        }
                        // 判断表情是否显示状态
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
                }
                // Not intercepting keeps item clicks and scrolling intact.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
        // Requests the first page from sn 0 only on the first load or after setPreview reset the
        // flag.
        if (isFirstData) {
            mPresenter.getMessages(liveId, 0, isSeeTeacher, 1, 10);
        }
        // Builds the emoji pager once and asks for gifts while no gift pager exists.
        loadEmojiPageView();
    }

    /**
     * 处理广告长按事件
     *
     * @param msg
     */
    private void onLongMsgAdClick(MsgAd msg) {
        // The ad image is loaded as a raw bitmap without animation or transforms so the QR decoder
        // reads the picture as served.
        Glide.with(mView.getContext())
                .asBitmap()
                .load(ApiConfig.IMG_URL + "/" + msg.img)
                .dontAnimate()
                .dontTransform()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The decode result goes to openSysAd, which ignores null or empty text.
                        String mContentText = QrCodeUtil.scanFromBitmap(resource);
                        openSysAd(mContentText);
                    }
                });
    }

    /**
     * 打开系统广告的二维码 相关信息
     *
     * @param mContentText
     */
    private void openSysAd(final String mContentText) {
        if (mContentText == null || mContentText.isEmpty()) return;
        // Content containing "http" opens the link menu (type 0); anything else gets the copy menu
        // (type 1).
        int type = mContentText.contains("http") ? 0 : 1;
        QrImgView qrImgView = new QrImgView(getActivity(), type);
        mConfirmView = qrImgView.setMenuListener(new QrImgView.onMenuListener() {
            @Override
            public void onItemClick(int position) {
                // Menu item 0 opens the content as a URI with ACTION_VIEW; any other item copies
                // the raw text to the clipboard.
                if (position == 0) {
                    Uri uri = Uri.parse(mContentText);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("text", mContentText));
                    showToast("二维码内容复制成功");
                }
            }
        }).open();
    }

    @Override
    public void setLoadingView(boolean show) {
        if (show) {
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // The header shows how many items the load returned before it closes.
        mRefreshHeader.setDataCount(dataCount);
        // The header closes after 1000 ms with the success state.
        mSmartRefreshLayout.finishRefresh(1000, success);
        int count = mAdapter.getItemCount();
        // Keeps the former top item in view after older items are prepended: 10 shown, 10 more
        // loaded gives count 20, so the list scrolls to position 10, where the old first item now
        // sits.
        if (count > listSize && success) {
            scrollToBottom(count - listSize);
        }
    }

    @Override
    public void setLiveInfo(LiveDetail data) {
        // The teacher flag comes from the live form's authority, replacing any value set by
        // setAuthority.
        isAuthority = data.liveForm.authority;
    }

    @Override
    public String getUserToken() {
        // Reread from storage on each call so a login done in another screen is picked up; null
        // means not logged in.
        userToken = UserInfoUtils.getUserToken();
        return userToken;
    }

    @Override
    public void cleanContent() {
        // Clears the input and all reply state together, so the next send is not linked to the
        // previous reply.
        mEditText.setText("");
        replyName = null;
        replySn = 0;
        replyItem = null;
    }

    @Override
    public void addMessagesItem(List data) {
        mLoadingView.setVisibility(View.GONE);
        // Appends a page; an empty or null page only hides the loading view.
        if (data != null && data.size() > 0) {
            mAdapter.addItem(data);
            if (isFirstData) {
                isFirstData = false;
            }
            if (isScrollBottom) {
                scrollToBottom();// 滚动到底
            }
        }
    }

    @Override
    public void addMessagesItem(int size, List data) {
        mLoadingView.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            // Prepends older messages at the given size offset; unlike the append path it does not
            // scroll, and finishRefresh restores the position.
            mAdapter.prependItem(data, size);
            if (isFirstData) {
                isFirstData = false;
            }
        }
    }

    @Override
    public void addNewMessagesItem(List data, int count, int position) {
        try {
            // A result is stale when the anchor message already has a higher sn than the first
            // returned one; such a result is dropped.
            Messages mMessage = mAdapter.getItem(position);
            if (mMessage != null && data != null && data.size() > 0) {
                Messages mMsg = (Messages) data.get(0);
                if (mMsg != null && mMessage.sn > mMsg.sn) { // 判断数据新旧 消息问题
                    return;
                }
            }
            afreshMessagesCount = 0; // 初始化次数
            if (data != null && data.size() > 0) {
                // addItem returns the index of the last inserted item, which becomes the anchor
                // for the next newest-message request.
                position = mAdapter.addItem(data, position);
                if (isScrollBottom) {
                    scrollToBottom();// 滚动到底
                }
            }
            // When the page size equals count, more newer messages may exist, so another request
            // follows; any other size ends catch-up and hands over to the socket.
            if (count == data.size()) {
                // 只有在加载数据完成时，条数等于最新条数时才触发socket
                getNewestMessage(position);
            } else {
                setIsFirstLoadData();
            }
        } catch (Throwable e) {
            // Failures during the merge are reported to Bugly instead of crashing the screen.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void addMessagesItem(List data, int count, int position) {
        try {
            afreshMessagesCount = 0; // 初始化次数
            if (data != null && data.size() > 0) {
                mAdapter.addItem(data);
                if (isScrollBottom) {
                    scrollToBottom();// 滚动到底
                }
            }
            // Same full-page rule as addNewMessagesItem, but it anchors the next request on the
            // last list item.
            if (count == data.size()) {
                // 只有在加载数据完成时，条数等于最新条数时才触发socket
                getNewestMessage();
            } else {
                setIsFirstLoadData();
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void getNewestMessage() {
        if (mAdapter != null && mAdapter.getData() != null) {
            // Anchors on the last item; when the list is empty the index is -1.
            getNewestMessage(mAdapter.getData().size() - 1);
        }
    }

    public void getNewestMessage(int position) {
        try {
            if (mPresenter != null && mAdapter != null) {
                Messages mMessages = mAdapter.getItem(position);
                // Messages without a positive sn cannot anchor a request, so nothing is sent.
                if (mMessages != null && mMessages.sn > 0) {
                    mPresenter.getNewestMessage(liveId, mMessages.sn,
                            isSeeTeacher, position);
                }
            }
        } catch (Throwable e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void afreshGetMessages() {
        // Allows five refetches, while the counter goes 0 to 4; the sixth call stops retrying and
        // opens the socket instead.
        if (afreshMessagesCount >= 5) {
            setIsFirstLoadData();
            return;
        }
        getNewestMessage();
        afreshMessagesCount++;
    }

    /**
     * 滚动到底
     */
    public void scrollToBottom() {
        // With an empty adapter this asks for position -1.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        isBottom = true;
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToBottom(int postion) {
        // Despite the name, scrolls to any index; finishRefresh passes the number of prepended
        // items.
        mRecyclerView.scrollToPosition(postion);
    }

    /**
     * 添加socket推送的消息
     *
     * @param model
     */
    public void addMessagesItem(Messages<Object> model) {
        // Only "s" messages of types 40, 21, 1, 3, 24 and 30 are added; "d" messages delete the
        // matching item; everything else and any message with a zero sn is dropped.
        if ((model == null) || (model.sn == 0)) {
            return;
        }

        // 添加消息
        if (TextUtils.equals(model.cmd, "s")
                && (model.type == 40 ||
                model.type == 21 ||
                model.type == 1 ||
                model.type == 3 ||
                model.type == 24 ||
                model.type == 30)) {

            // 状态为0的消息不显示（类型30除外）
            if (model.status == 0 && model.type != 30) {
                // Status 0 hides a message except type 30, which is shown regardless of status.
                return;
            }

            // 判断消息数据的直播id 是否与前页面一样的id，如果不一样证明消息有问题
            if (model.targetId != liveId &&
                    model.type != 0) {
                // A message whose target id differs from this room's id belongs to another room
                // and is not shown.
                return;
            }
            // The list is read, changed and scrolled on the UI thread, because this method is
            // reached from the socket listener callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Deduplication by order: if the last item has sn 500, a pushed 500 is dropped
                    // and 501 is appended.
                    int position = mAdapter.getItemCount() - 1; // 获取adapter最后的数据
                    if (position >= 0) {
                        Messages mLive = mAdapter.getItem(position);
                        if (mLive != null && model.sn <= mLive.sn) { // 判断数据新旧 消息问题
                            return;
                        }
                    }
                    if (model.type == 1) {
                        // Pushed gifts are also announced as GiftEvent code 1 with the adapter's
                        // parsed item, before the item joins the list.
                        EventBus.getDefault().post(new GiftEvent(1, mAdapter.analysis(model)));
                    }
                    mAdapter.addItem(model);
                    // While following the bottom the list scrolls; otherwise the badge grows by
                    // one for each counted message.
                    if (isScrollBottom) {
                        scrollToBottom();// 滚动到底
                    } else {
                        // In teacher-only mode type 21 always counts, and other types count only
                        // when the sender's level is a teacher level.
                        if (isSeeTeacher) {
                            if (model.type == 21) {
                                setSeeMsgText(1);
                            } else {
                                /**
                                 * 只查看讲师时，讲师发的消息才提示新消息
                                 */
                                Interaction mData = Interaction.getInteraction(new Gson().toJson(model.data));
                                if (mData != null && UserInfo.isTeacher(mData.level)) {
                                    setSeeMsgText(1);
                                }
                            }
                        } else {
                            setSeeMsgText(1);
                        }
                    }
                }
            });
            // 删除的信息进行操作
        } else if (TextUtils.equals(model.cmd, "d")) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The delete is applied on the UI thread like additions, so removal and
                    // insertion do not race on the adapter.
                    mAdapter.removeItem(model); // 删除消息
                }
            });
        }
    }

    @Override
    public void refreshMessagesItem(List data) {
        // Replaces the whole list with the given data.
        mAdapter.clearItem();
        mAdapter.addItem(data);
    }

    @Override
    public long getLiveId() {
        return liveId;
    }

    @Override
    public void setWebSocket() {
        // Any previous connection is disposed first so at most one socket listener feeds this
        // fragment.
        if (isFirstLoadData && !TextUtils.isEmpty(mLiveToken)) {
            // 连接客户端
            LiveWebSocketManage.getInstance().dispose(null);
            LiveWebSocketManage.getInstance().get(getActivity(), liveId,
                    mWebSocketSubscriber, mLiveToken);
        }
    }

    /**
     * 聊天记录item长按
     *
     * @param mView
     * @param position
     */
    public void onOpinionItemDataLongClick(final View mView, final int position, boolean isOpinion) {
        // A new long press first closes any open menu and resets selectItem.
        hideOperationView();
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        // The opinion menu is one 53 dp button wide; its left edge is the pressed view's center
        // minus half that width, and its top is the item's Y in the list.
        int mItemWidth = DisplayUtil.dip2px(getContext(), 53);
        float mTransactionY = 0;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        // If the item is not laid out, no menu appears and selectItem stays null.
        if (holder != null && holder.itemView != null) {
            mTransactionY = holder.itemView.getY();
            int[] location = new int[2];
            mView.getLocationInWindow(location); // 获取爱一个在屏幕中的位置
            int mWidth = location[0] + mView.getWidth() / 2 - mItemWidth / 2;
            mOpinionView.setX(mWidth);
            mOpinionView.setY(mTransactionY);
            mOpinionView.setVisibility(View.VISIBLE);
            isShowOperation = true;
            selectItem = mAdapter.getItem(position);
        }
    }

    @Override
    public void setScrollBottom(boolean scrollBottom) {
        // Lets the presenter decide whether the next loaded messages snap the list to the bottom.
        isScrollBottom = scrollBottom;
    }

    public void setSeeMsgText(int count) {
        // Counts accumulate until cleanSeeMsgText; two pushes while scrolled up show "2条新消息".
        noSeeMsgCount += count;
        mMsgSee.setText(noSeeMsgCount + "条新消息");
        mMsgSeeView.setVisibility(View.VISIBLE);
    }

    public void cleanSeeMsgText() {
        noSeeMsgCount = 0;
        mMsgSeeView.setVisibility(View.GONE);
        // Clearing the badge also jumps to the newest message, since the badge tap means "show
        // me".
        scrollToBottom();
    }

    public LiveWebSocketManage.SocketListener mWebSocketSubscriber = new LiveWebSocketManage.SocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response, boolean isSocketConnection) {
            // Marks the socket as opened, so setWebSocket and setIsFirstLoadData will not
            // reconnect until socketDispose.
            isFirstLoadData = false;
            afreshMessagesCount = 0;
            if (isSocketConnection) {
                // After a successful connect, newest messages are fetched to fill the gap between
                // the last loaded page and the first push.
                getNewestMessage(); // 获取最新的消息
                isMsgReconnect = false;
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            // Each text frame is parsed into a LiveMessage; frames that do not parse are ignored.
            LiveMessage liveMessage = LiveMessage.getInfo(text);
            if (liveMessage != null) {
                // This callback runs off the UI thread; addMessagesItem switches to it before
                // touching the list.
                addMessagesItem(liveMessage.data);
            }
        }
    };

    // 发送信息的点击事件
    @OnClick({R.id.tv_send_but, R.id.tv_send_but_view})
    public void onSnedButClick() {
        // Both send buttons share one path; the boolean result is not used here.
        onClickSendBut();
    }

    private boolean onClickSendBut() {
        // isSending stays true from a successful hand-off to the presenter until updateSending is
        // called, so taps in between only show a toast.
        if (isSending) {
            showToast("信息未发送出去请等待");
            return false;
        }
        // The emoji pager converts the raw input text into the content that is sent.
        String content = mEmotsViewPage.getMessageContent(mEditText.getText().toString());
        // 有回复的人
        int type = 2; // 证明是普通用户
        // Reply quoting applies only to chat types 40 to 43 and only while the prefix, sn and item
        // are all present.
        if (replySn > 0 && replyName != null && replyItem != null &&
                (replyItem.type == 40 ||
                        replyItem.type == 41 ||
                        replyItem.type == 42 ||
                        replyItem.type == 43)) {
            new Gson();
            Interaction mData = (Interaction) replyItem.data;
            // The visible "[回复" + nickname + "]:" prefix is removed from what is sent.
            content = content.replace("[回复" + mData.nickname + "]:", "");
            if (mData != null && isAuthority) {
                // Teachers send the quoted message as HTML: for nickname A, quoted text "hi" and
                // typed "ok", the content is a quote div with "【引用A】 : hi" followed by
                // "<p>ok</p>". Others send just "ok" with replySn.
                content = "<div class=\"quote\"><span class=\"color-s666 clearfix\"><span class=\"omg\">" +
                        "【引用" + mData.nickname + "】 : " + mData.content + "</span><em></em></span></div>" +
                        "<p>" + content + "</p>";
                type = 1; // 讲师
            }
        } else {
            if (isAuthority) {
                type = 1; // 讲师
            }
        }
        if (content != null && content.length() > 0) {
            // Without a token the login screen opens and nothing is sent.
            if (getUserToken() == null) {
                clickLogin();
                return false;
            }
            isSending = true;
            // Type 1 is sent for teachers and 2 for other users, together with the reply sn or 0.
            mPresenter.sendMessages(type, liveId, content, userToken, replySn);
            return true;
        } else {
            showToast("请输入内容");
        }
        return false;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;

    public void setViewKeyboardHeight() {
        // The panel keeps its own height instead of following the recorded keyboard height.
        bView.setIgnoreRecommendHeight(true);
        // The returned global layout listener is kept so onDestroy can detach it from the
        // activity.
        mKeyboardListener = KeyboardUtil.attach(getActivity(), bView, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    // Opening the keyboard shrinks the list, so it is scrolled to keep the newest
                    // message visible.
                    scrollToBottom();
                }
            }
        });
        // The bottom panel hosts two sub-panels, emoji and more, each toggled by its own trigger
        // button while the KPSwitch helper arbitrates with the keyboard.
        KPSwitchConflictUtil.attach(bView, mEditText, new KPSwitchConflictUtil.SwitchClickListener() {
            @Override
            public void onClickSwitch(View switchPanel, boolean switchToPanel) {
                // A panel takes the input's focus; switching back returns to typing.
                // 扩展
                if (switchToPanel) {
                    // Clearing focus stops the input from reopening the keyboard over the panel.
                    mEditText.clearFocus();
                } else {
                    // 输入文字
                    mEditText.requestFocus();
                }
            }
        }, new KPSwitchConflictUtil.SubPanelAndTrigger(emojiView, emojiBut),
                new KPSwitchConflictUtil.SubPanelAndTrigger(moreView, moreBut));
    }

    @OnTextChanged(value = R.id.et_live_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Non-empty input swaps the more button for the send button and empty input swaps back;
        // the visibility checks avoid redundant changes on every keystroke.
        if (charSequence != null && !charSequence.toString().isEmpty()) {
            if (mSendBut.getVisibility() == View.GONE) {
                moreBut.setVisibility(View.GONE);
                mSendBut.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSendBut.getVisibility() == View.VISIBLE) {
                mSendBut.setVisibility(View.GONE);
                moreBut.setVisibility(View.VISIBLE);
            }
        }

    }

    public void hideSoftKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        // The window token of whichever view has focus is used, so this also closes keyboards
        // opened outside the input.
        View mView = activity.getCurrentFocus();
        if (mView != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mView.getWindowToken(), 0);
            }
        }
    }

    public void showSoftKeyboard() {
        // Focus is requested before showSoftInput because the input method attaches to the focused
        // view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);
        }
    }

    /**
     * 点击item的长按事件
     *
     * @param mView
     * @param position
     */
    public void onItemDataLongClick(final View mView, final int position) {
        // Any open menu is closed first, which also clears selectItem.
        hideOperationView();
        if (mAdapter.getItemCount() <= 0) {
            return;
        }
        int mWidth;
        float mTransactionY = 0;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        // 时间类型的item不显示操作
        if (holder.getItemViewType() == 10) {
            selectItem = null;
            return;
        }
        int[] location = new int[2];
        mView.getLocationInWindow(location); // 获取爱一个在屏幕中的位置
        mTransactionY = holder.itemView.getY();
        int mItemWidth = DisplayUtil.dip2px(getContext(), 53);
        // Teachers see four 53 dp buttons including ban and delete; others see two, reply and
        // copy.
        if (isAuthority) { // 讲师权限
            mWidth = mItemWidth * 4;
            mMsgBannedBut.setVisibility(View.VISIBLE);
            mMsgDeleteBut.setVisibility(View.VISIBLE);
        } else {
            mWidth = mItemWidth * 2;
            mMsgBannedBut.setVisibility(View.GONE);
            mMsgDeleteBut.setVisibility(View.GONE);
        }
        // The menu is centered on the pressed view: at 2 px per dp a teacher menu is 424 px, so a
        // view at x 100 with width 600 gives 100 + 300 - 212 = 188.
        int mWidthX = location[0] + mView.getWidth() / 2 - mWidth / 2;
        mOperationView.setX(mWidthX);
        mOperationView.setY(mTransactionY);
        mOperationView.setVisibility(View.VISIBLE);
        isShowOperation = true;
        selectItem = mAdapter.getItem(position);
    }

    private EmotsViewPage mEmotsViewPage;

    /**
     * 加载表情的主导页
     */
    private void loadEmojiPageView() {
        // The emoji pager is built once; the "删除" cell deletes from the input and any other cell
        // inserts its emoji.
        if (mEmotsViewPage == null) {
            mEmotsViewPage = new EmotsViewPage(getContext(), emojiViewPager, R.mipmap.class, ApiConfig.EMOT_URL, mEmojiPageLayout)
                    .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                    .setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
                        @Override
                        public void onItemClick(String name, String url, int position) {
                            if ("删除".equals(name)) {
                                mEmotsViewPage.onDeleteEmotImg(mEditText);
                            } else {
                                mEmotsViewPage.onClickEmotImg(mEditText, name, url);
                            }
                        }
                    }).start();
        }
        // Gifts are requested only while no gift pager exists; loadGift builds one when the list
        // is non-empty.
        if (mGiftViewPage == null) {
            mPresenter.getGiftAll();
        }
    }

    @Override
    public void showToast(String msg) {
        // Messages are shown centered on screen.
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void onSendUploadImg(String path, int uploadType) {
        // An empty upload path only shows a toast; a missing token opens login before anything is
        // sent.
        if (path != null && path.length() > 0) {
            if (getUserToken() == null) {
                clickLogin();
                return;
            }
            String content = "<img  src=\"" + ApiConfig.IMG_URL + "/" + path + "\" />";
            // With a positive uploadType, the path is used as-is in the img tag. Otherwise it is
            // prefixed with ApiConfig.IMG_URL and "/".
            if (uploadType > 0) {
                content = "<img  src=\"" + path + "\" />";
            }
            // Image messages go through the same sendMessages call as text, with reply sn 0.
            int type = 2; // 证明是普通用户
            if (isAuthority) {
                type = 1; // 讲师
            }

            mPresenter.sendMessages(type, liveId, content, userToken, 0);
        } else {
            showToast("请输入内容");
        }
    }

    //---------------------   加载图片  相机-----------------------

    private final static int IMAGE_PICKER = 1111;// 图片选择

    private void onClickTakingBut() {
        // Picking an image needs a login, since the upload sends the token.
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // 调用相机和相册界面
        ImageSelector.builder()
                .useCamera(true) // 使用相机
                .setSingle(true)  //设置是否单选
                .start(this, IMAGE_PICKER); // 打开相册
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for IMAGE_PICKER with data are handled; each returned path is uploaded in
        // turn, one when single selection is used.
        if (data != null && requestCode == IMAGE_PICKER) {
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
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
        // A path that no longer exists on disk shows "图片不存在" and is skipped.
        File file = new File(path);
        if (!file.exists()) {
            showToast("图片不存在");
            return;
        }
        // Luban leaves files under 100 KB as they are and compresses larger ones; the result
        // reaches the presenter in onSuccess.
        Luban.with(getContext()).load(file).ignoreBy(100).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // Uploads use 0 for regular users and 1 for teachers, unlike the 2/1 codes of
                // sendMessages.
                int type = 0; // 证明是普通用户
                if (isAuthority) {
                    type = 1; // 讲师
                }
                mPresenter.uploadImg(file, type, userToken);
            }

            @Override
            public void onError(Throwable e) {
                // Compression failure only shows a toast; no upload happens.
                showToast("图片过大压缩失败");
            }
        }).launch();
    }

    // 点击聊天界面图片的事件
    private void onItemClickImg(String path) {
        // Tapped chat images open full screen with the image path as the "url" extra.
        Intent intent = new Intent(getContext(), PhotoActivity.class);
        intent.putExtra("url", path);
        startActivity(intent);
    }

    private void onClickMsgDelete() {
        if (selectItem != null) {
            // isLogin is used here for its token, null meaning not logged in, and then nothing is
            // sent.
            String token = isLogin();
            if (token == null) {
                return;
            }
            // Deletion is keyed by the message's sn; the list entry goes away when the socket
            // pushes the matching "d" message.
            mPresenter.deleteMsg(selectItem.sn, token);
        }
    }

    private void onClickMsgBanned() {
        if (selectItem != null) {
            String token = isLogin();
            if (token == null) {
                return;
            }
            // The ban targets the sender's user id, not the message.
            mPresenter.forbidden(selectItem.userId, token);
        }
    }

    // 复制
    private void onClickMsgCopy() {
        if (selectItem != null) {
            // Copy applies to chat types 40 to 43; a message with an original becomes "原文：" +
            // original + "回复：" + reply, otherwise just the content.
            if (selectItem.type == 40
                    || selectItem.type == 41
                    || selectItem.type == 42
                    || selectItem.type == 43) {
                Interaction mData = Interaction.getInteraction(new Gson().toJson(selectItem.data));
                if (mData != null) {
                    String mAllContent = mData.content;
                    String mContent = mData.original == null ? mAllContent : "原文：" + mData.original.content + "回复：" + mData.content;
                    // 处理加入img标签的内容
                    mContent = HtmlUtils.cleanImg(mContent);
                    // Image tags are removed first, then remaining HTML is stripped, so only plain
                    // text reaches the clipboard.
                    String content = StringUtils.cleanHtml(mContent);
                    ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("text", content));
                    showToast("复制成功");
                    hideOperationView();
                }
            }
        }
    }

    // 回复
    private void onClickMsgReply() {
        // 回复当前的item
        Interaction mData = Interaction.getInteraction(new Gson().toJson(selectItem.data));
        // Sets the reply prefix as input text, records sn and item, and places the cursor after
        // the prefix so typing continues the reply.
        if (mData != null) {
            String mContent = "[回复" + mData.nickname + "]:";
            replySn = selectItem.sn;
            replyName = mContent;
            replyItem = selectItem;
            mEditText.setText(mContent);
            mEditText.requestFocus();
            mEditText.setSelection(mContent.length());
            showSoftKeyboard();
            hideOperationView();
        }
    }

    @Override
    public void hideOperationView() {
        // Resetting selectItem here means actions must read it before calling this method.
        isShowOperation = false;
        selectItem = null;
        mOperationView.setVisibility(View.GONE);
        mOpinionView.setVisibility(View.GONE);
    }

    @Override
    public void updateSending() {
        // Unlocks the send button guarded in onClickSendBut.
        isSending = false;
    }

    //---------------------   礼物面板-----------------------

    private boolean isVersions5_0_2 = false;

    // 礼物页面的滑动
    @BindView(R.id.vp_gift)
    ViewPager giftViewPager;

    // 礼物页面的页码指示
    @BindView(R.id.vp_gift_page_index)
    LinearLayout mGiftPageLayout;

    // 礼物按钮
    @BindView(R.id.iv_gift_but)
    ImageView mGiftBut;

    // vip礼物
    @BindView(R.id.iv_vip_gift_but)
    ImageView mVipGiftBut;

    //vvip礼物
    @BindView(R.id.iv_vvip_gift_but)
    ImageView mVVipGiftBut;

    private GiftViewPage mGiftViewPage;

    @Override
    public boolean getIsSeeTeacher() {
        return isSeeTeacher;
    }

    @Override
    public void loadGift(ArrayList<Gift> datas) {
        // With no gifts the pager is not built, so loadEmojiPageView requests the gift list again
        // on its next call.
        if (datas != null && datas.size() > 0) {
            mGiftViewPage = new GiftViewPage(getContext(), giftViewPager, mGiftPageLayout, datas)
                    .setPageBackgroundResource(R.drawable.dot_normal, R.drawable.dot_focused)
                    .setOnItemLongClickListener(new GiftAdapter.OnItemListener() {
                        @Override
                        public void onItemClick(Gift model, int position) {
                            onGiftItemClick(model);
                        }
                    }).setmOnPageChangeListener(new GiftViewPage.OnPageChangeListener() {
                        @Override
                        public void onPageChangeClick(Gift model, int type) {
                            // Swiping to a page highlights the matching tab: gift type 1 normal, 2
                            // VIP, 3 VVIP; other types change nothing.
                            int giftType = Integer.valueOf(model.type);
                            switch (giftType) {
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

    private void onGiftItemClick(Gift model) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // The presenter fetches the user's info first; setUserInfoToOpenGift then opens the send
        // popup with the coin balance.
        mPresenter.setUserInfoToOpenGift(userToken, model);
    }

    private void sendGift(long teacherId, String teacherName, Gift gift) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // The gift id string is parsed to an int and the recipient id sent as a string; the popup
        // closes once the request is made.
        mPresenter.sendGift(liveId, Integer.valueOf(gift.id), String.valueOf(teacherId), userToken);
        if (mLiveSendGiftView != null) {
            mLiveSendGiftView.dismiss();
            mLiveSendGiftView = null;
        }
    }

    private void openGiftInfo(double creates, Gift gift, boolean isTeams) {
        // With guests cached, the popup opens at once; otherwise, when isTeams is true, guests are
        // requested and setTeams reopens this path with isTeams false.
        if (mTeams != null && mTeams.size() > 0) {
            mLiveSendGiftView = new LiveSendGiftView(getActivity())
                    .setCoin(creates)
                    .setTeams(mTeams)
                    .setGift(gift)
                    .setGiftListener(mGiftListener).open();
        } else if (isTeams) {
            mPresenter.getTeams(liveId, gift, creates);
        }
    }

    @Override
    public void setUserInfoToOpenGift(UserInfo userInfo, Gift gift) {
        // The latest coin balance feeds the popup and the fresh user info is saved for other
        // screens.
        openGiftInfo(userInfo.coin, gift, true);
        UserInfoUtils.saveUserInfo(userInfo.toJsonString());
    }

    private LiveSendGiftView.GiftListener mGiftListener = new LiveSendGiftView.GiftListener() {
        @Override
        public void onSendClick(long teacherId, String teacherName, Gift gift) {
            // Popup send taps pass to sendGift, which checks login again and closes the popup.
            sendGift(teacherId, teacherName, gift);
        }
    };

    @Override
    public void openStrategyDialog(String content) {
        LiveDialogView.showStrategyDialog(getContext(), content);
    }

    private void getStrategyInfo(int position) {
        if (getUserToken() == null) {
            clickLogin();
            return;
        }
        // A tap at a position without an item does nothing.
        Messages mMessages = mAdapter.getItem(position);
        if (mMessages == null) return;
        // The strategy is looked up by live id and the message's sn.
        mPresenter.getStrategy(liveId, mMessages.sn, userToken);
    }

    @Override
    public void openStrategy(long id) {
        // Opens the comments module's detail screen, a different class from the headline
        // DetailActivity.
        Intent mIntent = new Intent(mView.getContext(), com.android.braterix.comments.DetailActivity.class);
        mIntent.putExtra("id", id);
        startActivity(mIntent);
    }

    private void clickLogin() {
        Intent intent = new Intent(getContext(), LoginActivity.class);
        // Started for a result with ResultConfig.USER_LOGIN_CODE; this class has no handler for
        // that code.
        startActivityForResult(intent, ResultConfig.USER_LOGIN_CODE);
    }

    //---------------------   webSocket-----------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 关闭吐丝
        ToastUtils.getInstance().cancelToast();
        isThoroughlyColse = true;
        // The last message's sn is stored so getUnreadSnId can later tell how far the user read.
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            saveSnId();
        }
        loadingView(false);
        if (mLiveSendGiftView != null) {
            mLiveSendGiftView.dismiss();
        }
        // The socket is closed and isFirstLoadData reset before the keyboard listener is detached.
        socketDispose();
        // The activity may already be gone, so detaching is skipped then.
        if (mKeyboardListener != null && getActivity() != null) {
            KeyboardUtil.detach(getActivity(), mKeyboardListener);
            mKeyboardListener = null;
        }
    }

    public void saveSnId() {
        int postion = mAdapter.getItemCount() - 1;
        Messages mMsgu = mAdapter.getItem(postion);
        if (mMsgu != null) {
            // Stored under "training_live_sn" plus the live id, one key per room.
            SpUtils.putLong(getContext(), "training_live_sn" + liveId, mMsgu.sn);
        }
    }

    @Override
    public int getUnreadSnId() {
        int sn = SpUtils.getInt(getContext(), "training_live_sn" + liveId);
        // Reads the same per-room key; zero or negative results are reported as 0.
        return sn <= 0 ? 0 : sn;
    }

    @Override
    public void setUnreadText(int count) {
        // A positive count shows the banner with the number; 0 or less hides it.
        if (count > 0) {
            mUnreadCount = count;
            mUnreadView.setVisibility(View.VISIBLE);
            mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");
        } else {
            mUnreadView.setVisibility(View.GONE);
            mUnreadText.setText("0条未读消息");
        }
    }

    @BindView(R.id.fl_loading_view)
    FrameLayout mLoadingView;

    @BindView(R.id.tv_loading_text)
    TextView mLoadingText;

    @OnClick(R.id.tv_refresh_loading_but)
    public void onRefreshLoadingClick() {
        mLoadingView.setVisibility(View.GONE);
        // Retrying after a failed first load requests the first page again from sn 0.
        mPresenter.getMessages(liveId, 0, isSeeTeacher, 1, 10);
    }

    @Override
    public void setLoadingRefresh() {
        // The retry hint is shown as HTML so "点击重试" is colored.
        Spanned span = Html.fromHtml("加载失败,<font color=\"#2390e7\">点击重试</font>", null, null);
        mLoadingText.setText(span);
    }

    //---------------------   直播预告-----------------------

    @BindView(R.id.ll_preview_view)
    LinearLayout mPreviewView;

    @BindView(R.id.tv_preview_title)
    TextView mPreviewTitle;

    @BindView(R.id.tv_preview_time)
    TextView mPreviewTime;

    @BindView(R.id.ll_content_list)
    LinearLayout mPreviewContentList;

    //---------------------   观点操作-----------------------

    @OnClick(R.id.tv_msg_copy)
    public void onOpinonCopy() {
        // Each opinion type is parsed from the message data via Gson; nothing is copied when
        // parsing fails or the type is not 21, 210, 30 or 23.
        if (selectItem == null) return;
        String copyContent = null;
        if (selectItem.type == 21 ||
                selectItem.type == 210) {
            MsgOpinion mData = MsgOpinion.getOpinion(new Gson().toJson(selectItem.data));
            if (mData != null) {
                String mContent = mData.content;
                // 处理加入img标签的内容
                mContent = HtmlUtils.cleanImg(mContent);
                copyContent = StringUtils.cleanHtml(mContent);
            }
        }
        if (selectItem.type == 30) {
            MsgQuestion mData = MsgQuestion.getQuestion(new Gson().toJson(selectItem.data));
            if (mData != null && mData.question != null) {
                String mAllContent = mData.question.content;
                // A question with a reply is copied as "原文：" + question + "回复：" + reply.
                String mContent = mData.question == null ? mAllContent : "原文：" + mData.question.content + "回复：" + mData.content;
                // 处理加入img标签的内容
                mContent = HtmlUtils.cleanImg(mContent);
                copyContent = StringUtils.cleanHtml(mContent);
            }
        }
        if (selectItem.type == 23) {
            Quick mData = Quick.getQuick(new Gson().toJson(selectItem.data));
            if (mData != null) {
                String mContent = mData.content;
                // 处理加入img标签的内容
                mContent = HtmlUtils.cleanImg(mContent);
                copyContent = StringUtils.cleanHtml(mContent);
            }
        }
        if (copyContent != null) {
            ClipboardManager manager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("text", copyContent));
            showToast("复制成功");
            hideOperationView();
        }
    }

    //---------------------   讲师选项-----------------------
    // 查看权限
    @BindView(R.id.iv_select_but)
    ImageView selectBut;

    // 查看未读
    @BindView(R.id.ll_unread_view)
    LinearLayout mUnreadView;

    @BindView(R.id.tv_unread_text)
    TextView mUnreadText;

    @OnClick(R.id.ll_unread_view)
    public void onUnreadClick() {
        // Each tap loads up to 50 older messages: with 120 unread it asks for 50 and leaves 70;
        // with 30 it asks for 30 and hides the banner.
        int _mUnreadCount = 50;
        if (mUnreadCount - _mUnreadCount <= 0) {
            _mUnreadCount = mUnreadCount;
            mUnreadCount = 0;
            mUnreadView.setVisibility(View.GONE);
            mUnreadText.setText("0条未读消息");
        } else {
            mUnreadCount -= _mUnreadCount;
            mUnreadView.setVisibility(View.VISIBLE);
            mUnreadText.setText((mUnreadCount > 1000 ? "999+" : mUnreadCount) + "条未读消息");
        }
        Messages mLive = mAdapter.getItem(0);
        if (mLive != null) {
            // Recorded so finishRefresh can keep the former top item in view after the prepend.
            listSize = mAdapter.getItemCount();
            mPresenter.getMessages(liveId, mLive.sn, isSeeTeacher, 1, _mUnreadCount);
        }
    }

    //---------------------   没看的消息-----------------------

    // 查看消息的个数
    @BindView(R.id.tv_msg_not_see)
    TextView mMsgSee;

    @BindView(R.id.fl_no_see_msg_view)
    LinearLayout mMsgSeeView; // 没看到的信息条数

    //---------------------   操作-----------------------

    // 更多选项
    @BindView(R.id.iv_more_but)
    ImageView moreBut;

    // 更多
    @BindView(R.id.ll_more_view)
    LinearLayout moreView;

    // 表情按钮
    @BindView(R.id.iv_emoji_but)
    ImageView emojiBut;

    // 表情页面
    @BindView(R.id.ll_emoji_view)
    LinearLayout emojiView;

    // 表情页面的滑动
    @BindView(R.id.vp_emoji)
    ViewPager emojiViewPager;

    // 表情页面的页码指示
    @BindView(R.id.vp_emot_page_index)
    LinearLayout mEmojiPageLayout;

    // 创建底部的主布局
    @BindView(R.id.view_bot)
    KPSwitchPanelLinearLayout bView;

    // 父布局
    @BindView(R.id.parent)
    LinearLayout mParentLayout;

    // 用户输入的edit
    @BindView(R.id.et_live_content)
    RichEditText mEditText;

    @BindView(R.id.tv_send_but)
    TextView sendBut; // 发送按钮

    // 更多中的拍照选项
    @BindView(R.id.ll_taking_pictures_but)
    LinearLayout takingBut;

    // 发送信息
    @BindView(R.id.tv_send_but_view)
    TextView mSendBut;// 发送的按钮

    //---------------------   表情-----------------------

    // 打开表情
    @BindView(R.id.fl_emoji_view)
    FrameLayout mEmojiView;

    // 打开表情
    @BindView(R.id.iv_emoji_cat_but)
    ImageView mEmojiBut;

    //---------------------   更多功能-----------------------

    // 礼物
    @BindView(R.id.fl_gift_view)
    FrameLayout mGiftView;

    //---------------------   操作的选项-----------------------

    // 操作选项
    @BindView(R.id.fl_operation_view)
    FrameLayout mOperationView;

    // 回复的按钮
    @BindView(R.id.tv_msg_reply)
    TextView mMsgReplyBut;

    // 删除的按钮
    @BindView(R.id.tv_msg_delete)
    TextView mMsgDeleteBut;

    // 复制的按钮
    @BindView(R.id.tv_msg_copy)
    TextView mMsgCopyBut;

    // 禁言的按钮
    @BindView(R.id.tv_msg_banned)
    TextView mMsgBannedBut;

    // 观点的操作页面
    @BindView(R.id.fl_opinion_view)
    FrameLayout mOpinionView;

    private boolean isMsgReconnect = false;

    /**
     * 显示礼物面板
     */
    @OnClick(R.id.ll_gift_view)
    public void onGiftClick() {
        // Shows the gift area, highlights the normal tab and pages to gift type 1; the VIP and
        // VVIP handlers do the same with types 2 and 3.
        selectGift(mGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            mGiftViewPage.setPageChange(1);
        }
    }

    /**
     * VIP礼物
     */
    @OnClick(R.id.ll_vip_gift_view)
    public void onVipGiftClick() {
        selectGift(mVipGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            mGiftViewPage.setPageChange(2);
        }
    }

    /**
     * VVIP礼物
     */
    @OnClick(R.id.ll_vvip_gift_view)
    public void onVVipGiftClick() {
        selectGift(mVVipGiftBut);
        mEmojiView.setVisibility(View.GONE);
        mGiftView.setVisibility(View.VISIBLE);
        if (mGiftViewPage != null) {
            mGiftViewPage.setPageChange(3);
        }
    }

    @OnClick(R.id.ll_emoji_view)
    public void onEmojiClick() {
        // The emoji tab hides the gift area; the emoji pager itself is built in loadEmojiPageView.
        selectGift(mEmojiBut);
        mEmojiView.setVisibility(View.VISIBLE);
        mGiftView.setVisibility(View.GONE);
    }

    /**
     * 设置礼物按钮的颜色
     *
     * @param mView
     */
    private void selectGift(ImageView mView) {
        // All four tabs are reset to white before the chosen one is darkened, so exactly one looks
        // selected.
        mEmojiBut.setBackgroundColor(getResources().getColor(R.color.default_color_ffffff));
        mGiftBut.setBackgroundColor(getResources().getColor(R.color.default_color_ffffff));
        mVipGiftBut.setBackgroundColor(getResources().getColor(R.color.default_color_ffffff));
        mVVipGiftBut.setBackgroundColor(getResources().getColor(R.color.default_color_ffffff));
        mView.setBackgroundColor(getResources().getColor(R.color.default_font_dddddd));
    }

    //---------------------   我要打赏-----------------------

    /**
     * 打赏
     */
    @OnClick(R.id.ll_reward_but)
    public void onRewardClick() {
        Intent intent = new Intent(getContext(), RewardActivity.class);
        // The activity receives the room id under "live_id".
        intent.putExtra("live_id", liveId);// 直播id
        startActivity(intent);
    }

    //---------------------   提问-----------------------

    @OnClick(R.id.tv_ask_question_but)
    public void onAskQuestionClick() {
        Intent intent = new Intent(getContext(), AskQuestionActivity.class);
        intent.putExtra("live_id", liveId);// 直播id
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the keyboard so it does not stay over the next screen.
        hideSoftKeyboard();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams bound with this transformer end when the fragment's view is destroyed, not
        // the fragment itself.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public void socketDispose() {
        LiveWebSocketManage.getInstance().dispose(null);
        // Resetting the flag lets a later setWebSocket or catch-up open a new connection.
        isFirstLoadData = true;
    }
}
