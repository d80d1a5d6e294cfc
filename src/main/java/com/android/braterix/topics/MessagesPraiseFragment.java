/*
 * Fragment that shows a paged, pull-to-refresh list of users who praised one item, lets the user
 * follow or unfollow each of them, and opens a user's profile on tap. The newInstance arguments
 * fix the item and type. Gestures call getData with a cursor taken from the last row, and the
 * presenter replies through setData or the finish callbacks. Follow taps go through the presenter
 * and come back in attentionSuccessful, which updates the row in place and posts a
 * UserAttentionEvent on the EventBus.
 */
package com.android.braterix.topics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.android.braterix.adapter.home.UserPraiseAdapter;
import com.android.braterix.model.UserAttentionEvent;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.Praises;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagesPraiseFragment extends BaseFragment implements MessagesPraiseContract.View {

    private View mView;
    private MessagesPraiseContract.Presenter mPresenter;

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshManager mSmartRefreshManager;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private UserPraiseAdapter mAdapter;

    private int mType = 0;
    private long mItemId = 0;
    /**
     * Last page accepted by setData; load-more asks for the next one.
     */
    private int mPage = 1;
    private int mPageSize = 10;
    /**
     * isRefreshData marks the list stale for the next refreshData(). isLoadData becomes true after
     * the first page and stops the loading dialog from showing after that.
     */
    private boolean isRefreshData = true;
    private boolean isLoadData = false;

    public static MessagesPraiseFragment newInstance(long itemId, int type) {
        MessagesPraiseFragment fragment = new MessagesPraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("item_id", itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments are supplied, both stay 0.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mItemId = getArguments().getLong("item_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.common_include_fragment_list, container, false);
        ButterKnife.bind(this, mView);
        // Created before loadView so gesture handlers find a presenter; the presenter's
        // constructor also hands itself to setPresenter.
        mPresenter = new MessagesPraisePresenter(this);

        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, once page 3 is shown this requests page 4.
                getData(mPage + 1);
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new UserPraiseAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new UserPraiseAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(Praises data, final int position) {
                // Nothing is sent when isLogin() yields an empty or null token. A row whose
                // isAttention is 0 or below requests a follow (true), and any positive value
                // requests an unfollow.
                final String token = isLogin();
                if (TextUtils.isEmpty(token)) return;
                mPresenter.attention(position, data.isAttention <= 0, data.userId, token);
            }

            @Override
            public void onItemClick(Praises info, int position) {
                // Opens the profile of the tapped user by userId.
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", info.userId);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Only marks the list stale; the reload happens on the next refreshData().
     */
    public void refreshStatus() {
        this.isRefreshData = true;
    }

    /**
     * Reloads page 1 once per refreshStatus, with the blocking dialog only before any page has
     * loaded.
     */
    public void refreshData() {
        if (isRefreshData) {
            isRefreshData = false;
            if (!isLoadData) loadingView(true);
            getData(1);
        }
    }

    /**
     * Reloads page 1 without the dialog when isRefresh is true; false does nothing.
     */
    public void refreshData(boolean isRefresh) {
        if (isRefresh) {
            isRefreshData = false;
            getData(1);
        }
    }

    /**
     * Requires the presenter to exist. The cursor for later pages is the praiseId of the last row;
     * for example, rows ending with praiseId 120 give lastId 120 for page 2. Page 1, an empty list
     * or a null last row all send 0.
     */
    private void getData(int page) {
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            long lastId = 0;
            if (page > 1) {
                List<Praises> list = mAdapter.getData();
                if (list != null && list.size() > 0) {
                    Praises info = list.get(list.size() - 1);
                    if (info != null) lastId = info.praiseId;
                }
            }
            mPresenter.getList(mItemId, mType, lastId, page, mPageSize, token);
        }
    }

    @Override
    public void showToast(@Nullable String resId) {
        ToastUtils.getInstance().showToast(mView.getContext(), resId, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean showLoading) {
        if (showLoading) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setData(ArrayList<Praises> list, int page) {
        loadingView(false);
        isLoadData = true;
        // Page 1 replaces the rows; later pages are appended, and a null list is skipped.
        mPage = page;
        if (mPage == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(list);
        } else {
            finishLoadMore(true);
            if (list != null) mAdapter.addData(list);
        }

        // Load-more is enabled only after a full page: with mPageSize 10, a page of 10 rows keeps
        // it on, while fewer rows or null turn it off.
        if (list == null || list.size() < mPageSize) {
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
    public void setPresenter(MessagesPraiseContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void attentionSuccessful(boolean isAttention, int position) {
        // Stores the confirmed state on the row as 1 or 0 and redraws it. The event is posted
        // whenever the adapter has data, even if the position no longer maps to a row.
        if (mAdapter != null && mAdapter.getData() != null) {
            Praises info = mAdapter.getItem(position);
            if (info != null) {
                info.isAttention = isAttention ? 1 : 0;
                mAdapter.setData(position, info);
            }
            EventBus.getDefault().post(new UserAttentionEvent(true));
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Tying requests to DESTROY_VIEW ends them when the view is torn down, so follow and page
        // callbacks cannot touch released views.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }
}
