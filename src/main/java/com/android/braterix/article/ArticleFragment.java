/*
 * Fills a RecyclerView with pages of articles fetched through ArticleContract.Presenter, and opens
 * a detail, topic, web or live screen when an entry or banner page is tapped. onCreate reads the
 * two flags from the arguments. onCreateView binds the views, creates the presenter and runs
 * loadView, which picks the adapter and may request page 1. Pull-to-refresh and load-more go
 * through getData to the presenter, which answers through setPage, addData, finishRefresh and
 * finishLoadMore. These callbacks share the page field and the active adapter, so whether a result
 * replaces or extends the list depends on the page stored before addData runs.
 */
package com.android.braterix.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.HeadlinesArticleAdapter;
import com.android.braterix.adapter.article.ArticleAdapter;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.CommonType;
import com.braterix.library.model.article.Articles;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

/**
 * Shows a paged article list in one of two modes chosen by mIsCollection. When false, it uses
 * ArticleAdapter and requests without a token. When true, it uses HeadlinesArticleAdapter and
 * passes the user token.
 */
public class ArticleFragment extends BaseFragment implements ArticleContract.View {

    @BindView(R.id.rv_article_list)
    RecyclerView recyclerView;
    @BindView(R.id.srf_article_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    @BindView(R.id.mzb_banner)
    MZBannerView mMZBanner;
    @BindView(R.id.v_line_view)
    View mLineView;
    @BindView(R.id.rl_banner_view)
    RelativeLayout mBannerView;

    /**
     * Last page number reported by the presenter through setPage. Load-more asks for one past it,
     * and addData treats 1 as a fresh list.
     */
    private int page = 1;
    /**
     * Sent with every request and compared in addData, where a page with fewer items than this
     * turns load-more off.
     */
    private int pageSize = 10;

    /**
     * 控制刷新控件状态
     */
    private boolean isRefreshData = true;

    /**
     * Created in loadView, so finishRefresh and finishLoadMore depend on loadView having run
     * first.
     */
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Only one of the two adapters is created, chosen by mIsCollection, and the other stays null,
     * so every adapter access branches on that same flag.
     */
    private ArticleAdapter mAdapter;
    private HeadlinesArticleAdapter mHeadlinesAdapter;

    private ArticleContract.Presenter mPresenter;

    /**
     * 是否为关注页面
     */
    private boolean mIsCollection = false;
    /**
     * 是否加载数据
     */
    private boolean mIsLoad = false;

    /**
     * Root view inflated in onCreateView; its context is used for intents, toasts and the layout
     * manager.
     */
    private View mView;

    /**
     * 是否第一次加载数据
     */
    private boolean isFirstLoadData = true;

    public ArticleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param isCollection Parameter 1.
     * @param isLoad       Parameter 2.
     * @return A new instance of fragment ArticleFragment.
     */
    public static ArticleFragment newInstance(boolean isCollection, boolean isLoad) {
        // The argument keys written here must match the keys read back in onCreate.
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_collection", isCollection);
        args.putBoolean("is_load", isLoad);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both flags stay false, giving the non-collection mode with no
        // automatic first load.
        if (getArguments() != null) {
            mIsCollection = getArguments().getBoolean("is_collection", false);
            mIsLoad = getArguments().getBoolean("is_load", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_article, container, false);
        ButterKnife.bind(this, mView);

        // The presenter is created before loadView so that loadView's optional getData(1) finds it
        // non-null.
        mPresenter = new ArticlePresenter(this);

        loadView();
        return mView;
    }

    @Override
    public void setPresenter(ArticleContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a null presenter never replaces the
        // current one.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {

        // The banner container is hidden in both modes; only the divider line differs, and it is
        // shown in collection mode.
        if (mIsCollection) {
            mBannerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.VISIBLE);
        } else {
            mBannerView.setVisibility(View.GONE);
            mLineView.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);

        //设置刷新和加载更多监听
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1 no matter how far the list has been paged.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page only advances when the presenter calls setPage, so two load-mores fired
                // before a reply both ask for the same next page.
                getData(page + 1);
            }
        });

        if (!mIsCollection) {
            mAdapter = new ArticleAdapter(mView.getContext(), new ArrayList<>(), false);
            mAdapter.setOnItemLongClickListener(new ArticleAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(Articles info, int position) {
                    if (info != null) {
                        Intent intent = null;
                        // Entries with a positive infoId open MessagesDetailsActivity with that id
                        // and the TOPICS type code, while zero or negative ones open
                        // DetailActivity by articleId.
                        if (info.infoId > 0) {
                            intent = new Intent(mView.getContext(), MessagesDetailsActivity.class);
                            intent.putExtra("item_id", info.infoId);
                            intent.putExtra("item_type", CommonType.TOPICS.getType());
                        } else {
                            intent = new Intent(mView.getContext(), DetailActivity.class);
                            intent.putExtra("id", info.articleId);
                            intent.putExtra("title", "文章详情");
                        }

                        startActivity(intent);
                    }
                }
            });

            //加载空页面
            mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 88)));

            recyclerView.setAdapter(mAdapter);
        } else {
            mHeadlinesAdapter = new HeadlinesArticleAdapter(mView.getContext(), new ArrayList<>());
            mHeadlinesAdapter.setOnItemLongClickListener(new HeadlinesArticleAdapter.OnItemViewClickListener() {
                @Override
                public void onItemClick(int position) {
                    Articles articles = mHeadlinesAdapter.getItem(position);
                    if (articles != null) {
                        // showType 0 opens the article by articleId. showType 1 switches on type:
                        // 1 treats content as a URL, and 2 and 3 parse content with Long.valueOf,
                        // which throws NumberFormatException if it is not a decimal number. Any
                        // other showType or type does nothing.
                        if (articles.showType == 0) {
                            Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                            intent.putExtra("id", articles.articleId);
                            intent.putExtra("title", "币圈头条");
                            startActivity(intent);
                        } else if (articles.showType == 1) {
                            switch (articles.type) {
                                case 1:
                                    Intent intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                                    intent.putExtra("url", articles.content);
                                    intent.putExtra("title", articles.title);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent detailIntent = new Intent(mView.getContext(), DetailActivity.class);
                                    detailIntent.putExtra("id", Long.valueOf(articles.content));
                                    detailIntent.putExtra("title", "文章详情");
                                    startActivity(detailIntent);
                                    break;
                                case 3:
                                    Intent liveIntent = new Intent(mView.getContext(), LiveActivity.class);
                                    liveIntent.putExtra("live_id", Long.valueOf(articles.content));
                                    // Uses the same request code, 10001, as the live pages in the
                                    // banner.
                                    startActivityForResult(liveIntent, 10001);
                                    break;
                            }
                        }
                    }
                }
            });

            //加载空页面
            mHeadlinesAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 103)));

            recyclerView.setAdapter(mHeadlinesAdapter);
        }

        // The first page is fetched right away only when mIsLoad is set.
        if (mIsLoad) getData(1);
    }

    private void getData(int page) {
        if (mPresenter != null) {
            // Clearing isRefreshData here makes every later refreshData call a no-op once any
            // request has gone out, whether it came from loadView, a pull or a load-more.
            isRefreshData = false;
            if (!mIsCollection) {
                mPresenter.getHeadlinesData(page, pageSize);
            } else {
                String userToken = UserInfoUtils.getUserToken();
                // A null token is replaced with an empty string, so the presenter never receives
                // null in collection mode.
                if (userToken == null || userToken.isEmpty()) userToken = "";
                mPresenter.getHeadlinesData(page, pageSize, userToken);
            }
        }
    }

    /**
     * 设置轮播图数据
     *
     * @param images
     */
    public void setBannerData(ArrayList<Advertising> images) {
        // The click handler indexes the list passed in here by page position, so it has to keep
        // the same order as the pages given to setPages.
        mMZBanner.setIndicatorVisible(true);
        //设置banner页面点击事件
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {

                Advertising advertising = images.get(i);
                if (advertising != null) {
                    Intent intent;
                    // Type 1 treats url as a web address, types 2 and 3 parse it as a numeric id,
                    // and any other type is ignored.
                    switch (advertising.type) {
                        case 1:
                            intent = new Intent(mView.getContext(), AdvertisingActivity.class);
                            intent.putExtra("url", advertising.url);
                            intent.putExtra("title", advertising.title);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent(mView.getContext(), DetailActivity.class);
                            intent.putExtra("id", Long.valueOf(advertising.url));
                            intent.putExtra("title", "文章详情");
                            startActivity(intent);
                            break;
                        case 3:
                            intent = new Intent(mView.getContext(), LiveActivity.class);
                            intent.putExtra("live_id", Long.valueOf(advertising.url));
                            startActivityForResult(intent, 10001);
                            break;
                    }
                }
            }
        });

        //绑定数据、图片的url地址
        mMZBanner.setPages(images, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        //开始轮播
        mMZBanner.start();
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // dataCount is passed through unchanged to the refresh manager.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.getInstance().showToast(mView.getContext(), content, Gravity.CENTER);
    }

    @Override
    public void refreshData() {
        // Runs at most until the first request, and always asks for page 1 through getData, so
        // the token follows mIsCollection.
        if (isRefreshData && mPresenter != null) {
            isRefreshData = false;
            // The loading dialog is shown only until the first addData clears isFirstLoadData.
            if (isFirstLoadData) {
                loadingView(true);
            }

            getData(1);
        }
    }

    @Override
    public void loadingView(boolean bool) {
        if (bool) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public int setPage(int page) {
        // The stored value decides both the next load-more page and whether addData replaces or
        // appends.
        this.page = page;
        return page;
    }

    @Override
    public void addData(ArrayList<Articles> data, ArrayList<Advertising> advertisings) {
        // With pageSize 10, page 1 bringing 10 items calls finishRefresh, turns load-more on and
        // replaces the list; page 3 bringing 4 items calls finishLoadMore, turns load-more off and
        // appends them.
        isFirstLoadData = false;
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }

        // A null list counts as a short page and disables load-more.
        if (data != null && data.size() >= pageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

        if (page == 1) {
            if (!mIsCollection) {
                mAdapter.setNewData(data);
            } else {
                mHeadlinesAdapter.setNewData(data);
            }
        } else {
            if (!mIsCollection) {
                mAdapter.addData(data);
            } else {
                mHeadlinesAdapter.addData(data);
            }
        }
    }

    @Override
    public void collectionSuccess(boolean collection, int position) {
    }

    @Override
    public void clearData() {
        // Empties whichever adapter the current mode created.
        if (!mIsCollection) {
            mAdapter.setNewData(null);
        } else {
            mHeadlinesAdapter.setNewData(null);
        }
    }

    @Override
    public String getUserToken() {
        // Reads the token on each call and, unlike getData, returns null or empty as it is.
        return UserInfoUtils.getUserToken();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // RxJava chains composed with this transformer stop at DESTROY_VIEW, before the bound
        // views go away.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * 轮播图布局
     */
    public static class BannerViewHolder implements MZViewHolder<Advertising> {
        /**
         * Set once in createView and reused in onBind, so each holder serves a single page view.
         */
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.home_article_banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * The image address is IMG_URL and imgUrl joined by a slash, drawn with a rounded-corner
         * transform of 3.0F.
         */
        @Override
        public void onBind(Context context, int position, Advertising advertising) {

            //数据绑定
            Glide.with(context).load(ApiConfig.IMG_URL + "/" + advertising.imgUrl)
                    .transform(new GlideRoundTransform(context, 3.0F))
                    .into(mImageView);
        }
    }
}
