/*
 * Shows a paged list of comments for one item, whose type, id and creation time come from the
 * fragment arguments. loadView sets up the refresh layout and adapter, then refreshData asks
 * MessagesCommentPresenter for page 1. The presenter answers through setData, praiseSuccess and
 * deleteSucceed, and those methods update the adapter and the paging fields. Pull-to-refresh
 * reloads page 1. Load-more asks for mPage + 1, using the id of the last loaded comment as the
 * cursor. Replies, forwards and deletions are announced to other screens as CommentEvent posts on
 * EventBus with codes 0, 1 and 2. Taps on the more button open a SharePopupView whose menu runs
 * the moderation actions.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.CommentAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.model.CommentEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.cjg.Comment;
import com.braterix.library.model.cjg.CommentModel;
import com.braterix.library.model.topic.ImageModel;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MessagesCommentFragment extends BaseFragment implements MessagesCommentContract.View {

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private View mView;
    private MessagesCommentContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private CommentAdapter mAdapter;
    private SharePopupView mShareView;

    /**
     * Filled from the arguments in onCreate; without arguments they stay 0, 0 and -1.
     */
    private int mType = 0;
    private long mItemId = 0;
    private long mCreateTime = -1;

    /**
     * Last page applied by setData; load-more requests this value plus one.
     */
    private int mPage = 1;
    /**
     * Page size for every request; setData compares the returned count with it to decide whether
     * more pages may exist.
     */
    private int mPageSize = 10;
    /**
     * Set by refreshStatus and consumed by refreshData, so a reload happens once per mark.
     */
    private boolean isRefreshData = true;
    /**
     * Becomes true after the first non-null response; from then on refreshData shows no loading
     * dialog, since the list already has content.
     */
    private boolean isLoadData = false;


    /**
     * The bundle keys here must match the ones read in onCreate.
     */
    public static MessagesCommentFragment newInstance(long itemId, int type, long createTime) {
        MessagesCommentFragment mFragment = new MessagesCommentFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        mBundle.putLong("item_id", itemId);
        mBundle.putLong("time", createTime);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mItemId = getArguments().getLong("item_id");
            mCreateTime = getArguments().getLong("time");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_include_fragment_list, container, false);
        ButterKnife.bind(this, mView);
        // The presenter is stored directly as well as through setPresenter, so it is usable even
        // before the view calls back.
        mPresenter = new MessagesCommentPresenter(this);

        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CommentAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new CommentAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Comment comment, int position) {
                // isLogin returns a token string; an empty token means no logged-in user, and the
                // tap is ignored.
                if (!TextUtils.isEmpty(isLogin())) {
                    EventBus.getDefault().post(new CommentEvent(0, comment, position));
                }
            }

            @Override
            public void onForwardClick(Comment comment, int position) {
                if (!TextUtils.isEmpty(isLogin())) {
                    EventBus.getDefault().post(new CommentEvent(1, comment, position, mCreateTime));
                }
            }

            @Override
            public void onPraiseClick(Comment comment, int position) {
                String token = isLogin();
                if (!TextUtils.isEmpty(token)) {
                    // A stored isPraise of 0 or below means not yet praised, so the tap adds a
                    // praise; any positive value makes it cancel.
                    mPresenter.praise(mType, position, comment.isPraise <= 0, comment.commentId, token);
                }
            }

            @Override
            public void onUserHeadClick(Comment comment, int position) {
                Intent mIntent = new Intent(mView.getContext(), UserDetailsActivity.class);
                mIntent.putExtra("user_id", comment.userId);
                startActivity(mIntent);
            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> img, int position) {
                startPreview(view, img, position);
            }

            @Override
            public void onCheckAllClick(Comment comment, int position) {
                Intent mIntent = new Intent(mView.getContext(), CommentReplyActivity.class);
                mIntent.putExtra("id", comment.commentId);
                mIntent.putExtra("item_type", mType);
                mIntent.putExtra("time", mCreateTime);
                startActivity(mIntent);
            }

            @Override
            public void onAteUserClick(String userNickname, long userId) {
                Intent mIntent = new Intent(mView.getContext(), UserDetailsActivity.class);
                mIntent.putExtra("user_id", userId);
                startActivity(mIntent);
            }

            @Override
            public void onLongClickListener(View view, int position, int i) {
            }

            @Override
            public void onMoreClick(Comment comment, int position) {
                sendShare(comment, position);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        refreshData();
    }

    /**
     * Nothing happens for a null or empty list. Every image gets the bounds of the tapped view as
     * its zoom origin, and each URL is the image host, a slash and the original path.
     */
    public void startPreview(View view, ArrayList<ImageModel> imgUrls, int position) {
        if (imgUrls != null && imgUrls.size() > 0) {
            ArrayList<ImgViewInfo> mImages = new ArrayList<>();
            android.graphics.Rect mBounds = new Rect();
            view.getGlobalVisibleRect(mBounds);
            for (int i = 0; i < imgUrls.size(); i++) {
                ImgViewInfo infoItem = new ImgViewInfo(
                        ApiConfig.IMG_URL + "/" + imgUrls.get(i).original.url);
                infoItem.setBounds(mBounds);
                mImages.add(infoItem);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(mImages)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }

    }

    /**
     * Page 1 always sends 0 as the cursor. For a later page the cursor is the commentId of the
     * adapter's last row: with 20 rows loaded and row 19 holding id 987, getData(3) sends 987.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            long mValue = 0;
            if (page > 1 && mAdapter != null && mAdapter.getItemCount() > 0) {
                int mPostion = mAdapter.getItemCount() - 1;
                if (mPostion > -1) {
                    Comment mInfo = mAdapter.getItem(mPostion);
                    if (mInfo != null) {
                        mValue = mInfo.commentId;
                    }
                }
            }
            String token = UserInfoUtils.getUserToken();
            mPresenter.getComments(mType, mItemId, page, mPageSize, mValue, token);
            // Once some data has loaded, any loading dialog still showing is closed as soon as the
            // request starts.
            if (isLoadData) {
                loadingView(false);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean isVisible) {
        if (isVisible) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    /**
     * mPage advances only when a non-null response arrives, so a failed load-more retries the same
     * page next time.
     */
    @Override
    public void setData(CommentModel mode, int page) {
        loadingView(false);
        if (mode == null) return;
        isLoadData = true;
        mPage = page;
        // Page 1 replaces the adapter contents and ends the refresh animation; later pages append
        // and end the load-more animation.
        if (page == 1) {
            finishRefresh(true, -1);
            if (mode.comments != null && mode.comments.size() > 0) {
                mAdapter.setNewData(mode.comments);
            }
        } else {
            finishLoadMore(true);
            if (mode.comments != null && mode.comments.size() > 0) {
                mAdapter.addData(mode.comments);
            }
        }
        // Load-more stays on only while a full page comes back: 10 items with page size 10 enable
        // it, while 7 items disable it.
        if (mode.comments != null && mode.comments.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh(boolean success, int value) {
        mSmartRefreshManager.finishRefresh(success, value);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * The row is updated on the client, not refetched. isPraise becomes 1 or 0 and praiseCount
     * moves by one; a praise on a count of 4 shows 5.
     */
    @Override
    public void praiseSuccess(boolean isPraise, int position) {
        showToast(isPraise ? "点赞成功" : "取消成功");
        Comment mInfo = mAdapter.getItem(position);
        if (mInfo != null) {
            mInfo.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                mInfo.praiseCount = mInfo.praiseCount + 1;
            } else {
                mInfo.praiseCount = mInfo.praiseCount - 1;
            }
            mAdapter.setData(position, mInfo);
        }
    }

    @Override
    public void setPresenter(MessagesCommentContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Request streams end when the fragment's view is destroyed, so presenter callbacks never
     * touch views whose bindings have been cleared.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }


    /**
     * Position -1 inserts a new top-level comment at the top of the list. Any other position
     * prepends a reply to that comment's children and bumps replyCount, stored as text: "4"
     * becomes "5", and empty becomes "1".
     */
    public void addComment(Comment info, int position) {
        if (mAdapter != null) {
            if (position == -1) {
                mAdapter.addData(0, info);
                mAdapter.notifyDataSetChanged();
            } else {
                Comment mEntity = mAdapter.getItem(position);
                if (mEntity.children == null || mEntity.children.size() <= 0) {
                    mEntity.children = new ArrayList<>();
                }
                mEntity.children.add(0, info);
                if (TextUtils.isEmpty(mEntity.replyCount)) {
                    mEntity.replyCount = "1";
                } else {
                    mEntity.replyCount = String.valueOf(Long.valueOf(mEntity.replyCount) + 1);
                }
                mAdapter.setData(position, mEntity);
            }
        }
    }

    /**
     * The admin menu is offered when UserInfo.isTeacher accepts the user's level, and delete only
     * when the user wrote the comment. The row position is stored in the popup so the menu
     * listener can find the comment again.
     */
    private void sendShare(Comment comment, int position) {
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        boolean isDiscuss = userInfo != null && UserInfo.isTeacher(userInfo.level);
        boolean isDelete = userInfo != null && userInfo.userId == comment.userId;
        mShareView = new SharePopupView(getActivity())
                .setAdmin(isDiscuss)
                .setShowDelete(isDelete)
                .setPosition(position)
                .setContent(comment.content)
                .setUrl("https://m.app.example/#/comment/details?commentId=" + comment.commentId)
                .setOnItemViewListener(mCollectListener)
                .setShareListener(mShareListener)
                .open();
    }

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

    /**
     * Every path dismisses and drops the popup. Menu items are matched by their exact title text,
     * so any other title only closes the popup.
     */
    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel item) {
            int mValue = mShareView.getPosition();
            if (mValue <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }

            Comment mEntity = mAdapter.getItem(mValue);
            if (mEntity == null) {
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
            switch (item.mTitle) {
                case "禁言":
                    mPresenter.banned(mEntity.userId, token);
                    break;
                case "删除":
                    mPresenter.delete(mValue, mEntity.commentId, token);
                    break;
                case "禁用":
                    mPresenter.disabled(mEntity.userId, token);
                    break;
            }
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    /**
     * Removes the row locally and posts event code 2 with no comment, so listeners learn that a
     * deletion happened for this item's creation time.
     */
    @Override
    public void deleteSucceed(int position) {
        showToast("删除成功");
        mAdapter.remove(position);
        EventBus.getDefault().post(new CommentEvent(2, null, -1, mCreateTime));
    }


    /**
     * Marks the list as stale; the next refreshData call reloads page 1.
     */
    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) {
                loadingView(true);
            }
            getData(1);
        }
    }
}
