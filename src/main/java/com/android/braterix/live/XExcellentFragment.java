/*
 * Shows a paged, pull-to-refresh list of welfare items, sends user actions to a presenter and
 * applies the presenter's results back to the list. onCreateView inflates the layout, binds the
 * views, creates the presenter (whose constructor calls setPresenter back on this fragment) and
 * then wires the refresh manager and adapter in loadView. Refresh and load-more both go through
 * loadData, and the presenter answers with setData or with finishRefresh/finishLoadMore on
 * failure. setData records the page it received, so the next load-more asks for the page after it.
 * Praise and collect clicks need a login token, and on success they change the counts of the
 * affected row in place.
 */
package com.android.braterix.live;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.live.XExcellentAdapter;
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
import com.braterix.library.model.live.WelfareFrom;
import com.braterix.library.model.topic.ImageModel;
import com.previewlibrary.GPreviewBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 福利-ⅩⅩⅩⅩ超精品
 */
public class XExcellentFragment extends BaseFragment implements XExcellentContract.View {

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    private View mView;
    private XExcellentContract.Presenter mPresenter;
    private XExcellentAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * Last page number passed to setData. Load-more requests mPage + 1, so after page 2 arrives
     * the next request is for page 3.
     */
    private int mPage = 1;
    /**
     * Sent as the request size, and also the cut-off in setData: a page with fewer items than this
     * turns load-more off.
     */
    private int mPageSize = 10;
    /**
     * Set by refreshStatus and cleared by loadData, so refreshData reloads only once per
     * refreshStatus call.
     */
    private boolean isRefreshData = true;
    private boolean isFirstLoadData = true;
    /**
     * Kept only so onDestroy can dismiss the popup that was opened last.
     */
    private XExcellentView excellentView;

    public XExcellentFragment() {
    }

