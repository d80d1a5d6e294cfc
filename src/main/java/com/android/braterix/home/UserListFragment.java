/*
 * Shows one paged list of users of a given type (1, 2 or 3, read from the fragment arguments). It
 * supports pull-to-refresh, load-more and a follow toggle on each row. The fragment asks the
 * presenter for pages and gets results back through the view callbacks, which update the adapter
 * and the refresh layout. The flags isRefreshData and isLoadData decide when refreshData actually
 * fetches and when it shows the loading dialog. The activity clears the first flag through
 * refreshStatus and triggers refreshData on page selection.
 */
package com.android.braterix.home;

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
import com.android.braterix.adapter.home.RecommendUserAdapter;
import com.android.braterix.model.UserAttentionEvent;
import com.android.braterix.user.info.UserDetailsActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.SquareUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserListFragment extends BaseFragment implements UserListContract.View {

    private View mView;

    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_content_list)
    RecyclerView mRecycler;

    private RecommendUserAdapter mAdapter;

    private UserListContract.Presenter mPresenter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * 类型（1，推荐 2，人气 3，活跃） 默认类型为1
     */
    private int mType = 1;
    /**
     * 是否需要加载
     */
    private boolean isRefreshData = true;
    /**
     * 是否已经加载过数据
     */
    private boolean isLoadData = false;

    /**
     * 页码
     */
    private int mPage = 1;
    /**
     * 页大小
     */
    private int mPageSize = 10;

    /**
     * Stores the type in the arguments bundle so it comes back through getArguments in onCreate.
     */
    public static UserListFragment newInstance(int type) {
        UserListFragment fragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_fragment_user_list, container, false);
        ButterKnife.bind(this, mView);
        mPresenter = new UserListPresenter(this);
        loadView();
        // Only the type 1 list fetches as soon as its view is built. The others wait until the
        // activity calls refreshData.
        if (mType == 1){
            refreshData();
        }
        return mView;
    }

    @Override
    public void setPresenter(UserListContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts at page 1. Load-more asks for the page after the last one
                // that loaded: with mPage 2 it requests 3. A failure leaves mPage at 2, so the
                // next attempt asks for 3 again.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        mAdapter = new RecommendUserAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new RecommendUserAdapter.OnItemViewClickListener() {
            @Override
            public void onItemAttentionClick(SquareUser bean, final int position) {
                final String userToken = isLogin();
                // The follow request is sent only when isLogin() gives a non-empty token.
                if (!TextUtils.isEmpty(userToken)) {
                    // A row with isAttention 0 or below requests a follow, and a positive value
                    // requests an unfollow.
                    mPresenter.attention(position, bean.isAttention <= 0, bean.userId, userToken);
                }
            }

            @Override
            public void onItemClick(SquareUser bean, final int position) {
                Intent intent = new Intent(mView.getContext(), UserDetailsActivity.class);
                intent.putExtra("user_id", bean.userId);
                UserListFragment.this.startActivity(intent);
            }
        });
        setRecyclerView(mRecycler, mAdapter, new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests end when the view is destroyed, so callbacks do not reach views that were
        // released in onDestroyView.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Marks the list stale. The data is not reloaded until refreshData runs.
     */
    public void refreshStatus(){ isRefreshData = true; }

    public void refreshData(){
        if (isRefreshData){
            // The flag is cleared before fetching, so selecting the page again does not fetch
            // again until refreshStatus is called.
            isRefreshData = false;
            // The loading dialog is shown only while no page has ever loaded. Later reloads run
            // without it.
            if (!isLoadData){
                loadingView(true);
            }
            getData(1);
        }
    }

    /**
     * 获取数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        if (mPresenter != null) {
            // The token is read fresh on each call, so a reload after login or logout uses the
            // current one.
            final String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(mType, page, mPageSize, userToken);
        }
    }

    /**
     * 设置RecyclerView
     *
     * @param recycler  数据列表
     * @param adapter   数据列表适配器
     * @param mManager  数据列表管理器
     */
    private void setRecyclerView(RecyclerView recycler, RecyclerView.Adapter adapter,
                                 LinearLayoutManager mManager) {
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setLayoutManager(mManager);
        recycler.setAdapter(adapter);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    @Override
    public void setData(ArrayList<SquareUser> userList, int page) {
        isLoadData = true;
        // mPage moves only on success. That is how load-more computes the next page number.
        mPage = page;
        if (page == 1) {
            finishRefresh(true, -1);
            mAdapter.setNewData(userList);
        } else {
            finishLoadMore(true);
            // On later pages a null list appends nothing, while page 1 passes it to setNewData as
            // it is.
            if (userList != null) {
                mAdapter.addData(userList);
            }
        }

        // With mPageSize 10, a result of 10 rows keeps load-more on. A result of 7 rows, or null,
        // turns it off, since a short page marks the end.
        if (userList != null && userList.size() >= mPageSize) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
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
    public void attentionSuccessful(boolean isAttention, int position) {
        UserAttentionEvent mAttentionEvent;
        // Nothing changes when the adapter gives null for the position.
        SquareUser item = mAdapter.getItem(position);
        if (item != null) {
            // Writes the requested state into the row as 1 or 0, matching the isAttention test
            // that picks follow or unfollow.
            item.isAttention = isAttention ? 1 : 0;
            mAdapter.setData(position, item);
            mAttentionEvent = new UserAttentionEvent(true);
            // Notifies other EventBus subscribers that a follow state changed.
            EventBus.getDefault().post(mAttentionEvent);
        }
    }

    @Override
    public void loadingView(boolean loading) {
        if (loading) {
            // Both calls go through the shared LoadingDialogUtils instance.
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }
}
