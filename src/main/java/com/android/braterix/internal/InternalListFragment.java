/*
 * Shows one of two reference lists in a two-column grid with pull-to-refresh and load-more. When
 * mType is 1, the presenter loads the user's own list; any other value loads the general list.
 * Paging is cursor-based: each load-more sends the id of the last item in the adapter, and
 * addItemData records the page that arrived and decides whether more can load. Tapping an item
 * opens its detail screen if it is already marked as bought. Otherwise the presenter asks the
 * server, and isBuy opens either the detail or the info activity.
 */
package com.android.braterix.internal;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseActivity;
import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.internal.InternalAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.internal.Reference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 内部资料的View
 */
public class InternalListFragment extends BaseFragment implements InternalListContract.View {

    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_not_data_view)
    RelativeLayout mNoDataView;
    private GridLayoutManager mLayoutManager;
    private InternalAdapter mAdapter;
    private InternalListContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    private View mView;

    /**
     * This is the last page actually received. It is set in addItemData, not when a request is
     * sent, so a failed load-more retries the same next page.
     */
    private int pageIndex = 1;
    private int mPageSize = 10;
    private static final String ARG_TYPE = "type";
    /**
     * A value of 1 selects the list that needs a login and uses orderId as its cursor.
     */
    private int mType;
    /**
     * This stays true until a page with at least one item arrives, so the public loadData() only
     * fetches while the list has never held data.
     */
    private boolean isFirstLoad = true;
    /**
     * Tracks whether the no-data view is showing, so showNoData and hideView are each called only
     * on a real change.
     */
    private boolean isShwoNoData = false;

    public InternalListFragment() {

    }

    public static InternalListFragment newInstance(int type) {
        InternalListFragment fragment = new InternalListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.internal_fragment_list, container, false);
        ButterKnife.bind(this, mView);
        // The presenter's constructor calls setPresenter, which also assigns mPresenter. loadView
        // runs afterwards because it needs mView.
        mPresenter = new InternalListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        // The grid has two columns, and a new empty list goes into the adapter; data arrives later
        // through addItemData.
        mLayoutManager = new GridLayoutManager(mView.getContext(), 2);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new InternalAdapter(mView.getContext(), new ArrayList<Reference>());
        mAdapter.setOnItemViewListener(new InternalAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(int posion) {
                setItemClick(posion);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one received. For example, after page 2 this
                // requests page 3.
                loadData(pageIndex + 1);
            }
        });
    }

    public void setItemClick(int posion) {
        Reference item = mAdapter.getItem(posion);
        // The method returns quietly if the position has no item or if isLogin() gives no token.
        if(item == null){
            return;
        }
        String userToken = isLogin();
        if(userToken == null){
            return;
        }

        // Items already flagged as bought skip the server check and open the detail screen
        // directly.
        if(item.isBuy){
            Intent intent = new Intent(mView.getContext(), InternalDetailActivity.class);
            intent.putExtra("rid", item.referenceId);
            startActivity(intent);
        }else{
            mPresenter.hasBuy(item.referenceId,userToken);
        }


    }

    @Override
    public void loadingView(boolean isShow) {

    }


    /**
     * This entry point does nothing before onCreateView has created the presenter, or once any
     * data has loaded. A repeated call therefore never replaces a list that is already showing.
     */
    public void loadData() {
        if (mPresenter == null) {
            return;
        }

        if (!isFirstLoad) {
            return;
        }
        loadData(1);


    }


    @Override
    public void showLoadFailing(boolean isShow) {
        if (isShow) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    private void loadData(int pageIndex) {
        if (mPresenter == null) {
            return;
        }

        String userToken = UserInfoUtils.getUserToken();
        // A missing token is turned into an empty string, so the presenter never receives null.
        if (userToken == null || userToken.isEmpty()) {
            userToken = "";
        }

        // The type 1 list needs a token. Without one, the fragment shows the no-data view, ends
        // the refresh as successful with no count, and fails load-more, all without a request.
        if (mType == 1 && (userToken == null || userToken.isEmpty())) {
            showNoDataView(true);
            finishRefresh(true, -1);
            finishLoadMore(false);
            return;
        }
        String lastId = null;
        // The first page sends a null cursor. Later pages take the id of the adapter's last item:
        // with 10 items, count is 9, and item 9's orderId (type 1) or referenceId becomes the
        // cursor.
        if (pageIndex > 1) {
            if (mAdapter != null) {
                int count = mAdapter.getItemCount() - 1;
                if (count >= 0) {
                    Reference item = mAdapter.getItem(count);
                    if (item != null) {
                        lastId = mType == 1 ? item.orderId : String.valueOf(item.referenceId);
                    }
                }
            }
        }
        mPresenter.getData(mType, pageIndex, mPageSize, lastId, userToken);
    }


    /**
     * The cast assumes the host activity is a BaseActivity; any other host throws
     * ClassCastException.
     */
    private void showNoDataView(boolean isShow) {
        if (isShow) {
            if (!isShwoNoData) {
                ((BaseActivity) getActivity()).showNoData(mNoDataView);
                isShwoNoData = true;
            }
        } else {
            if (isShwoNoData) {
                ((BaseActivity) getActivity()).hideView(mNoDataView);
                isShwoNoData = false;
            }
        }
    }

    @Override
    public void refreshView() {
        loadData(1);
    }

    @Override
    public void addItemData(ArrayList<Reference> data, int pageIndex, long totalCount) {

        // A first page closes the refresh with its item count and toggles the no-data view. A
        // later page only closes the load-more.
        if (pageIndex == 1) {
            finishRefresh(true, (data != null && data.size() > 0) ? data.size() : 0);
            showNoDataView((data == null || data.size() <= 0));
        } else {
            finishLoadMore(true);
        }
        this.pageIndex = pageIndex;
        if (data != null) {
            // Load-more stays on only if the page was full and the pages received do not yet cover
            // the total. With a page size of 10 and a total of 25, page 2 with 10 items gives 20 <
            // 25, so it stays on. Page 3 with 5 items turns it off.
            if (data.size() >= mPageSize && mPageSize * pageIndex < totalCount) {
                mSmartRefreshLayout.setEnableLoadMore(true);
            } else {
                mSmartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        // An empty or null page leaves the adapter untouched, so a first page with no items keeps
        // any earlier rows and shows the no-data view over them.
        if (data != null && data.size() > 0) {
            isFirstLoad = false;
            if (pageIndex == 1) {
                mAdapter.setNewData(data);
            } else {
                mAdapter.addData(data);
            }
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void finishRefresh(boolean isSuccess, int dataCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, dataCount);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void isBuy(boolean isBuy, long id) {
        // true opens the detail activity; false opens the info activity. Both receive the
        // reference id under "rid".
        if(isBuy){
            Intent intent = new Intent(mView.getContext(), InternalDetailActivity.class);
            intent.putExtra("rid", id);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mView.getContext(), InternalInfoActivity.class);
            intent.putExtra("rid", id);
            startActivity(intent);
        }
    }

    @Override
    public void setPresenter(InternalListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests bound with this transformer are disposed when the fragment's view is destroyed,
        // so no callback reaches views that have been released.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
