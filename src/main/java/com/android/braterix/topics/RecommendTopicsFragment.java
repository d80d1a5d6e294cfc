/*
 * Shows recommended topics in a paged list beside a list of participated topics. A click opens a
 * topic, or, when the fragment was created with a nonzero type, returns the topic to the calling
 * activity. onCreateView binds the views, creates the presenter and runs loadView, which wires the
 * refresh manager and both adapters and starts the first load. Pull-to-refresh asks for page 1 and
 * load-more for mPage + 1. The presenter answers through setData, which replaces or appends and
 * decides whether another page may exist. The host calls refreshStatus and refreshData to re-arm
 * and trigger a reload.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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
import com.braterix.library.model.topic.RecommendTopic;
import com.braterix.library.model.topic.Topic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

public class RecommendTopicsFragment extends BaseFragment implements RecommendTopicsContract.View {

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_hot_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;

    @BindView(R.id.rv_participation_view)
    RecyclerView mParticipationRecycler;

    private final static String ACTIVITY_TYPE = "activity_type";
    private RecommendTopicsContract.Presenter mPresenter;
    /**
     * Zero makes a click open topic details; any other value makes a click return the topic to the
     * caller.
     */
    private int mActivityType = 0;
    /**
     * Last page shown successfully; it moves only in setData, so a failed load-more asks for the
     * same page again.
     */
    private int mPage = 1;
    /**
     * Request size, and also the threshold in setData below which load-more is turned off.
     */
    private int mPageSize = 10;
    /**
     * One-shot guard for refreshData, re-armed by refreshStatus; it starts true so the first call
     * loads.
     */
    private boolean isRefreshData = true;
    /**
     * Set by the first non-null response; after that, refreshData no longer shows the loading
     * dialog.
     */
    private boolean isLoadData = false;
    private View mView;
    private TopicsAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;
    private TopicsAdapter mParticipationAdapter;

    /**
     * The type goes into the arguments bundle so it is restored when the system recreates the
     * fragment.
     */
    public static RecommendTopicsFragment newInstance(int type) {
        RecommendTopicsFragment fragment = new RecommendTopicsFragment();
        Bundle args = new Bundle();
        args.putInt(ACTIVITY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActivityType = getArguments().getInt(ACTIVITY_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_topics_recommend, container, false);
        ButterKnife.bind(this,mView);
        // Must follow ButterKnife.bind, because loadView reads the bound views; the presenter
        // constructor also calls setPresenter with this same object.
        mPresenter = new RecommendTopicsPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: after page 2 is shown, mPage is 2 and this asks for page 3.
                getData(mPage + 1);
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL,false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TopicsAdapter(mView.getContext(), new ArrayList<Topic>());
        mAdapter.setOnItemClickListener(new TopicsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Topic topic, int position) {
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topic.topicId);
                startActivity(intent);
            }

            @Override
            public void onItemClick(Topic topic, int position) {
                // A nonzero type sends topic id and title to the host with result code 10001 and
                // closes it, which needs an attached activity.
                if (mActivityType != 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("topics_id", topic.topicId);
                    resultIntent.putExtra("topics_name", topic.title);
                    getActivity().setResult(10001, resultIntent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                    intent.putExtra("topic_id", topic.topicId);
                    startActivity(intent);
                }
            }
        });

        // Only the recommended list gets an empty view.
        mAdapter.setEmptyView(getNoDataView());
        mRecyclerView.setAdapter(mAdapter);

        LinearLayoutManager managers = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL,false);
        managers.setAutoMeasureEnabled(true);
        mParticipationRecycler.setNestedScrollingEnabled(false);
        mParticipationRecycler.setLayoutManager(managers);
        mParticipationAdapter = new TopicsAdapter(mView.getContext(), new ArrayList<Topic>());
        // Same click rules as the recommended list, so changing one listener means changing both.
        mParticipationAdapter.setOnItemClickListener(new TopicsAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Topic topic, int position) {
                Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                intent.putExtra("topic_id", topic.topicId);
                startActivity(intent);
            }

            @Override
            public void onItemClick(Topic topic, int position) {
                if (mActivityType != 0) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("topics_id", topic.topicId);
                    resultIntent.putExtra("topics_name", topic.title);
                    getActivity().setResult(10001, resultIntent);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
                    intent.putExtra("topic_id", topic.topicId);
                    startActivity(intent);
                }
            }
        });
        mParticipationRecycler.setAdapter(mParticipationAdapter);

        // The first load uses up isRefreshData, so later refreshData calls do nothing until
        // refreshStatus runs.
        refreshData();
    }

    public void refreshStatus(){
        isRefreshData = true;
    }

    public void refreshData(){
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData)
                loadingView(true);
            getData(1);
        }
    }

    /**
     * Does nothing while mPresenter is null; the presenter turns a null token into an empty
     * string.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getData(page, mPageSize, token);
            loadingView(false);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    @Override
    public void setData(RecommendTopic response, int page) {
        // A null payload leaves the lists, mPage and the refresh gesture untouched.
        if (response == null) return;
        isLoadData = true;
        mPage = page;
        // Page 1 replaces the list and ends pull-to-refresh; other pages are appended and end
        // load-more.
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(response.recommend);
        } else {
            finishLoadMore(true);
            mAdapter.addData(response.recommend);
        }

        // Participated topics are replaced, not appended, whenever a page carries them; a null
        // list keeps the old one.
        if (response.participate != null) {
            mParticipationAdapter.setNewData(response.participate);
        }

        // With mPageSize 10, a page of 10 keeps load-more on, while 7 items or a null list turn it
        // off.
        if (response.recommend != null && response.recommend.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    public void loadingView(boolean visibility) {
        if (visibility) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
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
    public void setPresenter(RecommendTopicsContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer complete when the fragment's view is destroyed,
        // so no callback reaches unbound views.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
