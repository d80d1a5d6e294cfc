/*
 * Runs a live-room chat screen: a scrolling message list, a text and emoji input, an image picker,
 * reply, copy, delete and ban actions on a message, and a WebSocket that delivers new messages.
 * View callbacks call LiveDetailContract.Presenter methods, and results come back through the
 * LiveDetailContract.View methods implemented here, such as addMessagesItem, finishRefresh and
 * updateSending. Socket text is parsed by Messages.getMessages and applied to the adapter on the
 * UI thread. Boolean flags shared by all handlers track which bottom panel is open, whether the
 * list is pinned to the bottom, whether a send is pending and whether a failed socket may
 * reconnect. A spacer view is resized to the measured keyboard height so the input bar stays above
 * the keyboard.
 */
package com.android.braterix.live;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.MessageAdapter;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.KeyboardHeightUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.util.NetworkView;
import com.android.braterix.util.PicassoImageLoader;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.StringUtils;
import com.braterix.baselibrary.view.EmotsViewPage;
import com.braterix.library.model.Interaction;
import com.braterix.library.model.LiveDetail;
import com.braterix.library.model.Messages;
import com.braterix.library.webSocket.EchoWebSocketListener;
import com.braterix.library.webSocket.WebSocketService;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The panel flags work as a set. isShowEmoji and isShowMore are never both true, because each open
 * path hides the other panel. isHideView is false only while a keyboard height above zero is
 * applied. isShowOperation is true while the long-press popup is visible, and a touch-up then
 * leaves the panels alone.
 */
public class LiveDetailActivity extends BaseActivity implements LiveDetailContract.View {

    //选择图片的请求码
    private static final int IMAGE_PICKER = 1111;

    //图片服务器地址
    private static final String PICTURE_ADDRESS = "https://cdn.example";

    //键盘的高度
    private int mHeight = 0;
    //前一次高度
    private int frontHeight = 0;

    /**
     * Filled through mAdapter and laid out by mLayoutManager; its scroll and global-layout
     * listeners drive isScrollBottom and the unread counter.
     */
    private RecyclerView mRecyclerView;
    /**
     * Holds the draft text; while a reply is active it starts with the prefix built in
     * onClickMsgReply, and the text watcher in loadView drops the reply once that prefix is edited
     * away.
     */
    private EditText mEditText;
    private TextView sendBut;
    //工具视图
    private ImageView emojiBut;
    private ImageView moreBut;
    //切换老师按钮
    private ImageView selectBut;
    private TextView mMsgSee;
    /**
     * Container of the unread-count label; setSeeMsgText shows it, and cleanSeeMsgText or a tap on
     * it hides it and jumps to the newest message.
     */
    private FrameLayout mMsgSeeView;
    private NetworkView mNetworkView;
    //工具栏
    private LinearLayout moreView;
    private LinearLayout emojiView;
    private LinearLayout takingBut;
    private ViewPager emojiViewPager;
    /**
     * Created empty in loadView; every add, remove, clear and filter on the message list goes
     * through it, including the teacher-only and all-messages filters.
     */
    private MessageAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Its pull gesture loads earlier messages, anchored on the sn of the item at position 0.
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    //编辑信息的长按操作
    private FrameLayout mOperationView;
    private TextView mMsgDeleteBut;
    private TextView mMsgBannedBut;
    private TextView mMsgCopyBut;
    private TextView mMsgReplyBut;

    //操作的消息
    private Messages<Object> selectItem = null;
    /**
     * Message being replied to; kept with replySn and replyName, and only onClickMsgReply sets all
     * three together, while cleanContent and the text watcher clear them.
     */
    private Messages<Object> replyItem = null;

    //是否有管理权限
    private boolean isAuthority = false;
    //判断是否滚动到最底部
    private boolean isScrollBottom = true;
    //是否移动到最底部
    private boolean isBottom = false;
    //是否显示emoji图库
    private boolean isShowEmoji = false;
    //是否显示扩充
    private boolean isShowMore = false;
    //是否超出界面
    private boolean isHideView = true;
    //是否显示即时操作
    private boolean isShowOperation = false;
    //是否已经取消WebSocket连接
    private boolean isThoroughlyColse = false;

