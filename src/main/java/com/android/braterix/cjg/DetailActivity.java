/*
 * Shows one treasure post with its contents and comments. On a working network it builds the
 * content and comment lists, the refresh layout and a comment input, then asks the presenter for
 * the detail. The answer arrives in loadData(TreasureDetail), which fills the header fields, the
 * content list and the first page of comments. Later pages come through getComments and
 * setCommentData, keyed by the id of the last loaded comment. Sends, praises, deletes and
 * moderation go to the presenter, and their success callbacks patch the comment adapter in place
 * by position. An EventBus subscription reloads the detail, so the register call in onCreate is
 * matched by the unregister in onDestroy.
 */
package com.android.braterix.cjg;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentAdapter;
import com.android.braterix.adapter.TreasureContentAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.cjg.create.AddContentActivity;
import com.android.braterix.model.CjgAddContentEvent;
import com.android.braterix.topics.CommentReplyActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.comments.CommentsView;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.cjg.Treasure;
import com.braterix.library.model.cjg.TreasureDetail;
import com.braterix.library.model.topic.ImageModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 详情界面
 * 所属包： com.android.braterix.cjg
 */
public class DetailActivity extends BaseActivity implements DetailContract.View {

    /**
     * Lists the treasure's content entries through mContentAdapter; it is laid out inside the
     * NestedScrollView.
     */
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    /**
     * Lists top-level comments through mCommentAdapter; replies are kept in each comment's
     * children list.
     */
    @BindView(R.id.rv_comment_list)
    RecyclerView mCommentRecycler;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.iv_right_but)
    ImageView mRightBut;

    private TreasureContentAdapter mContentAdapter;
    private CommentAdapter mCommentAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    private DetailContract.Presenter mPresenter;
    private CommentsView mCommentsView;
    /**
     * Id of the treasure on screen, read from the "treasure_id" extra. It is 0 when the extra is
     * absent and is passed unchanged to every presenter request.
     */
    private long mTreasureId = 0;
    /**
     * Treasure from the last detail load; sendShare does nothing while it is null, that is, before
     * the first detail arrives.
     */
    private Treasure mModel;
    /**
     * Last comment page applied by setCommentData; load more asks for mPageIndex + 1.
     */
    private int mPageIndex = 1;
    /**
     * Page size for comment requests. A batch shorter than this turns load more off, so 7 comments
     * returned against 10 means there is no further page.
     */
    private int mPageSize = 10;

    @BindView(R.id.tv_cjg_title)
    TextView mTitle;
    @BindView(R.id.tv_variety)
    TextView mVariety;
    @BindView(R.id.tv_proceed_price)
    TextView mProceedPrice;
    @BindView(R.id.tv_end_profit_price)
    TextView mProfitPrice;
    @BindView(R.id.tv_end_loss_price)
    TextView mLossPrice;
    @BindView(R.id.iv_comm_head)
    ImageView mUserHead;
    @BindView(R.id.tv_title)
    TextView mUserName;
    @BindView(R.id.tv_cjg_time)
    TextView mTime;
    @BindView(R.id.ll_comments_no_data)
    LinearLayout mCommentsNoData;
    @BindView(R.id.tv_comments_count)
    TextView mCommentsCount;
    @BindView(R.id.ll_parent_layout)
    KPSwitchRootLinearLayout mContentView;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.nsv_content_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.fl_more_view)
    FrameLayout mMoreView;

    /**
     * Screen width in pixels, captured in loadView.
     */
    private int mWidthWindow = 0;
    /**
     * Tracks whether mMoreView is visible; tapping a comment or scrolling hides the panel and
     * clears this flag.
     */
    private boolean mIsMoreShow = false;

    /**
     * True when the signed-in user wrote the treasure; it is set together with the visibility of
     * mRightBut in loadData.
     */
    private boolean mIsTreasure = false;
    private int mPosition = -1;
    private int mIndex = -1;

    /**
     * Counts detail reloads triggered by CjgAddContentEvent; it is reset in onCreate and
     * onDestroy.
     */
    private int updateContentCount = 0;

    /**
     * Opens PhotoActivity with the tapped image URL under the "url" extra; loadView hands this
     * listener to the content adapter.
     */
    private MessageView.OnImageViewClickListener mOnImageClickListener = new MessageView.OnImageViewClickListener() {
        @Override
        public void onItemImageViewClick(String url) {
            Intent intent = new Intent(DetailActivity.this, PhotoActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    };

    /**
     * Popup for the comment whose more button was pressed. sendShare creates it and
     * mCollectListener sets it back to null after handling any menu item.
     */
    private SharePopupView mShareView;

    /**
     * Reports the share outcome as a centered toast; start needs no feedback.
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
     * Handles a menu item in the comment popup. The position stored in the popup picks the
     * comment. A negative position, a missing comment or a blank token from isLogin closes the
     * popup without acting. The item title picks delete, disable or mute, each sent to the
     * presenter with the token. Delete passes -1 as the child index, which deleteSucceed treats as
     * the whole top-level comment. Any other title only closes the popup.
     */
    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel itemModel) {
            final int position = mShareView.getPosition();
            if (position <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            Comment comment = mCommentAdapter.getItem(position);
            if (comment == null) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }

            String token = isLogin();
            if (TextUtils.isEmpty(token)) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }

            switch (itemModel.mTitle) {
                case "删除":
                    mPresenter.deleteComment(position, -1, comment.commentId, token);
                    break;
                case "禁用":
                    mPresenter.disabled(comment.userId, token);
                    break;
                case "禁言":
                    mPresenter.bannedComment(comment.userId, token);
                    break;
            }
            // The popup closes as soon as the request is issued, not when it succeeds.
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    /**
     * Binds views, registers for events, creates the presenter and reads the treasure id before
     * the network check. Only a successful check shows the loading dialog and builds the screen;
     * on failure only a toast appears and no adapters are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjg_activity_treasure_detail);
        ButterKnife.bind(this);

        // The check avoids registering twice, which EventBus refuses for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new DetailPresenter(this);

        mTreasureId = getIntent().getLongExtra("treasure_id", 0);
        updateContentCount = 0;

        //检查网络
        checkNetwork(mContentLayout, new OnNetworkListener() {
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

    //监听数据变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCjgAddContentEvent(CjgAddContentEvent model) {
        // This runs on the main thread. Only events with code 1 reload the detail, and that one
        // request refreshes the header, the contents and the first comment page together.
        if (model.getCode() != 1) {
            return;
        }
        updateContentCount++;
        String key = UserInfoUtils.getUserToken();
        mPresenter.detail(mTreasureId, key);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            // The dialog is a shared instance. It is shown before the first request, and both a
            // finished detail load and onDestroy cancel it.
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * Builds the screen and issues the first detail request. Both lists get their own vertical
     * layout managers and have nested scrolling turned off, so they lay out fully and scroll with
     * the NestedScrollView instead of on their own. The comment list gets its click listener
     * before its adapter is attached.
     */
    @Override
    public void loadView() {
        mContentView.setFitsSystemWindows(true);
        mWidthWindow = getWindowManager().getDefaultDisplay().getWidth();

        String key = UserInfoUtils.getUserToken();
        // Only a null token closes the screen here; an empty token continues and is sent with the
        // request.
        if (key == null) {
            finish();
            return;
        }
        mContentAdapter = new TreasureContentAdapter(this, new ArrayList<>());
        mCommentAdapter = new CommentAdapter(this, new ArrayList<>());
        mCommentAdapter.setShowForward(false);

        mContentAdapter.setOnImageViewClickListener(mOnImageClickListener);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mContentAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mCommentRecycler.setNestedScrollingEnabled(false);
        mCommentRecycler.setLayoutManager(linearLayoutManager);

        mCommentAdapter.setOnItemClickListener(new CommentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Comment comment, int position) {
                // Tapping a comment hides the more panel, then opens the keyboard tied to that
                // comment's position, so the next send becomes a reply to it.
                if (mIsMoreShow) {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                mCommentsView.showKeyboard();
                mCommentsView.setEditText(null, position);
            }

            @Override
            public void onPraiseClick(Comment comment, int position) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                // Sends the opposite of the current state: an isPraise of 0 or below sends true
                // (like), and a positive value sends false (unlike).
                mPresenter.praise(CommonType.TOPICS_COMMENT.getType(), position, comment.isPraise <= 0, comment.commentId, token);
            }

            @Override
            public void onUserHeadClick(Comment comment, int position) {
                Intent intent = new Intent(DetailActivity.this, UserDetailsActivity.class);
                intent.putExtra("user_id", comment.userId);
                startActivity(intent);
            }

            @Override
            public void onCheckAllClick(Comment comment, int position) {
                // Opens the reply thread for this comment, tagged with the treasure item type.
                Intent intent = new Intent(DetailActivity.this, CommentReplyActivity.class);
                intent.putExtra("id", comment.commentId);
                intent.putExtra("item_type", CommonType.TREASURES.getType());
                intent.putExtra("time", 0);
                startActivity(intent);
            }

            @Override
            public void onAteUserClick(String userId, long accountId) {

            }

            @Override
            public void onForwardClick(Comment comment, int position) {

            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> list, int pos) {

            }

            @Override
            public void onLongClickListener(View view, int position, int type) {

            }

            @Override
            public void onMoreClick(Comment comment, int position) {
                // The more button opens the share and moderation popup for this row.
                sendShare(comment, position);
            }
        });
        mCommentRecycler.setAdapter(mCommentAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        // Refresh goes through loadData(1), which reloads the whole detail. Load more asks for the
        // page after the last one applied, for example page 3 once page 2 is shown.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any scroll hides both the more panel and the keyboard.
                if (mIsMoreShow) {
                    mMoreView.setVisibility(View.GONE);
                    mIsMoreShow = false;
                }
                mCommentsView.hideKeyboard();
            }
        });

        // The send button is shown, and each send goes to the presenter with the current token.
        mCommentsView = new CommentsView(this);
        mCommentsView.setSendButVisibility(true);
        mCommentsView.setOnSendContentClickListener(new CommentsView.OnSendContentClickListener() {
            @Override
            public void onSend(String content, String title, long accountId, int position) {
                String token = UserInfoUtils.getUserToken();
                // A negative position means a top-level comment, sent with 0 as the parent id.
                // Otherwise the comment at that position is the parent, and a position that no
                // longer maps to a comment sends nothing.
                if (position < 0) {
                    mPresenter.add(position, mTreasureId, 0, content, token);
                } else {
                    Comment comment = mCommentAdapter.getItem(position);
                    if (comment != null) {
                        mPresenter.add(position,mTreasureId, comment.commentId, content, token);
                    }
                }
            }
        });
        // Issued last, after every adapter and listener is in place, because the answer writes
        // into both adapters and the refresh layout.
        mPresenter.detail(mTreasureId, key);
    }

    @OnClick(R.id.iv_comm_back)
    public void onBackClick() {
        // The null check covers a back press before loadView has built the input view, for example
        // when the network check failed.
        if (mCommentsView != null) {
            mCommentsView.hideKeyboard();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateContentCount = 0;
        // Unregisters so the destroyed activity stops receiving events, then closes any loading
        // dialog still on screen.
        EventBus.getDefault().unregister(this);
        loadingView(false);
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * Page 1 reloads the full detail instead of fetching comments. Other pages send the last
     * comment's id in the adapter as a cursor, or 0 when the list is empty, along with the page
     * number and mPageSize.
     */
    public void loadData(int pageIndex) {
        String key = UserInfoUtils.getUserToken();
        if (pageIndex == 1) {
            mPresenter.detail(mTreasureId, key);
            return;
        }
        long commentId = 0;
        if (mCommentAdapter != null && mCommentAdapter.getItemCount() > 0) {
            Comment comment = mCommentAdapter.getItem(mCommentAdapter.getItemCount() - 1);
            commentId = comment.commentId;
        }
        mPresenter.getComments(pageIndex, mPageSize, mTreasureId, commentId, key);
    }

    @Override
    public void loadData(TreasureDetail model) {
        // Applies a detail result. It closes the loading dialog and the refresh spinner, shows the
        // author button only when the signed-in user's id equals the treasure's userId, and fills
        // the header text and avatar.
        int size = model.Comments != null ? model.Comments.size() : 0;
        mModel = model.treasure;

        //加载完成
        loadingView(false);
        finishRefresh(true, size);
        //判断是否是自己
        User user = UserInfoUtils.getUser();
        if (user != null && user.userId == model.treasure.userId) {
            mIsTreasure = true;
            mRightBut.setVisibility(View.VISIBLE);
        } else {
            mIsTreasure = false;
            mRightBut.setVisibility(View.GONE);
        }

        mUserName.setText(model.user.nickname);
        // The avatar path is joined to the image host with a slash; the grey circle shows until
        // loading finishes.
        Glide.with(this).load(ApiConfig.IMG_URL + "/" + model.user.headImg)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideRoundTransform(this, 2.0f))
                .into(mUserHead);
        mTime.setText("发表时间: " + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", model.treasure.createdAt));

        mTitle.setText(model.treasure.title);
        mVariety.setText(model.treasure.currencyName);
        mProceedPrice.setText(model.treasure.attentionPoint + "");
        mProfitPrice.setText(model.treasure.stopProfit + "");
        mLossPrice.setText(model.treasure.stopLoss + "");

        // Contents are replaced only when the list is non-empty; a null or empty list leaves the
        // previous entries on screen.
        if (model.Contents != null && model.Contents.size() > 0) {
            mContentAdapter.setNewData(model.Contents);
        }
        // Load more stays on only after a full page: 10 comments enable it and 9 disable it.
        if (model.Comments != null && model.Comments.size() > 0) {
            mCommentAdapter.setNewData(model.Comments);
            if (model.Comments.size() < mPageSize) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
            mCommentsNoData.setVisibility(View.GONE);
        } else {
            // With no comments, the empty view shows and load more is disabled, but the adapter
            // keeps whatever rows it already held.
            mCommentsNoData.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        mCommentsCount.setText(model.commentCount + "评");
    }

    @Override
    public void finishRefresh(boolean isSuccess, int size) {
        mSmartRefreshManager.finishRefresh(isSuccess, -1);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        // Preconditions throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick(R.id.rl_add_content_layout)
    public void onAddContentClick() {
        // Passes the same "treasure_id" extra that this activity was started with.
        Intent intent = new Intent(this, AddContentActivity.class);
        intent.putExtra("treasure_id", mTreasureId);
        startActivity(intent);
    }

    @Override
    public void commentSuccess(Comment comment, int position) {
        mCommentsNoData.setVisibility(View.GONE);
        showToast("评论成功");
        mCommentsView.hideKeyboard();
        mCommentsView.setEditText(null, -1);
        if (position < 0) {
            mCommentAdapter.addData(0, comment);
        } else {
            Comment comment1 = mCommentAdapter.getItem(position);
            if (comment1 != null) {
                if (comment1.children == null) {
                    comment1.children = new ArrayList<>();
                }
                comment1.children.add(0, comment);
                mCommentAdapter.updateItem(comment1,position);
            }
        }
    }

    @Override
    public void setCommentData(CommentModel model, int pageIndex) {
        // The page index is stored even when the batch is empty. Page 1 replaces the list and
        // later pages append to it. A null or short batch disables load more, for example 4
        // comments against a page size of 10.
        ArrayList<Comment> comments = model.comments;
        mPageIndex = pageIndex;
        if (comments != null && comments.size() > 0) {
            if (pageIndex == 1) {
                mCommentAdapter.setNewData(comments);
            } else {
                mCommentAdapter.addData(comments);
            }
        }

        if (comments == null || comments.size() < mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void deleteSucceed(int position, int index) {
        showToast("删除成功");
        loadingView(false);
        Comment comment = mCommentAdapter.getItem(position);
        if (index > 0 && comment.children.size() > 0) {
            Comment delComment = comment.children.get(index - 1);
            if (delComment != null) {
                comment.children.remove(index - 1);
                mCommentAdapter.updateItem(comment, position);
            }
        } else {
            mCommentAdapter.remove(position);
        }
    }

    @Override
    public void praiseSuccess(boolean isPraise, int position) {
        showToast(isPraise ? "点赞成功" : "取消成功");
        Comment comment = mCommentAdapter.getItem(position);
        if (comment != null) {
            comment.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                comment.praiseCount += 1;
            } else {
                comment.praiseCount -= 1;
            }
            mCommentAdapter.setData(position, comment);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end at the activity's DESTROY event.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Opens the popup for one comment, carrying the treasure's title, its introduction and a link
     * built from its id. Admin items are offered when UserInfo.isTeacher accepts the user's level,
     * and delete only to the comment's own author. The position is stored in the popup so
     * mCollectListener can read it back.
     */
    private void sendShare(Comment comment, final int position) {
        if (mModel == null) {
            return;
        }

        UserInfo user = UserInfoUtils.getUserInfo();
        boolean isAdmin = user != null && UserInfo.isTeacher(user.level);
        boolean isUer = user != null && (user.userId == comment.userId);

        mShareView = new SharePopupView(this)
                .setAdmin(isAdmin)
                .setShowDelete(isUer)
                .setPosition(position)
                .setTitle(mModel.title)
                .setContent(mModel.introduce)
                .setUrl("https://m.share.example/#/cjg/" + mModel.treasureId)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }
}
