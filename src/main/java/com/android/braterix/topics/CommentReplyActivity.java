/*
 * Shows one comment with its reply thread and lets the user reply, praise, forward and moderate
 * replies. onCreate reads the comment id, item type and time from the launching intent, shows a
 * loading dialog and calls loadView, which builds the list, pull-to-refresh, reply box and login
 * receiver and then asks the presenter for page 1. The presenter answers through the View
 * callbacks: setData fills the header and first replies, setCommentData replaces or appends later
 * pages, and praiseSuccess, commentSuccess and deleteSucceed patch the adapter and reply count in
 * place. mPage, mCommentCount and the adapter's list are the state shared by these callbacks and
 * loadData. Actions that need a login first get a token from isLogin() and stop when it is empty.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.model.CommentEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.SpannableUtils;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.comments.CommentsView;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.comments.CommentDetail;
import com.braterix.library.model.topic.ImageModel;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CommentReplyActivity extends BaseActivity implements CommentReplyContract.View {

    //私有普通类
    private int mIndexSize = 10;//每一页加载数量
    /**
     * Last page applied; setData resets it to 1, setCommentData sets it to nextPage, and load-more
     * asks for mPage + 1.
     */
    private int mPage = 1;//请求评论列表的页码
    /**
     * Taken from the "id" extra; used for both the detail and the reply-list requests and in the
     * share link.
     */
    private long mComId = 0;//评论id
    /**
     * From the "time" extra; forwardClick posts nothing while it is still 0.
     */
    private long mCreateTime = 0;//评论的发布时间
    private int mItemType = 0;//帖子类型
    private int mOriginalType = 0;
    /**
     * Set from CommentDetail.commentCount, then moved by +1 in commentSuccess and -1 in
     * deleteSucceed so the title stays current without a reload.
     */
    private long mCommentCount = 0;//评论总数量
    private long mOriginalId = 0;//原微博id
    private String mOriginalUrl = "";//原微博图片数据
    private String mOriginalContent = "";//原微博内容
    //私有
    private LoginReceiver mReceiver;
    private CommentReplyContract.Presenter mPresenter;
    private CommentAdapter mAdapter;
    private SharePopupView mShareView;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private CommentsView mCommentsView;
    /**
     * Header comment from setData; until it arrives onSend ignores sends, because addComment needs
     * its itemId and commentId.
     */
    private Comment mCommentModel;
    private Html.ImageGetter imageGetter;
    //控件
    @BindView(R.id.rv_comments_list)
    RecyclerView mRecyclerView;//评论列表
    @BindView(R.id.srf_strategy_layout)
    SmartRefreshLayout mSmartRefreshLayout;//下拉刷新控件
    @BindView(R.id.ll_parent_layout)
    KPSwitchRootLinearLayout mContentView;//父View
    @BindView(R.id.nsv_content_view)
    NestedScrollView mScrollView;//Scroll控件
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;//用户头像
    @BindView(R.id.tv_user_name)
    TextView mUserName;//用户昵称
    @BindView(R.id.tv_time)
    TextView mTimeView;//发布时间
    @BindView(R.id.tv_content)
    TextView mContent;//评论内容
    @BindView(R.id.tv_transmit_count)
    TextView mTransmitCount;//转发总数
    @BindView(R.id.tv_praise_count)
    TextView mPraiseCount;//点赞总数
    @BindView(R.id.tv_cat_but)
    TextView mCatBut;//预览大图
    @BindView(R.id.tv_title_comm_count)
    TextView mCommentTitle;//评论总数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.adaptTheme(this);
        setContentView(R.layout.home_activity_comments_reply);
        mPresenter = new CommentReplyPresenter(this);
        // Must come after setContentView, since the bindings look views up in the content already
        // set.
        ButterKnife.bind(this);
        // Missing extras default to 0.
        mItemType = getIntent().getIntExtra("item_type", 0);
        mCreateTime = getIntent().getLongExtra("time", 0);
        mComId = getIntent().getLongExtra("id", 0);
        // The dialog opened here is closed by setData or setCommentData once the first response
        // arrives.
        loadingView(true);
        loadView();
    }

    /**
     * 转发评论
     *
     * @param commentModel 转发的评论实体 用于生成微博数据
     */
    private void forwardClick(Comment commentModel) {
        // isLogin() yields an empty token when no user is logged in, and then nothing is posted.
        String content = isLogin();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (mCreateTime == 0) {
            return;
        }
        // Posts to the default EventBus with 1, the comment, -1 and mCreateTime; whatever
        // subscriber takes CommentEvent handles the forward.
        EventBus.getDefault().post(new CommentEvent(1, commentModel, -1,
                mCreateTime));
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }


    @Override
    public void setData(CommentDetail model) {
        // Closes the dialog and ends pull-to-refresh, passing -1 as the data count.
        loadingView(false);
        finishRefresh(true, -1);
        if (model.comment != null) {
            mCommentModel = model.comment;
            // Avatar address is IMG_URL plus "/" plus headImg, cropped to a circle, with a grey
            // placeholder while it loads.
            Glide.with(this).load(ApiConfig.IMG_URL + "/" + model.comment.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this)).into(mUserHead);
            mUserName.setText(model.comment.nickname);
            mTimeView.setText(DateTimeUtils.getStandardDate(String.valueOf(model.comment.createdAt)));
            // topicContent renders the text using imageGetter for inline images and reports link
            // taps; only "user" links act, and the id goes through Long.valueOf, so a non-numeric
            // id throws NumberFormatException.
            mContent.setText(SpannableUtils.topicContent(model.comment.content, imageGetter, (id, name, parserType) -> {
                switch (parserType) {
                    case "user": {
                        //用户详情
                        Intent intent = new Intent(this, UserDetailsActivity.class);
                        intent.putExtra("user_id", Long.valueOf(id));
                        startActivity(intent);
                        break;
                    }
                }
            }));
            // Needed so the clickable spans in the content respond to taps.
            mContent.setMovementMethod(LinkMovementMethod.getInstance());
            mTransmitCount.setText(String.valueOf(model.comment.forwardCount));
            mCommentCount = model.commentCount;
            mPraiseCount.setText(String.valueOf(model.comment.praiseCount));
            mCommentTitle.setText("全部回复 " + mCommentCount);
        }
        // A null list keeps whatever the adapter already holds.
        if (model.comments != null) {
            mAdapter.setNewData(model.comments);
        }
        // Resetting to 1 makes the next load-more ask for page 2, keyed by the last reply's id.
        mPage = 1;
        mSmartRefreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void setCommentData(CommentModel model, int nextPage) {
        loadingView(false);
        // Page 1 replaces the list, any other page is appended. For example nextPage 3 with 4
        // replies ends the load-more, appends 4 rows and, since 4 < 10, turns load-more off.
        mPage = nextPage;
        if (mPage == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(model.comments);
        } else {
            finishLoadMore(true);
            if (model.comments != null) {
                mAdapter.addData(model.comments);
            }
        }
        // A null list leaves load-more on; a full page of 10 keeps it on.
        if (model.comments != null && model.comments.size() < mIndexSize) {
            mSmartRefreshLayout.setEnableLoadMore(false);//如果加载的数量小于设定的值则到底了
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);//如果比设定值大则继续可以加载
        }
    }


    @Override
    public void praiseSuccess(boolean isPraise, int position) {
        showToast(isPraise ? "点赞成功" : "取消成功");
        Comment praiseModel = mAdapter.getItem(position);
        if (praiseModel != null) {
            // Mirrors the server state locally: praising sets isPraise to 1 and raises
            // praiseCount, e.g. 5 to 6; cancelling sets 0 and lowers it; setData then redraws only
            // that row.
            praiseModel.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                praiseModel.praiseCount += 1;
            } else {
                praiseModel.praiseCount -= 1;
            }
            mAdapter.setData(position, praiseModel);
        }
    }

    @Override
    public void setPresenter(CommentReplyContract.Presenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException on a null presenter.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Login and logout events reload page 1; the receiver is unregistered in onDestroy.
        mReceiver = LoginReceiver.registerLoginBroadcast(this, mLoginEvent);
        mContentView.setFitsSystemWindows(true);
        ((TextView) findViewById(R.id.tv_title)).setText("评论详情");
        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                mCommentsView.hideKeyboard();//隐藏键盘
                finish();
            }
        });
        //加载列表
        //获取列表容器
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommentAdapter(this, new ArrayList<Comment>());
        mAdapter.setOnItemClickListener(new CommentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Comment model, int position) {
                // Remembers the tapped row's position in the reply box, which onSend later uses to
                // address the reply.
                mCommentsView.setHintText("回复@" + model.nickname, position);
                mCommentsView.showKeyboard();
            }

            @Override
            public void onForwardClick(Comment commentModel, int position) {
                forwardClick(commentModel);
            }

            @Override
            public void onPraiseClick(Comment commentModel, int position) {
                String userToken = isLogin();
                if (!TextUtils.isEmpty(userToken)) {
                    // Requests the opposite of the current state: isPraise > 0 asks to cancel,
                    // otherwise to praise.
                    mPresenter.praise(mItemType, position, commentModel.isPraise > 0 ? false : true, commentModel.commentId, userToken);
                }
            }

            @Override
            public void onUserHeadClick(Comment model, int position) {
                Intent intent = new Intent(CommentReplyActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", model.userId);
                startActivity(intent);
            }

            @Override
            public void onImageClick(View v, ArrayList<ImageModel> imgList, int position) {
                startPreview(v, imgList, position);
            }

            @Override
            public void onAteUserClick(String name, long id) {
                Intent intent = new Intent(CommentReplyActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", id);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(Comment model, int position) {
                sendShare(model, position);
            }

            @Override
            public void onCheckAllClick(Comment model, int position) {

            }

            @Override
            public void onLongClickListener(View parent, int position, int atePostion) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        //下拉刷新控件获取
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPage + 1);
            }
        });
        mCommentsView = new CommentsView(this, true);
        // Sends are accepted only when the header comment is loaded, a presenter exists and the
        // user has a token.
        mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String replyName, long replySn, int position) {
                if (mCommentModel != null && mPresenter != null) {
                    String userToken = isLogin();
                    if (!TextUtils.isEmpty(userToken)) {
                        String atUsers = null;
                        // A position of -1 means a reply to the header comment. Otherwise the
                        // target reply's user goes into atUsers, with JSONObject.quote escaping
                        // the nickname, e.g. userId 7 and nickname Ann give [{"user_id":
                        // 7,"nickname":"Ann"}], and the content gets a url-tag mention prefix.
                        if (position > -1) {
                            Comment model = mAdapter.getItem(position);
                            if (model != null) {
                                atUsers = "[{\"user_id\": " + model.userId + ",\"nickname\":" + JSONObject.quote(model.nickname) + "}]";
                                content = "回复[url=user/" + model.userId + "]@" + model.nickname + "[/url]:" + content;
                            }
                        }
                        // The reply is always filed under the header comment's itemId and
                        // commentId, even when it targets a listed reply.
                        mPresenter.addComment(mItemType, mCommentModel.itemId, mCommentModel.commentId, content, atUsers, userToken);
                    }
                }
            }
        });
        // Assigned before loadData(1) below starts the request whose answer setData renders with
        // it.
        imageGetter = HtmlUtils.createImageGetter(this, R.mipmap.class);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard when a touch on the scroll view lifts; returning false lets
                // the view still scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCommentsView.hideKeyboard();//隐藏键盘
                }
                return false;
            }
        });
        loadData(1);
    }

    /**
     * 登录或退出登录后重新加载数据
     */
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            // Both events refetch page 1 so the data is loaded again with the current token.
            loadData(1);
        }

        @Override
        public void onLogoutSucceed() {
            loadData(1);
        }
    };

    /**
     * 网络请求Model
     */
    private void loadData(int page) {
        // The token may be empty for a guest and is passed on as is.
        String userToken = UserInfoUtils.getUserToken();
        // Page 1 fetches the header with its first replies; later pages fetch only replies, using
        // the id of the last reply in the adapter as the cursor, or 0 when the list is empty. For
        // example, 10 rows ending in commentId 88 make page 2 request lastId 88.
        if (page == 1) {
            mPresenter.getData(mComId, userToken);
        } else {
            long lastId = 0;
            if (page > 1) {
                List<Comment> data = mAdapter.getData();
                if (data != null && data.size() > 0) {
                    Comment model = data.get(data.size() - 1);
                    if (model != null) {
                        lastId = model.commentId;
                    }
                }
            }
            mPresenter.getCommentAll(page, mIndexSize, mComId, lastId, userToken);
        }
    }


    /**
     * 图片点击后打开大图预览
     * view 被点击的控件，其可见区域作为每张图片的动画起点
     * position 当前图片的位置
     */
    public void startPreview(View view, ArrayList<ImageModel> imgList, int position) {
        // Does nothing for a null or empty list.
        if (imgList != null && imgList.size() > 0) {
            ArrayList mThumbViewInfoList = new ArrayList<>();
            Rect rect = new Rect();
            // Every image gets the same on-screen rectangle of the tapped view as its animation
            // start.
            view.getGlobalVisibleRect(rect);
            for (int i = 0; i < imgList.size(); i++) {
                // Each preview uses the full-size original.url, not a thumbnail.
                ImgViewInfo imgViewInfo = new ImgViewInfo(ApiConfig.IMG_URL + "/" + imgList.get(i).original.url);
                imgViewInfo.setBounds(rect);
                mThumbViewInfoList.add(imgViewInfo);
            }
            //图片预览调用
            GPreviewBuilder.from(this)
                    .setData(mThumbViewInfoList)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)//是否在黑屏区域点击返回
                    .setDrag(false)//是否禁用图片拖拽返回
                    .setType(GPreviewBuilder.IndicatorType.Dot)// 指示器类型
                    .start();//启动
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean isSuccess, int dataCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, dataCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still open for a request that has not answered.
        loadingView(false);
        LoginReceiver.unRegisterLoginBroadcast(this, mReceiver);
    }

    @Override
    public void commentSuccess(Comment commentModel) {
        // Clears the input and resets the target to -1, so the next send goes to the header
        // comment.
        mCommentsView.setEditText(null, -1);
        // The new reply is placed at the top of the list.
        mAdapter.addData(0, commentModel);
        mCommentCount += 1;
        mCommentTitle.setText("全部回复 " + mCommentCount);
        showToast("评论成功");
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // 页面销毁时解除绑定
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    //分享弹窗监听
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

    //引用分享菜单选择
    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel itemModel) {
            //根据分享弹窗的构建来获取数据
            int position = mShareView.getPosition();
            // For a missing position, a missing row or no login, the popup is only closed and
            // dropped.
            if (position <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            Comment commentModel = mAdapter.getItem(position);
            if (commentModel == null) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            String userToken = isLogin();
            if (TextUtils.isEmpty(userToken)) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            //根据点击Item获取内容
            String title = itemModel.mTitle;
            //根据菜单标题执行对应操作
            switch (title) {
                case "禁言":
                    mPresenter.banned(commentModel.userId, userToken);
                    break;
                case "禁用":
                    mPresenter.disabled(commentModel.userId, userToken);
                    break;
                case "删除":
                    // The position is passed on so deleteSucceed can remove that same row.
                    mPresenter.delete(position, commentModel.commentId, userToken);
                    break;
            }
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    /**
     * 弹出评论分享菜单
     *
     * @param commentModel 需要分享的评论内容
     */
    private void sendShare(Comment commentModel, int position) {
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        // Moderation items show only for a user whose level isTeacher accepts, delete only for the
        // author; both stay off when no user info exists.
        boolean showSys = userInfo != null && UserInfo.isTeacher(userInfo.level);//默认不是管理员
        boolean showDel = userInfo != null && userInfo.userId == commentModel.userId;//默认不是自己
        //创建分享弹窗 并赋值要分享的内容
        mShareView = new SharePopupView(CommentReplyActivity.this)
                .setAdmin(showSys)
                .setShowDelete(showDel)
                .setPosition(position)
                .setTitle(commentModel.content)
                .setContent(commentModel.content)
                .setUrl("https://m.share.example/#/comment/details?commentId=" + mComId)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }

    @Override
    public void deleteSucceed(int position) {
        showToast("删除成功");
        // Removes the row by position and lowers the count shown in the title.
        mAdapter.remove(position);
        mCommentCount -= 1;
        mCommentTitle.setText("全部回复 " + mCommentCount);
    }
}
