/*
 * Shows a paged list of live sessions beneath an ad banner and a row of live-category tabs, with
 * pull-to-refresh and load-more. onCreateView binds the views and creates a LiveListPresenter,
 * which registers itself back through setPresenter; loadView then wires the list, scroll and
 * refresh listeners and asks for page 1. Every request goes through loadData, which sends the
 * selected tab's mTabLiveId and a page number to the presenter. The presenter answers through
 * setData, finishRefresh, finishLoadMore, showLoadFailing and showToast. Those callbacks share
 * mPage, mTabLiveId, isTabShow and mLiveTabs, which maps tab positions to lives.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.live.LiveAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.article.DetailActivity;
import com.android.braterix.home.RecommendFragment;
import com.android.braterix.live.history.LiveHistoryActivity;
import com.android.braterix.util.PingUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.flyco.tablayout.TabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.skeleton.Skeleton;
import com.braterix.baselibrary.skeleton.ViewSkeletonScreen;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.HttpExceptionUtils;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.Advertising;
import com.braterix.library.model.Live;
import com.braterix.library.model.LiveItem;
import com.braterix.library.model.live.LiveListFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;

public class LiveListFragment extends BaseFragment implements LiveListContract.View {

    @BindView(R.id.view_status_bar)
    public View mStatusBar;

    @BindView(R.id.v_line_view2)
    View mLine1;

    @BindView(R.id.h_line_view)
    View mLine2;

    @BindView(R.id.srf_content_layout)
    public SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_conten_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.nsv_content_view)
    NestedScrollView mNestedScrollView;

    @BindView(R.id.mzb_banner)
    MZBannerView mMZBanner;

    @BindView(R.id.tl_live_tab)
    TabLayout mLiveTab;

    @BindView(R.id.tl_live_tab1)
    TabLayout mLiveTab1;

    @BindView(R.id.rl_countent_layout)
    RelativeLayout mCountentView;

    private View mView;

    private LinearLayoutManager mLayoutManager;
    private LiveAdapter mAdapter;

    private SmartRefreshManager mSmartRefreshManager;

    private LiveListContract.Presenter mPresenter;

    /**
     * Last page accepted by setData; load-more asks for mPage + 1, so the value only moves forward
     * when a response actually arrives.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    /**
     * Window y threshold (status bar plus 13dp) at which the inline tab row counts as scrolled
     * under the top and the pinned copy is shown.
     */
    private int mHeight = 0;
    private int contentHeight = 0;

    /**
     * liveId of the selected tab, sent as the filter in every request; 0 means the first tab,
     * "最新".
     */
    private long mTabLiveId = 0;

    /**
     * True while the pinned tab row mLiveTab1 is visible; onTabSelect reads it to mirror a
     * selection into the other row.
     */
    private boolean isTabShow = false;
    private boolean isLoadMZBanner = false;

    private PingUtils mPingUtils;

    /**
     * Lives from the first page that filled the tabs; tab position p > 0 maps to index p - 1 here.
     */
    private ArrayList<Live> mLiveTabs;

    // 骨架图
    private ViewSkeletonScreen mSkeletonScreen;

    public static LiveListFragment newInstance() {
        Bundle args = new Bundle();
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding fills every @BindView field, so it has to run before any of them is read
        // below.
        mView = inflater.inflate(R.layout.live_fragment_home, container, false);
        ButterKnife.bind(this, mView);

        // 动态设置状态栏占位View view_status_bar 的高度
        BaseActivity activity = (BaseActivity) mView.getContext();
        activity.setStatusBarViewHeight(mStatusBar);

        // The presenter's constructor calls setPresenter(this), so mPresenter is already set
        // before loadView, which requests data through it.
        mPresenter = new LiveListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(LiveListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Puts the skeleton placeholder over the refresh layout until the first response removes
        // it.
        showLoadFailing(true);

        int statusBarHeight = ((BaseActivity) getActivity()).getStatusBarHeight();
        // Example: a 24px status bar at density 3 gives 24 + 39 = 63px.
        mHeight = statusBarHeight + DisplayUtil.dip2px(mView.getContext(), 13);
        contentHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight - DisplayUtil.dip2px(mView.getContext(), 48);

        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);

        // With nested scrolling off, the list scrolls with the outer NestedScrollView, so the
        // inline tab's window position changes as the user scrolls.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int[] location = new int[2];
                mLiveTab.getLocationInWindow(location);
                // The flag checks make visibility change only when the threshold is crossed; with
                // mHeight 63, a tab top at 60 shows the pinned row, and a top at 70 hides it
                // again.
                if (location[1] <= mHeight && !isTabShow) {
                    mLiveTab1.setVisibility(View.VISIBLE);
                    mLine1.setVisibility(View.VISIBLE);
                    mLine2.setVisibility(View.VISIBLE);
                    isTabShow = true;
                } else if (location[1] > mHeight && isTabShow) {
                    mLiveTab1.setVisibility(View.GONE);
                    mLine1.setVisibility(View.GONE);
                    mLine2.setVisibility(View.GONE);
                    isTabShow = false;
                }
            }
        });

        mAdapter = new LiveAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new LiveAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Live parent, LiveItem item, int position) {
                // Items whose parent has permission > 0 need a login; the tap is dropped when
                // isLogin() returns null or an empty string.
                if (parent.permission > 0 && TextUtils.isEmpty(isLogin())) {
                    return;
                }

                if (parent.permission > 0 && !parent.authority) {
                    // 跳转权限信息页面
                    Intent intent = new Intent(getContext(), AdvertisingActivity.class);
                    // Example: permission 2 opens ACT_URL + "/h5/live_authority2.html".
                    intent.putExtra("url", ApiConfig.ACT_URL + "/h5/live_authority" + parent.permission + ".html");
                    startActivity(intent);
                    return;
                }
                // Open sessions go to LiveActivity; the others go to LiveHistoryActivity with the
                // item's date and ids, and video_id is added only when videosId is positive.
                if (item.isOpen) {
                    Intent intent = new Intent(mView.getContext(), LiveActivity.class);
                    intent.putExtra("live_id", item.liveId);
                    intent.putExtra("title", item.title);
                    intent.putExtra("total_count", item.popularityCount);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LiveHistoryActivity.class);
                    intent.putExtra("live_id", item.liveId);
                    intent.putExtra("date", item.createdAt);
                    intent.putExtra("item_id", Long.valueOf(item.itemId));
                    intent.putExtra("title", item.title);
                    if (item.videosId > 0)
                        intent.putExtra("video_id", item.videosId);
                    startActivity(intent);
                }
            }
        });

        // A 210dp empty view, shown when the adapter holds no rows.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 210)));

        mRecyclerView.setAdapter(mAdapter);

        // 刷新
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // Refresh always starts over at page 1 of the current tab.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPage + 1);
            }
        });

        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

        loadData(1);
    }


    // 刷新
    public void refresh() {
        loadData(1);
    }

    @Override
    public void setData(LiveListFrom from, int page) {
        // A null payload leaves the rows, mPage and both refresh indicators as they were.
        if (from == null) return;

        mPage = page;

        if (from.liveItems != null) {
            // Load-more stays on only for a full page with more items left: page 2 with 10 items
            // and totalCount 25 gives 20 < 25, so it is on; page 3 with 5 items turns it off.
            if (from.liveItems.size() >= mPageSize && mPage * mPageSize < from.totalCount) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }


        // Page 1 replaces the banner, the tabs (first fill only) and all rows; any other page
        // appends.
        if (page == 1) {

            if (from.ads != null && from.ads.size() > 0) {
                setBannerData(from.ads);
            }

            if (from.lives != null && from.lives.size() > 0) {
                setTabData(from.lives);
            }

            finishRefresh(true, from.liveItems != null ? from.liveItems.size() : 0);
            // An empty first page clears the adapter's rows, so the empty view is shown.
            if (from.liveItems != null && from.liveItems.size() > 0) {
                // The adapter gets the lives list only while the "最新" tab (mTabLiveId 0) is
                // selected.
                if (mTabLiveId == 0)
                    mAdapter.setLives(from.lives);
                mAdapter.setNewData(from.liveItems);
            } else {
                mAdapter.setNewData(new ArrayList<>());
            }
        } else {
            finishLoadMore(true);
            mAdapter.addData(from.liveItems);
        }
    }

    // 设置广告轮播
    private void setBannerData(final ArrayList<Advertising> images) {
        // 设置banner下的点击事件
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {

            }
        });

        mMZBanner.setIndicatorVisible(true);

        // 轮播图点击跳转
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position is the banner's page index into the same images list that was passed to
                // setPages.
                Advertising item = images.get(position);
                if (item != null) {
                    // Type 1 opens item.url in AdvertisingActivity; type 2 parses url as an int
                    // article id and type 3 as a long live id, so a non-numeric url throws
                    // NumberFormatException; other types do nothing.
                    switch (item.type) {
                        case 1:
                            Intent act = new Intent(mView.getContext(), AdvertisingActivity.class);
                            act.putExtra("url", item.url);
                            act.putExtra("title", item.title);
                            startActivity(act);
                            break;
                        case 2:
                            Intent intent = new Intent(mView.getContext(), DetailActivity.class);
                            intent.putExtra("id", Integer.valueOf(item.url));
                            intent.putExtra("title", "文章详情");
                            startActivity(intent);
                            break;
                        case 3:
                            Intent liveIntent = new Intent(mView.getContext(), LiveActivity.class);
                            liveIntent.putExtra("live_id", Long.valueOf(item.url));
                            startActivityForResult(liveIntent, 10001);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // One rounded-corner transform (radius 10) is shared by every banner holder.
        GlideRoundTransform transform = new GlideRoundTransform(mView.getContext(), 10);
        mMZBanner.setPages(images, new MZHolderCreator<RecommendFragment.BannerViewHolder>() {
            @Override
            public RecommendFragment.BannerViewHolder createViewHolder() {
                return new RecommendFragment.BannerViewHolder(transform);
            }
        });

        // Autoplay starts here, and onResume and onPause start and pause it again as the fragment
        // comes and goes.
        mMZBanner.start();
    }

    private void setTabData(ArrayList<Live> lives) {
        // Tabs are filled only once, so later page-1 responses, such as after a tab switch, keep
        // tab positions aligned with mLiveTabs.
        if (mLiveTabs != null && mLiveTabs.size() > 0) return;
        if (lives == null) return;

        mLiveTabs = lives;
        // Slot 0 is the fixed "最新" tab, so 3 lives give 4 titles; a null live leaves its title
        // null.
        String[] mTitles = new String[lives.size() + 1];
        mTitles[0] = "最新";
        Live live;
        for (int i = 0; i < lives.size(); i++) {
            live = lives.get(i);
            if (live == null) continue;
            mTitles[i + 1] = live.title;
        }

        // Both rows share the titles and one listener, which keeps the inline and pinned rows in
        // step.
        mLiveTab.setData(mTitles);
        mLiveTab.setOnTabSelectListener(mSelectListener);

        mLiveTab1.setData(mTitles);
        mLiveTab1.setOnTabSelectListener(mSelectListener);
    }

    private OnTabSelectListener mSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            if (mLiveTabs == null) return;

            // The tapped row is the visible one, so only the other row needs its current tab
            // updated.
            if (isTabShow) {
                mLiveTab.setCurrentTab(position);
            } else {
                mLiveTab1.setCurrentTab(position);
            }

            // No reload when the selection stays the same: 0 to 0 here, or the same liveId below.
            if (mTabLiveId == 0 && position == 0) return;

            if (position == 0) {
                mTabLiveId = 0;
            } else {
                Live live = mLiveTabs.get(position - 1);
                if (live == null) return;

                if (live.liveId == mTabLiveId) return; // 同一个
                mTabLiveId = live.liveId;
            }
            loadData(1);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    // 加载数据
    private void loadData(int page) {
        if (mPresenter != null) {
            final String token = UserInfoUtils.getUserToken();
            // Only page 1 on an empty list goes through the network check and the skeleton;
            // refreshes of a filled list and load-more go straight to the presenter.
            if (page == 1 && mAdapter != null && (mAdapter.getData() == null || mAdapter.getData().size() <= 0)) {
                // checkNetwork also receives a 350dp height; on failure the skeleton is dropped
                // and the refresh finishes as failed with -1.
                checkNetwork(mCountentView, new BaseFragment.OnNetworkListener() {
                    @Override
                    public void onSuccess() {
                        hideView(mCountentView);
                        showLoadFailing(true);
                        mPresenter.getData(mTabLiveId, page, mPageSize, token);
                    }

                    @Override
                    public void onFailed() {
                        showToast("当前网络不可用，请重试");
                        showLoadFailing(false); // 加载错误，无网络
                        finishRefresh(false, -1);
                    }
                }, DisplayUtil.dip2px(getContext(), 350));
            } else {
                mPresenter.getData(mTabLiveId, page, mPageSize, token);
            }
        }
    }


    @Override
    public void finishRefresh(boolean isSuccess, int num) {
        mSmartRefreshManager.finishRefresh(isSuccess, num);
    }

    @Override
    public void showLoadFailing(boolean isLoading) {
        // Any existing skeleton is removed first, so calls never stack; false only removes it.
        if (mSkeletonScreen != null) {
            mSkeletonScreen.hide();
            mSkeletonScreen = null;
        }

        if (!isLoading) return;

        if (isLoading) {
            // Skeleton drawn from skeleton_view_home_recommend with a translucent white colour and
            // a 1000ms animation.
            mSkeletonScreen = Skeleton.bind(mSmartRefreshLayout)
                    .load(R.layout.skeleton_view_home_recommend)
                    .color(0x4CFFFFFF)
                    .duration(1000)
                    .show();
        }
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void showToast(Throwable e) {
        // Unknown-host errors raise no toast; any earlier PingUtils is disposed and a fresh
        // network inspection starts instead.
        if (HttpExceptionUtils.isUnknownHost(e)) {
            if (mPingUtils != null) {
                mPingUtils.onDisposable();
                mPingUtils = null;
            }
            mPingUtils = new PingUtils(getActivity());
            mPingUtils.inspectNetwork();
            return;
        }

        // All other errors show the text that HttpExceptionUtils.onError derives from them.
        showToast(HttpExceptionUtils.onError(e));
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(getContext(), text, Gravity.CENTER);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mMZBanner != null) {
            mMZBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMZBanner != null) {
            mMZBanner.pause();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Presenter requests are bound to DESTROY_VIEW, so their subscriptions end when this view
        // is destroyed.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes a network inspection that showToast may have started.
        if (mPingUtils != null) {
            mPingUtils.onDisposable();
            mPingUtils = null;
        }
    }
}
