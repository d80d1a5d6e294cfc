/*
 * Lists and pages the comments of one reference, lets the reader add a comment or a reply, and
 * records a single flower or egg appraisal. Comments page by the id of the last loaded comment,
 * not by a page number. Sends and appraisals need a token from `isLogin`. The row index of the
 * comment being replied to is passed from the row tap, through the send request, to
 * `commentSuccess`, which puts the reply at the head of that comment's replies. A long-press style
 * menu on a row offers delete, disable and mute, and each presenter callback updates the adapter
 * directly.
 */
package com.android.braterix.internal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.model.CatalogueEvent;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.comments.InternalCommentsView;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.circle.CommentsFrom;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.topic.ImageModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 内参评论: the comments of the reference given by the "rid" extra, a comment bar, and the flower
 * and egg of the reader ("appraise": 1 flower, 0 egg, -1 none yet).
 */
public class InternalCommentActivity extends BaseActivity implements InternalCommentContract.View {

    private InternalCommentContract.Presenter mPresenter;
    private CommentAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    private SmartRefreshLayout mSmartRefreshLayout;
    private LinearLayout mNoDataView;
    private InternalCommentsView mCommentsView;
    private SharePopupView mShareView;
    private long mRid = 0;
    /**
     * Holds -1, 0 or 1 as the class comment describes; `appraise` refuses a second appraisal once
     * it is above -1.
     */
    private int mAppraise = -1;
    private int mPageSize = 10;
    /**
     * Set before a send and cleared by `sendContenting(false)`, which stops a second tap from
     * sending the same comment twice.
     */
    private boolean mIsSending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internal_activity_comment);
        mRid = getIntent().getLongExtra("rid", 0);
        mAppraise = getIntent().getIntExtra("appraise", -1);
        mPresenter = new InternalCommentPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(InternalCommentContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        ((TextView) findViewById(R.id.tv_title)).setText("评论");
        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before closing so it does not stay up over the previous
                // screen.
                mCommentsView.hideKeyboard();
                finish();
            }
        });
        mNoDataView = findViewById(R.id.ll_not_data_view);
        mSmartRefreshLayout = findViewById(R.id.srf_content_layout);

        RecyclerView recyclerView = findViewById(R.id.rv_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new CommentAdapter(this, new ArrayList<Comment>());
        mAdapter.setShowForward(false);
        mAdapter.setOnItemClickListener(mItemListener);
        recyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more always passes 2; the value only marks "not the first page", and the
                // cursor in `loadData` decides which comments come next.
                loadData(2);
            }
        });

        mCommentsView = new InternalCommentsView(this, (EditText) findViewById(R.id.et_content_view));
        // The flower and egg buttons start from the appraisal given in the intent.
        mCommentsView.setPraiseStatus(mAppraise == 1);
        mCommentsView.setEggsStatus(mAppraise == 0);
        mCommentsView.setOnSendContentClickListener(new InternalCommentsView.OnSendContentClickListener() {
            @Override
            public void onPraise(boolean isPraise) {
                appraise(true);
            }

            @Override
            public void onEggs(boolean isEggs) {
                appraise(false);
            }

            @Override
            public void onSend(String content, String name, long sn, int index) {
                String token = isLogin();
                // A send is ignored without a login or while an earlier send is still in flight.
                if (TextUtils.isEmpty(token) || mIsSending) {
                    return;
                }
                if (content.trim().isEmpty()) {
                    showToast("请输入评论内容");
                    return;
                }
                // The flag is raised before the request so repeated taps stop here until
                // `commentSuccess` clears it.
                sendContenting(true);
                // `index` is the row being replied to, set by a row tap, or -1 for a top-level
                // comment; it comes back in `commentSuccess`.
                mPresenter.addComment(index, mRid, content, sn, token);
            }
        });

        // A loading dialog is shown before the first load; `onDestroy` cancels it in case it is
        // still up.
        loadingView(true);
        loadData(1);
    }

    /**
     * Comments are paged by the id of the last one shown; the request takes that cursor in the
     * fourth place and the token in the fifth.
     */
    private void loadData(int page) {
        String cursor = "";
        // The first page, or an empty list, sends an empty cursor; otherwise the last row's
        // `commentId` is the cursor, so a list ending with comment 345 requests the comments after
        // "345".
        if (page > 1 && mAdapter.getItemCount() > 0) {
            cursor = String.valueOf(mAdapter.getItem(mAdapter.getItemCount() - 1).commentId);
        }
        mPresenter.getComments(mRid, page, mPageSize, cursor, UserInfoUtils.getUserToken());
    }

    /**
     * One appraisal a reader: a flower (praise) or an egg.
     */
    private void appraise(boolean praise) {
        if (mAppraise > -1) {
            showToast("你已评价了!");
            return;
        }
        String token = isLogin();
        if (!TextUtils.isEmpty(token)) {
            mPresenter.onPraise(praise, mRid, token);
        }
    }

    @Override
    public void addData(CommentsFrom data, int page) {
        ArrayList<Comment> comments = data != null ? data.comments : null;
        boolean empty = comments == null || comments.isEmpty();
        if (page == 1) {
            finishRefresh(true);
            // An empty first page clears the list and shows the no-data view; an empty later page
            // leaves the rows as they are.
            mAdapter.setNewData(empty ? new ArrayList<Comment>() : comments);
            mNoDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
        } else {
            finishLoadMore(true);
            if (!empty) {
                mAdapter.addData(comments);
            }
        }
        // Load-more stays on only when the page was full; with size 10, 10 comments keep it on and
        // 4 turn it off. `comments.size()` is reached only when `comments` is not null.
        mSmartRefreshLayout.setEnableLoadMore(!empty && comments.size() >= mPageSize);
    }

    @Override
    public void commentSuccess(Comment comment, int index) {
        sendContenting(false);
        showToast("评论成功");
        mCommentsView.hideKeyboard();
        // Clears the box and resets the reply target to index -1, so the next send is a top-level
        // comment again.
        mCommentsView.setEditText(null, null, 0, -1);
        // The first comment on an empty list must hide the no-data view.
        mNoDataView.setVisibility(View.GONE);
        // index is the replied comment's row, or -1 for a new comment at the head.
        Comment parent = index < 0 ? null : mAdapter.getItem(index);
        if (parent == null) {
            // A top-level comment goes to the head of the list.
            mAdapter.addData(0, comment);
        } else {
            if (parent.children == null) {
                parent.children = new ArrayList<>();
            }
            // A reply goes to the head of its parent's replies, and only that parent row is
            // redrawn.
            parent.children.add(0, comment);
            mAdapter.updateItem(parent, index);
        }
    }

    /**
     * type 0 is a flower and 1 an egg; the reading screen hears of it through a CatalogueEvent.
     */
    @Override
    public void praiseSuccess(int type) {
        // Maps the server type to the local code: type 0 becomes 1 (flower), and type 1 becomes 0
        // (egg). This makes `mAppraise` above -1, so later taps are refused.
        mAppraise = type == 0 ? 1 : 0;
        mCommentsView.setPraiseStatus(type == 0);
        mCommentsView.setEggsStatus(type == 1);
        showToast(type == 0 ? "鲜花 +1" : "鸡蛋 +1");
        EventBus.getDefault().post(new CatalogueEvent(1, type));
    }

    /**
     * commentPosition 0 or less removes the whole comment, else its reply at commentPosition - 1.
     */
    @Override
    public void deleteSucceed(int position, int commentPosition) {
        showToast("删除成功");
        Comment comment = mAdapter.getItem(position);
        if (comment == null) {
            return;
        }
        // The size check keeps the removal in range; with 3 replies, `commentPosition` 2 removes
        // the reply at index 1, and `commentPosition` 4 falls through and removes the whole row.
        if (commentPosition > 0 && comment.children != null && comment.children.size() >= commentPosition) {
            comment.children.remove(commentPosition - 1);
            mAdapter.updateItem(comment, position);
        } else {
            mAdapter.remove(position);
        }
    }

    @Override
    public void disabledSucceed(long userId) {
        // All rows written by that user are removed from the list.
        mAdapter.removeUserId(userId);
    }

    @Override
    public void sendContenting(boolean isSending) {
        mIsSending = isSending;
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
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void finishRefresh(boolean isSuccess) {
        mSmartRefreshManager.finishRefresh(isSuccess);
    }

    private CommentAdapter.OnItemViewListener mItemListener = new CommentAdapter.OnItemViewListener() {
        @Override
        public void onItemClick(Comment comment, int position) {
            mCommentsView.showKeyboard();
            // Sets a reply prefix in the box and records the nickname, the comment id and the row
            // index that `onSend` later receives.
            mCommentsView.setEditText("[回复]" + comment.nickname + ":", comment.nickname, comment.commentId, position);
        }

        @Override
        public void onMoreClick(Comment comment, int position) {
            UserInfo user = UserInfoUtils.getUserInfo();
            mShareView = new SharePopupView(InternalCommentActivity.this)
                    .setAdmin(user != null && UserInfo.isTeacher(user.level))
                    .setShowDelete(user != null && user.userId == comment.userId)
                    .setPosition(position)
                    .setOnItemViewListener(mMenuListener)
                    .open();
        }

        @Override
        public void onImageClick(View view, ArrayList<ImageModel> imgs, int position) {
        }

        @Override
        public void onForwardClick(Comment comment, int position) {
        }

        @Override
        public void onAteUserClick(String userName, long userId) {
        }

        @Override
        public void onLongClickListener(View view, int position, int idTag) {
        }

        @Override
        public void onUserHeadClick(Comment comment, int position) {
        }

        @Override
        public void onPraiseClick(Comment comment, int position) {
        }

        @Override
        public void onCheckAllClick(Comment comment, int position) {
        }
    };

    /**
     * 删除、禁用、禁言 of the comment that opened the menu.
     */
    private SharePopupView.OnItemViewListener mMenuListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel itemModel) {
            // Position and comment are read before dismissing; a null comment or a missing login
            // stops the action after the popup closes.
            int position = mShareView.getPosition();
            Comment comment = mAdapter.getItem(position);
            String token = isLogin();
            mShareView.dismiss();
            if (comment == null || TextUtils.isEmpty(token)) {
                return;
            }
            switch (itemModel.mTitle) {
                case "删除":
                    // -1 as the reply position makes `deleteSucceed` remove the whole row.
                    mPresenter.deleteComment(position, -1, comment.commentId, token);
                    break;
                case "禁用":
                    mPresenter.disabled(comment.userId, token);
                    break;
                case "禁言":
                    mPresenter.bannedComment(comment.userId, token);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared loading dialog in case it is still showing when the activity goes.
        loadingView(false);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
