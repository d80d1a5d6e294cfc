/*
 * Shows a paged, pull-to-refresh list of topic messages and sends each row action either to
 * another screen or to a CollectionContract presenter. onCreateView inflates the layout, binds the
 * views, creates a CollectionPresenter and calls loadView, which sets up the refresh manager and
 * adapter and then starts the first load through refreshData. The presenter answers through the
 * View callbacks. setData fills or appends rows and decides whether load-more stays enabled, while
 * praiseSucceed, collectionSucceed and attentionSuccessful update one row in place. mPage holds
 * the last page that reached setData, so load-more always asks for the page after it.
 */
package com.android.braterix.user.collections;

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
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.columnist.ColumnistInfoActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.create.SendTranspondActivity;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.topic.TopicMessage;
import com.braterix.library.model.user.Special;
import com.braterix.library.model.wallet.WalletFrom;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class TopicsFragment extends BaseFragment implements CollectionContract.View {

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private HomeAdapter mAdapter;
    private CollectionContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Last page number accepted by setData, starting at 1; onLoadMore requests mPage + 1.
     */
    private int mPage = 1;
    /**
     * Page size sent with every request, and also the threshold for load-more: a page with fewer
     * entries turns load-more off.
     */
    private int mPageSize = 10;
    private View mView;
    /**
     * Read only by the click handler for type-100 rows; while it is null those clicks open
     * nothing.
     */
    private Special mSpecial = null;
    /**
     * Gate for refreshData: while true, one reload gets through and the flag is reset;
     * refreshStatus sets it again so the next refreshData call reloads.
     */
    private boolean isRefreshData = true;
    /**
     * Becomes true once a non-null page reaches setData; after that refreshData reloads without
     * showing the blocking loading dialog.
     */
    private boolean isLoadData = false;
    private SharePopupView mShareView;
    /**
     * Shared by every share popup opened in sendShare; success, failure and cancel each show a
     * centered toast, and onStart does nothing.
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
     * Attaches an empty argument bundle, so getArguments() is non-null for instances made here.
     */
    public static TopicsFragment newInstance() {
        TopicsFragment fragment = new TopicsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_layout_index, container, false);
        ButterKnife.bind(this, mView);
        // Created before loadView because loadView ends in refreshData, and getData sends nothing
        // while mPresenter is null.
        mPresenter = new CollectionPresenter(this);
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
                // mPage only changes in setData, so a load-more whose result never reaches setData
                // is retried with the same page number; after pages 1 and 2 arrive, the next
                // request is page 3.
                getData(mPage + 1);
            }
        });
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HomeAdapter(mView.getContext(), new ArrayList<>());
        // Converts 95dp to pixels for the screen density and uses it to size the no-data view
        // shown while the list is empty.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 95.0F)));
        mAdapter.setOnItemClickListener(new HomeAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                // Type 100 rows open the columnist page for mSpecial's column; every other row
                // opens message details for its infoId, tagged as a topic.
                if (mItemModel.mType == 100) {
                    if (mSpecial != null) {
                        Intent intent = new Intent(mView.getContext(), ColumnistInfoActivity.class);
                        intent.putExtra("special_id", mSpecial.articleCount.columnId);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                    intent.putExtra("item_id", mItemModel.mModel.infoId);
                    intent.putExtra("item_type", CommonType.TOPICS.getType());
                    startActivity(intent);
                }
            }

            @Override
            public void onCollectClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                if (mPresenter != null) {
                    String mToken = isLogin();
                    if (TextUtils.isEmpty(mToken)) return;
                    // An empty token from isLogin ends the click. The flag is true when the row is
                    // not yet collected (isCollection 0 or less), so each tap asks for the
                    // opposite state; the position comes back in collectionSucceed.
                    mPresenter.collection(0, mPosition, mItemModel.mModel.isCollection <= 0, mItemModel.mModel.infoId, mToken);
                }
            }

            @Override
            public void onAttentionClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                if (mPresenter != null) {
                    String mToken = isLogin();
                    if (TextUtils.isEmpty(mToken)) return;
                    long userID = mItemModel.mModel.userId;
                    int mType = 0;
                    // Rows with no author id but a source follow the source's target with type 1
                    // instead; for example userId 0 and source.targetId 57 become attention(pos,
                    // ..., 57, 1, token).
                    if (mItemModel.mModel.userId <= 0 && mItemModel.mModel.source != null) {
                        userID = mItemModel.mModel.source.targetId;
                        mType = 1;
                    }
                    mPresenter.attention(mPosition, mItemModel.mModel.isAttention <= 0, userID, mType, mToken);
                }
            }

            @Override
            public void onForwardClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                String mToken = isLogin();
                if (TextUtils.isEmpty(mToken)) return;
                Intent intent = new Intent(mView.getContext(), SendTranspondActivity.class);
                // The image defaults to the author's avatar and is replaced by the first attached
                // image's thumbnail. The text defaults to the brief and is replaced by the title
                // in book-title marks when a title exists.
                String mImg = ApiConfig.IMG_URL + "/" + mItemModel.mModel.headImg;
                String mContent = mItemModel.mModel.brief;
                if (mItemModel.mModel.imgs != null && mItemModel.mModel.imgs.size() > 0) {
                    mImg = ApiConfig.IMG_URL + "/" + mItemModel.mModel.imgs.get(0).thumbnail.url;
                }
                if (!TextUtils.isEmpty(mItemModel.mModel.title)) {
                    mContent = "《" + mItemModel.mModel.title + "》";
                }
                intent.putExtra("url", mImg);
                // The title extra carries markup: the nickname and a colon inside a dark grey font
                // tag, followed by the content.
                intent.putExtra("title", "<font color=\"#333333\">" + mItemModel.mModel.nickname + ":</font>" + mContent);
                intent.putExtra("type", CommonType.TOPICS.getType());
                intent.putExtra("item_id", mItemModel.mModel.infoId);
                startActivity(intent);
            }

            @Override
            public void onPraiseClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                if (mPresenter != null) {
                    String mToken = isLogin();
                    if (TextUtils.isEmpty(mToken)) return;
                    // Same toggle rule as collecting: isPraise 0 or less asks to praise, otherwise
                    // to withdraw it.
                    mPresenter.praise(0, mPosition, mItemModel.mModel.isPraise <= 0, mItemModel.mModel.infoId, mToken);
                }
            }

            @Override
            public void onUserHeadClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", mItemModel.mModel.userId);
                startActivity(intent);
            }

            @Override
            public void onMoreClick(HomeAdapter.ItemModel mItemModel, int mPosition) {
                sendShare(mItemModel.mModel, mPosition);
            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> mData, int mPosition) {
                startPreview(view, mData, mPosition);
            }

            @Override
            public void onAteUserClick(String title, long id) {
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", id);
                startActivity(intent);
            }

            @Override
            public void onTopicClick(String title, long id) {
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", id);
                startActivity(intent);
            }

            @Override
            public void onOriginalClick(TopicMessage mTopicMessage, int mPosition) {
                // itemType 0 or 1 opens message details and 2 opens the article page with a fixed
                // title; any other type is ignored.
                if (mTopicMessage.itemType == 1 || mTopicMessage.itemType == 0) {
                    Intent intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                    intent.putExtra("item_id", mTopicMessage.itemId);
                    intent.putExtra("item_type", CommonType.TOPICS.getType());
                    startActivity(intent);
                } else if (mTopicMessage.itemType == 2) {
                    Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", mTopicMessage.itemId);
                    intent.putExtra("title", "文章详情");
                    startActivity(intent);
                }
            }

            @Override
            public void onOtherLinksClick(String mUrl) {
                Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                intent.putExtra("url", mUrl);
                startActivity(intent);
            }

        });
        mRecyclerView.setAdapter(mAdapter);
        // 刷新数据
        refreshData();
    }

    /**
     * Does nothing for a null or empty list. It builds one preview entry per image from its
     * original-size URL, and every entry gets the bounds of the tapped view, so the preview
     * animates from that thumbnail whichever image is shown. mPosition is the starting index; the
     * viewer is set to single fling, no drag and a dot indicator.
     */
    public void startPreview(View mImg, ArrayList<ImageModel> mData, int mPosition) {
        if (mData != null && mData.size() > 0) {
            ArrayList mIThumbViewInfo = new ArrayList<>();
            Rect bounds = new Rect();
            mImg.getGlobalVisibleRect(bounds);
            for (int i = 0; i < mData.size(); i++) {
                ImgViewInfo mImgViewInfo = new ImgViewInfo(ApiConfig.IMG_URL + "/" + mData.get(i).original.url);
                mImgViewInfo.setBounds(bounds);
                mIThumbViewInfo.add(mImgViewInfo);
            }
            GPreviewBuilder.from(getActivity())
                    .setData(mIThumbViewInfo)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(mPosition)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    /**
     * Only marks the data stale; the reload happens on the next refreshData call.
     */
    public void refreshStatus() {
        isRefreshData = true;
    }

    /**
     * On the first call the loading dialog shows (isLoadData is still false), the adapter's login
     * user is reset and page 1 is requested. A second call without refreshStatus in between does
     * nothing.
     */
    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData)
                loadingView(true);
            if (mAdapter != null)
                mAdapter.setLoginUserId();
            getData(1);
        }
    }

    /**
     * The parameter shadows the mPage field, and the field is not changed here. loadingView(false)
     * runs as soon as the presenter's getData returns, so the dialog opened in refreshData closes
     * then rather than in setData.
     */
    private void getData(int mPage) {
        if (mPresenter != null) {
            String mToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mPage, mPageSize, mToken);
            loadingView(false);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    public void loadingView(boolean mShow) {
        if (mShow)
            LoadingDialogUtils.getInstance().show(getActivity());
        else
            LoadingDialogUtils.getInstance().cancel();
    }

    @Override
    public void setData(CollectionModel mCollection, int mPage) {
        // The refresh or load-more indicator is stopped before the null check, so it stops even
        // when no collection arrives; a refresh passes -1 as the data count.
        if (mPage == 1)
            finishRefresh(true, -1);
        else
            finishLoadMore(true);
        if (mCollection == null) return;
        isLoadData = true;
        this.mPage = mPage;
        ArrayList<HomeAdapter.ItemModel> dataList = new ArrayList<>();
        if (mCollection.infos != null && mCollection.infos.size() > 0) {
            for (TopicMessage mTopicMessage : mCollection.infos) {
                // Null entries and entries with infoId 0 are dropped.
                if (mTopicMessage != null && mTopicMessage.infoId != 0)
                    dataList.add(new HomeAdapter.ItemModel(mTopicMessage));
            }
        }
        // A page that is empty after filtering leaves the list unchanged, even on page 1, so an
        // empty refresh keeps the old rows.
        if (dataList.size() > 0) {
            if (mPage == 1)
                mAdapter.setNewData(dataList);
            else
                mAdapter.addData(dataList);
        }
        // Uses the unfiltered count. Load-more stays on only if the page was full and more items
        // remain. With page size 10 and page 2 holding 10 entries, a totalCount of 25 gives 20 <
        // 25, so it stays on; a totalCount of 20 turns it off.
        if (mCollection != null && mCollection.infos != null && mCollection.infos.size() >= mPageSize && mPage * mPageSize < mCollection.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void setStrategyData(ModelFrom<Strategy<StrategyData>> mData, int mPosition) {

    }

    @Override
    public void setWelfareData(WelfareFrom mSpecial, int mPosition) {

    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // Forwards the arguments unchanged to the refresh manager.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean mStatus) {
        mSmartRefreshManager.finishLoadMore(mStatus);
    }

    @Override
    public void praiseSucceed(int mPostion, boolean mPraise) {
        // Does nothing when getItem returns null. Otherwise it sets isPraise to 1 or 0 and moves
        // praiseCount by one in the same direction.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(mPostion);
        if (itemModel != null) {
            showToast(mPraise ? "点赞成功" : "取消点赞成功");
            itemModel.mModel.isPraise = mPraise ? 1 : 0;
            if (mPraise)
                itemModel.mModel.praiseCount++;
            else
                itemModel.mModel.praiseCount--;
            mAdapter.getData().set(mPostion, itemModel);
            // notifyItemChanged takes an adapter position, so the header count is added to the
            // data index (with one header, row 3 is position 4). The "update" payload is passed to
            // the adapter's rebind for that row.
            mAdapter.notifyItemChanged(mPostion + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void collectionSucceed(int mPostion, boolean mCollection) {
        // Same update as praiseSucceed, applied to isCollection and collectCount.
        HomeAdapter.ItemModel itemModel = mAdapter.getItem(mPostion);
        if (itemModel != null) {
            showToast(mCollection ? "收藏成功" : "取消收藏成功");
            itemModel.mModel.isCollection = mCollection ? 1 : 0;
            if (mCollection)
                itemModel.mModel.collectCount++;
            else
                itemModel.mModel.collectCount--;
            mAdapter.getData().set(mPostion, itemModel);
            mAdapter.notifyItemChanged(mPostion + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void setPresenter(CollectionContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter is
        // never replaced by null here.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    private void sendShare(TopicMessage mSendTopicMessage, int mPosition) {
        // The image is chosen in order: first attached image's thumbnail, then the author's
        // avatar, then the source's image. Only the last case also swaps the nickname for the
        // source title. A non-empty message title still takes precedence in setTitle.
        String mTitle = mSendTopicMessage.nickname;
        String mImage = null;
        if (mSendTopicMessage != null && mSendTopicMessage.imgs != null && mSendTopicMessage.imgs.size() > 0) {
            mImage = ApiConfig.IMG_URL + "/" + mSendTopicMessage.imgs.get(0).thumbnail.url;
        } else if (mSendTopicMessage != null && !TextUtils.isEmpty(mSendTopicMessage.headImg)) {
            mImage = ApiConfig.IMG_URL + "/" + mSendTopicMessage.headImg;
        } else if (mSendTopicMessage != null && mSendTopicMessage.source != null && !TextUtils.isEmpty(mSendTopicMessage.source.targetImg)) {
            mImage = ApiConfig.IMG_URL + "/" + mSendTopicMessage.source.targetImg;
            mTitle = mSendTopicMessage.source.title;
        }
        // Each call builds and opens a new popup and keeps it in mShareView. It is not pinned or
        // recommended, admin is off and delete is hidden. The share link ends with the message's
        // infoId.
        mShareView = new SharePopupView(getActivity())
                .setStick(0)
                .setRecommend(false)
                .setAdmin(false)
                .setShowDelete(false)
                .setPosition(mPosition)
                .setTitle(!TextUtils.isEmpty(mSendTopicMessage.title) ? mSendTopicMessage.title : mTitle)
                .setContent(mSendTopicMessage.brief)
                .setUrl("https://m.share-site.example/#/theme/" + mSendTopicMessage.infoId)
                .setImgUrl(mImage)
                .setShareListener(mShareListener)
                .open();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions bound through this transformer end when the fragment's view is destroyed,
        // not when the fragment is.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void attentionSuccessful(boolean mAttention, int mPosition) {
        showToast(mAttention ? "关注成功" : "取消关注成功");
        // The adapter updates the row's follow state at this position itself.
        mAdapter.updateAttentionData(mAttention, mPosition);
    }

    @Override
    public void openRewar(WalletFrom mFrom, long mInfoId, long mUserId, String mTitle, String mImg) {

    }

    @Override
    public void rewardComplete() {

    }

}
