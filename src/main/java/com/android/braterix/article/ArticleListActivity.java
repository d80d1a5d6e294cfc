/*
 * Shows a paged, pull-to-refresh list of articles, filtered by the type and tag passed in the
 * starting Intent, with a banner on top. onCreate binds the views and builds the list and refresh
 * handlers. Once a network check passes, it asks the presenter for page 1. The presenter answers
 * through the View callbacks: setPage records the page first, then addData fills the banner and
 * list, and finishRefresh or finishLoadMore plus loadingView(false) close the indicators. The
 * fields mPage and isFirstLoad are shared between the refresh listener and addData, and they
 * decide which page is requested next and whether load-more may run.
 */
package com.android.braterix.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.HeadlinesArticleAdapter;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.model.article.Articles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActivity implements ArticleListContract.View{

    @BindView(R.id.rv_article_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.srf_article_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.mzb_banner)
    MZBannerView mMZBanner;

    @BindView(R.id.rl_content_view)
    RelativeLayout mContentLayout;

    @BindView(R.id.ll_content_view)
    LinearLayout mContentView;

    /**
     * Set twice in onCreate: once by the assignment from the constructor, and once when the
     * presenter's constructor calls setPresenter(this). Both hold the same object.
     */
    private ArticleListContract.Presenter mPresenter;
    private LinearLayoutManager mLayoutManager;
    private HeadlinesArticleAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Read from the Intent in onCreate. It may be null when the extra is absent, and it is passed
     * to the presenter as is.
     */
    private String mTag = null;
    /**
     * Title forwarded to DetailActivity for plain articles. onCreate overwrites the empty default
     * with the Intent extra, which can be null.
     */
    private String mTitleName = "";
    private int mType = 0;
    /**
     * Last page the presenter reported as loaded. Load-more requests mPage + 1, and addData uses
     * it to tell page 1 from later pages.
     */
    private int mPage = 1;
    /**
     * Items requested per page. addData also compares the returned article count against it to
     * decide whether another page may exist.
     */
    private int mPageSize = 10;
    /**
     * While true, load-more is refused without a request. addData sets it back to true when a
     * response holds neither articles nor ads.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.article_activity_list);

        mPresenter = new ArticleListPresenter(this);
        // Binding must happen before adaptFitsSystemWindows and loadView, which use the bound
        // views.
        ButterKnife.bind(this);

        adaptFitsSystemWindows();
        String title = getIntent().getStringExtra("title");
        mTitleName = title;
        mTag = getIntent().getStringExtra("tag");
        mType = getIntent().getIntExtra("type", 0);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title == null ? "" : title);
        findViewById(R.id.iv_back_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter and refresh listener are set up before the network check, so the page-1 load
        // started by onSuccess has somewhere to put its results.
        loadView();
        checkNetwork(mContentLayout, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                // Cleared before the request goes out, so load-more is allowed from now on. If the
                // check fails it stays true, and load-more ends without loading.
                isFirstLoad = false;
                loadingView(true);
                loadData(1);
            }

            @Override
            public void onFailed() {
                // Nothing is requested here. A pull to refresh still loads page 1.
                showToast("当前网络不可用，请检查网络设置");
            }
        });
    }

    private void adaptFitsSystemWindows() {
        mContentView.setFitsSystemWindows(true);
    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HeadlinesArticleAdapter(this, new ArrayList<>());
        mAdapter.setOnItemLongClickListener(new HeadlinesArticleAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // getItem can return null, and such taps are ignored.
                Articles articles = mAdapter.getItem(position);
                if (articles == null) return;
                // showType 0 is a plain article, opened by its articleId. showType 1 marks an
                // advertisement row built in addData, whose type and content were copied from its
                // Advertising entry.
                if (articles.showType == 0) {
                    Intent intent = new Intent(ArticleListActivity.this, DetailActivity.class);
                    intent.putExtra("id", articles.articleId);
                    intent.putExtra("title", mTitleName);
                    startActivity(intent);
                } else if (articles.showType == 1) {
                    // Only types 1 to 3 are handled; any other type makes the tap do nothing.
                    switch (articles.type) {
                        case 1:
                        {
                            Intent intent = new Intent(ArticleListActivity.this, AdvertisingActivity.class);
                            // For type 1, content holds the advertisement url, which is opened in
                            // AdvertisingActivity.
                            intent.putExtra("url", articles.content);
                            intent.putExtra("title", articles.title);
                            startActivity(intent);
                            break;
                        }
                        case 2:
                        {
                            Intent intent = new Intent(ArticleListActivity.this, DetailActivity.class);
                            // Here content must be a decimal number string, or Long.valueOf throws
                            // NumberFormatException.
                            intent.putExtra("id", Long.valueOf(articles.content));
                            intent.putExtra("title", "文章详情");
                            startActivity(intent);
                            break;
                        }
                        case 3:
                        {
                            Intent intent = new Intent(ArticleListActivity.this, LiveActivity.class);
                            intent.putExtra("live_id", Long.valueOf(articles.content));
                            // Started for a result with request code 10001. content must be
                            // numeric here as in case 2.
                            startActivityForResult(intent, 10001);
                            break;
                        }
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1. mPage changes only once the presenter
                // reports success.
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Before any start, the load-more indicator is closed as failed and no request is
                // made.
                if (isFirstLoad) {
                    finishLoadMore(false);
                } else {
                    // Requests the page after the last one confirmed by setPage, for example page
                    // 3 after pages 1 and 2 have loaded.
                    loadData(mPage + 1);
                }
            }
        });
    }

    /**
     * Forwards the Intent's type and tag with the page size. Results come back asynchronously
     * through setPage and addData.
     */
    private void loadData(int page) {
        mPresenter.getData(mType, mTag, page, mPageSize);
    }

    @Override
    public void setBannerData(final ArrayList<Articles> images) {
        mMZBanner.setIndicatorVisible(true);
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position indexes the same list handed to setPages, so the list and the pages
                // stay in step.
                Articles articles = images.get(position);
                if (articles == null) return;
                Intent intent = new Intent(ArticleListActivity.this, DetailActivity.class);
                intent.putExtra("id", articles.articleId);
                intent.putExtra("title", "文章详情");
                startActivity(intent);
            }
        });
        mMZBanner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mMZBanner.start();
    }

    @Override
    public void loadingView(boolean loading) {
        if (loading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void refreshData() {
        // Reloads page 1, the same as a pull to refresh.
        loadData(1);
    }

    @Override
    public int setPage(int page) {
        mPage = page;
        return page;
    }

    @Override
    public void addData(ArticleModel articleModel) {
        // A null model is ignored, and the list stays as it was.
        if (articleModel == null) return;
        if (isFirstLoad) {
            hideView(mContentLayout);
            isFirstLoad = false;
        }
        ArrayList<Articles> articles = articleModel.articles;
        ArrayList<Advertising> ads = articleModel.ads;
        // With neither articles nor ads, the empty view is shown and isFirstLoad is set so
        // load-more stays refused. Processing still continues below.
        if ((articles == null || articles.size() <= 0) && (ads == null || ads.size() <= 0)){
            isFirstLoad = true;
            showNoData(mContentLayout);
        }
        // More pages are offered only when this page was full and the pages so far have not
        // reached totalCount. With mPageSize 10 and 35 items in total, page 2 gives 20 < 35 and
        // enables load-more, while page 4 gives 40 and disables it. The size is read before the
        // banner removal below.
        if (articles != null && articles.size() >= mPageSize && (mPage * mPageSize) < articleModel.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // Page 1 replaces the list. Later pages are appended as they come, with no banner or ads.
        if (mPage == 1) {
            // The first two articles of the first page go to the banner
            if (articles != null && articles.size() >= 2) {
                ArrayList<Articles> images = new ArrayList<>();
                images.add(articles.get(0));
                images.add(articles.get(1));
                // Removing index 0 twice drops the first two items. The model's list is changed in
                // place, so any size read later from it sees the shorter list.
                articles.remove(0);
                articles.remove(0);
                setBannerData(images);
            }
            // Insert one advertisement after every three articles
            if (articles != null && ads != null && ads.size() > 0) {
                // Ads go to positions index * 4 - 1, that is 3, 7, 11, and each insert lengthens
                // the list by one, which keeps three articles between ads. With 8 articles and 2
                // ads, the first ad goes to 3 (size becomes 9) and the second to 7. An ad whose
                // slot lies past the end is dropped. Because index keeps rising while the size
                // does not, every later ad is dropped too.
                int index = 1;
                for (Advertising advertising : ads) {
                    if (articles.size() >= index * 4) {
                        Articles adArticle = new Articles();
                        adArticle.showType = 1;
                        adArticle.title = advertising.title;
                        adArticle.articleImg = advertising.imgUrl;
                        adArticle.createdAt = null;
                        adArticle.nickname = null;
                        adArticle.content = advertising.url;
                        adArticle.type = advertising.type;
                        articles.add(index * 4 - 1, adArticle);
                    }
                    index++;
                }
            }
            mAdapter.setNewData(articles);
        } else {
            mAdapter.addData(articles);
        }
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages show nothing, so callers can pass an error text without checking
        // it.
        if (msg == null || msg.isEmpty()) return;
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean success, int size) {
        mSmartRefreshManager.finishRefresh(success, size);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared loading dialog in case a request was still running when the screen
        // closed.
        loadingView(false);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer are disposed on DESTROY, so presenter
        // callbacks no longer reach this activity after that.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Builds one banner page: createView inflates the layout once per holder, and onBind fills in
     * its title and image.
     */
    public static class BannerViewHolder implements MZViewHolder<Articles> {
        private ImageView mImageView;
        private TextView mTitle;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.article_banner_item, null);
            mImageView = view.findViewById(R.id.banner_image);
            mTitle = view.findViewById(R.id.tv_article_title);
            return view;
        }

        @Override
        public void onBind(Context context, int position, Articles data) {
            mTitle.setText(data.title);
            // The image URL is ApiConfig.IMG_URL, then a slash, then articleImg.
            Glide.with(context).load(ApiConfig.IMG_URL + "/" + data.articleImg).into(mImageView);
        }
    }

}
