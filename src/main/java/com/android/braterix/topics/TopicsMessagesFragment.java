/*
 * Shows a paged list of topic messages for one topic, user or column type, and routes taps on its
 * rows to other screens or to presenter actions. onCreate reads the fragment arguments, and
 * onCreateView binds the views, creates the presenter and calls loadView, which sets up the
 * load-more footer, the adapter and the click routing. refreshData fetches page 1 once per
 * refreshStatus call, and more pages come only from the load-more footer. The presenter answers
 * through setData and the success callbacks, which change adapter rows by their data position.
 * sendShare opens a popup holding the row position and stick type, which mCollectListener reads
 * back to run owner or admin actions.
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
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.columnist.ColumnistInfoActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.refresh.MyRefreshFooter;
import com.android.braterix.view.shares.SharePopupView;
import com.github.mikephil.charting.utils.NumberUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.Special;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import static com.braterix.library.ApiConfig.IMG_URL;

/**
 * 话题下的消息列表
 */
public class TopicsMessagesFragment extends BaseFragment implements TopicsMessagesContract.View {
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private View mView;
    private HomeAdapter mAdapter;
    private TopicsMessagesContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    /**
     * When true, loadView fetches page 1 at once; otherwise nothing loads until refreshData is
     * called.
     */
    private boolean mIsLoad = false;
    /**
     * Type 3 also lets setData put the column header row above page 1 when mSpecial is set.
     */
    private int mType = 0;//3=专栏
    private long mTopicId = 0;//话题id
    private long mUserId = 0;//用户id
    /**
     * Last page number passed to setData; load-more asks for mPage + 1, so after page 2 arrives
     * the next request is page 3.
     */
    private int mPage = 1;
    /**
     * Sent to the presenter as the page size; a page with fewer rows than this turns load-more
     * off.
     */
    private int mPageSize = 10;
    /**
     * Set by setSpecialData; while non-null, a page-1 load in type 3 rebuilds the header row of
     * type 100, and tapping that row opens the column page.
     */
    private Special mSpecial = null;
    /**
     * Cleared by refreshData, so repeated calls fetch nothing until refreshStatus sets it again.
     */
    private boolean isRefreshData = true;//是否刷新数据
    /**
     * Set by the first setData, so later refreshes run without the loading dialog.
     */
    private boolean isLoadData = false;//是否已经加载数据

    public TopicsMessagesFragment() {
    }

