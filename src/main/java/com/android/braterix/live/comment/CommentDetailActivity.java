/*
 * Shows one post's detail screen: the author header, the post body with an optional quoted reply,
 * its images, the avatars of users who liked it, and a paged list of comments and replies. The
 * activity is the view half of a contract; it forwards user actions such as commenting, liking,
 * deleting, muting and banning to the presenter, and the presenter reports results back through
 * the view callbacks. Nothing is built until a network check passes; then loadView wires the list
 * and input views and requests page 1. Teacher-level users get a long-press popup whose target
 * comment or reply is held in mPosition and mIndex.
 */
package com.android.braterix.live.comment;

import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentsDetailAdapter;
import com.android.braterix.adapter.strategy.ImgStrategyAdapter;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.comments.CircleCommentsView;
import com.android.braterix.view.popup.ConfirmView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.PaintUtils;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommentsFrom;
import com.braterix.library.model.Praise;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.comments.CommentModel;
import com.braterix.library.model.live.EssenceModel;
import com.braterix.library.model.messages.MsgOpinion;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 评论详情
 */
public class CommentDetailActivity extends BaseActivity implements CommentDetailContract.View
{
    /**
     * Root layout from the keyboard/panel switching library, bound by ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.ll_parent_layout)
    KPSwitchRootLinearLayout mContentView;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.et_live_content)
    EditText mEditText;
    @BindView(R.id.iv_strategy_head_img)
    ImageView mHeadImg;
    @BindView(R.id.tv_strategy_name)
    TextView mUserName;
    @BindView(R.id.tv_comments_count)
    TextView mCommCount;
    @BindView(R.id.tv_strategy_time)
    TextView mTime;
    @BindView(R.id.tv_strategy_content)
    TextView mContent;
    @BindView(R.id.tv_strategy_content1)
    TextView mReplyContent;
    @BindView(R.id.ll_strategy_img)
    RecyclerView mImgLayout;
    @BindView(R.id.ll_strategy_img2)
    RecyclerView mReplyRecycler;
    @BindView(R.id.rv_comments_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_strategy_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_comments_no_data)
    LinearLayout mCommentsNoData;
    @BindView(R.id.nsv_content_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_praise_view)
    LinearLayout mPraiseView;
    @BindView(R.id.ll_praise_content)
    LinearLayout mPraiseContent;
    /**
     * Popup with the delete, mute and ban buttons; it is moved to the long-pressed row and hidden
     * again on scroll, on a row tap, or when an action starts.
     */
    @BindView(R.id.fl_more_view)
    FrameLayout mMoreView;  // 弹出菜单

    @BindView(R.id.iv_more_but)
    ImageView mMoreBut;
    @BindView(R.id.tv_title)
    TextView mTitle;

    /**
     * Created in loadView; until then it is null, and loadData returns early.
     */
    private CommentsDetailAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Wraps mEditText to send comments and likes; the text it sends arrives in
     * mContentClickListener.
     */
    private CircleCommentsView mCommentsView;
    private LinearLayoutManager mLayoutManager;
    private CommentDetailContract.Presenter mPresenter;
    /**
     * Resolves emoji images from the mipmap resources when the post HTML is turned into Spanned
     * text.
     */
    private Html.ImageGetter imageGetter;

    /**
     * Page size for the comment list; addItemData also uses it to decide whether another page can
     * exist.
     */
    private int mIndexSize = 10;      // 默认10条
    /**
     * Last page applied by addItemData; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Id of the post, read from the intent extra "id" with a default of 0.
     */
    private long mMsgId = 0;          // 详情id
    private boolean mIsMoreShow = false;
    /**
     * True when the current user is a teacher; the delete, mute and ban handlers do nothing unless
     * it is set.
     */
    private boolean mIsTreasure = false;
    /**
     * Set while a comment is being sent, to block a second send until commentSuccess clears it.
     */
    private boolean isDisabled = false;
    /**
     * Row picked by the last long press, or -1 when none has been picked.
     */
    private int mPosition = -1;
    /**
     * Part of the picked row: 0 is the top-level comment, and k > 0 is that comment's reply at
     * list index k - 1.
     */
    private int mIndex = -1;
    /**
     * Screen width in pixels, read in loadView and used to place the popup.
     */
    private int mWidthWindow = 0; // 屏幕宽度

