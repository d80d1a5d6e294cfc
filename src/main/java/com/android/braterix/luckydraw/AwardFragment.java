/*
 * Shows a pull-to-refresh list of rewards. onCreateView inflates the layout, binds the views,
 * creates an AwardPresenter and sets up the list. The AwardPresenter registers itself back through
 * setPresenter. A pull, or a loadData call, asks the presenter for data. The presenter answers
 * with setData on success, or with finishRefresh(false) plus showToast on error. Requests are tied
 * to the view's lifetime through getLifecycleTransformer.
 */
package com.android.braterix.luckydraw;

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
import com.android.braterix.adapter.luckydraw.AwardAdapter;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.baselibrary.view.LoadFailingDialog;
import com.braterix.library.model.ranking.Rewards;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;

/**
 * 奖励列表
 */
public class AwardFragment extends BaseFragment implements AwardContract.View {

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_list_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.ll_not_data_view)
    RelativeLayout mNoDataView;

    private AwardContract.Presenter mPresenter;
    private View mView;
    private AwardAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Starts true so that the first loadData call fetches. setData clears it once a non-null list
     * arrives, so later loadData calls do nothing while pull-to-refresh still fetches.
     */
    private boolean isRefresh = true;   //是否需要重新刷新数据

    public static AwardFragment newInstance() {
        return new AwardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.luckydraw_fragment_award, container, false);
        ButterKnife.bind(AwardFragment.this, mView);
        // The AwardPresenter constructor calls setPresenter with itself, so mPresenter is set
        // twice to the same object. loadView must run after ButterKnife.bind because it uses the
        // bound views.
        mPresenter = new AwardPresenter(this);
        loadView();
        return mView;
    }

    /**
     * Fetches only while isRefresh is true and a presenter exists. Before onCreateView has run,
     * mPresenter is null and nothing happens.
     */
    public void loadData() {
        if (isRefresh && mPresenter != null) {
            mPresenter.getData();
        }
    }

    @Override
    public void showLoadFailing(boolean show) {
        if (show) {
            LoadFailingDialog.getInstance().showDialog(getActivity());
        } else {
            LoadFailingDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void setData(ArrayList<Rewards> list) {
        // The refresh ends as successful even when the list is null, in which case the adapter and
        // isRefresh stay unchanged.
        finishRefresh(true);
        if (list != null) {
            // Numbers each reward by its index before the adapter takes the list, e.g. a
            // three-item list gets positions 0, 1 and 2.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).position = i;
            }
            mAdapter.setNewData(list);
            isRefresh = false;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(getContext(), msg, Gravity.CENTER);
    }

    @Override
    public void setPresenter(AwardContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        // A pull always fetches, whatever isRefresh holds, so the user can reload after the first
        // load.
        mSmartRefreshManager.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (mPresenter != null) {
                    mPresenter.getData();
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(mView.getContext());
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with an empty list, and setData replaces its contents.
        mAdapter = new AwardAdapter(mView.getContext(), new ArrayList<Rewards>());
        // The empty view's height comes from 48 dp converted to pixels for this screen.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 48)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void finishRefresh(boolean success) {
        mSmartRefreshManager.finishRefresh(success, -1);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
