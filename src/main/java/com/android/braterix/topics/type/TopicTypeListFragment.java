/*
 * Shows one topic type's topics as a paged list, with pull-to-refresh, load-more, opening a
 * topic's detail screen and following or unfollowing a topic. onCreateView inflates and binds the
 * layout, then creates the presenter, whose constructor hands itself back through setPresenter.
 * loadView then wires the refresh listener and adapter and asks for page 1. The presenter answers
 * through setData, finishRefresh, finishLoadMore, attentionSuccessful and showToast. mPage holds
 * the last page applied, so load-more always asks for mPage + 1.
 */
package com.android.braterix.topics.type;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.android.braterix.adapter.topics.TopicTypeAdapter;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.topic.TopicListModel;
import com.braterix.library.model.topic.TopicModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;

/**
 * <pre>
 *      desc   : 话题 列表
 * </pre>
 */
public class TopicTypeListFragment extends BaseFragment implements TopicTypeListContract.View {

    /**
     * Bundle key for the type id, written by newInstance and read back in onCreate.
     */
    private static final String TYPE_ID = "type_id";
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private View mView;
    private TopicTypeListContract.Presenter mPresenter;
    private SmartRefreshManager mManager;
    private TopicTypeAdapter mAdapter;

    /**
     * 用于标识是第几页
     */
    private int mPage = 1;
    /**
     * Rows asked for per request; setData also uses it to decide whether more pages can exist.
     */
    private int mPageSize = 10;
    private long mTypeId;

    /**
     * The type id goes into the arguments bundle rather than a field, so it is restored when the
     * system recreates the fragment.
     */
    public static TopicTypeListFragment newInstance(long typeId) {
        TopicTypeListFragment fragment = new TopicTypeListFragment();
        Bundle args = new Bundle();
        args.putLong(TYPE_ID, typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTypeId = getArguments().getLong(TYPE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.topic_fragment_type_list, container, false);
        mView = view;
        ButterKnife.bind(this, view);

        // The presenter's constructor already calls setPresenter(this), so this assignment stores
        // the same object.
        mPresenter = new TopicTypeListPresenter(this);

        loadView();
        return view;
    }

    @Override
    public void setPresenter(TopicTypeListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void loadView() {
        // Must run after ButterKnife.bind, because the manager wraps the bound refresh layout.
        mManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues from the last page setData accepted.
                getData(mPage + 1);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new TopicTypeAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(mListener);
        // The empty view is sized from 108dp converted to pixels; it shows whenever the adapter's
        // list is empty, for example after page 1 returns no topics.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 108F)));
        mRecyclerView.setAdapter(mAdapter);
        getData(1);
    }

    /**
     * Starts true, so an early refreshData call reloads page 1; setData clears it on every
     * successful response.
     */
    private boolean isRefreshData = true;

    public void refreshStatus() {
        this.isRefreshData = true;
    }

    /**
     * Reloads only between a refreshStatus call and the next successful response; otherwise it
     * does nothing.
     */
    public void refreshData() {
        if (isRefreshData) {
            getData(1);
        }
    }

    private void getData(int page) {
        // Requests are silently skipped while no presenter is set.
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mTypeId, page, mPageSize, userToken);
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer are disposed at the matching lifecycle event, so
        // no callbacks arrive after the fragment is torn down.
        return super.bindToLifecycle();
    }

    @Override
    public void finishRefresh(boolean success, int count) {
        mManager.finishRefresh(success, count);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mManager.finishLoadMore(success);
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        // position is an index into the data list, without header rows.
        TopicModel item = mAdapter.getItem(position);
        if (item != null) {
            showToast(isAttention ? "关注成功" : "取消关注成功");
            item.isAttention = isAttention ? 1 : 0;
            if (isAttention) {
                item.attentionCount += 1;
            } else {
                item.attentionCount -= 1l;
            }
            mAdapter.getData().set(position, item);
            // The adapter position counts header rows, so the header count is added to the data
            // index; the payload is passed on to onBindViewHolder for a partial rebind. With one
            // header, data index 3 becomes adapter position 4.
            mAdapter.notifyItemChanged(position + mAdapter.getHeaderLayoutCount(), "update");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mManager = null;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getActivity(), msg, Gravity.CENTER);
    }

    @Override
    public void setData(TopicListModel data, int page) {
        isRefreshData = false;
        // The indicators are stopped before the null check, so the spinner also stops when the
        // response has no data.
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }
        if (data == null) {
            return;
        }
        // mPage changes only when data is present, so a null response leaves load-more pointing at
        // the same next page.
        this.mPage = page;

        if (mPage == 1) {
            // Page 1 replaces the whole list; null topics become an empty list so the empty view
            // appears.
            mAdapter.setNewData(data.topics != null ? data.topics : new ArrayList<>());
        } else {
            if (data.topics != null && data.topics.size() > 0) {
                mAdapter.addData(data.topics);
            }
        }

        // Load-more stays on only when this page was full and earlier pages don't already cover
        // the total. With 10 per page, page 2 and totalCount 25, 20 < 25 enables it; page 3
        // returning 5 rows turns it off.
        if (data.topics != null && data.topics.size() >= mPageSize && mPageSize * mPage < data.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }


    private TopicTypeAdapter.OnItemViewClickListener mListener = new TopicTypeAdapter.OnItemViewClickListener() {
        @Override
        public void onItemClick(TopicModel topicModel, int position) {
            Intent intent = new Intent(mView.getContext(), TopicsDetailsActivity.class);
            intent.putExtra("topic_id", topicModel.topicId);
            startActivity(intent);
        }

        @Override
        public void onAttentionClick(TopicModel topicModel, int position) {
            // isLogin comes from BaseFragment; an empty result means no request is sent.
            String userToken = isLogin();
            if (!TextUtils.isEmpty(userToken)) {
                // isAttention <= 0 means the user doesn't follow the topic yet, so the flag asks
                // to follow; otherwise it asks to unfollow.
                mPresenter.attention(position, topicModel.isAttention <= 0, topicModel.topicId, userToken);
            }
        }
    };
}
