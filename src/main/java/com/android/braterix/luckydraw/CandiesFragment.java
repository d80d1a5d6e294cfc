/*
 * Shows a paged list of paid articles with pull-to-refresh, load-more, buying and sharing, plus
 * buttons that open other screens. onCreateView binds the views, creates a CandiesPresenter and
 * registers on EventBus. It runs loadView only when checkNetwork reports success, and loadView
 * sets up the list and requests page 1. Tapping pay on an unbought article asks the presenter for
 * the wallet, which comes back through openBuyView. Confirming there calls payArticle, and
 * paySucceed then marks the row bought and opens its detail screen.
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
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.luckydraw.CostArticleAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.internal.InternalActivity;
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

public class CandiesFragment extends BaseFragment implements CandiesContract.View {

    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_not_data_view)
    RelativeLayout mNoDataView;


    /**
     * The last page received. setData updates it, and load-more asks for mPage + 1.
     */
    private int mPage = 1;
    /**
     * Sent with every request, and also used in setData to decide whether load-more stays on.
     */
    private int mPageSize = 10;
    private View mView;
    private CandiesContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    private CostArticleAdapter mAdapter;
    /**
     * Kept so that paySucceed and onDestroy can close the buy popup.
     */
    private WalletPopupView mWalletPopupView;
    /**
     * Set true at the end of loadView. Until then getData returns at once, because the adapter and
     * refresh manager do not exist yet.
     */
    private boolean isLoadView = false;
    private SharePopupView mShareView;
    /**
     * Shows a toast for success, failure and cancel. onStart does nothing.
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
        public void onCancel() {
            showToast("分享取消");
        }

        @Override
        public void onStart() {
        }

    };

    public static CandiesFragment newInstance() {
        CandiesFragment fragment = new CandiesFragment();
        // The argument bundle is empty; no values are put into it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.luckydraw_fragment_candies, container, false);
        ButterKnife.bind(CandiesFragment.this, mView);
        mPresenter = new CandiesPresenter(this);
        // The check keeps a second onCreateView on the same instance from registering twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // If the network check fails, loadView never runs, and getData stays a no-op for the life
        // of this view.
        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("当前网络不可用，请检查网络设置");
            }
        });
        return mView;
    }

    /**
     * Each of these buttons opens another activity with no extras.
     */
    @OnClick(R.id.tv_candies_week)
    public void onWeekClick() {
        startActivity(new Intent(mView.getContext(), LuckyDrawActivity.class));
    }

    @OnClick(R.id.iv_candies_recharge)
    public void onInternalClick() {
        startActivity(new Intent(mView.getContext(), InternalActivity.class));
    }

    @OnClick(R.id.tv_candies_turnplate)
    public void onTunplateClick() {
        startActivity(new Intent(mView.getContext(), TurnplateActivity.class));
    }

    @OnClick(R.id.tv_candies_difficulty)
    public void onTaskClick() {
        startActivity(new Intent(mView.getContext(), TaskActivity.class));
    }

    @OnClick(R.id.tv_candies_currency)
    public void onCurrencyClick() {
        startActivity(new Intent(mView.getContext(), CostArticleActivity.class));
    }

    @Override
    public void setData(ArticleModel model, int page) {
        // Stores the page before the load-more check below, so that check uses the page just
        // received.
        mPage = page;
        if (page == 1) {
            // Page 1 ends the refresh with the number of articles, or 0 when the list is null. Any
            // other page ends the load-more.
            finishRefresh(true, model.articles != null ? model.articles.size() : 0);
        } else {
            finishLoadMore(true);
        }

        if (page == 1) {
            mAdapter.setNewData(model.articles);
        } else {
            mAdapter.addData(model.articles);
        }

        // Load-more stays on only when the page was full and items remain. With page size 10, page
        // 2 bringing 10 of 35 gives 2*10=20 < 35, so it stays on. With a total of 20, 20 < 20 is
        // false, so it turns off.
        if (model.articles != null
                && model.articles.size() >= mPageSize
                && mPage * mPageSize < model.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh(boolean success, int size) {
        mSmartRefreshManager.finishRefresh(success, size);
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
    public void loadingView(boolean show) {
        if (show) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void setPresenter(CandiesContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        loadingView(true);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // A pull reloads page 1; load-more asks for the page after mPage.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(mPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CostArticleAdapter(mView.getContext(), new ArrayList<Articles>());
        mAdapter.setOnItemClickListener(new CostArticleAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Articles articles, int position) {
                if (articles != null) {
                    // A null token from isLogin ends the tap with no action.
                    String userToken = isLogin();
                    if (userToken == null) {
                        return;
                    }
                    if (articles.isBuy) {
                        // Every path to DetailActivity in this class passes the same "id", "title"
                        // and "type" 1 extras.
                        Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                        intent.putExtra("id", articles.articleId);
                        intent.putExtra("title", "潜力币");
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mView.getContext(), PayCostArticleActivity.class);
                        ArticleParcelable parcelable = new ArticleParcelable();
                        parcelable.setArticleId(articles.articleId);
                        parcelable.setUserId(articles.userId);
                        parcelable.setUserName(articles.nickname);
                        parcelable.setTitle(articles.title);
                        parcelable.setSummary(articles.summary);
                        parcelable.setCreatedAt(articles.createdAt);
                        parcelable.setHeadImg(articles.headImg);
                        // The bought flag travels as 1 or 0. It is always 0 in this branch, since
                        // isBuy is false here.
                        parcelable.setIsBuy(articles.isBuy ? 1 : 0);
                        parcelable.setPrice(articles.price);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("model_info", parcelable);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onPayClick(Articles item, int position) {
                String userToken = isLogin();
                if (userToken == null) {
                    return;
                }
                // A bought article opens its detail screen. Otherwise the wallet request starts
                // the buy flow, and the position is carried through to openBuyView.
                if (item.isBuy) {
                    Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                    intent.putExtra("id", item.articleId);
                    intent.putExtra("title", "潜力币");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    mPresenter.wallet(userToken, position);
                }
            }

            @Override
            public void onShareItemClick(Articles item, int position) {
                sendShare(item);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The empty view's height comes from 287 dp in pixels, larger than on the reward list.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 287)));
        // Marks setup as done right before the first request, which getData would otherwise drop.
        isLoadView = true;
        getData(1);
    }

    @Override
    public void openBuyView(Wallet wallet, final int position) {
        // Looks up the article by position again, and returns without a popup when the adapter
        // gives null for it.
        final Articles articles = mAdapter.getItem(position);
        if (articles == null) {
            return;
        }
        // The popup gets the wallet and the article's price. onSendClick(true) pays for the
        // article, while false opens a web page built from ApiConfig.ACT_URL in
        // AdvertisingActivity.
        mWalletPopupView = new WalletPopupView(getActivity(), wallet, articles.price)
                .setListener(new WalletPopupView.SubscribeListener() {
                    @Override
                    public void onSendClick(boolean success) {
                        if (success) {
                            if (mPresenter != null) {
                                // Reads the token again at confirm time instead of reusing the one
                                // from the pay tap.
                                String token = isLogin();
                                mPresenter.payArticle(articles.articleId, token, position);
                            }
                        } else {
                            Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                            intent.putExtra("url", ApiConfig.ACT_URL + "/h5/about.html");
                            intent.putExtra("title", "获取糖果");
                            startActivity(intent);
                        }
                    }
                }).open();
    }

    @Override
    public void paySucceed(int position) {
        // Does nothing if no article is found at the position the payment was made for.
        Articles article = mAdapter.getItem(position);
        if (article == null) {
            return;
        }
        // Flags the row as bought and puts it back into the adapter, so later taps go straight to
        // the detail screen.
        article.isBuy = true;
        mAdapter.setData(position, article);
        // Closes the buy popup and drops the reference, so onDestroy does not dismiss it again.
        if (mWalletPopupView != null) {
            mWalletPopupView.dismiss();
            mWalletPopupView = null;
        }
        showToast("购买潜力币成功");
        Intent intent = new Intent(mView.getContext(), DetailActivity.class);
        intent.putExtra("id", article.articleId);
        intent.putExtra("title", "潜力币");
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * Every list request passes through here. It is dropped before loadView has run, and otherwise
     * sends the current user token with the fixed page size.
     */
    public void getData(int page) {
        if (!isLoadView) {
            return;
        }
        String userToken = UserInfoUtils.getUserToken();
        if (mPresenter != null) {
            mPresenter.getData(page, mPageSize, userToken);
        }
    }

    /**
     * Reloads page 1 only after onCreateView has inflated the view. getData still skips the
     * request if loadView has not run.
     */
    public void refreshView() {
        if (mView != null) {
            getData(1);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    /**
     * Opens a share popup with the article's title, summary and a link ending in its id. Results
     * arrive at mShareListener.
     */
    private void sendShare(Articles article) {
        mShareView = new SharePopupView(getActivity())
                .setTitle(article.title)
                .setContent(article.summary)
                .setUrl("https://m.share-site.example/#/potential/" + article.articleId)
                .setShareListener(mShareListener)
                .open();

    }

    /**
     * Unregisters from EventBus and closes any open share or buy popup, so neither outlives the
     * fragment.
     */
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

    /**
     * Delivered on the main thread. An event whose getIsUpdate is true reloads page 1, which
     * getData still ignores before loadView has run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCostArticleEvent(UpdateCostArticleEvent event) {
        if (event.getIsUpdate()) {
            getData(1);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
