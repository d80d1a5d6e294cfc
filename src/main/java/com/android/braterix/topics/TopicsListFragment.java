/*
 * Shows a paged list of topics with pull-to-refresh and load-more, fed by TopicsListPresenter.
 * newInstance stores the topic type and source in the arguments, onCreate reads them back, and
 * onCreateView binds the views, creates the presenter and then calls loadView. Pull-to-refresh
 * asks for page 1 and load-more for mPage + 1; the presenter answers through setData, which
 * records the page and decides whether more pages can load. The source decides whether tapping a
 * row returns the topic to the caller or opens its details.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.home.TopicsAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.topic.Topic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 潮流话题 列表 Fragment
 */
public class TopicsListFragment extends BaseFragment implements TopicsListContract.View {

    private int mType = 0;        //话题类型(0=最新;1=最热)
    /**
     * A non-zero value makes row taps hand the topic back to the calling activity instead of
     * opening its details.
     */
    private int mActivityType = 0;        //来源
    /**
     * Last page applied by setData; it changes only on success, so a failed load-more asks for the
     * same next page again.
     */
    private int mPage = 1;
    /**
     * Also the threshold in setData: a page shorter than this turns load-more off.
     */
    private int mPageSize = 10;

    private View mView;
    private TopicsListContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private TopicsAdapter mAdapter;

    /**
     * Starts true so the first refreshData call loads; refreshData clears it and refreshStatus
     * sets it again, so repeated refreshData calls fetch once per refreshStatus.
     */
    private boolean isRefreshData = true;
    /**
     * Set once any page arrives; from then on refreshData no longer shows the loading dialog.
     */
    private boolean isLoadData = false;

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    public static TopicsListFragment newInstance(int type, int activityType) {
        TopicsListFragment fragment = new TopicsListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("activity_type", activityType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mActivityType = getArguments().getInt("activity_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_topics_list, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new TopicsListPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });
        mLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TopicsAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new TopicsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Topic topic, int position) {
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topic.topicId);
                startActivity(intent);
            }

            @Override
            public void onItemClick(Topic topic, int position) {
                // With a non-zero source the topic id and title go back under result code 10001
                // with the keys topics_id and topics_name, and the hosting activity closes;
                // otherwise the detail screen opens with topic_id.
                if (mActivityType != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("topics_id", topic.topicId);
                    intent.putExtra("topics_name", topic.title);

                    getActivity().setResult(10001, intent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                    intent.putExtra("topic_id", topic.topicId);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // The empty view is sized using 103 dp converted to pixels for the current display.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 103)));
    }

    public void refreshStatus() {
        isRefreshData = true;
    }

    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) {
                loadingView(true);
            }
            getData(1);
        }
    }

    private void getData(int page) {
        // mPresenter is set only from onCreateView on, so earlier calls send no request.
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mType, page, mPageSize, userToken);
            // The dialog is cancelled right after the request is issued, not when setData runs.
            loadingView(false);
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setData(ArrayList<Topic> data, int page) {
        isLoadData = true;
        mPage = page;
        // Page 1 replaces the list and ends the pull-to-refresh; any other page is appended and
        // ends the load-more.
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(data);
        } else {
            finishLoadMore(true);
            mAdapter.addData(data);
        }
        // With mPageSize 10, a page of 7 topics is treated as the last one, so load-more is
        // disabled; a full page of 10 turns it back on.
        if (data.size() < mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void setPresenter(TopicsListContract.Presenter presenter) {
        // Called from the presenter's constructor; a null presenter fails here through
        // checkNotNull.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this end when the fragment's view is destroyed, so presenter
        // callbacks stop before the bound views are gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
