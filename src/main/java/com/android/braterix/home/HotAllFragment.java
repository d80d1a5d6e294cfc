/*
 * Runs the combined "hot" home tab: a header of topic, live, video and user sections plus a paged
 * feed of topic messages, all driven by a HotAllContract presenter. onCreateView binds views,
 * creates the presenter and calls loadView, which builds every adapter with an empty list.
 * refreshData, armed by isRefreshData, shows a network overlay whose success calls getData(1).
 * That requests the header through getData and each feed page through getInfoData; the presenter
 * answers through setData, setInfoData and the *Succeed callbacks. Feed actions pass the item's
 * data position to the presenter, and the callbacks use it to patch that item, adding the
 * adapter's header count when notifying.
 */
package com.android.braterix.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.adapter.home.HotLiveAdapter;
import com.android.braterix.adapter.home.HotTopicsAdapter;
import com.android.braterix.adapter.home.HotUsersAdapter;
import com.android.braterix.adapter.home.HotVideosAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.model.OpenEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsActivity;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.videos.VideoDetailActivity;
import com.android.braterix.view.NetworkView;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.skeleton.Skeleton;
import com.braterix.baselibrary.skeleton.ViewSkeletonScreen;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.home.HomeHot;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.videos.Video;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 热门 - 综合
 */

