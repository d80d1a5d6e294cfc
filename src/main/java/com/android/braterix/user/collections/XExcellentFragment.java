/*
 * Shows a paged, pull-to-refresh list of welfare items that it loads through a CollectionContract
 * presenter. onCreateView binds the views, creates the presenter and calls loadView, which
 * connects refresh and load-more to getData, sets up the RecyclerView and adapter, and requests
 * page 1. Results come back through setWelfareData, which replaces or appends items and turns
 * load-more on or off. praiseSucceed and collectionSucceed flip a flag and adjust a count on a
 * single item. mPage holds the last page delivered, so load-more asks for the page after it.
 */
package com.android.braterix.user.collections;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.live.XExcellentAdapter;
import com.android.braterix.live.XExcellentDetailActivity;
import com.android.braterix.photo.ImgViewInfo;
import com.android.braterix.photo.MediaImageFragment;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.XExcellentView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.ModelFrom;
import com.braterix.library.model.Strategy;
import com.braterix.library.model.StrategyData;
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.CollectionModel;
import com.braterix.library.model.topic.ImageModel;
import com.braterix.library.model.user.Special;
import com.braterix.library.model.wallet.WalletFrom;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class XExcellentFragment extends BaseFragment implements CollectionContract.View {

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private View mView;
    private Unbinder mUnbinder;
    private LinearLayoutManager mLayoutManager;
    private XExcellentAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Last page number passed to setWelfareData; load-more requests mPage + 1.
     */
    private int mPage = 1;
    /**
     * Sent as the page size on every request, and also the threshold in setWelfareData: a page
     * with at least 10 items keeps load-more enabled, fewer disables it.
     */
    private int mPageSize = 10;

    private Special mSpecial = null;
    private boolean isRefreshData = true;
    private boolean isLoadData = false;
    private CollectionContract.Presenter mPresenter;

    private XExcellentView excellentView;

    public static XExcellentFragment newInstance() {
        XExcellentFragment fragment = new XExcellentFragment();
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
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.common_fragment_layout_index, container, false);
        // Fills mSmartRefreshLayout and mRecyclerView; it has to run before loadView, which uses
        // both.
        mUnbinder = ButterKnife.bind(this, mView);
        // Created before loadView because loadView ends with getData(1), which does nothing while
        // mPresenter is null.
        mPresenter = new CollectionPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is nulled so a repeated call does not unbind twice, since the binding throws
        // IllegalStateException on a second unbind.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, and setWelfareData then replaces the whole
                // list.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After pages 1 and 2 have arrived, mPage is 2, so this asks for page 3.
                getData(mPage + 1);
            }
        });
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new XExcellentAdapter(mView.getContext(), new ArrayList<>());
        // The empty view's height comes from 95 dp converted to pixels for the current screen
        // density.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 95)));
        mAdapter.setOnItemClickListener(new XExcellentAdapter.OnItemViewClickListener() {
            @Override
            public void onImageClick(View v, ArrayList<ImageModel> images, int position) {
                startPreview(v, images, position);
            }

            @Override
            public void onUserHeadClick(XExcellentAdapter.ItemModel item, int position) {

            }

            @Override
            public void onItemClick(XExcellentAdapter.ItemModel item, int position) {
                Intent intent = new Intent(getActivity(), XExcellentDetailActivity.class);
                // The item's sn is passed to the detail screen under the extra key "id".
                intent.putExtra("id", item.mModel.sn);
                startActivity(intent);
            }

            @Override
            public void onPraiseClick(XExcellentAdapter.ItemModel item, int position) {
                if (mPresenter != null) {
                    // A request is sent only when isLogin returns a non-null token.
                    String token = isLogin();
                    if (token != null) {
                        // The third argument is the wanted new state: true when isPraise is 0 or
                        // less, so each click toggles. For example, isPraise 1 gives false, a
                        // request to cancel.
                        mPresenter.praise(1, position, item.mModel.isPraise <= 0, item.mModel.sn, token);
                    }
                }
            }

            @Override
            public void onCollectClick(XExcellentAdapter.ItemModel item, int position) {
                if (mPresenter != null) {
                    String token = isLogin();
                    if (token != null) {
                        // Same toggle as praise: an isCollection of 0 or less asks to collect, any
                        // positive value asks to remove.
                        mPresenter.collection(1, position, item.mModel.isCollection <= 0, item.mModel.sn, token);
                    }
                }
            }

            @Override
            public void onUnlockingAuthorityClick(XExcellentAdapter.ItemModel item, int position) {
                // Each click builds and opens a new popup, and the field keeps only the latest
                // one.
                excellentView=new XExcellentView(getActivity()).open();
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        getData(1);
    }

    /**
     * 显示图片详情
     *
     * @param imgs
     * @param position 查看第几张
     */
    public void startPreview(View v, ArrayList<ImageModel> imgs, int position) {
        // A null or empty image list opens no preview.
        if (imgs != null && imgs.size() > 0) {
            ArrayList images = new ArrayList<>();
            Rect bounds = new Rect();
            // Every entry shares the clicked view's on-screen rectangle, so the preview animates
            // from that view whichever image is shown.
            v.getGlobalVisibleRect(bounds);
            for (int i = 0; i < imgs.size(); i++) {
                // The full URL is ApiConfig.IMG_URL, a slash, and the image's original.url.
                ImgViewInfo info = new ImgViewInfo(ApiConfig.IMG_URL + "/" + imgs.get(i).original.url);
                info.setBounds(bounds);
                images.add(info);
            }
            // position picks the first image shown; it is not range-checked here.
            GPreviewBuilder.from(getActivity())
                    .setData(images)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();
        }
    }

    private void getData(int page) {
        if (mPresenter != null) {
            // Unlike the praise and collect handlers, there is no login check; the stored token is
            // sent as it is.
            String token = UserInfoUtils.getUserToken();
            mPresenter.getWelfareData(page, mPageSize, token);
        }
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(mView.getContext(), text, Gravity.CENTER);
    }

    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // mSmartRefreshManager is created in loadView, so these callbacks rely on loadView having
        // run.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean hasMore) {
        mSmartRefreshManager.finishLoadMore(hasMore);
    }

    @Override
    public void praiseSucceed(int index, boolean isPraise) {
        // index is the data position from the click; if getItem returns null, nothing changes.
        XExcellentAdapter.ItemModel item = mAdapter.getItem(index);
        if (item != null) {
            showToast(isPraise ? "点赞成功" : "取消点赞成功");
            // The item is updated locally instead of being reloaded. For example, praiseCount 5
            // with isPraise true becomes 6, and the flag becomes 1.
            item.mModel.isPraise = (isPraise ? 1 : 0);
            if (isPraise) {
                item.mModel.praiseCount += 1;
            } else {
                item.mModel.praiseCount -= 1;
            }
            mAdapter.getData().set(index, item);
            // The header count is added because adapter positions include header rows. The
            // "update" payload lets the row rebind in part instead of in full.
            mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void collectionSucceed(int index, boolean isCollection) {
        XExcellentAdapter.ItemModel item = mAdapter.getItem(index);
        if (item != null) {
            showToast(isCollection ? "收藏成功" : "取消收藏成功");
            // Mirrors praiseSucceed: the flag becomes 1 or 0 and collectionCount moves by one.
            item.mModel.isCollection = (isCollection ? 1 : 0);
            if (isCollection) {
                item.mModel.collectionCount += 1;
            } else {
                item.mModel.collectionCount -= 1;
            }
            mAdapter.getData().set(index, item);
            mAdapter.notifyItemChanged(index + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void setData(CollectionModel model, int type) {

    }

    @Override
    public void setWelfareData(WelfareFrom welfareData, int page) {
        // mPage is set before the data is checked, so an empty load-more page still advances it.
        mPage = page;
        // A null response or an authority of 0 or less leaves items locked.
        mAdapter.setAuthority(welfareData != null && welfareData.authority > 0);
        if (page == 1) {
            // On refresh the manager gets the item count, or 0 when the response or its data is
            // null.
            finishRefresh(true, welfareData != null && welfareData.data != null ? welfareData.data.size() : 0);
        } else {
            finishLoadMore(true);
        }
        // A null or empty page clears the list on refresh and leaves it untouched on load-more.
        if (welfareData != null && welfareData.data != null && welfareData.data.size() > 0) {
            if (page == 1) {
                mAdapter.setItemData(welfareData.data);
            } else {
                mAdapter.addItemData(welfareData.data);
            }
        } else if (page == 1) {
            mAdapter.setNewData(new ArrayList<>());
        }

        // Load-more stays enabled only after a full page. With mPageSize 10, 10 items enable it
        // and 9 disable it.
        if (welfareData != null && welfareData.data != null && welfareData.data.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int index) {

    }

    @Override
    public void setPresenter(CollectionContract.Presenter presenter) {
        // Preconditions.checkNotNull throws NullPointerException on a null presenter.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openRewar(WalletFrom wallet, long id, long userId, String title, String userName) {

    }

    @Override
    public void rewardComplete() {

    }

    @Override
    public void setStrategyData(ModelFrom<Strategy<StrategyData>> strategy, int isMore) {

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams using this transformer end at DESTROY_VIEW, the same point where onDestroyView
        // unbinds the views.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
