/*
 * Shows one paged, pull-to-refresh list of followed items, and its type is fixed by the arguments
 * newInstance stores. The presenter fetches pages and sends them back through the two setData
 * overloads. These record the page number, fill the adapter for circle data, end the refresh or
 * load-more animation, and enable load more only after a full page. Follow taps on an item go to
 * the presenter, and attendSucceed then updates that item's flag and count in place.
 */
package com.android.braterix.user.attention;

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
import com.android.braterix.adapter.home.AttentionAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.circle.GroupFrom;
import com.braterix.library.model.circle.Recommend;
import com.braterix.library.model.home.LiveAttention;
import com.braterix.library.model.home.LiveAttentionFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 我的关注（直播、圈子、币种）
 */

public class AttentionFragment extends BaseFragment implements AttentionContract.View {

    /**
     * Root of the inflated layout; its context serves the refresh manager, adapter, layout manager
     * and toasts.
     */
    private View mView;
    /**
     * Created in onCreateView; setPresenter may replace it, but only with a non-null value.
     */
    private AttentionContract.Presenter mPresenter;

    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;
    @BindView(R.id.srf_home_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;

    private AttentionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;

    private int mAttentionType = 1;// 类型：1.直播，2.圈子，3.币种
    /**
     * Last page delivered by setData; load more asks for mPage + 1, so after pages 1 and 2 have
     * loaded it requests 3.
     */
    private int mPage = 1;
    private int mPageSize = 20;
    private long mUserId = 0;
    /**
     * Cleared by the first refreshData, so later calls from the activity's page changes fetch
     * nothing.
     */
    private boolean isRefreshData = true;// 是否需要刷新获取数据

    /**
     * Values go into the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static AttentionFragment newInstance(long userId, int attentionType) {
        AttentionFragment fragment = new AttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", attentionType);
        bundle.putLong("user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the defaults stay: type 1 and user id 0.
        if (getArguments() != null){
            int opus_type = getArguments().getInt("type");
            mAttentionType = opus_type;
            mUserId = getArguments().getLong("user_id", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.user_fragment_attention, container, false);
        ButterKnife.bind(this, mView);
        // The presenter is created before loadView, because loadView ends by requesting the first
        // page through it.
        mPresenter = new AttentionPresenter(this);
        loadView();
        return mView;
    }

    @Override
    public void loadView() {
        // 刷新加载
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts from page 1 and leaves mPage for setData to
                // update.
                getData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        // 列表
        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // 设置 Adapter
        mAdapter = new AttentionAdapter(mView.getContext(), new ArrayList<>());
        mAdapter.setOnItemClickListener(new AttentionAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(int position) {
                Recommend item = mAdapter.getItem(position);
            }

            @Override
            public void onItemAttentionClick(boolean selected, Recommend item, int position) {
                // Taps with no item or no presenter are ignored.
                if (item == null || mPresenter == null){
                    return;
                }

                // When isLogin returns null, no follow request is sent.
                String token = isLogin();
                if (token != null){
                    boolean attention = true;
                    // item.attention = 1：已经关注，0：未关注
                    if (item.attention > 0){
                        attention = false;
                    }
                    mPresenter.attend(attention, position, item.groupId, token);
                }
            }
        });
        // The adapter is attached only for types 2 and 3, not for type 1.
        if (mAttentionType != 1){
            mRecyclerView.setAdapter(mAdapter);

        }


        // 获取数据
        refreshData();
    }

    private void getData(int page){
        if (mPresenter != null){
            // The token is read again for every request, so a login change shows up on the next
            // fetch.
            String token = UserInfoUtils.getUserToken();

            mPresenter.getData(mUserId, mAttentionType, page, mPageSize, token);
        }
    }

    @Override
    public void attendSucceed(boolean attention, int position) {
        showToast(attention ? "关注成功" : "取消关注成功");

        // 更新数据
        Recommend item = mAdapter.getItem(position);
        if (item != null){
            // item.attention = 1：已经关注，0：未关注
            item.attention = attention ? 1 : 0;
            if (attention){
                item.attentionCount = item.attentionCount + 1;
            }else {
                item.attentionCount = item.attentionCount - 1;
            }

            mAdapter.setData(position, item);
        }
    }

    @Override
    public void attendLiveSucceed(boolean attention, int position) {
        showToast(attention ? "关注成功" : "取消关注成功");
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(mView.getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void loadingView(boolean show) {
        if(show){
            LoadingDialogUtils.getInstance().show(getActivity());
        }else{
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void setData(GroupFrom groupFrom, int page) {
        if (groupFrom == null){
            return;
        }

        // mPage is stored before branching, so the next load more follows this page.
        mPage = page;
        // Page 1 replaces the whole list; a null or empty groups list clears it through
        // setNewData(null).
        if (page == 1){
            finishRefresh(true, -1);

            if (groupFrom.groups != null && groupFrom.groups.size() > 0){
                mAdapter.setNewData(groupFrom.groups);
            }else {
                mAdapter.setNewData(null);
            }
        }else {
            finishLoadMore(true);

            // Later pages are appended, and a null groups list adds nothing.
            if (groupFrom.groups != null){
                mAdapter.addData(groupFrom.groups);
            }
        }

        // Load more is enabled only after a full page: with a page size of 20, getting 20 items
        // enables it and 19 disables it.
        if (groupFrom.groups != null && groupFrom.groups.size() >= mPageSize){
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void setData(LiveAttentionFrom attentionFrom, int page) {
        if (attentionFrom == null){
            return;
        }

        mPage = page;
        if (page == 1){
            // Page 1 ends the refresh animation, and later pages end the load-more animation.
            finishRefresh(true, -1);
        }else {
            finishLoadMore(true);

            ArrayList<LiveAttention> attentions = attentionFrom.attentions;
        }

        // Uses the same full-page rule as the circle overload to decide whether load more stays
        // enabled.
        if (attentionFrom.attentions != null && attentionFrom.attentions.size() >= mPageSize){
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }

    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        // setData passes -1 as the count, which is forwarded unchanged to the refresh manager.
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void setPresenter(AttentionContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so mPresenter never
        // becomes null through this path.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams bound with this transformer stop when the fragment's view is destroyed, not when
        // the fragment is.
        return bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Public so the activity can call it when this page is selected; it fetches only once per
     * fragment instance.
     */
    public void refreshData(){
        if (isRefreshData){
            isRefreshData = false;

            getData(1);
        }
    }
}
