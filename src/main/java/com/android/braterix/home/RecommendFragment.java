/*
 * Shows the home recommendation feed: a banner carousel of ads, shortcut tiles to other screens,
 * and a paged list of topic messages, acting as the view for a HomeContract presenter.
 * onCreateView binds the views, creates a HomePresenter and calls loadViewPage, which sets up
 * refresh and load-more, the list adapter and a network check that triggers the first fetch.
 * getData works out the page and a cursor id and asks the presenter for data. The presenter
 * answers through setData for the feed and through the praise, collection, attention, delete and
 * pin callbacks, which patch single rows in place. mPage, isRefreshData and mShareView are shared
 * between these callbacks and the click listeners.
 */
package com.android.braterix.home;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.cjg.TreasureActivity;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.luckydraw.CostArticleActivity;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.strategy.StrategyListActivity;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.topics.type.TopicTypeActivity;
import com.android.braterix.training.TrainingLiveActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.PingUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.HomeModel;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgOpinion;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendFragment extends BaseFragment implements HomeContract.View {

    /**
     * Created in onCreateView and replaceable through setPresenter; the refresh paths check it for
     * null before use.
     */
    private HomeContract.Presenter mPresenter;
    private View mView;
    private HomeAdapter mAdapter;

    @BindView(R.id.mzb_banner)
    MZBannerView mMZBanner;
    /**
     * Holds the banner list most recently passed to setBannerData.
     */
    private ArrayList<Advertising> mImagesList = null;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshManager mSmartRefreshManager;
    @BindView(R.id.rl_content_view)
    RelativeLayout mContentLayout;
    @BindView(R.id.rl_list_layout_view)
    RelativeLayout mContentListView;
    // 数据是否未加载
    private boolean isRefreshData = true;
    // 数据是否加载成功
    private boolean isLoadDataSucceed = false;
    @BindView(R.id.nsv_content_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rv_live_list)
    RecyclerView mRecyclerView;
    /**
     * Last page delivered by the presenter: setData(HomeModel) resets it to 1, paged setData
     * stores the page it got, and onLoadMore asks for mPage + 1.
     */
    private int mPage = 1;// 页码数
    /**
     * Sent as the page size, and compared with the raw count returned by paged setData to decide
     * whether more pages may exist.
     */
    private int mPageSize = 10;// 每页显示条数
    @BindView(R.id.ll_content_view)
    LinearLayout mContentView;

    /**
     * Network probe created only when a request fails with an unknown host; an earlier instance is
     * disposed before replacement and again in onDestroy.
     */
    private PingUtils mPingUtils;
    private ArrayList<Messages<MsgOpinion>> mOpinion = null;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.home_fragment_recommend, container, false);
        // Binding must come before loadViewPage, which uses the bound refresh layout, list and
        // content views.
        ButterKnife.bind(this, mView);

        mPresenter = new HomePresenter(this);
        // Runs after the presenter exists, so the network-check success path can fetch page 1 at
        // once.
        loadViewPage();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the carousel that onPause stopped.
        if (mMZBanner != null) {
            mMZBanner.start();
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 设置轮播图数据
     *
     * @param array 轮播图数据
     */
    @Override
    public void setBannerData(final ArrayList<Advertising> array) {
        // One rounded-corner transform, with a value of 10, is shared by every banner page holder.
        final GlideRoundTransform transform = new GlideRoundTransform(mView.getContext(), 10.0F);
        mImagesList = array;
        mMZBanner.setIndicatorVisible(true);
        // The click handler reads from the array captured here. Type 1 opens the url in
        // AdvertisingActivity, type 2 opens an article, type 3 opens a live room for result with
        // request code 10001, and other types do nothing.
        mMZBanner.setBannerPageClickListener((view, position) -> {
            Advertising advertising = array.get(position);
            if (advertising != null) {
                switch (advertising.type) {
                    // 链接
                    case 1:
                        Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                        intent.putExtra("url", advertising.url);
                        intent.putExtra("title", advertising.title);
                        startActivity(intent);
                        break;
                    // 文章
                    case 2:
                        Intent article = new Intent(mView.getContext(), DetailActivity.class);
                        // For article ads the url field is parsed as a decimal id with
                        // Long.valueOf, so it must hold only digits for this type.
                        article.putExtra("id", Long.valueOf(advertising.url));
                        article.putExtra("title", "文章详情");
                        startActivity(article);
                        break;
                    // 直播
                    case 3:
                        Intent liveIntent = new Intent(mView.getContext(), LiveActivity.class);
                        liveIntent.putExtra("live_id", Long.valueOf(advertising.url));
                        startActivityForResult(liveIntent, 10001);
                        break;
                    default:
                        break;
                }
            }
        });
        // 设置数据
        mMZBanner.setPages(array, () -> new BannerViewHolder(transform));
        // banner设置方法全部调用完毕时最后调用
        mMZBanner.start();
    }

    /**
     * 轮播图数据
     */
    public static class BannerViewHolder implements MZViewHolder<Advertising> {
        /**
         * Each holder owns one page view: createView stores the image view and onBind loads into
         * it.
         */
        private ImageView mImageView;
        private GlideRoundTransform transform;

        public BannerViewHolder(GlideRoundTransform transform) {
            this.transform = transform;
        }

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Advertising data) {
            // 数据绑定
            Glide.with(context)
                    .load(ApiConfig.IMG_URL +"/"+ data.imgUrl)
                    .placeholder(R.mipmap.stance_bg)
                    .transform(transform)
                    .into(mImageView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停轮播
        if (mMZBanner != null) {
            // Stops auto-scrolling while the fragment is not visible.
            mMZBanner.pause();
        }
    }

    /**
     * 刷新状态
     */
    public void refreshStatus() {
        // Marks the feed as stale so that the next refreshData call reloads it.
        isRefreshData = true;
    }

    /**
     * 重新加载数据
     */
    public void refreshData() {
        // Reloads only once per refreshStatus call: the flag is cleared before the request, so
        // repeated calls do nothing. The flag is still cleared when the inner checks fail, for
        // example before mSmartRefreshManager exists, and then no load happens.
        if (isRefreshData && mView != null) {
            isRefreshData = false;
            if (mView != null && mPresenter != null && mSmartRefreshManager != null) {
                if (mAdapter != null) {
                    mAdapter.setLoginUserId();
                }
                getData(1,false);
            }
        }
    }

    @Override
    public void loadView() {

    }

    public void loadViewPage() {
        // The loading dialog is shown before the network check; onFailed dismisses it on failure.
        loadingView(true);

        // finishRefresh and finishLoadMore dereference this manager, so it has to exist before any
        // presenter callback arrives.
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Without a presenter the refresh is ended as failed so the spinner does not stay
                // on screen.
                if (mPresenter != null) {
                    getData(1,false);
                } else {
                    mSmartRefreshManager.finishRefresh(false, -1);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one delivered; getData takes the cursor from
                // the last row in the adapter.
                getData(mPage + 1,false);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext(),
                RecyclerView.VERTICAL, false);
        // The list sits inside a NestedScrollView: auto-measure lets it take its full content
        // height, and disabling nested scrolling leaves all scrolling to the outer view.
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts empty; setData fills it later.
        mAdapter = new HomeAdapter(getActivity(), new ArrayList<>());
        mAdapter.setOnItemClickListener(mListener);
        mRecyclerView.setAdapter(mAdapter);
        // checkNetwork, given the list container and a height of 350 dp converted to pixels,
        // reports success or failure. Success hides that container and makes the only getData call
        // that passes isRefresh as true.
        checkNetwork(mContentListView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                hideView(mContentListView);
                if (mPresenter != null) {
                    getData(1,true);
                }
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请重试");
                loadingView(false);
                // A count of -1 is passed through to the refresh manager together with the failure
                // flag.
                finishRefresh(false, -1);
            }
        }, DisplayUtil.dip2px(getContext(),350.0F));
    }

    /**
     * 加载数据
     */
    public void refresh() {
        // Fetches only while the list is empty, so a feed that is already shown is kept. Hiding
        // the container is posted so that it runs on the view's next message-loop turn.
        if (mPresenter != null && mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
            mView.post(new Runnable() {
                @Override
                public void run() {
                    hideView(mContentListView);
                }
            });
            getData(1,false);
        }
    }

    /**
     * Page 1 is requested with cursor 0 and passes isRefresh through only when the list is empty;
     * otherwise false is sent. For later pages the cursor is the recommendId of the last row: with
     * 10 rows whose last recommendId is 57, page 2 is requested with 57. mAdapter is dereferenced
     * without a check, so loadViewPage must have run.
     */
    private void getData(int page,boolean isRefresh) {
        if (mPresenter != null) {
            long mInfoId =0;
            List<HomeAdapter.ItemModel> mList = null;
            if(mAdapter.getData()!=null) {
                mList =mAdapter.getData();
            }
            if(page>1) {
                if(mList!=null && mList.size() >0) {
                    HomeAdapter.ItemModel topicInfo = mList.get(mList.size()-1);
                    if(topicInfo!=null) {
                        mInfoId = topicInfo.mModel.recommendId;
                    }
                }
            }else {
                if(mList==null || mList.size()<=0) {

                    String token = UserInfoUtils.getUserToken();

                    mPresenter.getData(page, mPageSize,mInfoId,token,isRefresh);
                    return;
                }
            }
            String token = UserInfoUtils.getUserToken();

            mPresenter.getData(page, mPageSize,mInfoId,token,false);
        }
    }

    @Override
    public void showToast(String message) {
        // Every message toast is centred on screen.
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    @Override
    public void showToast(Throwable e) {
        // An unknown-host failure starts a network probe instead of a toast, and any earlier probe
        // is disposed first so that only one runs.
        if (HttpExceptionUtils.isUnknownHost(e)) {
            if (mPingUtils != null) {
                mPingUtils.onDisposable();
                mPingUtils = null;
            }
            mPingUtils = new PingUtils(getActivity());
            mPingUtils.inspectNetwork();
        } else {
            // All other errors are turned into a readable message by HttpExceptionUtils.
            showToast(HttpExceptionUtils.onError(e));
        }
    }

    @OnClick(R.id.rl_strategy_layout)
    public void onStrategyClick() {
        // The strategy list needs a logged-in user; otherwise the login screen opens for result
        // with request code 10001.
        if (UserInfoUtils.getUser() == null) {
            Intent intent = new Intent(mView.getContext(), LoginActivity.class);
            startActivityForResult(intent, 10001);
        } else {
            Intent intent = new Intent(getContext(), StrategyListActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.rl_training_layout)
    public void onTrainingClick() {
        Intent intent = new Intent(mView.getContext(), TrainingLiveActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_treasure_layout)
    public void onTreasureClick() {
        Intent intent = new Intent(mView.getContext(), TreasureActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_quick_layout)
    public void onQuickClick() {
        Intent intent = new Intent(getContext(), CostArticleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_news_layout)
    public void onNewsClick() {
        Intent intent = new Intent(getContext(), TopicTypeActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadingView(boolean isLoad) {
        if (isLoad) {
            // The dialog is a single shared instance, so show and cancel may come from different
            // call paths.
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }


    @Override
    public void specialSucceed(boolean isSpecial, int position) {

    }

    /**
     * Handles the full first-page payload. A non-empty unread count is posted on EventBus and must
     * parse as an integer. The banner is rebuilt when ads are present, and rows that are null or
     * have infoId 0 are dropped. The list is replaced only when rows remain, so an empty payload
     * keeps the old rows. Unlike paged setData, load-more is always enabled here.
     */
    @Override
    public void setData(HomeModel model) {
        isRefreshData = false;
        if (model == null) {
            return;
        }
        if (!TextUtils.isEmpty(model.unreadCount)) {
            EventBus.getDefault().post(new NoticesUnreadEvent(0, Integer.valueOf(model.unreadCount)));
        }
        if (model.ads != null) {
            setBannerData(model.ads);
        }
        mPage = 1;
        ArrayList<HomeAdapter.ItemModel> array = new ArrayList<>();
        if (model.infos != null && model.infos.size() > 0) {
            for (TopicMessage item : model.infos) {
                if (item == null || item.infoId == 0) {
                    continue;
                }
                array.add(new HomeAdapter.ItemModel(item));
            }
        }
        if (array.size() > 0) {
            mAdapter.setNewData(array);
        }
        finishRefresh(true, -1);
        mSmartRefreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void setData(ArrayList<TopicMessage> items, int page) {
        isRefreshData = false;
        mPage = page;
        ArrayList<HomeAdapter.ItemModel> array = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (TopicMessage item : items) {
                if (item == null || item.infoId == 0) {
                    continue;
                }
                array.add(new HomeAdapter.ItemModel(item));
            }
        }
        if (page == 1) {
            finishRefresh(true, -1);
            if (array.size() > 0) {
                mAdapter.setNewData(array);
            } else {
                if (mAdapter.getEmptyView() == null) {
                    mAdapter.setEmptyView(getNoDataView(350));
                }
            }
        } else {
            finishLoadMore(true);
            if (array.size() > 0) {
                mAdapter.addData(array);
            }
        }
        if (items != null && items.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Handles each row action the adapter reports; the row's TopicMessage sits in item.mModel.
     */
    public HomeAdapter.OnItemViewClickListener mListener = new HomeAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(HomeAdapter.ItemModel item, int position) {
            Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
            intent.putExtra("item_id", item.mModel.infoId);
            intent.putExtra("item_type", CommonType.TOPICS.getType());
            startActivity(intent);
        }

        @Override
        public void onForwardClick(HomeAdapter.ItemModel item, int position) {
            // An empty token from isLogin stops the action.
            if (TextUtils.isEmpty(isLogin())) {
                return;
            }
            Intent forward = new Intent(mView.getContext(), SendTranspondActivity.class);
            // The forward preview uses the first image's thumbnail, falling back to the author's
            // head image. The title is the brief, or the title wrapped in book-title marks when
            // one exists. The author's nickname is prefixed as colored HTML.
            String url = ApiConfig.IMG_URL + "/" + item.mModel.headImg;
            String title = item.mModel.brief;
            if (item.mModel.imgs != null && item.mModel.imgs.size() > 0) {
                url = ApiConfig.IMG_URL + "/" + item.mModel.imgs.get(0).thumbnail.url;
            }
            if (!TextUtils.isEmpty(item.mModel.title)) {
                title = "《" + item.mModel.title + "》";
            }
            forward.putExtra("url", url);
            forward.putExtra("title", "<font color=\"#333333\">" + item.mModel.nickname + ":</font>" + title);
            forward.putExtra("type", CommonType.TOPICS.getType());
            forward.putExtra("item_id", item.mModel.infoId);
            startActivity(forward);
        }

        @Override
        public void onPraiseClick(HomeAdapter.ItemModel item, int position) {
            if (mPresenter != null) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                // The second argument is true when the row is not yet praised (isPraise <= 0), so
                // each click toggles the state; praiseSucceed applies the result.
                mPresenter.praise(position, item.mModel.isPraise <= 0, item.mModel.infoId, token);
            }
        }

        @Override
        public void onCollectClick(HomeAdapter.ItemModel item, int position) {
            if (mPresenter != null) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) {
                    return;
                }
                mPresenter.collection(position, item.mModel.isCollection <= 0, item.mModel.infoId, token);
            }
        }

        @Override
        public void onAttentionClick(HomeAdapter.ItemModel item, int position) {
            if (mPresenter != null) {
                String token = isLogin();
                if (TextUtils.isEmpty(token)) {
                    return;
                }

                // A row with no positive userId but with a source targets the source's targetId,
                // with isTeams set to 1; otherwise the author is targeted with isTeams 0.
                int isTeams =0;
                long userId = item.mModel.userId;
                if(item.mModel.userId<=0&&item.mModel.source!=null) {
                    isTeams = 1;
                    userId = item.mModel.source.targetId;
                }
                mPresenter.attention(position, item.mModel.isAttention <= 0, userId,isTeams, token);
            }
        }

        @Override
        public void onUserHeadClick(HomeAdapter.ItemModel item, int position) {
            Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
            intent.putExtra("user_id", item.mModel.userId);
            startActivity(intent);
        }

        @Override
        public void onMoreClick(HomeAdapter.ItemModel item, int position) {
            sendShare(item.mModel,position);
        }

        @Override
        public void onImageClick(View imageView,ArrayList<ImageModel> array, int position) {
            startPreview(imageView,array,position);
        }

        @Override
        public void onAteUserClick(String fromUserKey, long userId) {
            Intent ate = new Intent(mView.getContext(), UserDetailsActivity.class);
            ate.putExtra("user_id", userId);
            startActivity(ate);
        }

        @Override
        public void onTopicClick(String topic,long id) {
            Intent topicIntent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
            topicIntent.putExtra("topic_id",id);
            startActivity(topicIntent);
        }

        @Override
        public void onOriginalClick(TopicMessage message, int position) {
            // Item types 0 and 1 open the message detail and type 2 opens an article; any other
            // type is ignored.
            if (message.itemType == 1 || message.itemType == 0) {
                Intent publish = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                publish.putExtra("item_id", message.itemId);
                publish.putExtra("item_type", CommonType.TOPICS.getType());
                startActivity(publish);
            } else if (message.itemType == 2) {
                Intent article = new Intent(mView.getContext(), DetailActivity.class);
                article.putExtra("id", message.itemId);
                article.putExtra("title", "文章详情");
                startActivity(article);
            }
        }

        @Override
        public void onOtherLinksClick(String url) {
            Intent other = new Intent(mView.getContext(), AdvertisingActivity.class);
            other.putExtra("url", url);
            startActivity(other);
        }
    };

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // Delegates to the manager created in loadViewPage.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean isLoad) {
        mSmartRefreshManager.finishLoadMore(isLoad);
    }

    @Override
    public void praiseSucceed(int position, boolean isPraise) {
        // The row is patched in place: the flag becomes 1 or 0 and the count moves by one. The
        // notify position adds the adapter's header count because adapter positions include header
        // rows, and the "update" payload allows a partial rebind.
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            item.mModel.isPraise = isPraise ? 1 : 0;
            if (isPraise) {
                item.mModel.praiseCount += 1;
            } else {
                item.mModel.praiseCount -= 1;
            }
            mAdapter.getData().set(position, item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(),"update");
        }
    }

    @Override
    public void collectionSucceed(int position, boolean isCollection) {
        // Same in-place patch as praiseSucceed, applied to the collection flag and count.
        HomeAdapter.ItemModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isCollection ? "收藏成功" : "取消收藏成功");
            item.mModel.isCollection = isCollection ? 1 : 0;
            if (isCollection) {
                item.mModel.collectCount += 1;
            } else {
                item.mModel.collectCount -= 1;
            }
            mAdapter.getData().set(position, item);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(),"update");
        }
    }

    @Override
    public void deleteSucceed(int position) {
        // Removes the row only while the list is not empty.
        if(mAdapter!=null &&mAdapter.getData().size() >0) {
            mAdapter.remove(position);
        }
    }

    @Override
    public void setTopSucceed(int position) {
        // Marks the row as pinned and rebinds it with the header offset, as praiseSucceed does.
        if(mAdapter!=null &&mAdapter.getData().size() >0) {
            HomeAdapter.ItemModel item = mAdapter.getItem(position);
            if (item != null) {
                showToast("置顶成功");
                item.mModel.isTop = 1;
                mAdapter.getData().set(position, item);
                mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(),"update");
            }
        }
    }

    @Override
    public void attentionSuccessful(boolean isCcare,int position) {
        showToast(isCcare?"关注成功":"取消关注成功");
        // The adapter updates the row's attention state itself.
        mAdapter.updateAttentionData(isCcare,position);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams bound with this transformer are disposed when the fragment's view is
        // destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Holds the open popup so that mCollectListener can read its position and pin type; it is
     * nulled whenever the popup is dismissed.
     */
    private SharePopupView mShareView;
    /**
     * The author gets type 3 and the delete entry. A teacher gets type 1 and admin entries; that
     * check runs second, so a teacher viewing their own post gets type 1 and also keeps delete.
     * The image is taken from the first image's thumbnail, then the head image, then the source
     * image, and the last case also uses the source title as the fallback title. The collect state
     * is 2 when the row is collected and 1 otherwise.
     */
    private void sendShare(TopicMessage model, int position) {
        UserInfo userInfo = UserInfoUtils.getUserInfo();
        int type = 0;
        boolean isManager = false;
        boolean isAdmin = false;
        if (userInfo != null && userInfo.userId == model.userId) {
            type = 3;
            isManager = true;
        }
        if (userInfo != null && UserInfo.isTeacher(userInfo.level)) {
            type = 1;
            isAdmin = true;
        }
        String imgUrl = null;
        String content = model.nickname;
        if (model != null && model.imgs != null && model.imgs.size() > 0) {
            imgUrl = ApiConfig.IMG_URL + "/" + model.imgs.get(0).thumbnail.url;
        } else if (model != null && !TextUtils.isEmpty(model.headImg)) {
            imgUrl = ApiConfig.IMG_URL + "/" + model.headImg;
        }else if (model != null && model.source!=null&&!TextUtils.isEmpty(model.source.targetImg)) {
            imgUrl = ApiConfig.IMG_URL + "/" + model.source.targetImg;
            content = model.source.title;
        }
        mShareView = new SharePopupView(getActivity())
                .setStick(type)
                .setAdmin(isAdmin)
                .setShowDelete(isManager)
                .setCollect(model.isCollection > 0 ? 2 : 1)
                .setPosition(position)
                .setTitle(!TextUtils.isEmpty(model.title) ? model.title : content)
                .setContent(model.brief)
                .setUrl("https://m.share-site.example/#/theme/" + model.infoId)
                .setImgUrl(imgUrl)
                .setShareListener(mShareListener)
                .setOnItemViewListener(mCollectListener)
                .open();
    }

    private SharePopupView.OnShareListener mShareListener = new SharePopupView.OnShareListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccessful() {
            // The share callbacks only report the outcome with a toast; onStart does nothing.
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

    public SharePopupView.OnItemViewListener mCollectListener = new SharePopupView.OnItemViewListener() {
        @Override
        public void onMenuItemClick(ShareMenuAdapter.ItemModel item) {
            // A negative position, a row that no longer exists, or a missing login closes the
            // popup without any action.
            int position = mShareView.getPosition();
            int stickType = mShareView.getStickType();
            if (position <= -1) {
                mShareView.dismiss();
                mShareView = null;
                return;
            }
            HomeAdapter.ItemModel model = mAdapter.getItem(position);
            if (model == null) {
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
            // Menu entries are matched by their titles: delete, pin to top, disable and mute. Any
            // other title runs no presenter call and only closes the popup. Pin passes on the pin
            // type chosen in sendShare.
            switch (item.mTitle) {
                case "删除":
                    mPresenter.delete(position, model.mModel.infoId, token);
                    break;
                case "置顶":
                    mPresenter.setTop(position, model.mModel.infoId, stickType,model.mModel.userId,token);
                    break;
                case "禁用":
                    mPresenter.disabled(model.mModel.userId, token);
                    break;
                case "禁言":
                    mPresenter.banned(model.mModel.userId, token);
                    break;
            }
            // The popup is closed after every handled entry.
            if (mShareView != null) {
                mShareView.dismiss();
                mShareView = null;
            }
        }
    };

    /**
     * Builds one preview entry for each image, using its original-size URL. Every entry takes the
     * clicked view's on-screen bounds as the zoom origin. The preview opens at the tapped index
     * with dot indicators, single fling on and drag off; nothing happens for a null or empty
     * array.
     */
    public void startPreview(View imageView, ArrayList<ImageModel> array, int position) {
        if (array != null && array.size() > 0) {
            ArrayList mList = new ArrayList<>();
            Rect rect = new Rect();
            imageView.getGlobalVisibleRect(rect);
            for (int i = 0; i < array.size(); i++) {
                ImgViewInfo img = new ImgViewInfo(ApiConfig.IMG_URL +"/"+ array.get(i).original.url);
                img.setBounds(rect);
                mList.add(img);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(mList)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared loading dialog in case a request was still pending, and disposes
        // the network probe.
        loadingView(false);

        if (mPingUtils != null) {
            mPingUtils.onDisposable();
            mPingUtils = null;
        }
    }
}
