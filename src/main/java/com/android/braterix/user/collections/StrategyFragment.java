/*
 * Shows a paged list of strategy posts with pull-to-refresh and load more, and lets the user
 * praise, collect, open details of, preview images of and reward each post. The fragment is the
 * view side of CollectionContract: onCreateView creates a CollectionPresenter and hands it
 * requests, and results come back through the overridden callbacks such as setStrategyData,
 * praiseSucceed, collectionSucceed and openRewar. Those callbacks change adapter items in place by
 * position. Page state lives in mPage, which is only changed by setStrategyData.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.strategy.StrategyAdapter;
import com.android.braterix.comments.DetailActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.android.braterix.view.popup.RewarView;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.Comments;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.CollectionModel;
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

public class StrategyFragment extends BaseFragment implements CollectionContract.View {
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;


    private CollectionContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private StrategyAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    private View mView;
    /**
     * Last page delivered to the adapter. Load more asks for mPage + 1, and this is only updated
     * in setStrategyData, so a load more that never delivers leaves it unchanged and the next
     * attempt asks for the same page again.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    private Special mSpecial = null;
    /**
     * Starts true so the first refreshData call loads. refreshData clears it and refreshStatus
     * sets it again, so repeated refreshData calls fetch only once per refreshStatus call.
     */
    private boolean isRefreshData = true;
    private boolean isLoadData = false;
    private RewarView.RewarListener mRewarListener = new RewarView.RewarListener() {
        @Override
        public void onSendClick(long sn, long UserId, long count) {
            // Amount check before anything is sent: 0 or less asks for an amount, 1 is rejected as
            // below the minimum of 2, and 2 or more is sent with the current user token.
            if (count <= 0) {
                showToast("请输入打赏GB数量");
            } else if (count < 2) {
                showToast("打赏金额不能少于2个GB");
            } else {
                String token = UserInfoUtils.getUserToken();
                mPresenter.sendReward(sn, token, count, UserId);
            }
        }
    };
    private SharePopupView mShareView;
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
    private RewarView mRewarView;

    public StrategyFragment() {
    }

    public static StrategyFragment newInstance() {
        StrategyFragment fragment = new StrategyFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_fragment_layout_index, container, false);
        ButterKnife.bind(this, mView);
        // The presenter must exist before loadView, because loadView ends in refreshData and
        // getData silently does nothing while mPresenter is null.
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
                // Pull to refresh always restarts at page 1, and setStrategyData then replaces the
                // adapter contents instead of appending.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StrategyAdapter(mView.getContext(), new ArrayList<>(), false);
        mAdapter.setOnItemLongClickListener(new StrategyAdapter.OnItemViewListener() {
            @Override
            public void onItemCollectionClick(ImageView mView, int position) {
                if (mPresenter != null) {
                    // Nothing is sent when isLogin gives no token.
                    String token = isLogin();
                    if (token != null) {
                        Strategy information = mAdapter.getItem(position);
                        // The request asks for the opposite of the current state: an item with
                        // isCollection 1 sends false to remove it, one with 0 sends true.
                        mPresenter.collection(1, position, information.isCollection > 0 ? false : true, information.sn, token);
                    }
                }
            }

            @Override
            public void onItemCommentsClick(LinearLayout mView, int position) {
                Strategy information = mAdapter.getItem(position);
                if (information != null) {
                    Intent intent = new Intent(StrategyFragment.this.mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", information.sn);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemPraiseClick(ImageView mView, int position) {
                if (mPresenter != null) {
                    String token = isLogin();
                    if (token != null) {
                        Strategy information = mAdapter.getItem(position);
                        // Same toggle as collection, based on isPraise.
                        mPresenter.praise(1, position, information.isPraise > 0 ? false : true, information.sn, token);
                    }
                }
            }

            @Override
            public void onItemImgClick(ImageView mView, ArrayList<String> mListView, String img, int position) {
                startPreview(mView, mListView, position);
            }

            @Override
            public void onItemRewardClick(int position) {
                onRewardClick(position);
            }

            @Override
            public void onItemReplyCommentsClick(LinearLayout mView, int position, Comments comments) {
                Strategy information = mAdapter.getItem(position);
                if (information != null) {
                    // A reply click opens the same detail screen as a comment click, keyed by the
                    // post's sn under "id".
                    Intent intent = new Intent(StrategyFragment.this.mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", information.sn);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        refreshData();
    }

    private void onRewardClick(int position) {
        Strategy information = mAdapter.getItem(position);
        if (information != null) {
            // A popup still open from an earlier reward tap is dismissed first, so only one is
            // shown at a time.
            if (mRewarView != null) {
                mRewarView.dismiss();
                mRewarView = null;
            }
            // The post data is read as StrategyData for the author's nickname and avatar; if it is
            // null, no wallet request is made.
            StrategyData profile = (StrategyData) information.data;
            String token = UserInfoUtils.getUserToken();
            if (mPresenter != null && profile != null) {
                // The post's targetId goes in the sn slot, and the author's userId, nickname and
                // headImg travel with it so openRewar can build the popup.
                mPresenter.getWalletOpenRewar(information.targetId, information.userId, profile.nickname, profile.headImg, token);
            }
        }
    }

    public void startPreview(View mView, ArrayList<String> mListView, int currentIndex) {
        ArrayList mViewInfo = new ArrayList<>();
        Rect bounds = new Rect();
        // All preview entries share the on-screen bounds of the tapped image as their starting
        // position, whatever index is opened.
        mView.getGlobalVisibleRect(bounds);
        // A null or empty image list opens no preview.
        if (mListView != null && mListView.size() > 0) {
            for (int i = 0; i < mListView.size(); i++) {
                String img = MessageView.regularImgUrl(mListView.get(i));
                ImgViewInfo info = new ImgViewInfo(img);
                info.setBounds(bounds);
                mViewInfo.add(info);
            }
            // currentIndex picks the entry shown first; for example, 2 in a list of three images
            // opens the third.
            GPreviewBuilder.from(getActivity())
                    .setData(mViewInfo)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(currentIndex)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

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

    /**
     * Every page request uses the fixed page size of 10 and the currently stored token.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getStrategyData(page, mPageSize, token);
        }
    }


    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean isFooter) {
        mSmartRefreshManager.finishLoadMore(isFooter);
    }


    @Override
    public void praiseSucceed(int position, boolean status) {
        // Counts are updated locally instead of reloading. status true marks the item praised and
        // adds one, false clears it and subtracts one, so a count of 5 becomes 6 or 4.
        Strategy information = mAdapter.getItem(position);
        if (information != null) {
            if (status) {
                information.isPraise = 1;
                information.praiseCount += 1;
            } else {
                information.praiseCount -= 1;
                information.isPraise = 0;
            }
            mAdapter.updateItem(information, position);
        }
    }

    @Override
    public void collectionSucceed(int position, boolean status) {
        // Same local update as praiseSucceed, applied to the collection flag and count.
        Strategy information = mAdapter.getItem(position);
        if (information != null) {
            if (status) {
                information.isCollection = 1;
                information.collectionCount += 1;
            } else {
                information.isCollection = 0;
                information.collectionCount -= 1;
            }
            mAdapter.updateItem(information, position);
        }
    }

    @Override
    public void setPresenter(CollectionContract.Presenter presenter) {
        // A null presenter throws NullPointerException instead of being stored.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    private void sendShare(TopicMessage model, int position) {
        String title = model.nickname;
        String content = model.brief;
        String url = "https://m.share.example/#/theme/" + model.infoId;
        String tempImg = null;
        // The image falls back from the first image's thumbnail, to the head image, to the source
        // image; only that last case also replaces the title with the source title.
        if (model != null && model.imgs != null && model.imgs.size() > 0) {
            tempImg = ApiConfig.IMG_URL + "/" + model.imgs.get(0).thumbnail.url;
        } else if (model != null && !TextUtils.isEmpty(model.headImg)) {
            tempImg = ApiConfig.IMG_URL + "/" + model.headImg;
        } else if (model != null && model.source != null && !TextUtils.isEmpty(model.source.targetImg)) {
            title = model.source.title;
            tempImg = ApiConfig.IMG_URL + "/" + model.source.targetImg;
        }
        // A non-empty title on the model overrides whichever title was chosen above.
        if (!TextUtils.isEmpty(model.title)) {
            title = model.title;
        }
        mShareView = new SharePopupView(getActivity())
                .setStick(0)
                .setRecommend(false)
                .setAdmin(false)
                .setShowDelete(false)
                .setPosition(position)
                .setTitle(title)
                .setContent(content)
                .setUrl(url)
                .setImgUrl(tempImg)
                .setShareListener(mShareListener)
                .open();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests bound with this transformer end when the fragment's view is destroyed, the
        // point where the bound views are no longer usable.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setData(CollectionModel mModel, int page) {
    }

    @Override
    public void setWelfareData(WelfareFrom mModel, int page) {

    }

    @Override
    public void setStrategyData(ModelFrom<Strategy<StrategyData>> mModel, int page) {
        // Example with page size 10: page 2 with 10 items and totalCount 25 keeps load more on,
        // since 20 < 25; page 3 with 5 items turns it off; a null list also turns it off.
        ArrayList<Strategy<StrategyData>> mData = mModel.messages;
        // More pages exist only when this page was full and the total count is not yet reached
        mSmartRefreshLayout.setEnableLoadMore(mData == null || mData.size() < mPageSize || mPageSize * page >= mModel.totalCount ? false : true);
        if (page == 1) {
            // Closes the refresh or load-more indicator that matches the delivered page, reporting
            // success either way.
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }
        mPage = page;
        // Page 1 replaces the adapter list and later pages append to it.
        if (page == 1) {
            mAdapter.setItem(mData);
        } else {
            mAdapter.addItem(mData);
        }
    }

    @Override
    public void openRewar(WalletFrom mModel, long sn, long UserId, String nickname, String headImg) {
        // The popup shows the wallet's coin balance and routes its send action to mRewarListener,
        // which checks the amount before calling sendReward.
        mRewarView = new RewarView(getActivity(), sn, UserId, nickname, headImg, mModel.coin).
                setRewarListener(mRewarListener).
                open();
    }

    @Override
    public void rewardComplete() {
        // The popup is dismissed but the reference is kept; onRewardClick dismisses and clears it
        // before opening the next one.
        if (mRewarView != null) {
            mRewarView.dismiss();
        }
        showToast("打赏成功");
    }

    @Override
    public void attentionSuccessful(boolean status, int position) {

    }
}
