/*
 * Shows the weekly ranking. When its view is created it starts a one-second timer that rewrites
 * the countdown text, sets up pull-to-refresh and the list with an empty view, then requests
 * scores for the stored user token. setData numbers each ranking by its list position, replaces
 * the adapter data and shows the user's own rank. After the first data arrives, loadData does
 * nothing until setRefreshStatus(true), while pull-to-refresh always requests again; onDestroy
 * stops the timer.
 */
package com.android.braterix.luckydraw;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.luckydraw.WeekAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.ranking.ScoreFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 周排名
 */
public class WeekRankingFragment extends BaseFragment implements WeekRankingContract.View {

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_gold_count)
    TextView mGoldCount;
    @BindView(R.id.tv_time_text)
    TextView mTimeText;
    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentLayout;
    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private View mView;
    private LinearLayoutManager mLayoutManager;
    private WeekRankingContract.Presenter mPresenter;
    private WeekAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;
    /**
     * True until setData runs; only setRefreshStatus sets it back to true.
     */
    private boolean isRefresh = true;

    /**
     * The handler and runnable are created once per fragment instance and reused if the view is
     * created again.
     */
    private Handler handler;
    private Runnable runnable;

    public static WeekRankingFragment newInstance() {
        WeekRankingFragment fragment = new WeekRankingFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.luckydraw_fragment_week_ranking, container, false);
        ButterKnife.bind(this, mView);
        // The presenter's constructor calls setPresenter with itself before loadView issues the
        // first request.
        mPresenter = new WeekRankingPresenter(this);
        loadView();
        return mView;
    }

    /**
     * 加载弹窗
     */
    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests are disposed when the fragment's view is destroyed, so callbacks don't arrive
        // after the view is gone.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void setPresenter(WeekRankingContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Each run updates the text and schedules itself again one second later, so
                    // the countdown keeps ticking until the callbacks are removed.
                    mTimeText.setText("距结束：" + DateTimeUtils.getWeekDate());
                    handler.postDelayed(runnable, 1000);
                }
            };
        }
        // The first tick comes one second after loadView; until then mTimeText keeps its layout
        // text.
        handler.postDelayed(runnable, 1000);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh ignores isRefresh and always fetches, reading the token at the
                // moment of the pull.
                if (mPresenter != null) {
                    String userToken = UserInfoUtils.getUserToken();
                    mPresenter.getData(userToken);
                }
            }
        });
        mLayoutManager = new LinearLayoutManager(mView.getContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new WeekAdapter(mView.getContext(), new ArrayList<>());
        // The adapter shows this view while the list is empty; its height is 48 dp converted to
        // pixels for this device.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 48f)));
        mRecyclerView.setAdapter(mAdapter);
        // Runs last so that the adapter and refresh manager exist before any response can reach
        // setData or finishRefresh.
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (isRefresh && mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.getData(userToken);
        }
    }

    /**
     * 设置刷新
     */
    public void setRefreshStatus(boolean bol) {
        // Setting true lets the next loadData call fetch again; false stops it.
        this.isRefresh = bol;
    }

    @Override
    public void showLoadFailing(boolean isShow) {
        if (isShow) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void setData(ScoreFrom data) {
        // Marks the data as loaded and ends the refresh as successful even when data is null.
        isRefresh = false;
        finishRefresh(true);
        if (data == null) {
            return;
        }
        if (data.rankings != null) {
            // position is the zero-based list index: the first ranking gets 0 and the third gets
            // 2.
            for (int i = 0; i < data.rankings.size(); i++) {
                data.rankings.get(i).position = i;
            }
            // Replaces the adapter's data; a null rankings list leaves the previous rows in place.
            mAdapter.setNewData(data.rankings);
        }
        // Runs even without rankings, so the user's own rank is shown whenever data is non-null.
        mGoldCount.setText("我的排名：" + data.userNoun);
    }

    @Override
    public void finishRefresh(boolean success) {
        mSmartRefreshManager.finishRefresh(success, -1);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // removeCallbacks drops any pending tick, which ends the self-rescheduling loop.
            handler.removeCallbacks(runnable);
        }
    }

}