    //直播ID值
    private int liveId = 10002;
    //刷新时要记录列表长度
    private int listSize = 0;
    //未阅读数量
    private int noSeeMsgCount = 0;
    //回复消息的sn值
    private int replySn = 0;
    //消息过滤值
    private String msgType = "21,40";
    //用户的token
    private String userToken = null;
    //回复人名称
    private String replyName = null;

    //是否查看老师内容
    public boolean isSeeTeacher = false;
    //判断WebSocket是否已经连接成功
    public boolean isSocketConnection = false;
    //成功登录
    public boolean isLogin = false;
    //是否在发送消息状态
    public boolean isSending = false;

    //webSocket连接
    private WebSocketService mService;

    /**
     * Replaced by setPresenter when called; otherwise it is the LiveDetailPresenter built in
     * onCreate.
     */
    public LiveDetailContract.Presenter mPresenter;

    /**
     * Created at the end of loadView; onClickSendBut depends on it to turn the edit text into the
     * outgoing message string.
     */
    private EmotsViewPage mEmotsViewPage;
    /**
     * Shared ImagePicker instance configured in createImagePicker; onClickTakingBut opens the
     * picker only when this is non-null.
     */
    private ImagePicker imagePicker;

    /**
     * Builds the presenter before the views, measures the navigation bar height used by the
     * keyboard calculation, then wires the views. Presenter work starts only from the NetworkView
     * success callback, so nothing is loaded until that callback runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_detail);

        mPresenter = new LiveDetailPresenter(this);

        //状态栏高度变化
        View view = findViewById(R.id.view_status_bar);
        setStatusBarViewHeight(view, Color.parseColor("#2390e5"));

        //设置根布局的参数
        final LinearLayout parentLayout = (LinearLayout) findViewById(R.id.parent);

        //底部导航栏高度
        mHeight = KeyboardHeightUtils.getBottomStatusHeight(this);
        //创建图库
        createImagePicker();

        //设置中文
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = "加载更多数据";
        // These are static ClassicsHeader fields, so the texts apply to every header created
        // afterwards in the process, not only to this screen.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在加载...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即加载";
        ClassicsHeader.REFRESH_HEADER_FINISH = "加载完成";
        ClassicsHeader.REFRESH_HEADER_FAILED = "加载失败";

        //数据初始化加载
        loadView();

        //监听视图的变化
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                // The keyboard height is the screen height minus the bottom of the visible frame
                // minus the navigation bar. Example: screen 2000, visible bottom 1200, navigation
                // bar 100 gives 700, so the spacer becomes 700. With the keyboard closed, a
                // visible bottom of 1900 gives 0, which resets the spacer. Comparing with
                // frontHeight skips the many layout passes in which the height has not changed.
                int heightDifference = screenHeight - r.bottom - mHeight;
                if (heightDifference >= 0 && heightDifference != frontHeight) {
                    setViewKeyboardHeight(heightDifference);
                }
            }
        });

        //网络状态视图
        mNetworkView = new NetworkView((RelativeLayout) findViewById(R.id.rl_content_view),
                this, new NetworkView.OnNetworkListener() {
            @Override
            public void onSuccess() {
                // The presenter starts from this callback, and it is started again after a login
                // in onActivityResult.
                mPresenter.start();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    @Override
    public void setPresenter(LiveDetailContract.Presenter presenter) {
        // checkNotNull throws a NullPointerException at once if presenter is null, so mPresenter
        // never becomes null through this setter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        //返回按钮
        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果用户成功登录则结束Activity值传给入口Activity
                if (isLogin) {
                    // 10001 is also the request code clickLogin uses, so the calling screen
                    // receives this result only when a login succeeded on this screen.
                    setResult(10001);
                    finish();
                } else {
                    finish();
                }
            }
        });
        //策略笔记按钮
        findViewById(R.id.ll_strategy_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //搜索到视图组件
        emojiBut = (ImageView) findViewById(R.id.iv_emoji_but);
        moreBut = (ImageView) findViewById(R.id.iv_more_but);
        mEditText = (EditText) findViewById(R.id.et_live_content);
        selectBut = (ImageView) findViewById(R.id.iv_select_but);
        mMsgSee = (TextView) findViewById(R.id.tv_msg_not_see);
        mMsgSeeView = (FrameLayout) findViewById(R.id.fl_no_see_msg_view);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_msg_list);
        moreView = (LinearLayout) findViewById(R.id.ll_more_view);
        emojiView = (LinearLayout) findViewById(R.id.ll_emoji_view);
        emojiViewPager = (ViewPager) findViewById(R.id.vp_emoji);
        sendBut = (TextView) findViewById(R.id.tv_send_but);
        mOperationView = (FrameLayout) findViewById(R.id.fl_operation_view);
        mMsgDeleteBut = (TextView) findViewById(R.id.tv_msg_delete);
        mMsgBannedBut = (TextView) findViewById(R.id.tv_msg_banned);
        mMsgCopyBut = (TextView) findViewById(R.id.tv_msg_copy);
        mMsgReplyBut = (TextView) findViewById(R.id.tv_msg_reply);
        takingBut = (LinearLayout) findViewById(R.id.ll_taking_pictures_but);

        // All popup buttons act on selectItem, which onItemDataLongClick sets and
        // hideOperationView clears.
        mMsgReplyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMsgReply();
            }
        });

        mMsgDeleteBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMsgDelete();
            }
        });

        mMsgCopyBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMsgCopy();
            }
        });

        mMsgBannedBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMsgBanned();
            }
        });

        emojiBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickEmojiBut();
            }
        });

        moreBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickMoreBut();
            }
        });

        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSendBut();
            }
        });

        takingBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickTakingBut();
            }
        });

        //聊天内容监听
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //内容清空判断
                if (replySn > 0 && replyName != null) {
                    //发送的内容
                    String content = mEditText.getText().toString();
                    //查找回复前缀
                    int k = content.indexOf(replyName);
                    //回复前缀被删除时清空回复
                    if (k < 0) {
                        replySn = 0;
                        replyName = null;
                        mEditText.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //列表控件布局方式
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //列表可测量
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);

        // Fixed size lets the list skip re-measuring itself when items change, which matters
        // because items arrive one by one from the socket.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Starts empty; the first data comes from refreshMessagesItem or addMessagesItem.
        mAdapter = new MessageAdapter(LiveDetailActivity.this, new ArrayList<>());
        mAdapter.setOnImageViewClickListener(new MessageView.OnImageViewClickListener() {
            @Override
            public void onItemImageViewClick(String url) {
                onItemClickImg(url);
            }
        });
        mAdapter.setOnItemLongClickListener(new MessageAdapter.OnItemViewListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                onItemDataLongClick(view, position);
            }

            @Override
            public void onItemClick(View view, int position) {
                // A plain tap on an item only closes an open popup and never opens anything.
                if (isShowOperation) {
                    hideOperationView();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // scrollToBottom sets isBottom, and nothing in this class clears it, so this jump
                // to the newest message happens at most once, on the first layout that has items.
                if (isScrollBottom && !isBottom && mAdapter.getItemCount() > 0) {
                    scrollToBottom();
                }
            }
        });

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_live_more_layout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //添加上拉数据的值
                Messages<Object> model = mAdapter.getItem(0);
                if (model != null) {
                    listSize = mAdapter.getItemCount();
                    mPresenter.getMessages(liveId, msgType, model.sn, isSeeTeacher, 1, 10);
                } else {
                    finishRefresh(false);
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
                //滚动时关闭即时操作
                if (isShowOperation)
                    hideOperationView();
                //列表是否可以滚动
                boolean canScrollDown = recyclerView.canScrollVertically(1);
                boolean canScrollUp = recyclerView.canScrollVertically(-1);
                //判断列表是可以滚动
                if (canScrollDown && canScrollUp) {
                    //判断滚动
                    if (isScrollBottom) {
                        isScrollBottom = false;
                    }
                }
                //已滚动到底部的判断
                else if (!canScrollDown && canScrollUp) {
                    isScrollBottom = true;
                    if (noSeeMsgCount > 0) {
                        cleanSeeMsgText();
                    }
                }
            }
        });

        selectBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the adapter filter and the icon together, then jumps to the newest
                // message, because the filtered list has a different length.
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
            }
        });

        mMsgSeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cleanSeeMsgText();
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The send result is returned as the consumed flag; every other IME action is
                // consumed by returning true.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    return onClickSendBut();
                }
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                // On finger-up, unless the popup is open, the keyboard and both bottom panels are
                // closed. Returning false leaves the touch to the list, so scrolling and item
                // clicks still work.
                if (action == MotionEvent.ACTION_UP) {
                    if (!isShowOperation) {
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
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        //加载表情图标页面
        loadEmojiPageView();
    }

    /**
     * 创建图库
     */
    private void createImagePicker() {
        // The selection limit of 1 is needed for cropping to take effect, and onActivityResult
        // still loops over whatever list comes back.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                        //显示相机
        imagePicker.setCrop(true);                             //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                         //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                        //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                           //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                           //保存文件的高度。单位像素
    }