    /**
     * 监听登录状态变化
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Reloads from page 1 on login and on logout, so the teacher flag, like status and comment
     * list follow the new user.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent()
    {
    /**
     * 登录成功，请求列表
     */
        @Override
        public void onLoginSucceed() {
            loadData(1);
        }

    @Override
    public void onLogoutSucceed() {
        loadData(1);
    }
    };

    /**
     * 监听评论点击获取内容
     */
    private CircleCommentsView.OnSendContentClickListener mContentClickListener =
            new CircleCommentsView.OnSendContentClickListener()
            {
        @Override
        public void onSend(String content, String nickname, long comId, int pos)
        {
            // Blocks a second send while the previous one is still pending.
            if (isDisabled)
            {
                showToast("评论内容发送中，请不要重复点击哦");
                return;
            }
            // Stops without sending when the user is not logged in.
            String login = isLogin();
            if (login == null || login.isEmpty()) return;
            // A negative position means a top-level comment, sent with parent id 0; otherwise the
            // comment is a reply to the row at pos, using that row's comId as parent.
            if (pos < 0)
            {
                sendContenting(true);
                mPresenter.addComment(content, mMsgId, login, 0, pos);
            } else
            {
                CommentsFrom item = mAdapter.getItem(pos);
                if (item != null)
                {
                sendContenting(true);
                mPresenter.addComment(content, mMsgId, login, item.comId, pos);
                }
            }

        }

            /**
             * 点赞
             */
            @Override
            public void onPraise(boolean value)
            {
                // Sends the like or unlike only when isLogin returns a non-null token.
                String login = isLogin();
                if (login != null)
                {
                    mPresenter.onPraise(value, mMsgId, login);
                }
            }
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        setContentView(R.layout.live_activity_comment_detail);
        // The presenter is created here; setPresenter can replace it later.
        mPresenter = new CommentDetailPresenter(this);
        ButterKnife.bind(this);
        // Without the "id" extra the id is 0, and every later request uses that value.
        mMsgId = getIntent().getLongExtra("id", 0);

        // 监听登录状态
        registerLoginBroadcast();
        mTitle.setText("详情");

        // On success the loading dialog is shown and the views are built; setOpinionData dismisses
        // the dialog once the post detail arrives.
        checkNetwork(mContentLayout, new OnNetworkListener()
        {
            @Override
            public void onSuccess() {
                loadingView(true);
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
    }

    // 注册登录广播
    private void registerLoginBroadcast()
    {
        // Hands the listener to the receiver before registering it.
        mReceiver.setLoginIncident(mLoginEvent);
        // 注册广播
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        // Local broadcast only, for the login action string; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver,
                filter);
    }

    // 注销登录广播
    private void unRegisterLoginBroadcast()
    {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                mReceiver);
    }

    // 显示或隐藏加载动画
    @Override
    public void loadingView(boolean isView) {
        // Uses one shared loading dialog, shown or cancelled here.
        if (isView) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setPresenter(CommentDetailContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.iv_title_back)
    public void onBackClick()
    {
        // Null until loadView has run, which happens only after a network check succeeds.
        if (mCommentsView != null) {
            mCommentsView.hideKeyboard();
        }
        finish();
    }

    @Override
    public void loadView()
    {
        // Width of the default display, kept for placing the popup in onItemDataLongClick.
        mWidthWindow = getWindowManager().getDefaultDisplay().getWidth();
        mCommentsView = new CircleCommentsView(this, mEditText);
        mCommentsView.setOnSendContentClickListener(mContentClickListener);
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty; addItemData fills or extends it.
        mAdapter = new CommentsDetailAdapter(this, new ArrayList<CommentsFrom>());
        mAdapter.setOnItemClickListener(new CommentsDetailAdapter.OnItemViewListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // Tapping a row first closes an open popup.
                if (mIsMoreShow)
                {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }

                CommentsFrom item = mAdapter.getItem(position);
                if (item != null)
                {
                    // Opens the keyboard with a reply prefix naming the author and remembers the
                    // row's comId and position, so the next send becomes a reply to that row.
                    mCommentsView.showKeyboard();
                    mCommentsView.setEditText("[回复]" + item.nickname + ":",
                            item.nickname, item.comId,position);
                }
            }

            @Override
            public void onItemMoreClick(int position)
            {
            }

            @Override
            public void onLongClickListener(View view, int position, int index)
            {
                onItemDataLongClick(view, position, index);
            }
        });
        // The adapter must be attached before loadData, since loadData returns early while
        // mAdapter is null.
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads the post and page 1; load-more requests only the next comment
                // page.
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPage + 1);
            }
        });
        // Any scroll closes the popup and the keyboard, because the popup is placed at fixed
        // screen coordinates and would no longer line up with its row.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (mIsMoreShow) {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                mCommentsView.hideKeyboard();
            }
        });

        // The image getter must exist before loadData, because setOpinionData uses it when parsing
        // HTML.
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        loadData(1);
    }


    /**
     * Shows a list of image URLs in a grid, or hides the RecyclerView when the list is null or
     * empty; tapping an image opens the full-screen previewer at that image.
     */
    private void addImgView(RecyclerView recyclerView, ArrayList<String> list, ImgStrategyAdapter adapter, GridLayoutManager layoutManager) {

        if (list != null && list.size() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(list);
            // A new click listener is set on each call, and it captures this call's list.
            adapter.setOnItemClickListener((ImgStrategyAdapter.OnItemViewClickListener) (view, item, position) -> {

                ArrayList<ImgViewInfo> infos = new ArrayList<>();
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);

                // Every preview entry gets the bounds of the tapped image, so all of them open and
                // close toward the same place on screen.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++)
                    {
                        // Each URL is passed through regularImgUrl before preview; the grid
                        // adapter gets the unchanged list.
                        String path = MessageView.regularImgUrl(list.get(i));
                        ImgViewInfo info = new ImgViewInfo(path);
                        info.setBounds(bounds);
                        infos.add(info);
                    }
                    GPreviewBuilder.from(this)
                            .setData(infos)
                            .setUserFragment(MediaImageFragment.class)
                            .setCurrentIndex(position)
                            .setSingleFling(false)
                            .setDrag(false)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });

            int size = list.size();
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A single image wraps its width instead of filling the row.
            if (list.size() == 1) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Three columns for two or more images and one column for a single image; for 2 images
            // the grid is still 3 wide, leaving one empty cell.
            layoutManager.setSpanCount(list.size() > 1 ? 3 : size);

        } else
        {
            recyclerView.setVisibility(View.GONE);
        }

    }

    // 加载数据
    private void loadData(int page)
    {
        // Runs only after loadView, so login broadcasts that arrive earlier do nothing.
        if (mAdapter == null) return;
        User user = UserInfoUtils.getUser();
        // 判断是否是教师
        if (user != null && UserInfo.isTeacher(user.level)) {
            mAdapter.setTreasure(true);
            mIsTreasure = true;
        } else {
            mAdapter.setTreasure(false);
            mIsTreasure = false;
        }

        // Only page 1 refetches the post detail, with an empty token for guests; later pages fetch
        // comments only.
        if (page == 1) {
            String token = UserInfoUtils.getUserToken();
            if (TextUtils.isEmpty(token)) token = "";
            mPresenter.getOpinion(mMsgId, token);
        }
        mPresenter.getComments(mMsgId, page, mIndexSize);
    }

    // 显示异常
    @Override
    public void showLoadFailing(boolean isView) {
        if (isView) {
            LoadFailingDialog.getInstance().showDialog(this);
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    // 封禁成功
    @Override
    public void disabledSucceed(long id) {
        // Removes that user's entries from the list after a ban succeeds.
        mAdapter.removeUserId(id);
    }

    @Override
    public void setOpinionData(EssenceModel<MsgOpinion> model)
    {
        // The loading dialog stays up and likes are not requested when the model is null.
        if (model!= null)
        {
            // Sets whether the user already liked the post, so the like control starts in the
            // right state.
            mCommentsView.setPraiseStatus(model.isPraise);
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.data.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this))
                    .into(mHeadImg);
            mUserName.setText(model.data.nickname);
            // Comment count followed by the suffix 评.
            mCommCount.setText(model.commentCount + "评");
            mTime.setText(DateTimeUtils.getStandardDate(model.createdAt));

            // Splits the HTML at a div with class quote: the inner quote HTML goes into
            // single.list and the rest stays in single.content.
            MessageView.Content single = MessageView.regular(model.data.content, "<\\s*div\\s+class=[\"|'](quote)[\"|']\\s*>([\\s\\S]*?)</div>", null);
            String reference = null;

            // Only the first quote block is shown, as the quoted reply with its own images.
            if (single.list != null && single.list.size() > 0)
            {
                MessageView.Content singleContent = MessageView.regularImgOrEmot(single.list.get(0),
                        "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)" +
                                "(\\.jpg|\\.gif|\\.png|\\.jpeg)" +
                                "(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>", "");
                // Tags are stripped after the images are taken out; emoji markers are then turned
                // back into HTML, and the author nickname is formatted before parsing.
                reference = MessageView.reductionEmotHtml(singleContent.content.replaceAll("<[^>]+>", ""),"ImgEmot");
                Spanned spanned = Html.fromHtml(MessageView.referenceTextNickname(reference), imageGetter, null);
                mReplyContent.setText(spanned);
                mReplyContent.setVisibility(View.VISIBLE);

                GridLayoutManager manager = new GridLayoutManager(this, 3);
                mReplyRecycler.setLayoutManager(manager);
                // The quote's images go into their own three-column grid.
                addImgView(mReplyRecycler, singleContent.list, new ImgStrategyAdapter(this, null), manager);
            }

            // The same image regex runs on the body left after the quote is removed, so quote
            // images never show up in the main grid.
            MessageView.Content content = MessageView.regularImgOrEmot(single.content,
                    "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)" +
                            "(\\.jpg|\\.gif|\\.png|\\.jpeg)" +
                            "(\\?\\d{1,}x\\d{1,})*[\\\"\\'].*?>", "");
            String strategyContent = MessageView.reductionEmotHtml(content.content.replaceAll("<[^>]+>", ""),"ImgEmot");

            // When a quote was shown, the body is labelled as the answer in blue.
            if (reference != null && !reference.isEmpty())
            {
                strategyContent = "<font color=\"#2290e7\">【回答】</font> " + strategyContent;
            }
            GridLayoutManager imgLayoutManager = new GridLayoutManager(this, 3);
            mImgLayout.setLayoutManager(imgLayoutManager);
            Spanned spanned = Html.fromHtml(strategyContent,imageGetter, null);
            mContent.setText(spanned);
            addImgView(mImgLayout, content.list, new ImgStrategyAdapter(this, null), imgLayoutManager);
            loadingView(false);
            // Like avatars are requested by the post's sn only after the detail has been drawn.
            mPresenter.getPraises(model.sn);
        }
    }

    @Override
    public void addItemData(CommentModel model, int page)
    {
        ArrayList<CommentsFrom> list = model.comments;
        // A first page closes the pull-to-refresh and shows the empty placeholder when no comments
        // arrived; later pages close the load-more footer.
        if (page == 1)
        {
            finishRefresh(true);
            if (list != null && list.size() > 0)
            {
                mCommentsNoData.setVisibility(View.GONE);
            } else
            {
                mCommentsNoData.setVisibility(View.VISIBLE);
            }
        } else
        {
            finishLoadMore(true);
        }
        // Load-more stays off for a null list, a short page, or once page times size reaches the
        // total; with size 10, page 3 and total 30, 30 >= 30 disables it.
        if (list == null || list.size() < mIndexSize || mIndexSize * page >= model.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
        // mPage is set before the data is applied, so the next load-more asks for the page after
        // this one.
        this.mPage = page;
        if (page == 1) {
            // Page 1 replaces the list and later pages append to it.
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean isView) {
        // Passes -1 as the second argument of the manager's finishRefresh.
        mSmartRefreshManager.finishRefresh(isView, -1);
    }

    @Override
    public void finishLoadMore(boolean isView) {
        mSmartRefreshManager.finishLoadMore(isView);
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer()
    {
        // Requests tied to this transformer end when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void praiseSuccess(boolean isClick)
    {
        showToast(isClick ? "点赞成功" : "取消点赞");
        // The like control follows the new state: true after liking, false after unliking.
        mCommentsView.setPraiseStatus(isClick);
    }

    @Override
    public void commentSuccess(CommentsFrom comment,int position)
    {
        mCommentsNoData.setVisibility(View.GONE);
        showToast("评论成功");
        mCommentsView.hideKeyboard();
        // Clears the send lock taken in onSend.
        sendContenting(false);
        // A reply resets the stored reply target through the four-argument setEditText; a
        // top-level comment clears through the two-argument form.
        if (position > -1) {
             mCommentsView.setEditText(null, null, 0, -1);
        } else {
            mCommentsView.setEditText(null,-1);
        }
        if (position<0)
        {
            // New top-level comments go to the top of the list.
            mAdapter.addData(0, comment);
        }
        else
        {
            CommentsFrom item = mAdapter.getItem(position);
            if (item != null)
            {
            // Creates the replies list when the row has none yet, then puts the new reply first
            // and redraws the row.
            if (item.replys==null)
            {
            item.replys = new ArrayList<CommentsFrom>();
            }
            item.replys.add(0, comment);
            mAdapter.setData(position, item);
            }
        }
    }

    /**
     * 删除评论
     */
    @OnClick(R.id.tv_delete_but)
    public void onDeleteClick()
    {
        // Acts only for teachers with a long-pressed row; mIndex selects the reply at mIndex - 1,
        // or the comment itself when it is 0.
        if (mIsTreasure && mPosition > -1)
        {
            CommentsFrom item = mAdapter.getItem(mPosition);
            long id = 0L;
            if (mIndex > 0 && item.replys.size() > 0) {
                CommentsFrom from = item.replys.get(mIndex - 1);
                if (from != null) {
                    id = from.comId;
                }
            } else {
                id = item.comId;
            }
            // A zero or negative id, as with a missing reply, stops the request with a toast.
            if (id <= 0L) {
                showToast("评论不存在");
                return;
            }
            // The loading dialog shown here is dismissed by deleteSucceed.
            loadingView(true);
            mMoreView.setVisibility(View.GONE);
            mIsMoreShow = false;
            String token = UserInfoUtils.getUserToken();
            // Position and index go along with the id, so deleteSucceed can remove the same entry.
            mPresenter.deleteComment(mPosition, mIndex,  id, token);

        }
    }

    // 禁言
    @OnClick(R.id.tv_ban_comment_but)
    public void onBannedClick() {

        // Same target lookup as delete, but it uses the author's userId, so the mute applies to
        // the user, not to the comment.
        if (mIsTreasure && mPosition > -1) {
            CommentsFrom item = mAdapter.getItem(mPosition);
            long id = 0;
            if (mIndex > 0 && item.replys.size() > 0) {
                CommentsFrom from = item.replys.get(mIndex - 1);
                if (from != null) {
                    id = from.userId;
                }
            } else {
                id = item.userId;
            }
            if (id <= 0) {
                showToast("评论不存在");
                return;
            }
            mMoreView.setVisibility(View.GONE);
            mIsMoreShow = false;
            String token = UserInfoUtils.getUserToken();
            mPresenter.bannedComment(id, token);
        }
    }

    // 封禁账号
    @OnClick(R.id.tv_disabled_but)
    public void onDisabledClick() {
        // Asks for confirmation first, because this ban removes all the user's posts and blocks
        // login; the target is read from mPosition and mIndex only when the user confirms.
        new ConfirmView(CommentDetailActivity.this, "用户所有言论将被删除，账号不能登录哦!").
                setMenuListener(new ConfirmView.onMenuListener() {
                    @Override
                    public void onConfirmClick() {
                        if (mIsTreasure && mPosition > -1) {
                            CommentsFrom item = mAdapter.getItem(mPosition);
                            long id = 0;
                            if (mIndex > 0 && item.replys.size() > 0) {
                                CommentsFrom from = item.replys.get(mIndex - 1);
                                if (from != null) {
                                    id = from.userId;
                                }
                            } else {
                                id = item.userId;
                            }
                            if (id <= 0) {
                                showToast("评论不存在");
                                return;
                            }
                            mMoreView.setVisibility(View.GONE);
                            mIsMoreShow = false;
                            String token = UserInfoUtils.getUserToken();
                            mPresenter.disabled(id, token);
                        }
                    }
                }).open();
    }

    /**
     * Places the moderation popup near the long-pressed view and records which comment or reply it
     * is for.
     */
    public void onItemDataLongClick(View view, int pos, int index)
    {
        if (mAdapter.getItemCount() <= 0) return;
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int margin = DisplayUtil.dip2px(CommentDetailActivity.this, 12);
        int fillWidth = DisplayUtil.dip2px(CommentDetailActivity.this, 53);  // 填充宽度
        int fillHeight = DisplayUtil.dip2px(CommentDetailActivity.this, 45); // 填充高度
        // The popup's left edge sits three button widths plus a 12dp margin in from the right; if
        // dip2px turns 53dp into 159px and 12dp into 36px, a 1080px screen gives 1080 - 477 - 36 =
        // 567.
        int width = mWidthWindow - (fillWidth * 3) - margin;

        mMoreView.setX(width);
        // The popup is three button heights above the view; a reply moves it up by one more
        // 14-unit font height.
        if (index > 0)
        {
            mMoreView.setY(location[1] - (fillHeight * 3) - PaintUtils.getFontHeight(14));
        } else
        {
            mMoreView.setY(location[1] - (fillHeight * 3));
        }
        mMoreView.setVisibility(View.VISIBLE);
        mIsMoreShow = true;
        // Saved for the delete, mute and ban handlers that run on the next button tap.
        mPosition = pos;
        mIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog left open, then removes the login receiver registered in
        // onCreate.
        loadingView(false);
        unRegisterLoginBroadcast();
    }

    // 删除评论数据
    @Override
    public void deleteSucceed(int position, int index) {
        showToast("删除成功");
        loadingView(false);
        CommentsFrom item = mAdapter.getItem(position);
        // index is decremented so it points into the replies list, the same mapping the handlers
        // use; a reply is removed from its row, and index 0 removes the whole comment row.
        if (index > 0 && item.replys.size() > 0) {
            CommentsFrom from = item.replys.get(--index);
            if (from != null) {
                item.replys.remove(index);
                mAdapter.setData(position, item);
            }
        } else {
            mAdapter.remove(position);
        }
    }

    @Override
    public void sendContenting(boolean isClick) {
        this.isDisabled = isClick;
    }

    @Override
    public void setPraiseView(ArrayList<Praise> list) {
        // Rebuilds the like avatars from scratch on each call; entries with no head image are
        // skipped.
        mPraiseView.removeAllViews();
        if (list != null && list.size() > 0) {
            for (Praise praise : list) {
                if (praise.headImg != null) {
                    ImageView img = addImageView();
                    Glide.with(this)
                            .load(ApiConfig.IMG_URL + "/" + praise.headImg)
                            .placeholder(R.mipmap.grey_circle)
                            .centerCrop()
                            .transform(new GlideCircleTransform(this))
                            .into(img);
                    mPraiseView.addView(img);
                }
            }
        }
    }

    private ImageView addImageView() {
        // Each avatar is a 25dp square, scaled to fill.
        int i = DisplayUtil.dip2px(this, 25);
        ImageView img = new ImageView(this);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setLayoutParams(new LinearLayout.LayoutParams(i, i));
        return img;
    }
}
