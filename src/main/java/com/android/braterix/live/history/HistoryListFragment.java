/*
 * Displays one paged list of course items for a live ID and type, with pull-to-refresh and
 * load-more. Paging is by cursor: page 1 is fetched with no last ID, and each further page with
 * the item ID of the last item already in the adapter. The presenter answers through finishRefresh
 * or finishLoadMore and then setData, which replaces or appends items, records the page number and
 * enables load-more only after a full page of 20. Tapping an item opens LiveHistoryActivity with
 * that item's details.
 */
package com.android.braterix.live.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.HistoryListAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.course.CourseItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class HistoryListFragment extends BaseFragment implements HistoryListContract.View {
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_ask_view)
    RelativeLayout mNoDataView;


    private HistoryListContract.Presenter mPresenter;
    private LinearLayoutManager           mLayoutManager;
    private View                          mView;
    private HistoryListAdapter            mAdapter;
    private SmartRefreshManager           mSmartRefreshManager;
    private int                           mPageIndex = 1;
    private long                          mLiveId;
    private int                           mType;


    public HistoryListFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments go in a Bundle rather than constructor fields so they are restored with the
     * fragment; onCreate reads them back.
     */
    public static HistoryListFragment newInstance(long liveId, int type) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle              args     = new Bundle();
        args.putLong("live_id", liveId);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mLiveId and mType stay at their defaults of 0.
        if (getArguments() != null) {
            mLiveId = getArguments().getLong("live_id");
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_history_list, container, false);
        ButterKnife.bind(this, mView);
        // Creating the presenter also sets mPresenter again, because its constructor calls
        // setPresenter with itself.
        mPresenter = new HistoryListPresenter(this);
        // loadView, and with it the first fetch, is reached only through the success callback; the
        // failure callback just shows a toast.
        checkNetwork(mNoDataView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
        return mView;
    }

    @Override
    public void setPresenter(HistoryListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {

        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HistoryListAdapter(getContext(), new ArrayList<CourseItem>());
        mAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // getItem may return null, in which case the tap is ignored.
                CourseItem item = mAdapter.getItem(position);
                if ( item != null ) {
                    Intent intent = new Intent(getContext(), LiveHistoryActivity.class);
                    intent.putExtra("live_id", item.liveId);
                    intent.putExtra("date", item.createdAt);
                    intent.putExtra("item_id", item.itemId);
                    intent.putExtra("title", item.title);
                    // The video ID extra is added only for positive values, so the receiving
                    // screen finds it absent when it is 0 or less.
                    if ( item.videoId > 0 ) {
                        intent.putExtra("video_id", item.videoId);
                    }
                    startActivity(intent);
                }
            }
        });
        // The 88 dp height is converted to pixels for the current screen before the empty view is
        // built.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 88f)));
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1; load more asks for the page after the last
                // one setData recorded.
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });
        loadData(1);
    }

    /**
     * Only pages after the first carry a last ID, and only when the adapter has items. For
     * example, with 20 items loaded, loadData(2) sends the itemId of item 20 as a string. A null
     * presenter makes this a no-op.
     */
    private void loadData(int page) {
        if ( mPresenter != null ) {
            String mLastId = null;
            if ( page > 1 && mAdapter.getItemCount() > 0 ) {
                int len = mAdapter.getItemCount() - 1;
                if ( len < 0 ) {
                    len = 0;
                }
                CourseItem item = mAdapter.getItem(len);
                if ( item != null ) {
                    mLastId = String.valueOf(item.itemId);
                }
            }
            mPresenter.getData(mLiveId, mType, page, mLastId);
        }
    }

    /**
     * Example: page 1 with 20 items replaces the list, sets mPageIndex to 1 and enables load more;
     * page 2 with 5 items is appended, sets mPageIndex to 2 and disables load more. An empty page
     * 1 still goes to setNewData.
     */
    @Override
    public void setData(ArrayList<CourseItem> data, int pageIndex) {
        // A null result, or an empty one for a later page, leaves the current items in place.
        // The page index still advances below.
        if ( data != null && (data.size() > 0 || pageIndex == 1) ) {
            if ( pageIndex == 1 ) {
                mAdapter.setNewData(data);
            } else {
                mAdapter.addData(data);
            }
        }
        mPageIndex = pageIndex;
        // 20 matches the page size the presenter requests, so fewer items are taken to mean the
        // end of the list.
        if ( data != null && data.size() >= 20 ) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int itemCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, itemCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    /**
     * Requests composed with this transformer end at DESTROY_VIEW, so presenter callbacks stop
     * once the views are unbound.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
