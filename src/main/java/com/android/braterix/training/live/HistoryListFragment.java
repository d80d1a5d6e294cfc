/*
 * Shows a pull-to-refresh list of past live sessions for one course, and opens LiveHistoryActivity
 * when an item is tapped. The course id arrives through fragment arguments. onCreateView binds the
 * views, creates a HistoryListPresenter and then builds the list and requests page 1. loadData
 * takes the last shown item's id as the cursor for later pages. The presenter calls finishRefresh
 * or finishLoadMore first and then setData, which replaces or appends items, records mPageIndex
 * and turns load-more on or off. Requests are tied to the view's lifetime through
 * getLifecycleTransformer.
 */
package com.android.braterix.training.live;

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
import com.android.braterix.adapter.HistoryListAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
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
    //课程id
    private static final String ARG_COURSE_ID = "course_id";
    /**
     * Holds the last page that returned items; it starts at 1 and changes only in setData. A
     * failed or empty load-more leaves it unchanged, so the next load-more asks for the same page
     * number again.
     */
    private int mPageIndex = 1;
    private long mCourseId;

    private View mView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_ask_view)
    RelativeLayout mNoDataView;
    @BindView(R.id.i_head_view)
    View mHeadView;

    private LinearLayoutManager mLayoutManager;

    private HistoryListAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    private HistoryListContract.Presenter mPresenter;

    public HistoryListFragment() {
        // Required empty public constructor
    }


    /**
     * 直播历史列表
     *
     * @param courseId 课程id
     */
    public static HistoryListFragment newInstance(long courseId) {
        HistoryListFragment fragment = new HistoryListFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCourseId = getArguments().getLong(ARG_COURSE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.training_fragment_history_list, container, false);
        // Binding must run before any @BindView field is used, because the next line already
        // touches mHeadView.
        ButterKnife.bind(this, mView);
        mHeadView.setVisibility(View.GONE);
        // The presenter's constructor also calls setPresenter. This must happen before loadView,
        // which calls loadData at once, and loadData does nothing while mPresenter is null.
        mPresenter = new HistoryListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void setPresenter(HistoryListContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new HistoryListAdapter(getContext(), new ArrayList<>());
        // The 88dp height is converted to pixels for the current screen density before it is
        // passed to getNoDataViewAdaptHeight.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 88)));
        mAdapter.setOnItemClickListener(new HistoryListAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                // Nothing opens when the adapter returns null for the position; otherwise the
                // item's live id, creation time, item id and title travel as intent extras.
                CourseItem item = mAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(mView.getContext(), LiveHistoryActivity.class);
                    intent.putExtra("live_id", item.liveId);
                    intent.putExtra("date", item.createdAt);
                    intent.putExtra("item_id", item.itemId);
                    intent.putExtra("title", item.title);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1, while load-more asks for the page
                // after the last one that returned data.
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });
        // Initial load when the view is created.
        loadData(1);
    }

    /**
     * Sends one page request. Page 1 uses a null cursor; later pages use the itemId of the
     * adapter's last item as a string, e.g. with 20 items shown it is the id of the item at
     * position 19. Without a user token no request is sent, and the matching refresh or load-more
     * indicator is closed as failed so it does not keep spinning.
     */
    private void loadData(int page) {
        if (mPresenter != null) {
            String itemId = null;
            if (page > 1) {
                if (mAdapter.getItemCount() > 0) {
                    int position = mAdapter.getItemCount() - 1;
                    if (position < 0) position = 0;
                    CourseItem item = mAdapter.getItem(position);
                    if (item != null)
                        itemId = String.valueOf(item.itemId);
                }
            }
            String userToken = UserInfoUtils.getUserToken();
            if (userToken != null)
                mPresenter.getData(mCourseId, page, itemId, userToken);
            else if (page == 1)
                mSmartRefreshLayout.finishRefresh(0, false);
            else
                mSmartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void setData(ArrayList<CourseItem> messages, int page) {

        // A null or empty result leaves the list and mPageIndex untouched, so an empty page 1 does
        // not clear items already shown.
        if (messages != null && messages.size() > 0) {
            if (page == 1) {
                mAdapter.setNewData(messages);
            } else {
                mAdapter.addData(messages);
            }
            mPageIndex = page;
        }
        // Load-more stays on only while a response holds at least 10 items, and a null list counts
        // as 0. E.g. a page of 7 items appends them and switches further load-more off.
        if ((messages != null ? messages.size() : 0) >= 10) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * The presenter calls this before setData, so the refresh indicator closes before the list
     * content changes.
     */
    @Override
    public void finishRefresh(boolean success, int itemCount) {
        mSmartRefreshManager.finishRefresh(success, itemCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String text) {

        ToastUtils.getInstance().showToast(getContext(), text, Gravity.CENTER);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer stop once the fragment's view is destroyed, so
        // late responses do not reach views that are already unbound.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