    public static XExcellentFragment newInstance() {
        XExcellentFragment fragment = new XExcellentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.live_fragment_x_excellent, container, false);
        // Fills mSmartRefreshLayout and mRecyclerView; loadView dereferences both, so binding must
        // come first.
        ButterKnife.bind(this, mView);
        // The presenter's constructor calls setPresenter with itself, so mPresenter ends up
        // holding the same object either way.
        mPresenter = new XExcellentPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(XExcellentContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down reloads from page 1, which loadData sends without an sn cursor.
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one that arrived. A failed load-more leaves
                // mPage unchanged, so the same page is retried.
                loadData(mPage + 1);
            }
        });
        //设置夜间模式头部
        mSmartRefreshManager.setExamineNight(true);
        // Starts empty; rows come only from setData.
        mAdapter = new XExcellentAdapter(getContext(), new ArrayList<XExcellentAdapter.ItemModel>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(new XExcellentAdapter.OnItemViewClickListener() {

            @Override
            public void onItemClick(XExcellentAdapter.ItemModel itemModel, int position) {
                // item 点击事件，跳转详情
                Intent intent = new Intent(getActivity(), XExcellentDetailActivity.class);
                // The detail screen receives the item's sn under the key "id".
                intent.putExtra("id", itemModel.mModel.sn);
                startActivity(intent);
            }

            @Override
            public void onPraiseClick(XExcellentAdapter.ItemModel itemModel, int position) {
                if (null != mPresenter) {
                    String mToken = isLogin();
                    if (null != mToken) {
                        // Requests the opposite of the current state: isPraise above 0 sends false
                        // (cancel), otherwise true (add). A null token from isLogin sends nothing.
                        // The position is passed on so praiseSuccess updates the same row.
                        mPresenter.onPraise(position, itemModel.mModel.isPraise > 0 ? false : true, itemModel.mModel.sn, mToken);
                    }
                }
            }

            @Override
            public void onCollectClick(XExcellentAdapter.ItemModel itemModel, int position) {
                if (null != mPresenter) {
                    String mToken = isLogin();
                    if (null != mToken) {
                        // Same toggle rule as praise: isCollection above 0 cancels, otherwise
                        // adds. No request goes out without a token.
                        mPresenter.onCollection(position, itemModel.mModel.isCollection > 0 ? false : true, itemModel.mModel.sn, mToken);
                    }
                }
            }

            @Override
            public void onImageClick(View view, ArrayList<ImageModel> imgList, int position) {
                startPreview(view, imgList, position);
            }

            @Override
            public void onUserHeadClick(XExcellentAdapter.ItemModel itemModel, int position) {
            }

            @Override
            public void onUnlockingAuthorityClick(XExcellentAdapter.ItemModel itemModel, int position) {
                excellentView = new XExcellentView(getActivity()).open();
            }
        });
        // The empty view is 225dp high, converted to pixels for the current screen density.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 225)));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Marks the list as stale, so the next refreshData call reloads it.
     */
    public void refreshStatus() {
        isRefreshData = true;
    }

    /**
     * Reloads page 1 only when refreshStatus has run since the last request, and does nothing
     * otherwise.
     */
    public void refreshData() {
        if (isRefreshData) {
            loadData(1);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // The presenter composes every request with this, so its streams end when the view is
        // destroyed and their callbacks stop touching views that are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    private void loadData(int page) {
        if (null != mPresenter) {
            // Stays null for page 1, and also for a later page when the adapter is empty.
            String sn = null;
            String mToken = UserInfoUtils.getUserToken();
            // Later pages send the sn of the last row as a string cursor, for example "857" when
            // that row's sn is 857.
            if (page != 1) {
                if (null != mAdapter && mAdapter.getItemCount() > 0) {
                    int index = mAdapter.getItemCount() - 1;
                    XExcellentAdapter.ItemModel itemModel = mAdapter.getItem(index);
                    if (null != itemModel) {
                        sn = String.valueOf(itemModel.mModel.sn);
                    }
                }
            }
            mPresenter.getData(page, mPageSize, sn, mToken);
            // Cleared when the request is sent, not when it succeeds.
            isRefreshData = false;
        }
    }

    @Override
    public void setData(WelfareFrom from, int page) {
        // Recorded from the response, so mPage only advances when a page actually arrives.
        this.mPage = page;
        isFirstLoadData = false;
        if (null != from) {
            // An authority above 0 tells the adapter the user may see the content.
            mAdapter.setAuthority(from.authority > 0 ? true : false);
        }
        if (page == 1) {
            // Reports how many items page 1 brought, or 0 when the response is null.
            finishRefresh(true, null == from ? 0 : from.data.size());
        } else {
            finishLoadMore(true);
        }
        // Page 1 replaces the list and later pages append to it. An empty page 1 clears the list;
        // an empty later page changes nothing.
        if (null != from && from.data.size() > 0) {
            if (page == 1) {
                mAdapter.setItemData(from.data);
            } else {
                mAdapter.addItemData(from.data);
            }
        } else if (page == 1) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // Load-more stays on only after a full page. With a size of 10, a page of 10 items keeps
        // it on, while 7 items or a null response turn it off.
        if (null != from && from.data.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(getContext(), message, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean success, int updateSize) {
        mSmartRefreshManager.finishRefresh(success, updateSize);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void collectionSuccess(int position, boolean isCollection) {
        // The position is a data index. The row's flag is set, its count moves by one, and the row
        // is redrawn.
        XExcellentAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (null != itemModel) {
            if (isCollection) {
                itemModel.mModel.isCollection = 1;
                itemModel.mModel.collectionCount = itemModel.mModel.collectionCount + 1;
            } else {
                itemModel.mModel.collectionCount = itemModel.mModel.collectionCount - 1;
                itemModel.mModel.isCollection = 0;
            }
            mAdapter.getData().set(position, itemModel);
            // Adapter positions count header views too, so the data index is offset by the header
            // count. The "update" payload lets the adapter rebind the row partly.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void loadingView(boolean isLoad) {
        if (isLoad) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void praiseSuccess(int position, boolean isPraise) {
        // Same as collectionSuccess, for praise: the flag is set and the praise count moves by
        // one.
        XExcellentAdapter.ItemModel itemModel = mAdapter.getItem(position);
        if (null != itemModel) {
            if (isPraise) {
                itemModel.mModel.isPraise = 1;
                itemModel.mModel.praiseCount = itemModel.mModel.praiseCount + 1;
            } else {
                itemModel.mModel.praiseCount = itemModel.mModel.praiseCount - 1;
                itemModel.mModel.isPraise = 0;
            }
            mAdapter.getData().set(position, itemModel);
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the unlock popup so it does not outlive the fragment.
        if (null != excellentView) {
            excellentView.dismiss();
            excellentView = null;
        }
    }

    /**
     * 图片预览
     */
    public void startPreview(View view, ArrayList<ImageModel> object, int position) {
        // A null or empty image list opens nothing.
        if (null != object && object.size() > 0) {
            ArrayList imgList = new ArrayList<>();
            Rect bounds = new Rect();
            // The on-screen bounds of the tapped view are used for every image, as the rectangle
            // the preview animates from and back to.
            view.getGlobalVisibleRect(bounds);
            for (int i = 0; i < object.size(); i++) {
                // Each full URL is ApiConfig.IMG_URL, then "/", then the image's original relative
                // url.
                ImgViewInfo info = new ImgViewInfo(ApiConfig.IMG_URL + "/" + object.get(i).original.url);
                info.setBounds(bounds);
                imgList.add(info);
            }
            // Opens the preview at the tapped image's index, with a dot indicator and dragging
            // turned off.
            GPreviewBuilder.from(getActivity())
                    .setData(imgList)
                    .setUserFragment(MediaImageFragment.class)
                    .setCurrentIndex(position)
                    .setSingleFling(true)
                    .setDrag(false)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();//启动
        }
    }
}
