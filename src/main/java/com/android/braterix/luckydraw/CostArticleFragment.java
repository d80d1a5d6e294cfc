/*
 * Shows a paged, pull-to-refresh list of paid articles and handles opening, buying and sharing
 * them, with CostArticlePresenter doing the network work and calling back into this view.
 * onCreateView binds the views, creates the presenter (whose constructor hands itself back through
 * setPresenter), registers for EventBus and runs loadView, which wires the refresh and load-more
 * listeners and the adapter and requests page 1. Each page comes back through setData, which
 * records mPage and turns load-more on or off. Buying runs onPayClick, then presenter.wallet, then
 * openBuyView, then payArticle, then paySucceed, which posts UpdateCostArticleEvent so registered
 * fragments reload page 1.
 */
package com.android.braterix.luckydraw;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.luckydraw.CostArticleAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.model.UpdateCostArticleEvent;
import com.android.braterix.parcelable.ArticleParcelable;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.WalletPopupView;
import com.android.braterix.view.shares.SharePopupView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.article.Articles;
import com.braterix.library.model.user.Wallet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class CostArticleFragment extends BaseFragment implements CostArticleContract.View {
    /**
     * Bundle key that newInstance writes the type under and onCreate reads back.
     */
    private static final String ARG_PARAM_TYPE = "param1";

    private CostArticleContract.Presenter mPresenter;

    /**
     * Passed to the presenter on every request: 1 selects getCostArticleAll, any other value
     * selects getCostArticleMy.
     */
    private int mType;

    /**
     * Gate for loadData: it is true until the first successful setData and is false afterwards, so
     * later loadData calls do nothing unless setRefreshStatus(true) runs first.
     */
    private boolean mIsRefresh = true;

    /**
     * mPage is the last page applied in setData, and load-more asks for mPage + 1; mPageSize is
     * sent with every request and also used to detect the last page.
     */
    private int mPage = 1, mPageSize = 10;

    private View mView;

    private LinearLayoutManager mLayoutManager;

    private SmartRefreshManager mSmartRefreshManager;

    private CostArticleAdapter mAdapter;

    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_not_data_view)
    RelativeLayout mNoDataView;

    private WalletPopupView mWalletPopupView;

    private SharePopupView mShareView;

    public CostArticleFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the type in the arguments, so the value is read in onCreate rather than held in a
     * field of this new instance.
     */
    public static CostArticleFragment newInstance(int type) {
        CostArticleFragment fragment = new CostArticleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_PARAM_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.luckydraw_fragment_cost_article, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new CostArticlePresenter(this);
        // The view can be created more than once while the fragment lives, and EventBus throws if
        // the same subscriber registers twice, so the check is needed; unregistering happens only
        // in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadView();
        if (mType == 1) {
            loadData();
        }
        return mView;
    }

    public void setRefreshStatus(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    public void loadData() {
        if (mIsRefresh) {
            getData(1);
        }
    }

    @Override
    public void setData(ArticleModel model, int page) {
        if (page == 1) {
            finishRefresh(true, model != null && model.articles != null ? model.articles.size() : 0);
        } else {
            finishLoadMore(true);
        }
        if (model != null && model.articles != null) {
            mPage = page;
            mIsRefresh = false;
            if (mPage == 1) {
                mAdapter.setNewData(model.articles);
            } else {
                mAdapter.addData(model.articles);
            }
            // For example, with mPageSize 10, page 2 holding 10 items and totalCount 35, 20 < 35
            // keeps load-more on. Page 4 with 5 items is a short page and turns it off. A full
            // page 3 when totalCount is 30 also turns it off, since 30 >= 30.
            if (model.articles.size() < mPageSize || model.articles == null || (mPage * mPageSize) >= model.totalCount) {
                mSmartRefreshLayout.setEnableLoadMore(false);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int total) {
        mSmartRefreshManager.finishRefresh(isSuccess, total);
    }

    @Override
    public void showLoadFailing(boolean show) {
        if (show) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void setPresenter(CostArticleContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // mPage only advances when a page arrives in setData, so a failed load-more asks
                // for the same page again next time.
                getData(mPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                getData(1);
            }

        });
        mLayoutManager = new LinearLayoutManager(mView.getContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        //创建并设置Adapter
        mAdapter = new CostArticleAdapter(mView.getContext(), new ArrayList<>());
        // Each handler that opens a screen or pays first returns on a null token from isLogin(),
        // so a user who is not logged in gets no navigation and no purchase.
        mAdapter.setOnItemClickListener(new CostArticleAdapter.OnItemViewListener() {

            @Override
            public void onItemClick(Articles articles, int position) {
                if (articles == null) {
                    return;
                }
                if (isLogin() == null) {
                    return;
                }
                // Bought articles open DetailActivity directly. Unbought ones open
                // PayCostArticleActivity with the article copied into an ArticleParcelable under
                // "model_info".
                if (articles.isBuy) {
                    Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", articles.articleId);
                    intent.putExtra("title", "潜力币");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mView.getContext(), PayCostArticleActivity.class);
                    ArticleParcelable info = new ArticleParcelable();
                    info.setArticleId(articles.articleId);
                    info.setUserId(articles.userId);
                    info.setUserName(articles.nickname);
                    info.setTitle(articles.title);
                    info.setSummary(articles.summary);
                    info.setCreatedAt(articles.createdAt);
                    info.setHeadImg(articles.headImg);
                    // This branch only runs when isBuy is false, so the value stored here is
                    // always 0.
                    info.setIsBuy(articles.isBuy ? 1 : 0);
                    info.setPrice(articles.price);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("model_info", info);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onPayClick(Articles articles, int position) {
                // The token is fetched once and reused for the wallet request. For an unbought
                // article the adapter position travels through the presenter and comes back in
                // openBuyView.
                String token = isLogin();
                if (token == null) {
                    return;
                }
                if (articles.isBuy) {
                    Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", articles.articleId);
                    intent.putExtra("title", "潜力币");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    mPresenter.wallet(token, position);
                }
            }

            @Override
            public void onShareItemClick(Articles articles, int position) {
                sendShare(articles);
            }

        });
        // The empty view's height offset is 48dp converted to pixels for the current screen
        // density.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 48)));
        mRecyclerView.setAdapter(mAdapter);
        getData(1);
    }

    @Override
    public void openBuyView(Wallet wallet, int position) {
        Articles articles = mAdapter.getItem(position);
        if (articles == null) {
            return;
        }
        mWalletPopupView = new WalletPopupView(getActivity(), wallet, articles.price);
        mWalletPopupView.setListener(new WalletPopupView.SubscribeListener() {

            @Override
            public void onSendClick(boolean isPay) {
                // isPay true starts the purchase with the same position. Otherwise the popup's
                // other action opens AdvertisingActivity on the ACT_URL about page.
                if (isPay) {
                    if (mPresenter != null) {
                        String token = isLogin();
                        mPresenter.payArticle(articles.articleId, token, position);
                    }
                } else {
                    // 领取糖果
                    Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                    intent.putExtra("url", ApiConfig.ACT_URL + "/h5/about.html");
                    intent.putExtra("title", "获取糖果");
                    startActivity(intent);
                }
            }

        });
        mWalletPopupView.open();
    }

    @Override
    public void paySucceed(int position) {
        Articles articles = mAdapter.getItem(position);
        if (articles == null) {
            return;
        }
        articles.isBuy = true;
        mAdapter.setData(position, articles);
        // Because this fragment is itself registered, onUpdateCostArticleEvent also receives this
        // event, so the list reloads page 1 in addition to the local row update.
        EventBus.getDefault().post(new UpdateCostArticleEvent(true));
        if (mWalletPopupView != null) {
            // 关闭钱包对话框
            mWalletPopupView.dismiss();
            mWalletPopupView = null;
        }
        showToast("购买潜力币成功");
        // 跳转到详情
        Intent intent = new Intent(mView.getContext(), DetailActivity.class);
        intent.putExtra("id", articles.articleId);
        intent.putExtra("title", "潜力币");
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    public void getData(int page) {
        // The token is read fresh on each request, and nothing is requested while mPresenter is
        // null.
        String token = UserInfoUtils.getUserToken();
        if (mPresenter != null) {
            mPresenter.getData(mType, page, mPageSize, token);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    private void sendShare(Articles articles) {
        // The popup is kept in mShareView so onDestroy can dismiss it if it is still open.
        mShareView = new SharePopupView(getActivity()).setTitle(articles.title)
                .setContent(articles.summary)
                .setUrl("https://m.articles.example/#/potential/" + articles.articleId)
                .setShareListener(mShareListener)
                .open();
    }

    /**
     * Turns each share outcome into a centered toast; onStart does nothing.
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
     * Delivered on the main thread, so calling getData here is allowed to touch views. Only events
     * whose flag is true trigger a reload of page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCostArticleEvent(UpdateCostArticleEvent event) {
        if (event.getIsUpdate()) {
            getData(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mShareView != null) {
            mShareView.dismiss();
            mShareView = null;
        }
        if (mWalletPopupView != null) {
            mWalletPopupView.dismiss();
            mWalletPopupView = null;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
