/*
 * Shows one video's detail screen: a web page that plays the video, the author and title, the
 * praise count, related videos and a paged comment list. onCreate reads the video id, creates the
 * presenter and calls loadView. loadView wires the refresh layout, both adapters, the comment
 * input and the login broadcast, then requests page 1. Page 1 goes through getDetail and comes
 * back in setData, which replaces the screen state; later pages go through getCommentData and come
 * back in addCommentData, which appends. Praise, collect and comment actions need a login token,
 * and their results patch the cached mModel and the views in place.
 */
package com.android.braterix.videos;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.videos.PreviousVideosAdapter;
import com.android.braterix.adapter.videos.VideoCommentAdapter;
import com.android.braterix.article.LollipopFixedWebView;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.comments.VideoCommentsView;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.utils.WebViewUtils;
import com.braterix.baselibrary.webview.SafeWebChromeClient;
import com.braterix.baselibrary.webview.SafeWebViewClient;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.videos.VideoDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity implements VideoDetailContract.View {
    //WebView加载视频播放
    @BindView(R.id.wv_video_view)
    LollipopFixedWebView mWebView;
    //用户头像
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    //用户名称
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    //输入框控件
    @BindView(R.id.et_com_content)
    EditText mEditText;
    //评论列表数据控件
    @BindView(R.id.rv_comment_list)
    RecyclerView mRecyclerView;
    //视频名称
    @BindView(R.id.tv_video_title)
    TextView mVideoTitle;
    //分享次数
    @BindView(R.id.tv_forward_count)
    TextView mForwardCount;
    //点赞次数
    @BindView(R.id.tv_praise_count)
    TextView mPraiseCount;
    //相关内容
    @BindView(R.id.rv_correlation_list)
    RecyclerView mCorrelationRecycler;
    //是否点赞图片
    @BindView(R.id.tv_praise_img)
    ImageView mPraiseImg;
    //SmartRefreshLayout
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Holds the comment list; getData reads its last item to get the next page's cursor, and
     * addSucceed edits its items in place.
     */
    private VideoCommentAdapter mAdapter;
    private PreviousVideosAdapter mPreviousAdapter;

    private SmartRefreshManager mSmartRefreshManager;
    private VideoDetailContract.Presenter mPresenter;
    private VideoCommentsView mCommentsView;
    private SharePopupView mShareView;
    /**
     * The detail from the last setData; null until the first answer arrives, so praise and share
     * do nothing before that.
     */
    private VideoDetail mModel;

    //视频ID
    private long mVideoId = 0;

    /**
     * The last comment page shown: setData resets it to 1, addCommentData sets it to the page it
     * received, and load more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Comments per page; a page with fewer items than this turns load more off.
     */
    private int mPageSize = 10;
    /**
     * Height in pixels handed to the reply dialog, computed once in loadView.
     */
    private int mHeightDialog = 0;

    /**
     * Kept so that onDestroy can dismiss a reply dialog that is still open.
     */
    private VideoCommentDialog mCommentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_activity_detail);
        ButterKnife.bind(this);

        // Falls back to 0 when the intent has no id, and that value is still sent in every
        // request.
        mVideoId = getIntent().getLongExtra("video_id", 0);
        // loadView ends with getData, which returns early while mPresenter is null, so the
        // presenter must exist before it runs.
        mPresenter = new VideoDetailPresenter(this);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    /**
     * 触发页面重新刷新
     *
     * @param url 加载路径
     */
    public void initView(String url) {
        SafeWebViewClient webViewClient = new SafeWebViewClient();
        webViewClient.setLoadingListener(new SafeWebViewClient.OnLoadingListener() {
            @Override
            public void onLoadingStarted(WebView web, String url) {

            }

            @Override
            public void onLoadingError(WebView webView, WebResourceError errorCode) {
            }

            @Override
            public void onLoadingFinished(WebView webView, String url) {

            }
        });

        SafeWebChromeClient safeWebChromeClient = new SafeWebChromeClient();
        safeWebChromeClient.setProgressChangedListener(new SafeWebChromeClient.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
            }

            @Override
            public void onLoadingError(WebView webView, String title) {
            }
        });
        WebViewUtils.setSettings(mWebView, getCacheDir().getAbsolutePath(), webViewClient, safeWebChromeClient);

        // A non-blank current URL means an earlier setData already loaded the video; reload keeps
        // that page and url is not used.
        if (mWebView.getUrl() != null && mWebView.getUrl().trim().length() > 0) {
            mWebView.reload();
        } else {
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);
            mWebView.loadUrl(url);
        }
    }

    /**
     * 获取数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        if (mPresenter == null) {
            return;
        }

        if (page == 1) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getDetail(mVideoId, token);
        } else {
            long lastId = 0;
            List<Comment> list = mAdapter.getData();

            if (list != null && list.size() > 0) {
                Comment comment = list.get(list.size() - 1);
                if (comment != null) {
                    lastId = comment.commentId;
                }
            }
            mPresenter.getCommentData(mVideoId, lastId, page, mPageSize);
        }
    }

    /**
     * 结束刷新
     *
     * @param result 是否成功
     */
    @Override
    public void finishRefresh(boolean result, int dataCount) {
        mSmartRefreshManager.finishRefresh(result, dataCount);
    }

    /**
     * 点赞成功
     *
     * @param result 点赞状态
     */
    @Override
    public void praiseSucceed(boolean result) {
        mCommentsView.setPraiseStatus(result);

        // Before the first setData only the icons change and the count text stays as it was.
        if (mModel != null) {
            mModel.isPraise = result ? 1 : 0;

            if (result) {
                mModel.praiseCount += 1;
            } else {
                mModel.praiseCount -= 1;
            }
            mPraiseCount.setText(String.valueOf(mModel.praiseCount));
        }

        mPraiseImg.setImageResource(result ? R.mipmap.h_praise_h : R.mipmap.h_praise);

        showToast(result ? "点赞成功" : "取消点赞成功");
    }

    /**
     * 收藏成功
     *
     * @param result 收藏状态
     */
    @Override
    public void collectSucceed(boolean result) {
        // Only the flag is cached; no collect count is shown.
        mCommentsView.setCollectStatus(result);
        if (mModel != null) {
            mModel.isCollect = result ? 1 : 0;
        }

        showToast(result ? "收藏成功" : "取消收藏成功");
    }

    /**
     * 点赞
     */
    @OnClick(R.id.ll_price_view)
    public void onPriceClick() {
        String token = isLogin();
        if (!TextUtils.isEmpty(token)) {
            if (mModel != null) {
                mPresenter.praise(mVideoId, mModel.isPraise <= 0, token);
            }
        }
    }

    /**
     * 评论数据发送成功
     *
     * @param position 回复的评论位置，小于0时为新评论
     * @param comment  发送实体类
     */
    @Override
    public void addSucceed(int position, Comment comment) {
        mCommentsView.sendSucceed();

        if (position < 0) {
            mAdapter.addData(0, comment);
        } else {
            Comment parentComment = mAdapter.getItem(position);
            if (parentComment != null) {
                if (!TextUtils.isEmpty(parentComment.replyCount)) {
                    int count = Integer.valueOf(parentComment.replyCount) + 1;
                    parentComment.replyCount = String.valueOf(count);
                } else {
                    parentComment.replyCount = "1";
                }

                // A null or empty children list is replaced by a new one that holds only this
                // reply.
                if (parentComment.children != null && parentComment.children.size() > 0) {
                    parentComment.children.add(0, comment);
                } else {
                    ArrayList<Comment> list = new ArrayList<>();
                    list.add(comment);
                    parentComment.children = list;
                }

                mAdapter.setData(position, parentComment);
            }
        }
    }

    /**
     * 数据加载完成
     *
     * @param result 加载结果状态
     */
    @Override
    public void finishLoadMore(boolean result) {
        mSmartRefreshManager.finishLoadMore(result);
    }

    /**
     * 显示Toast提示信息
     *
     * @param msg 显示内容
     */
    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }

    /**
     * 视频信息详情
     *
     * @param data 实体类数据
     */
    @Override
    public void setData(VideoDetail data) {
        if (data == null) {
            return;
        }

        this.mModel = data;

        if (data.video != null) {
            // On later calls initView reloads the current page, so this url only counts the first
            // time.
            initView(data.video.iframeUrl);
            mUserName.setText(data.video.nickname);

            // The avatar address is ApiConfig.IMG_URL, a slash and the path from getHeadImgUrl,
            // drawn as a circle over a grey placeholder.
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(data.video.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this))
                    .into(mUserHead);

            mVideoTitle.setText(data.video.title);
        }

        mPreviousAdapter.setNewData(data.previousVideos);

        // A new detail restarts paging, so the next load more asks for page 2.
        mPage = 1;

        if (data.comments != null && data.comments.size() > 0) {
            mAdapter.setNewData(data.comments);
        } else {
            // Clears the list when the detail carries no comments.
            mAdapter.setNewData(null);
        }

        mPraiseCount.setText(String.valueOf(data.praiseCount));
        mPraiseImg.setImageResource(data.isPraise > 0 ? R.mipmap.h_praise_h : R.mipmap.h_praise);

        //判断是否需要加载更多的状态
        if (data.comments != null && data.comments.size() >= mPageSize && data.totalCount > mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

        mCommentsView.setCollectStatus(data.isCollect > 0);
        mCommentsView.setPraiseStatus(data.isPraise > 0);
    }

    /**
     * 获取评论
     *
     * @param data 评论实体类
     * @param page 当前页码
     */
    @Override
    public void addCommentData(ArrayList<Comment> data, int page) {
        finishLoadMore(true);

        if (data == null) {
            return;
        }

        // Null data returns before this line, so mPage stays the same and the same page is
        // requested again.
        mPage = page;

        if (data != null) {
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                mAdapter.addData(data);
            } else {
                mAdapter.setNewData(data);
            }
        }

        //判断是否需要加载更多的状态
        if (data != null && data.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 设置Presenter
     *
     * @param presenter 接口
     */
    @Override
    public void setPresenter(VideoDetailContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 初始化控件数据
     */
    @Override
    public void loadView() {
        // The dialog height is the display height minus 209 dp and the status bar. For example,
        // 1920 px minus 627 px for the 209 dp and minus a 72 px status bar gives 1221 px.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        height = height - DisplayUtil.dip2px(this, 209) - getStatusBarHeight();
        mHeightDialog = height;

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the whole detail, not just the comments.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mPreviousAdapter = new PreviousVideosAdapter(this, new ArrayList<>());
        setRecyclerView(mCorrelationRecycler, mPreviousAdapter, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new VideoCommentAdapter(this, new ArrayList<Comment>(), 0);
        mAdapter.setOnItemClickListener(new VideoCommentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Comment comment, int position) {
                // Tapping a comment puts a reply prefix in the input and stores the comment's id
                // and list position. These come back through onSend as replyId and position, and
                // later reach addSucceed.
                mCommentsView.showKeyboard();
                mCommentsView.setEditText("[回复]" + comment.nickname + ":", comment.nickname, comment.commentId, position);
            }

            @Override
            public void onSelectReplyClick(Comment comment, int position) {
                // Opens the reply dialog at mHeightDialog and keeps a reference to it for
                // onDestroy.
                mCommentDialog = VideoCommentDialog.newInstance(mHeightDialog, comment);
                mCommentDialog.show(VideoDetailActivity.this.getFragmentManager(), "comment_dialog");
            }

            @Override
            public void onLongClickListener(Comment comment, View viewTop, int position, int index) {

            }
        });

        setRecyclerView(mRecyclerView, mAdapter, new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mCommentsView = new VideoCommentsView(this, mEditText);
        mCommentsView.setOnSendContentClickListener(new VideoCommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String nickName, long replyId, int position) {
                // Only sends when a login token exists; position goes through the presenter
                // unchanged in meaning and is read again in addSucceed.
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    mPresenter.addComment(position, mVideoId, content, replyId, token);
                }
            }

            @Override
            public void onPraise(boolean result) {
                // Here the wanted state comes from the comment view's own toggle, not from mModel
                // as in onPriceClick.
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    mPresenter.praise(mVideoId, result, token);
                }
            }

            @Override
            public void onCollect(boolean result) {
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    mPresenter.collect(mVideoId, result, token);
                }
            }

            @Override
            public void onShare() {
                sendShare();
            }
        });

        // After this, a login or logout reloads page 1 with the new token, so the praise and
        // collect state follow the current user.
        registerLoginBroadcast();
        getData(1);
    }

    /**
     * Both lists turn off their own nested scrolling and use auto-measure, so the enclosing
     * refresh layout does the scrolling.
     */
    private void setRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter, LinearLayoutManager linearLayoutManager) {
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 监听登录广播
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    /**
     * Login and logout both refetch page 1.
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            getData(1);
        }

        @Override
        public void onLogoutSucceed() {
            getData(1);
        }
    };

    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.braterix.LOGIN_ACTION");
        // A LocalBroadcastManager receiver only gets broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * 销毁控件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters before the views are torn down, so a late login broadcast cannot start
        // getData on this activity.
        unRegisterLoginBroadcast();

        if (mWebView != null) {
            // The WebView is released and the field nulled, so initView must not run after this
            // point.
            WebViewUtils.destroy(mWebView);
            mWebView = null;
        }

        if (mCommentDialog != null) {
            // The fragments are destroyed before onDestroy: a dialog still open went with them,
            // and dismissing it again would throw.
            if (mCommentDialog.isAdded()) {
                mCommentDialog.dismiss();
            }
            mCommentDialog = null;
        }

        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
    }

    //分享监听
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
     * Does nothing until setData has stored a model. Title, summary and the link's video id all
     * come from mModel.video.
     */
    private void sendShare() {
        if (mModel != null) {
            mShareView = new SharePopupView(this)
                    .setTitle(mModel.video.title)
                    .setContent(mModel.video.summary)
                    .setUrl("https://m.videoshare.example/#/video/" + mModel.video.videoId)
                    .setShareListener(mShareListener)
                    .open();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ties streams that use this transformer to the activity's DESTROY event, so they stop
        // when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.ll_share_but)
    public void onShareClick() {
        sendShare();
    }
}
