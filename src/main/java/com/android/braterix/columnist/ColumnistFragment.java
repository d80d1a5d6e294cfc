/*
 * Shows a paged, pull-to-refresh list of Special entries and opens a detail screen when one is
 * tapped. onCreateView inflates and binds the layout, creates the presenter and calls loadView,
 * which sets up the list, the refresh listener and the adapter, then starts the first load through
 * refreshData. Every request goes through getData to the presenter with a page number. Results
 * come back in setData, which replaces the list on page 1, appends on later pages, and records the
 * page so the next load-more asks for mPage + 1. refreshData runs only once until refreshStatus
 * re-arms it.
 */
package com.android.braterix.columnist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.columnist.ColumnistAdapter;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.special.Special;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class ColumnistFragment extends BaseFragment implements ColumnistContract.View {

  @BindView(R.id.rv_list_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.srf_content_layout)
  SmartRefreshLayout mSmartRefreshLayout;

  private View mView;

  /**
   * Last page passed to setData; load-more requests the page after this one.
   */
  private int mPage = 1;
  /**
   * Passed unchanged as the type argument on every request.
   */
  private int mType = -1;
  /**
   * Used as the page size for requests and as the threshold that decides whether load-more stays
   * enabled.
   */
  private int mPageSize = 10;

  private ColumnistContract.Presenter mPresenter;
  private ColumnistAdapter mAdapter;
  private SmartRefreshManager mSmartRefreshManager;
  /**
   * Gate for refreshData: true lets one load run, then it stays false until refreshStatus sets it
   * again.
   */
  private boolean isRefreshData = true;
  /**
   * While false, refreshData shows the loading dialog before it requests data.
   */
  private boolean isLoadDataSucceed = false;

  public static ColumnistFragment newInstance() {
    ColumnistFragment fragment = new ColumnistFragment();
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
    // Inflate the layout for this fragment
    mView = inflater.inflate(R.layout.columnist_fragment_home, container, false);
    ButterKnife.bind(this, mView);
    // A new presenter is made each time the view is created, so it always pairs with this
    // fragment's current view.
    mPresenter = new ColumnistPresenter(this);
    loadView();
    return mView;
  }

  @Override
  public void setPresenter(ColumnistContract.Presenter presenter) {
    // checkNotNull throws NullPointerException on null, so a null presenter is never stored here.
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void loadView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(mView.getContext(),
        LinearLayoutManager.VERTICAL,
        false);
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setNestedScrollingEnabled(false);
    mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
    mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getData(1);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the page after the last one shown; for example, once page 2 has been set this
        // requests page 3.
        getData(mPage + 1);
      }
    });
    mAdapter = new ColumnistAdapter(mView.getContext(), new ArrayList<>());
    mAdapter.setOnItemClickListener(new ColumnistAdapter.OnItemViewClickListener() {
      @Override
      public void onItemClick(Special special) {
        Intent intent = new Intent(mView.getContext(), ColumnistInfoActivity.class);
        // This key must match the one ColumnistInfoActivity reads with getLongExtra.
        intent.putExtra("special_id", special.columnId);
        startActivity(intent);
      }
    });
    // Adds a 0.5dp divider in the eeeeee colour between rows.
    mRecyclerView.addItemDecoration(new SimplePaddingDecoration(mView.getContext(),
        mView.getContext().getResources().getColor(R.color.default_color_eeeeee),
        DisplayUtil.dip2px(mView.getContext(), 0.5f)));
    mRecyclerView.setAdapter(mAdapter);
    refreshData();
  }

  public void refreshData() {
    // The mView check keeps a call made before onCreateView from touching views, and the flag
    // makes a second call without refreshStatus do nothing.
    if (isRefreshData && mView != null) {
      isRefreshData = false;
      if (!isLoadDataSucceed) {
        loadingView(true);
      }
      getData(1);
    }
  }

  /**
   * Re-arms refreshData so that its next call reloads page 1.
   */
  public void refreshStatus() {
    isRefreshData = true;
  }

  @Override
  public void loadingView(boolean isShow) {
    if (isShow) {
      LoadingDialogUtils.getInstance().show(getActivity());
    } else {
      LoadingDialogUtils.getInstance().cancel();
    }
  }

  @Override
  public void showToast(String toast) {

  }

  private void getData(int page) {
    // Requests are dropped while no presenter exists.
    if (mPresenter != null) {
      mPresenter.getData(page, mPageSize, mType);
    }
  }

  @Override
  public void finishRefresh(boolean isSucceed, int dataCount) {
    mSmartRefreshManager.finishRefresh(isSucceed, dataCount);
  }

  @Override
  public void finishLoadMore(boolean isSucceed) {
    mSmartRefreshManager.finishLoadMore(isSucceed);
  }

  @Override
  public void setData(ArrayList<Special> dataList, int page) {
    // A null list leaves the page, the rows and the refresh state unchanged.
    if (dataList == null) {
      return;
    }
    mPage = page;
    // An empty page changes no rows, but the refresh or load-more below still ends.
    if (dataList != null && dataList.size() > 0) {
      if (page == 1) {
        mAdapter.setNewData(dataList);
      } else {
        mAdapter.addData(dataList);
      }
    }
    if (page == 1) {
      finishRefresh(true, -1);
    } else {
      finishLoadMore(true);
    }
    // Load-more stays on only after a full page. With mPageSize 10, a page of 10 items enables it,
    // and a page of 7 or 0 items turns it off.
    if (dataList != null && dataList.size() >= mPageSize) {
      mSmartRefreshLayout.setEnableLoadMore(true);
    } else {
      mSmartRefreshLayout.setEnableLoadMore(false);
    }
  }

  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    // Subscriptions bound with this transformer end when the fragment's view is destroyed, not
    // when the fragment itself is.
    return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
  }
}