    /**
     * 完成刷新
     *
     * @param isSuccess
     */
    @Override
    public void finishRefresh(boolean isSuccess) {
        // Per SmartRefreshLayout, 1000 is the delay in milliseconds before the header closes.
        mSmartRefreshLayout.finishRefresh(1000, isSuccess);
        int count = mAdapter.getItemCount();
        // Example: 30 items before the load and 40 after gives position 10, which is where the
        // item that was at the top now sits, so the view stays near where the user was reading.
        if (count > listSize && isSuccess) {
            scrollToBottom(count - listSize);
        }
    }

    /**
     * 设置直播间信息
     *
     * @param model
     */
    @Override
    public void setLiveInfo(LiveDetail model) {
        // isAuthority decides message type 1 or 2 on send, whether replies are wrapped in a quote
        // block, and whether the delete and ban popup buttons appear.
        isAuthority = model.liveForm.authority;
    }

    @Override
    public String getUserToken() {
        // Reads the stored token on every call and overwrites the cached userToken, so a later
        // logout or login is seen here.
        userToken = UserInfoUtils.getUserToken(this);
        return userToken;
    }

    /**
     * 清空内容
     */
    @Override
    public void cleanContent() {
        // setText("") runs the text watcher first, which may already reset replySn and replyName;
        // the following lines also clear replyItem, which the watcher leaves alone.
        mEditText.setText("");
        replyName = null;
        replySn = 0;
        replyItem = null;
    }