public class HotAllFragment extends BaseFragment
        implements HotAllContract.View {

    /**
     * Root of the inflated layout, used as the Context for intents, toasts and image loads, so
     * every callback assumes onCreateView has already run.
     */
    private View mView;
    /**
     * Created in onCreateView and replaceable through setPresenter; getData and the feed action
     * handlers skip their work while it is null.
     */
    private HotAllContract.Presenter mPresenter;
    /**
     * Gate for refreshData: starts true so the first call loads, is cleared on entry, and is set
     * back to true only by refreshStatus and setData.
     */
    private boolean isRefreshData = true;
    private boolean isLoadData = false;
    /**
     * Skeleton currently covering mContentView, or null; loadingView hides any existing one before
     * showing a new one, so at most one is live.
     */
    private ViewSkeletonScreen mSkeletonScreen;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Last page applied by setInfoData; load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Sent to the presenter as the page size and compared in setInfoData with the returned count
     * to decide whether more pages exist.
     */
    private int mPageSize = 10;
    /**
     * Non-null while a network overlay is pending; refreshData builds one only when this is null,
     * and onSuccess and setData drop it.
     */
    private NetworkView mNetworkView;

    /**
     * Container that the loading skeleton is bound over.
     */
    @BindView(R.id.nsv_content_view)
    LinearLayout mContentView;

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_topics_list)
    RecyclerView mTopicsRecycler;
    private HotTopicsAdapter mTopicsAdapter;

    @BindView(R.id.rl_live_but)
    RelativeLayout mLievView;
    @BindView(R.id.rv_live_list)
    RecyclerView mLiveRecycler;
    private HotLiveAdapter mLiveAdapter;
    /**
     * Holds the overlapping live-guest avatars built in setLiveUserLayout.
     */
    @BindView(R.id.rl_user_list_view)
    RelativeLayout mLiveUserLayout;

    @BindView(R.id.rv_videos_list)
    RecyclerView mVideosRecycler;
    private HotVideosAdapter mVideosAdapter;

    @BindView(R.id.rv_users_list)
    RecyclerView mUsersRecycler;
    private HotUsersAdapter mUsersAdapter;

    /**
     * Main feed of topic messages, filled page by page from setInfoData.
     */
    @BindView(R.id.rv_content_list)
    RecyclerView mListRecycler;
    private HomeAdapter mAdapter;

    /**
     * Open share popup; mCollectListener reads the position and stick type stored in it, then
     * dismisses it and sets this back to null.
     */
    private SharePopupView mShareView;

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static HotAllFragment newInstance() {
        HotAllFragment fragment = new HotAllFragment(
        );
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.home_fragment_hot_all, container, false);
        // Binding must come before loadView, which uses the bound recycler views and layouts.
        ButterKnife.bind(this, mView);
        mPresenter = new HotAllPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(HotAllContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Skeleton shows at once and stays until setData or a network failure hides it.
        loadingView(true);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // Pull-to-refresh reloads page 1, which also reloads the header; load-more requests the
        // page after the last one applied.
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

        // Each header section has its own adapter starting empty; setData fills them with
        // setNewData.
        mTopicsAdapter = new HotTopicsAdapter(mView.getContext(), new ArrayList<HomeHot.TopicsHot>());
        // 设置 item 子 View 的点击事件
        mTopicsAdapter.setOnItemClickListener(new HotTopicsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(HomeHot.TopicsHot items, int position) {
                // 跳转话题详情
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", items.topicId);
                startActivity(intent);
            }
        });
        // Topics scroll as a horizontal strip.
        setRecyclerView(mTopicsRecycler, mTopicsAdapter,
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The lambda checks for a null item before reading its live id.
        mLiveAdapter = new HotLiveAdapter(mView.getContext(), new ArrayList<>());
        // 设置 item 子 View 的点击事件
        mLiveAdapter.setOnItemClickListener((items, position) -> {
            // 跳转直播详情
            if (items != null) {
                Intent intent = new Intent(mView.getContext(), LiveActivity.class);
                intent.putExtra("live_id", items.liveId);
                startActivity(intent);
            }
        });
        setRecyclerView(mLiveRecycler, mLiveAdapter,
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mVideosAdapter = new HotVideosAdapter(mView.getContext(), new ArrayList<Video>());
        // 设置 item 子 View 的点击事件
        mVideosAdapter.setOnItemClickListener(new HotVideosAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Video items, int position) {
                // 跳转视频详情
                Intent intent = new Intent(mView.getContext(), VideoDetailActivity.class);
                intent.putExtra("video_id", items.videoId);
                startActivity(intent);
            }
        });
        setRecyclerView(mVideosRecycler, mVideosAdapter,
                new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        mUsersAdapter = new HotUsersAdapter(mView.getContext(), new ArrayList<User>());
        // 设置 item 子 View 的点击事件
        mUsersAdapter.setOnItemClickListener(new HotUsersAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(User user, int position) {
                // 跳转用户详情
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", user.userId);
                startActivity(intent);
            }
        });
        // GridLayoutManager extends LinearLayoutManager, so setRecyclerView accepts it; users are
        // laid out in two columns.
        setRecyclerView(mUsersRecycler, mUsersAdapter,
                new GridLayoutManager(getActivity(), 2));

        // Feed rows wrap TopicMessage objects; setInfoData creates them.
        mAdapter = new HomeAdapter(mView.getContext(), new ArrayList<HomeAdapter.ItemModel>());
        // 设置 item 子 View 的点击事件
        mAdapter.setOnItemClickListener(mListener);
        setRecyclerView(mListRecycler, mAdapter,
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Feed click handler; each position it receives is an index into the adapter's data, not
     * counting header views.
     */
    HomeAdapter.OnItemViewClickListener mListener = new HomeAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(HomeAdapter.ItemModel items, int position) {
            // 跳转留言详情
            Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
            // Feed items always open message details with the TOPICS item type.
            intent.putExtra("item_id", items.mModel.infoId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        }

        @Override
        public void onForwardClick(HomeAdapter.ItemModel items, int position) {
            // 跳转转发
            Intent intent = new Intent(mView.getContext(), SendTranspondActivity.class);
            // Cover image is the first thumbnail if there are images, else the author's avatar.
            // Text is the brief, replaced by the title in 《》 when a title exists, then prefixed
            // with the nickname in a dark font tag: nickname "nick" with title "Spring" gives
            // <font color="#333333">nick:</font>《Spring》.
            String userUrl = ApiConfig.IMG_URL + "/" + items.mModel.headImg;
            String message = items.mModel.brief;
            String infoUrl;
            if (items.mModel.imgs != null && items.mModel.imgs.size() > 0) {
                infoUrl = ApiConfig.IMG_URL + "/" + items.mModel.imgs.get(0).thumbnail.url;
            } else {
                infoUrl = userUrl;
            }
            if (!TextUtils.isEmpty(items.mModel.title)) {
                message = "《" + items.mModel.title + "》";
            }
            message = "<font color=\"#333333\">" + items.mModel.nickname + ":</font>" + message;
            intent.putExtra("url", infoUrl);
            intent.putExtra("title", message);
            intent.putExtra("type", CommonType.TOPICS.getType());
            intent.putExtra("item_id", items.mModel.infoId);
            startActivity(intent);
        }

        // isCollection <= 0 means not yet collected, so the request collects; otherwise it
        // uncollects. An empty token from isLogin stops the action.
        @Override
        public void onCollectClick(HomeAdapter.ItemModel items, int position) {
            // 收藏操作
            if (mPresenter != null) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) return;
                // The position is handed to the presenter so collectionSucceed can update the same
                // row.
                mPresenter.collection(position, items.mModel.isCollection <= 0,
                        items.mModel.infoId, token);
            }
        }

        // Follows the post's author, or, when userId <= 0 and a source exists, the source's
        // targetId with sourceType 1 instead of 0.
        @Override
        public void onAttentionClick(HomeAdapter.ItemModel items, int position) {
            // 关注用户操作
            if (mPresenter != null) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) return;
                long userId = items.mModel.userId;
                int sourceType = 0;
                if (items.mModel.userId <= 0 && items.mModel.source != null) {
                    userId = items.mModel.source.targetId;
                    sourceType = 1;
                }
                // isAttention <= 0 means not followed yet, so the request follows.
                mPresenter.attention(position, items.mModel.isAttention <= 0,
                        userId, sourceType, token);
            }
        }

        @Override
        public void onPraiseClick(HomeAdapter.ItemModel items, int position) {
            // 点赞操作
            String token = isLogin();
            if (mPresenter != null && !TextUtils.isEmpty(token))
                mPresenter.praise(position, items.mModel.isPraise <= 0, items.mModel.infoId, token);
        }

        @Override
        public void onUserHeadClick(HomeAdapter.ItemModel items, int position) {
            // 跳转用户详情页面
            Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
            intent.putExtra("user_id", items.mModel.userId);
            startActivity(intent);
        }

        // Opens the share popup, which remembers this position for its menu actions.
        @Override
        public void onMoreClick(HomeAdapter.ItemModel items, int position) {
            // 分享
            sendShare(items.mModel, position);
        }

        @Override
        public void onImageClick(View view, ArrayList<ImageModel> imageModels, int position) {
            startPreview(view, imageModels, position);
        }

        @Override
        public void onAteUserClick(String name, long userId) {
            Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
            intent.putExtra("user_id", userId);
            startActivity(intent);
        }

        @Override
        public void onTopicClick(String title, long topicId) {
            Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
            intent.putExtra("topic_id", topicId);
            startActivity(intent);
        }

        // itemType 0 or 1 opens message details, 2 opens article details, and any other type does
        // nothing.
        @Override
        public void onOriginalClick(TopicMessage message, int position) {
            // 跳转原件详情
            if (message.itemType == 1 || message.itemType == 0) {
                Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                intent.putExtra("item_id", message.itemId);
                intent.putExtra("item_type", CommonType.TOPICS.getType());
                startActivity(intent);
            } else if (message.itemType == 2) {
                Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                intent.putExtra("id", message.itemId);
                intent.putExtra("title", "文章详情");
                startActivity(intent);
            }
        }

        @Override
        public void onOtherLinksClick(String targetUrl) {
            Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
            intent.putExtra("url", targetUrl);
            startActivity(intent);
        }

    };

    /**
     * Shows toasts for share results; onStart does nothing.
     */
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
        public void onStart() {

        }

        @Override
        public void onCancel() {
            showToast("分享取消");
        }
    };
    /**
     * Handles share menu items. If the stored position is negative, the row is gone or no token is
     * available, it closes the popup without acting. Otherwise it dispatches on the menu title
     * text, which must match the popup's titles exactly; other titles only close the popup.
     */
    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel items) {
            int position = mShareView.getPosition();
            int sourceType = mShareView.getStickType();
            if (position <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            HomeAdapter.ItemModel item = mAdapter.getItem(position);
            if (item == null) {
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

            switch (items.mTitle) {
                case "删除":
                    mPresenter.delete(position, item.mModel.infoId, token);
                    break;
                case "推荐":
                    mPresenter.recommend(item.mModel.infoId, token);
                    break;
                case "禁用":
                    mPresenter.disabled(item.mModel.userId, token);
                    break;
                case "禁言":
                    mPresenter.banned(item.mModel.userId, token);
                    break;
                // The stick type comes from sendShare: 3 for the viewer's own post, 1 for a
                // teacher.
                case "置顶":
                    mPresenter.setTop(position, item.mModel.infoId,
                            sourceType, item.mModel.userId, token);
                    break;
            }
            // After any action the popup is closed and released so the next share builds a fresh
            // one.
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    /**
     * Rx work bound with this transformer is cut off when the view is destroyed, not when the
     * fragment is.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Arms the next refreshData call.
     */
    public void refreshStatus() {
        isRefreshData = true;
    }

    /**
     * Loads at most once per arming. It puts a network overlay into rl_content_view; on success it
     * drops the overlay, refreshes the adapter's login user and loads page 1; on failure it hides
     * the skeleton and shows a toast. While an overlay exists it only clears the flag.
     */
    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            // 添加网络显示层
            if (mNetworkView == null) {
                mNetworkView = new NetworkView((RelativeLayout) mView.findViewById(R.id.rl_content_view), mView.getContext(),
                        new NetworkView.OnNetworkListener() {
                            @Override
                            public void onSuccess() {
                                mNetworkView = null;
                                if (mAdapter != null) {
                                    mAdapter.setLoginUserId();
                                }
                                getData(1);
                            }

                            @Override
                            public void onFailed() {
                                loadingView(false);
                                showToast("网络不可用，请重试");
                            }
                        });
            }
        }
    }

    /**
     * Page 1 fetches both the header and the first feed page, and shows the skeleton again only
     * while the live list is empty; later pages fetch only the feed. The stored token is passed as
     * read, without the login check the action handlers use.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            if (page == 1) {
                if (mLiveAdapter.getData() == null || mLiveAdapter.getData().size() <= 0)
                    loadingView(true);
                mPresenter.getData(token);
            }
            mPresenter.getInfoData(page, mPageSize, token);
        }
    }

    /**
     * Takes LinearLayoutManager, so both linear and grid layouts fit.
     */
    private void setRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter,
                                 LinearLayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.getInstance().showToast(mView.getContext(), content, Gravity.CENTER);
    }

    /**
     * Always removes the current skeleton first, so passing false just hides it.
     */
    @Override
    public void loadingView(boolean isShow) {
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
            mSkeletonScreen = null;
        }
        if (!isShow) {
            return;
        }
        if (isShow) {
            // The skeleton is the home layout drawn in white at alpha 0x4C (about 30%) with a 1000
            // ms shimmer.
            mSkeletonScreen = Skeleton.bind(mContentView)
                    .load(R.layout.skeleton_view_home_recommend)
                    .color(0x4CFFFFFF)
                    .duration(1000)
                    .show();
        }
    }

    /**
     * Clears the overlay and skeleton first. A null model still ends the refresh and re-arms
     * refreshData.
     */
    @Override
    public void setData(HomeHot model) {
        if (mNetworkView != null) {
            mNetworkView.hide();
            mNetworkView = null;
        }
        loadingView(false);
        if (model == null) {
            isLoadData = true;
            isRefreshData = true;
            finishRefresh(true, -1);
            return;
        }

        // Live items are replaced only when non-empty, so an empty response keeps the earlier
        // list; guest avatars are rebuilt whenever live data exists.
        if (model.live != null) {
            if (model.live.items != null && model.live.items.size() > 0) {
                mLiveAdapter.setNewData(model.live.items);
            }
            setLiveUserLayout(model.live.users);
        }
        if (model.topics != null) {
            mTopicsAdapter.setNewData(model.topics);
        }
        if (model.videos != null) {
            mVideosAdapter.setNewData(model.videos);
        }
        if (model.users != null) {
            mUsersAdapter.setNewData(model.users);
        }
        // Re-arms refreshData and ends the pull-to-refresh for the header load.
        isLoadData = true;
        isRefreshData = true;
        finishRefresh(true, -1);
    }

    /**
     * Shows up to three guest avatars overlapping from the right. An empty or null list leaves the
     * layout empty.
     */
    private void setLiveUserLayout(List<HomeHot.LiveGuest> items) {
        mLiveUserLayout.removeAllViews();
        if (items == null || items.size() <= 0) {
            return;
        }
        if (items.size() > 3) {
            // subList only limits what is drawn and does not change the caller's list.
            items = items.subList(0, 3);
        }

        int viewWidth = DisplayUtil.dip2px(getContext(), 18);
        int viewPedding = DisplayUtil.dip2px(getContext(), 1);
        int viewSpace = DisplayUtil.dip2px(getContext(), 4);

        ViewGroup.LayoutParams params = mLiveUserLayout.getLayoutParams();
        // Each further avatar shifts left by its width minus the overlap. With 18dp and 4dp the
        // step is 14dp, so three avatars need 18 + 14 * 2 = 46dp and sit at right margins 0, 14
        // and 28dp.
        int itemWidth = viewWidth - viewSpace;
        int totalWidth = viewWidth + itemWidth * (items.size() - 1);
        params.width = totalWidth;
        mLiveUserLayout.setLayoutParams(params);
        for (int i = 0; i < items.size(); i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewWidth);
            // All avatars align to the right edge, so index 0 is the rightmost and later ones are
            // added on top.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (i == 0) {
                layoutParams.rightMargin = 0;
            } else {
                layoutParams.rightMargin = i * itemWidth;
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);
            imageView.setPadding(viewPedding, viewPedding, viewPedding, viewPedding);
            imageView.setBackgroundResource(R.drawable.bg_round_45_2290e7);

            // Loads the avatar from the image host as a circle, with a grey placeholder until it
            // arrives.
            Glide.with(mView.getContext())
                    .load(ApiConfig.IMG_URL + "/" + items.get(i).headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mView.getContext()))
                    .into(imageView);
            mLiveUserLayout.addView(imageView);
        }
    }

    /**
     * Drops null items and those with infoId 0. Page 1 replaces the feed and ends the refresh;
     * other pages append and end the load-more.
     */
    @Override
    public void setInfoData(ArrayList<TopicMessage> items, int page) {

        ArrayList<HomeAdapter.ItemModel> data = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (TopicMessage item : items) {
                if (item != null && item.infoId != 0) {
                    data.add(new HomeAdapter.ItemModel(item));
                }
            }
        }
        // The page is recorded even when it is empty, so the next load-more moves past it.
        mPage = page;
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(data);
        } else {
            finishLoadMore(true);
            if (data.size() > 0) mAdapter.addData(data);
        }
        // The raw count before filtering decides: with a page size of 10, a page of 7 turns
        // load-more off, and a full page of 10 keeps it on.
        if (items == null || items.size() < mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }

    }

    /**
     * Both the live button and "more" post an OpenEvent with key "main" and index 2 on the default
     * EventBus.
     */
    @OnClick({R.id.rl_live_but, R.id.tv_live_more})
    public void onLiveClick() {
        OpenEvent event = new OpenEvent("main", 2);
        EventBus.getDefault().post(event);
    }

    @OnClick({R.id.rl_video_but, R.id.tv_videos_more})
    public void onVideoClick() {
        // Both video buttons post key "main_hot_all" with index 1.
        OpenEvent event = new OpenEvent("main_hot_all", 1);
        EventBus.getDefault().post(event);
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    /**
     * Previews originals from the image host starting at currentItem. Every entry shares the
     * clicked view's global rect as its bounds, and an empty or null list does nothing.
     */
    public void startPreview(View view, ArrayList<ImageModel> imageModels, int currentItem) {
        if (imageModels != null && imageModels.size() > 0) {
            ArrayList<ImgViewInfo> gPreviewModels = new ArrayList<>();
            Rect mRect = new Rect();
            view.getGlobalVisibleRect(mRect);
            for (int i = 0; i < imageModels.size(); i++) {
                ImgViewInfo info = new ImgViewInfo(ApiConfig.IMG_URL + "/" + imageModels.get(i).original.url);
                info.setBounds(mRect);
                gPreviewModels.add(info);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(gPreviewModels)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(currentItem)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    /**
     * 分享操作弹窗
     *
     * @param items {@link TopicMessage}
     */
    private void sendShare(TopicMessage items, int position) {
        // The author of the post gets the delete option and stick type 3. A teacher gets recommend
        // and admin options and stick type 1, which wins when a teacher shares their own post.
        boolean isDelete = false;
        int stickType = 0;
        UserInfo mInfo = UserInfoUtils.getUserInfo();
        if (mInfo != null && mInfo.userId == items.userId) {
            isDelete = true;
            stickType = 3;
        }
        boolean isTeacher = false;
        if (mInfo != null) {
            if (UserInfo.isTeacher(mInfo.level)) {
                isTeacher = true;
                stickType = 1;
            }
        }

        // The image is the first thumbnail, else the author's avatar, else the source's image, in
        // which case the fallback title also becomes the source title. The post title, when
        // present, still wins.
        String imgUrl = null;
        String title = items.nickname;
        if (items != null && items.imgs != null && items.imgs.size() > 0) {
            imgUrl = ApiConfig.IMG_URL + "/" + items.imgs.get(0).thumbnail.url;
        } else if (items != null && !TextUtils.isEmpty(items.headImg)) {
            imgUrl = ApiConfig.IMG_URL + "/" + items.headImg;
        } else if (items != null && items.source != null && !TextUtils.isEmpty(items.source.targetImg)) {
            imgUrl = ApiConfig.IMG_URL + "/" + items.source.targetImg;
            title = items.source.title;
        }

        // The collect state is passed as 2 when collected and 1 otherwise.
        mShareView = new SharePopupView(getActivity())
                .setStick(stickType)
                .setRecommend(isTeacher)
                .setAdmin(isTeacher)
                .setShowDelete(isDelete)
                .setCollect(items.isCollection > 0 ? 2 : 1)
                .setPosition(position)
                .setTitle(!TextUtils.isEmpty(items.title) ? items.title : title)
                .setContent(items.brief)
                .setUrl("https://m.share-site.example/#/theme/" + items.infoId)
                .setImgUrl(imgUrl)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }

    /**
     * Updates the like flag and count in place, then notifies the row at position plus header
     * count with an "update" payload.
     */
    @Override
    public void praiseSucceed(int position, boolean isPraise) {
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            item.mModel.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                item.mModel.praiseCount = item.mModel.praiseCount+1;
            }else {
                item.mModel.praiseCount = item.mModel.praiseCount-1;
            }
            mAdapter.getData().set(position, item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @OnClick({R.id.tv_topic_more, R.id.rl_topic_but})
    public void onTopicAllClick() {
        Intent intent = new Intent(mView.getContext(), TopicsActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @OnClick({R.id.tv_user_more, R.id.rl_user_but})
    public void onUserAllClick() {
        startActivity(new Intent(mView.getContext(), UserListActivity.class));
    }

    /**
     * Removes the row at the data position only when the feed is not empty.
     */
    @Override
    public void deleteSucceed(int position) {
        if (mAdapter != null && mAdapter.getData().size() > 0)
            mAdapter.remove(position);
    }

    /**
     * Marks the row as pinned and redraws it with the same header offset and payload as the other
     * callbacks.
     */
    @Override
    public void setTopSucceed(int position) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            HomeAdapter.ItemModel item = mAdapter.getItem(position);
            if (item != null) {
                showToast("置顶成功");
                item.mModel.isTop = 1;
                mAdapter.getData().set(position, item);
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
            }
        }
    }

    /**
     * Mirrors praiseSucceed for the collect flag and count.
     */
    @Override
    public void collectionSucceed(int position, boolean isCollection) {
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isCollection ? "收藏成功" : "取消收藏成功");
            item.mModel.isCollection = isCollection ? 1 : 0;
            if (isCollection) {
                item.mModel.collectCount = item.mModel.collectCount+1;
            }else {
                item.mModel.collectCount = item.mModel.collectCount-1;
            }
            mAdapter.getData().set(position, item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    /**
     * The adapter applies the follow state for the given position.
     */
    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        showToast(isAttention ? "关注成功" : "取消关注成功");
        mAdapter.updateAttentionData(isAttention, position);
    }

}