    /**
     * The argument keys must match the ones onCreate reads; a Bundle keeps them when the system
     * recreates the fragment.
     */
    public static TopicsMessagesFragment newInstance(long topicId,long userId, int type, boolean isLoad) {
        TopicsMessagesFragment fragment = new TopicsMessagesFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("topic_id", topicId);
        args.putLong("user_id", userId);
        args.putBoolean("is_load", isLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: type 0, ids 0 and no automatic load.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mTopicId = getArguments().getLong("topic_id");
            mUserId = getArguments().getLong("user_id");
            mIsLoad = getArguments().getBoolean("is_load");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_topics_messages, container, false);
        // Binding has to happen before loadView, which uses mSmartRefreshLayout and mRecyclerView.
        ButterKnife.bind(this, mView);
        // Created before loadView because loadView may call refreshData, and getData does nothing
        // while mPresenter is null.
        mPresenter = new TopicsMessagesPresenter(this);

        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        // Pull-to-refresh is off, so after the first page new rows come only through the load-more
        // footer.
        mSmartRefreshLayout.setEnableRefresh(false);
        MyRefreshFooter footer = new MyRefreshFooter(mView.getContext());
        footer.setAccentColor(mView.getContext().getResources().getColor(R.color.default_font_989898));
        footer.setTextSizeTitle(14f);
        mSmartRefreshLayout.setRefreshFooter(footer);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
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
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HomeAdapter(mView.getContext(), new ArrayList<HomeAdapter.ItemModel>());
        // Rows show their topic label only when the list is not tied to a topic (mTopicId is 0 or
        // less).
        mAdapter.setTopicVisibility(!(mTopicId > 0));
        mAdapter.setAttentionVisibility(false);
        mAdapter.setOnItemClickListener(new HomeAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(HomeAdapter.ItemModel model, int position) {
                // Type 100 is the column header row built in setData and setSpecialData; every
                // other row opens the message detail screen.
                if (model.mType == 100) {
                    if (mSpecial != null) {
                        Intent intent = new Intent(mView.getContext(), ColumnistInfoActivity.class);
                        intent.putExtra("special_id", mSpecial.articleCount.columnId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                    intent.putExtra("item_id", model.mModel.infoId);
                    intent.putExtra("item_type", CommonType.TOPICS.getType());
                    startActivity(intent);
                }
            }

            @Override
            public void onCollectClick(HomeAdapter.ItemModel model, int position) {
                if (mPresenter != null) {
                    String userToken = isLogin();
                    if (TextUtils.isEmpty(userToken)) return;
                    // The second argument asks to collect when isCollection is 0 or less and to
                    // remove the collection otherwise; the result comes back through
                    // collectionSucceed.
                    mPresenter.collection(position, model.mModel.isCollection <= 0,
                            model.mModel.infoId, userToken);
                }
            }

            @Override
            public void onAttentionClick(HomeAdapter.ItemModel model, int position) {
                if (mPresenter != null) {
                    String userToken = isLogin();
                    if (TextUtils.isEmpty(userToken)) return;

                    long userId = model.mModel.userId;
                    int source = 0;
                    //关注
                    if (model.mModel.userId <= 0 && model.mModel.source != null) {
                        userId = model.mModel.source.targetId;
                        source = 1;
                    }

                    mPresenter.attention(position, model.mModel.isAttention <= 0, userId,
                            source, userToken);
                }
            }

            @Override
            public void onForwardClick(HomeAdapter.ItemModel model, int position) {
                String userToken = isLogin();
                if (TextUtils.isEmpty(userToken)) return;

                Intent intent = new Intent(mView.getContext(), SendTranspondActivity.class);

                // The forward preview uses the first image thumbnail if the message has images,
                // otherwise the author head image; the text is the brief, or the title in
                // book-title marks when a title exists.
                String imageUrl = IMG_URL + "/" + model.mModel.headImg;
                String content = model.mModel.brief;
                if (model.mModel.imgs != null && model.mModel.imgs.size() > 0) {
                    imageUrl = IMG_URL + "/" + model.mModel.imgs.get(0).thumbnail.url;
                }

                if (!TextUtils.isEmpty(model.mModel.title)) {
                    content = "《" + model.mModel.title + "》";
                }

                intent.putExtra("url", imageUrl);
                // The title extra is HTML, with the nickname in dark gray before the content.
                intent.putExtra("title", "<font color=\"#333333\">" + model.mModel.nickname + ":</font>" + content);
                intent.putExtra("type", CommonType.TOPICS.getType());
                intent.putExtra("item_id", model.mModel.infoId);
                startActivity(intent);
            }

            @Override
            public void onPraiseClick(HomeAdapter.ItemModel model, int position) {
                if (mPresenter != null) {
                    String userToken = isLogin();
                    if (TextUtils.isEmpty(userToken)) return;

                    // Always passes true for praise; praiseSucceed then moves the count by the
                    // flag the presenter reports.
                    mPresenter.praise(position, true,
                            model.mModel.infoId, userToken);
                }
            }

            @Override
            public void onUserHeadClick(HomeAdapter.ItemModel model, int position) {
                // A tap on the head of the user this list was built for opens nothing.
                if (mUserId == model.mModel.userId) return;

                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", model.mModel.userId);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(HomeAdapter.ItemModel model, int position) {
                sendShare(model.mModel, position);
            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> imgs, int position) {
                startPreview(view, imgs, position);
            }

            @Override
            public void onAteUserClick(String userName, long userId) {
                //@用户
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }

            @Override
            public void onTopicClick(String topicName, long topicId) {
                //#话题#
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topicId);
                startActivity(intent);
            }

            @Override
            public void onOriginalClick(TopicMessage model, int position) {
                // Item types 0 and 1 open the message detail screen and type 2 opens the article
                // detail screen; any other type is ignored.
                if (model.itemType == 1 || model.itemType == 0) {
                    Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                    intent.putExtra("item_id", model.itemId);
                    intent.putExtra("item_type", CommonType.TOPICS.getType());
                    startActivity(intent);
                    return;
                }
                if (model.itemType == 2) {
                    Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", model.itemId);
                    intent.putExtra("title", "文章详情");
                    startActivity(intent);
                }
            }

            @Override
            public void onOtherLinksClick(String url) {
                Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Auto-load runs only after the adapter exists, because refreshData calls setLoginUserId
        // on it.
        if (mIsLoad) refreshData();
    }

    /**
     * 开启预览
     *
     * @param view
     * @param infoList
     */
    public void startPreview(View view, ArrayList<ImageModel> infoList, int position) {
        // Every preview entry gets the bounds of the tapped view, so the preview opens from that
        // one view; the URLs use the original images, and position picks the starting image.
        if (infoList == null || infoList.size() <= 0) return;
        ArrayList list = new ArrayList<>();
        Rect bounds = new Rect();
        view.getGlobalVisibleRect(bounds);
        for (int i = 0; i < infoList.size(); i++) {
            ImgViewInfo info = new ImgViewInfo(IMG_URL + "/" + infoList.get(i).original.url);
            info.setBounds(bounds);
            list.add(info);
        }

        GPreviewBuilder.from(getActivity())
                .setData(list)
                .setUserFragment(MediaImageFragment.class)
                .setCurrentIndex(position)
                .setSingleFling(true)//是否在黑屏区域点击返回
                .setDrag(false)// 禁用图片拖拽返回
                .setType(GPreviewBuilder.IndicatorType.Dot)// 小圆点
                .start();
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) loadingView(true);

            // The login user id is set on the adapter again before each full reload, so rows bind
            // against the current login.
            if (mAdapter != null) mAdapter.setLoginUserId();
            getData(1);
        }
    }

    private void getData(int page) {
        if (mPresenter != null) {
            // The token is read on every request, so a login change applies to the next page.
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mTopicId, mUserId, mType, page, mPageSize, userToken);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    public void loadingView(boolean isShow) {
        if (isShow) LoadingDialogUtils.getInstance().show(getActivity());
        else LoadingDialogUtils.getInstance().cancel();
    }

    @Override
    public void setData(ArrayList<TopicMessage> list, int page) {
        isLoadData = true;
        // Storing the page here, not when requesting, keeps load-more from skipping a page whose
        // request did not return.
        mPage = page;
        ArrayList<HomeAdapter.ItemModel> data = new ArrayList<>();

        //专栏添加头部
        if (mSpecial != null && page == 1 && mType == 3) {
            // Header text holds the column article count and a formatted follower count.
            data.add(new HomeAdapter.ItemModel(100, mSpecial.articleCount.count + "篇文章，"
                    + NumberUtils.formatVol(String.valueOf(mSpecial.attendCount), "", 2) + "人关注"));
        }

        if (list != null && list.size() > 0) {
            for (TopicMessage model : list) {
                // Null entries and entries with infoId 0 are dropped; a message whose source
                // targetType is 1 uses the type-5 row form tied to mTopicId.
                if (model != null && model.infoId != 0) {
                    if (model.source != null && model.source.targetType == 1) {
                        data.add(new HomeAdapter.ItemModel(mTopicId, 5, model));
                    } else {
                        data.add(new HomeAdapter.ItemModel(model));
                    }

                }
            }
        }

        // finishRefresh only closes the loading dialog, so only the load-more footer gets finished.
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }

        // Page 1 always replaces the rows; an empty later page changes nothing in the adapter.
        if (page == 1) {
            //第一次加载
            mAdapter.setNewData(data);
        } else if (data.size() > 0) {
            mAdapter.addData(data);
        }

        //没有更多数据了/还有更多数据
        if (list != null && list.size() >= mPageSize) {
            // A full page keeps load-more on; for example a page of 7 rows against a size of 10,
            // or a null list, marks the end and turns it off.
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh(boolean result, int dataCount) {
        loadingView(false);
    }

    @Override
    public void finishLoadMore(boolean result) {
        mSmartRefreshLayout.finishLoadMore(result);
    }

    @Override
    public void praiseSucceed(int position, boolean isPraise) {
        // position is an index into the adapter data, while notifyItemChanged needs the
        // RecyclerView position, so header layouts are added; the "update" payload lets the row
        // rebind only what changed.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            itemModel.mModel.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                // Praising adds one to the count and un-praising takes one away.
                itemModel.mModel.praiseCount = itemModel.mModel.praiseCount + 1;
            } else {
                itemModel.mModel.praiseCount = itemModel.mModel.praiseCount - 1;
            }
            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void collectionSucceed(int position, boolean isCollect) {
        // Same flow as praiseSucceed, for the collection flag and collectCount.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (itemModel != null) {
            showToast(isCollect ? "收藏成功" : "取消收藏成功");
            itemModel.mModel.isCollection = isCollect ? 1 : 0;
            if (isCollect) {
                itemModel.mModel.collectCount = itemModel.mModel.collectCount + 1;
            } else {
                itemModel.mModel.collectCount = itemModel.mModel.collectCount - 1;
            }
            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void deleteSucceed(int position) {
        // Skipped when the list is empty; otherwise the position is passed as given.
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void setTopSucceed(int position) {
        if (mAdapter != null && mAdapter.getData().size() > 0) {
            HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
            if (itemModel != null) {
                showToast("置顶成功");
                itemModel.mModel.isTop = 1;
                // setData replaces the row at that position and refreshes it with the new isTop
                // flag.
                mAdapter.setData(position, itemModel);
            }
        }
    }

    @Override
    public void setPresenter(TopicsMessagesContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The popup now open; sendShare sets it and mCollectListener reads its position and stick
     * type, then dismisses it and clears it.
     */
    private SharePopupView mShareView;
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

    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel item) {
            // Values stored on the popup by sendShare when it was opened for a row.
            int position = mShareView.getPosition();
            int stickType = mShareView.getStickType();

            // Each early exit dismisses and drops the popup, so its row position is not used
            // again.
            if (position <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }

            HomeAdapter.ItemModel itemModel = mAdapter.getItem(position);
            if (itemModel == null) {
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

            // Dispatch matches the menu titles exactly; a title not listed here starts no action
            // but still closes the popup.
            switch (item.mTitle) {
                case "删除":
                    mPresenter.delete(position, itemModel.mModel.infoId, userToken);
                    break;
                case "置顶":
                    // For stick type 3, the pin request sends the author id; otherwise it sends
                    // the topic id in the same argument.
                    long userId = mTopicId;
                    if (stickType == 3) userId = itemModel.mModel.userId;
                    mPresenter.setTop(position, itemModel.mModel.infoId,
                            stickType, userId, userToken);
                    break;
                case "推荐":
                    mPresenter.recommend(itemModel.mModel.infoId, userToken);
                    break;
                case "禁用":
                    mPresenter.disabled(itemModel.mModel.userId, userToken);
                    break;
                case "禁言":
                    mPresenter.banned(itemModel.mModel.userId, userToken);
                    break;
            }

            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    private void sendShare(TopicMessage model, int position) {
        UserInfo userInfo = UserInfoUtils.getUserInfo();

        // The message's own author gets stick type 3 and delete; a teacher-level user gets type 2
        // with admin and recommend, which replaces 3, so a teacher on their own message gets type
        // 2 and still sees delete.
        int stickType = 0;
        boolean isAdmin = false;
        boolean isDelete = false;

        if (userInfo != null && userInfo.userId == model.userId) {
            stickType = 3;
            isDelete = true;
        }

        //管理员
        if (userInfo != null && UserInfo.isTeacher(userInfo.level)) {
            stickType = 2;
            isAdmin = true;
        }

        //推荐to 管理员
        boolean isRecommend = isAdmin;

        String url = null;
        String title = model.nickname;
        // Share image order: first image thumbnail, then author head image, then source image.
        if (model != null && model.imgs != null && model.imgs.size() > 0) {
            url = IMG_URL + "/" + model.imgs.get(0).thumbnail.url;
        } else if (model != null && !TextUtils.isEmpty(model.headImg)) {
            url = IMG_URL + "/" + model.headImg;
        } else if (model != null && model.source != null && !TextUtils.isEmpty(model.source.targetImg)) {
            url = IMG_URL + "/" + model.source.targetImg;
            // The source title is used only when the source image is used; a message title set on
            // the row still takes priority below.
            title = model.source.title;
        }

        mShareView = new SharePopupView(getActivity())
                .setStick(stickType)
                .setRecommend(isRecommend)
                .setAdmin(isAdmin)
                .setShowDelete(isDelete)
                .setCollect(model.isCollection > 0 ? 2 : 1)
                .setPosition(position)
                .setTitle(!TextUtils.isEmpty(model.title) ? model.title : title)
                .setContent(model.brief)
                .setUrl("https://m.share.example/#/theme/" + model.infoId)
                .setImgUrl(url)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams using this transformer stop when the fragment's view is destroyed.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    public void setSpecialData(Special model) {
        if (mAdapter != null) {
            // Does nothing before loadView has made the adapter; otherwise it stores the column so
            // the next page-1 load rebuilds the header, and inserts the header at index 0 at once.
            mSpecial = model;
            mAdapter.addData(0, new HomeAdapter.ItemModel(100, model.articleCount.count + "篇文章，"
                    + NumberUtils.formatVol(String.valueOf(model.attendCount), "", 2) + "人关注"));
        }
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        showToast(isAttention ? "关注成功" : "取消关注成功");
        // The adapter updates the follow state of the row at this position.
        mAdapter.updateAttentionData(isAttention, position);
    }
}