    /**
     * 添加消息列表
     */
    @Override
    public void addMessagesItem(List list) {
        // Null or empty lists are ignored, so the adapter is never asked to add nothing.
        if (list != null && list.size() > 0)
            mAdapter.addItem(list);
    }

    /**
     * 添加消息
     *
     * @param index
     * @param list
     */
    @Override
    public void addMessagesItem(int index, List list) {
        if (list != null && list.size() > 0)
            mAdapter.addItem(list, index);
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom() {
        // Also marks isBottom, which stops the one-time auto-scroll in the list's layout listener.
        mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        isBottom = true;
    }

    /**
     * 滚动到一定位置
     *
     * @param index
     */
    public void scrollToBottom(int index) {
        // Unlike the no-argument version, this does not set isBottom; finishRefresh uses it to
        // restore a reading position.
        mRecyclerView.scrollToPosition(index);
    }

    /**
     * 添加消息
     *
     * @param model
     */
    public void addMessagesItem(Messages<Object> model) {
        // Only command "s" with type 40 or 21 adds an item and command "d" removes one; anything
        // else is dropped. Adapter work is wrapped in runOnUiThread so it runs on the UI thread
        // whichever thread delivers the socket message.
        if (TextUtils.equals(model.cmd, "s") && (model.type == 40 || model.type == 21)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.addItem(model);
                    //判断滚轮是否在底部
                    if (isScrollBottom) {
                        //滚动到底部
                        scrollToBottom();
                    } else {
                        //不在底部时展示条数
                        if (isSeeTeacher) {
                            if (model.type == 21) {
                                setSeeMsgText(1);
                            } else {
                                Gson gson = new Gson();
                                // model.data has no fixed type here, so it is serialised back to
                                // JSON and re-parsed as an Interaction to read its level.
                                String json = gson.toJson(model.data);
                                Interaction interaction = Interaction.getInteraction(json);
                                if (interaction != null) {
                                    boolean is = interaction.level == 10 || interaction.level == 9 || interaction.level == 11;
                                    if (is) {
                                        setSeeMsgText(1);
                                    }
                                }
                            }
                        } else {
                            setSeeMsgText(1);
                        }
                    }
                }
            });
        } else if (TextUtils.equals(model.cmd, "d")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.removeItem(model);
                }
            });
        }
    }

    /**
     * 刷新消息列表
     *
     * @param list
     */
    @Override
    public void refreshMessagesItem(List list) {
        // Clears first, so the list matches the given data exactly; unlike addMessagesItem there
        // is no check for null or empty here.
        mAdapter.clearItem();
        mAdapter.addItem(list);
    }

    /**
     * 获取直播ID
     *
     * @return
     */
    @Override
    public int getLiveId() {
        return liveId;
    }

    /**
     * 获取直播间消息类型
     *
     * @return
     */
    @Override
    public String getLiveMsgType() {
        return msgType;
    }

    /**
     * 加载websocket连接
     */
    @Override
    public void setWebSocket(final String url) {
        //取消连接
        if (mService != null) {
            // Cancelling the old service makes its listener's onFailure run with a stale service,
            // which the identity check below ignores.
            mService.cancel();
        }

        mService = new WebSocketService();
        // Final local copy of this connection, so the failure callback can tell whether it still
        // belongs to the current mService.
        final WebSocketService service = mService;
        //设置端口回调
        EchoWebSocketListener webSocketListener = new EchoWebSocketListener();
        //设置消息回调
        webSocketListener.setGetMessage(new EchoWebSocketListener.GetMessage() {
            @Override
            public void onMessage(String text) {
                // Every text frame is parsed and handed to addMessagesItem, which does the
                // filtering by cmd and type.
                addMessagesItem(Messages.getMessages(text));
            }

            @Override
            public void onSuccess() {
                // Set only on success and cleared on a failure of the current connection;
                // refreshSocketConnection reads it to decide whether to reconnect.
                isSocketConnection = true;
            }

            @Override
            public void onFailure(String msg) {
                // A socket that was already replaced fails on its own cancel; it must not reconnect.
                if (!isThoroughlyColse && service == mService) {
                    isSocketConnection = false;
                    // isSocketConnection was just set to false, so refreshSocketConnection always
                    // starts a new connection on this path.
                    refreshSocketConnection(url);
                }
            }
        });
        mService.setWebSocketListener(webSocketListener);
        //初始化连接
        mService.connect(url);
    }

    /**
     * 设置滚轮滚动到底部状态
     *
     * @param scrollBottom
     */
    @Override
    public void setScrollBottom(boolean scrollBottom) {
        // Lets the presenter decide whether the next added message should move the list or raise
        // the unread count.
        isScrollBottom = scrollBottom;
    }

    /**
     * 添加未读的消息的数量
     *
     * @param size
     */
    public void setSeeMsgText(int size) {
        // Counts add up until cleared. Example: an unread count of 2 plus 1 shows "3条新消息".
        noSeeMsgCount += size;

        mMsgSee.setText(noSeeMsgCount + "条新消息");
        mMsgSeeView.setVisibility(View.VISIBLE);
    }

    /**
     * 清空未读数量
     */
    public void cleanSeeMsgText() {
        // Also jumps to the bottom, so a tap on the banner lands on the messages it counted.
        noSeeMsgCount = 0;

        mMsgSeeView.setVisibility(View.GONE);
        scrollToBottom();
    }

    /**
     * emoji图库按钮点击处理
     */
    private void onClickEmojiBut() {
        //emoji图库视图隐藏时动作
        if (isShowEmoji) {
            isShowEmoji = false;
            emojiView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            emojiBut.setImageResource(R.mipmap.smile);
            // Closing the emoji panel returns to the keyboard; once the keyboard appears, the
            // layout listener applies its height to the spacer.
            showSoftKeyboard();
        }
        //emoji图库显示的时动作
        else {
            //虚拟控件高度置零
            setViewKeyboardHeight();
            //隐藏输入键盘
            hideSoftKeyboard();
            //在UI线程执行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isShowEmoji = true;
                    moreView.setVisibility(View.GONE);
                    emojiView.setVisibility(View.VISIBLE);
                    emojiBut.setImageResource(R.mipmap.board);
                    //判断滚轮是否在底部
                    if (isScrollBottom) {
                        //设置滚动在底部
                        scrollToBottom();
                    }
                }
            });
        }
    }

    /**
     * 扩充视图
     */
    private void onClickMoreBut() {
        //扩充视图隐藏时动作
        if (isShowMore) {
            // Unlike the emoji toggle, closing this panel does not reopen the keyboard.
            isShowMore = false;
            emojiView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
        }
        //扩充视图显示的时动作
        else {
            //虚拟控件高度置零
            setViewKeyboardHeight();
            //隐藏输入键盘
            hideSoftKeyboard();
            //在UI线程执行
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isShowMore = true;
                    emojiView.setVisibility(View.GONE);
                    moreView.setVisibility(View.VISIBLE);
                    //判断滚轮是否在底部
                    if (isScrollBottom) {
                        //设置滚动在底部
                        scrollToBottom();
                    }
                }
            });
        }
    }

    /**
     * 发送按钮点击
     */
    private boolean onClickSendBut() {
        // isSending is set just before the presenter send, and only updateSending clears it, so a
        // second tap while a send is pending is refused.
        if (isSending) {
            showToast("信息未发送出去请等待");
            return false;
        }
        //发送的内容
        String content = mEmotsViewPage.getMessageContent(mEditText.getText().toString());

        //消息等级（普通）
        int type = 2;
        //判断是否是回复消息
        if (replySn > 0 && replyName != null && replyItem != null && replyItem.type == 40) {
            Gson gson = new Gson();
            String json = gson.toJson(replyItem.data);
            Interaction interaction = Interaction.getInteraction(json);
            if (interaction != null) {
                // The local "[回复nickname]:" prefix is removed, so the server receives only the
                // typed text.
                content = content.replace("[回复" + interaction.nickname + "]:", "");
            }
            if (interaction != null && isAuthority) {
                // With authority, the quoted author and text are wrapped in HTML around the reply,
                // and the type becomes 1. Without authority the reply stays plain text with type
                // 2, and replySn alone links it to the original.
                content = "<div class=\"quote\"><span class=\"color-s666 clearfix\"><span class=" +
                        "\"omg\">【引用" + TextUtils.htmlEncode(interaction.nickname) + "】 : " + interaction.content + "</span><em></em></span></div>" +
                        "<p>" + content + "</p>";
                type = 1;
            }
        } else {
            if (isAuthority) {
                type = 1;
            }
        }
        if (content != null && content.length() > 0) {
            // The cached token must already be set; only then does getUserToken run, refreshing
            // it, because && short-circuits. A null cached token always leads to the login screen.
            if (userToken != null && getUserToken() != null) {
                isSending = true;
                mPresenter.sendMessages(type, liveId, content, userToken, replySn);
            } else {
                clickLogin();
                return false;
            }
        } else {
            showToast("请输入内容");
            return false;
        }
        return true;
    }

    //-------------------------------工具封装-----------------------
    /**
     * 增加虚拟控件的高度
     */
    public void setViewKeyboardHeight(int height) {
        //当虚拟键盘超出界面时
        if (height > 0) {
            // A keyboard height above zero closes both panels, because the keyboard takes their
            // place at the bottom of the screen.
            emojiView.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            emojiBut.setImageResource(R.mipmap.smile);
            isShowEmoji = false;
            isShowMore = false;
            isHideView = false;
            //判断滚轮是否在底部
            if (isScrollBottom) {
                //设置滚动在底部
                scrollToBottom();
            }
        } else {
            isHideView = true;
        }
        // view_bot acts as a spacer whose height equals the keyboard height, pushing the input bar
        // up above the keyboard.
        View bView = findViewById(R.id.view_bot);
        ViewGroup.LayoutParams params = bView.getLayoutParams();
        params.height = height;
        bView.setLayoutParams(params);
        //记录当前的高度
        frontHeight = height;
    }

    /**
     * 增加虚拟控件高度（0）
     */
    public void setViewKeyboardHeight() {
        // Only resets the spacer; the flags and frontHeight are left for the layout listener to
        // update.
        View bView = findViewById(R.id.view_bot);
        ViewGroup.LayoutParams params = bView.getLayoutParams();
        params.height = 0;
        bView.setLayoutParams(params);
    }

    /**
     * 隐藏输入键盘
     */
    public void hideSoftKeyboard() {
        // Uses whatever view has focus; with no focused view there is no window token to use and
        // nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * 显示输入键盘
     */
    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first, because showSoftInput acts on the view that has focus.
            mEditText.requestFocus();
            imm.showSoftInput(mEditText, 0);
        }
    }

    /**
     * 消息体长摁
     *
     * @param view
     * @param position
     */
    public void onItemDataLongClick(View view, int position) {
        // Positions the popup horizontally centred on the pressed view and vertically at the
        // item's top. Example: if dip2px(53) gives 159 px, a user without authority gets a width
        // of 318; with the view at x 100 and 400 wide, x = 100 + 200 - 159 = 141. With authority
        // the width is four button widths, and delete and ban become visible.
        if (mAdapter.getItemCount() > 0) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForLayoutPosition(position);
            //时间条目不可操作
            if (viewHolder.getItemViewType() == 10) {
                selectItem = null;
            } else {
                //获取点击视图的位置
                int[] location1 = new int[2];
                //相对窗口的位置
                view.getLocationInWindow(location1);

                //获取消息体视图的Y坐标
                float height = viewHolder.itemView.getY();
                //获取视图的长度
                int itemWidth = DisplayUtil.dip2px(this, 53.0F);
                itemWidth = isAuthority ? itemWidth * 4 : itemWidth * 2;
                mMsgBannedBut.setVisibility(isAuthority ? View.VISIBLE : View.GONE);
                mMsgDeleteBut.setVisibility(isAuthority ? View.VISIBLE : View.GONE);
                //设置点击视角显示的位置
                int width = location1[0] + (view.getWidth() / 2) - (itemWidth / 2);

                //设置操作视图的位置
                mOperationView.setX(width);
                mOperationView.setY(height);

                //显示操作视图
                mOperationView.setVisibility(View.VISIBLE);
                //设置已显示
                isShowOperation = true;
                //记录操作的消息
                selectItem = mAdapter.getItem(position);
            }
        }
    }

    /**
     * 加载模型ViewPage
     */
    private void loadEmojiPageView() {
        // The mipmap resource class and PICTURE_ADDRESS are handed over so the pager can resolve
        // emoji images for display and for the outgoing message.
        mEmotsViewPage = new EmotsViewPage(this, emojiViewPager, R.mipmap.class, PICTURE_ADDRESS);
        mEmotsViewPage.setOnItemLongClickListener(new EmotsViewPage.OnItemImgViewListener() {
            @Override
            public void onItemClick(String emoji, String name, int position) {
                //点击删除
                if ("删除".equals(emoji)) {
                    mEmotsViewPage.onDeleteEmotImg(mEditText);
                } else {
                    mEmotsViewPage.onClickEmotImg(mEditText, emoji, name);
                }
            }
        });
    }

    /**
     * 显示提示
     *
     * @param content
     */
    @Override
    public void showToast(String content) {
        // Every toast on this screen is centred; onDestroy cancels any toast still showing.
        ToastUtils.getInstance().showToast(this, content, Gravity.CENTER);
    }

    /**
     * 发送图片
     *
     * @param content
     */
    @Override
    public void onSendUploadImg(String content) {
        if (content != null && content.length() > 0) {
            if (userToken != null && getUserToken() != null) {
                // The name returned by the upload is joined onto PICTURE_ADDRESS with a "/" and
                // wrapped in an img tag, so the image is sent as an HTML message.
                content = "<img  src=\"" + PICTURE_ADDRESS + "/" + content + "\" />";
                //评论等级
                int type = 2;
                //有权限时的等级
                if (isAuthority) {
                    type = 1;
                }
                //发送消息
                mPresenter.sendMessages(type, liveId, content, userToken, 0);
            } else {
                clickLogin();
            }
        } else {
            showToast("请输入内容");
        }
    }

    /**
     * 点击拍照和相册
     */
    private void onClickTakingBut() {
        // Needs a cached token, like sending; if there is none, the login screen opens instead of
        // the picker.
        if (userToken != null && getUserToken() != null) {
            if (imagePicker != null) {
                //选择图片
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
            }
        } else {
            clickLogin();
        }
    }

    /**
     * 返回信息判断
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data 返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks are required: the picker's result code, a non-null intent and the
        // picker request code. Each returned path is uploaded separately.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == IMAGE_PICKER) {
            //返回一个路径
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            for (ImageItem item: images) {
                //上传图片
                uploadImg(item.path);
            }
        }

        // After a login, the old socket is cancelled with isThoroughlyColse set, so its failure
        // callback does not reconnect. The flag is then cleared so later connections may reconnect
        // again. presenter.start reloads with the new login, and isLogin makes the back button
        // report 10001.
        if (resultCode == 10001 && requestCode == 10001) {
            if (mPresenter != null) {
                if (mService != null) {
                    isThoroughlyColse = true;
                    mService.cancel();
                    mService = null;
                }
                isThoroughlyColse = false;
                isLogin = true;
                mPresenter.start();
            }
        }
    }

    /**
     * 上传图片
     *
     * @param urlImg
     */
    private void uploadImg(String urlImg) {
        if (userToken != null && getUserToken() != null) {
            File file = new File(urlImg);
            // A path that no longer exists on disk is reported with a toast instead of being
            // uploaded.
            if (file != null && file.exists()) {
                mPresenter.uploadImg(file, userToken);
            } else {
                showToast("图片不存在");
            }
        } else {
            clickLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.getInstance().cancelToast();
        if (mService != null) {
            // Set before cancel, so the cancel-triggered failure callback does not start a new
            // connection after the screen is gone.
            isThoroughlyColse = true;
            mService.cancel();
        }
    }

    /**
     * 点击图像消息体
     *
     * @param url
     */
    private void onItemClickImg(String url) {
        Intent intent = new Intent(this, PhotoActivity.class);
        // PhotoActivity receives the image address under the "url" key.
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 点击删除操作
     */
    private void onClickMsgDelete() {
        if (selectItem != null) {
            // isLogin returns the cached token or a fresh one; with no token, the action does
            // nothing and no login screen opens.
            String token = isLogin();
            if (token != null) {
                mPresenter.deleteMsg(selectItem.sn, token);
            }
        }
    }

    /**
     * 点击禁言操作
     */
    private void onClickMsgBanned() {
        if (selectItem != null) {
            String token = isLogin();
            if (token != null) {
                // Bans by the author's userId, not by message sn, so it affects the user rather
                // than one message.
                mPresenter.forbidden(selectItem.userId, token);
            }
        }
    }

    /**
     * 点击复制操作
     */
    private void onClickMsgCopy() {
        // Only type 40 can be copied; HTML is stripped so plain text goes to the clipboard, and
        // the popup closes only after a successful copy.
        if (selectItem.type == 40) {
            Gson gson = new Gson();
            String json = gson.toJson(selectItem.data);
            Interaction interaction = Interaction.getInteraction(json);
            if (interaction != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", StringUtils.cleanHtml(interaction.content)));
                showToast("复制成功");
                hideOperationView();
            }
        }
    }

    /**
     * 点击回复按钮
     */
    private void onClickMsgReply() {
        Gson gson = new Gson();
        String json = gson.toJson(selectItem.data);
        Interaction interaction = Interaction.getInteraction(json);
        if (interaction != null) {
            // This exact string becomes replyName; the text watcher looks for it in the field, and
            // onClickSendBut strips it before sending.
            String text = "[回复" + interaction.nickname + "]:";

            replySn = selectItem.sn;
            replyName = text;
            replyItem = selectItem;

            mEditText.setText(text);
            mEditText.requestFocus();
            // The cursor is placed after the prefix, so typing continues the reply instead of
            // editing the prefix.
            mEditText.setSelection(text.length());
            showSoftKeyboard();

            hideOperationView();
        }
    }

    /**
     * 隐藏即时操作视图
     */
    @Override
    public void hideOperationView() {
        isShowOperation = false;
        // Clearing selectItem here means the popup buttons act only on an item chosen by the
        // latest long-press.
        selectItem = null;
        mOperationView.setVisibility(View.GONE);
    }

    /**
     * 更新发送状态
     */
    @Override
    public void updateSending() {
        // The only place isSending is cleared.
        isSending = false;
    }

    @Override
    public boolean getIsSeeTeacher() {
        return isSeeTeacher;
    }

    /**
     * 获取登录用户的token
     * @return
     */
    private String isLogin() {
        // Prefers the cached token and reads storage only when none is cached; unlike the send
        // path, a missing cache does not send the user to login.
        return userToken == null ? getUserToken() : userToken;
    }

    /**
     * 刷新Socket连接
     */
    private void refreshSocketConnection(final String url) {
        if (!isSocketConnection) {
            // setWebSocket runs on a new thread; its message callbacks still reach the adapter
            // through runOnUiThread in addMessagesItem.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setWebSocket(url);
                }
            }).start();
        }
    }

    /**
     * 跳转登录页面
     */
    private void clickLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Request code 10001 is the value onActivityResult checks to restart the screen after a
        // login.
        startActivityForResult(intent, 10001);
    }
}
