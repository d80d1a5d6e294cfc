/*
 * Shows the user's computing-power summary with two tabs: incomes (mType 1) and expenses (mType
 * 2), each a list paged through a SmartRefreshLayout. onCreate binds the views, builds the
 * presenter, which registers itself back through setPresenter, and calls loadView, which opens the
 * income tab and requests page 1. getData turns a page number into a presenter call; later pages
 * use the id of the last loaded item as a cursor. The presenter answers through the two setData
 * overloads, which fill or extend the active tab's adapter and show or hide the empty view.
 * Load-more stays enabled only while pages come back full.
 */
package com.android.braterix.cloud;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.cloud.CloudOrderAdapter;
import com.android.braterix.adapter.cloud.CloudOrderItemAdapter;
import com.android.braterix.adapter.decoration.SimplePaddingDecoration;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.calculates.ExpensesFrom;
import com.braterix.library.model.calculates.Incomes;
import com.braterix.library.model.calculates.IncomesFrom;
import com.braterix.library.model.order.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的算力
 */
public class UserCloudActivity extends BaseActivity implements UserCloudContract.View{


    @BindView(R.id.tv_title)
    TextView mTitleView;

    @BindView(R.id.tv_rmb_count)
    TextView mRmbView;

    @BindView(R.id.tv_last_rmb_count)
    TextView mLastRmbView;

    @BindView(R.id.tv_day_count)
    TextView mOpenDayView;

    @BindView(R.id.tv_cloud_count)
    TextView mCloudCount;

    @BindView(R.id.tv_suanli_count)
    TextView mOwnerCount;

    @BindView(R.id.tv_award_count)
    TextView mAwardCount;

    @BindView(R.id.tv_invite_count)
    TextView mInviteCount;


    @BindView(R.id.tv_earnings_but)
    TextView mEarningsBut;

    @BindView(R.id.tv_pay_but)
    TextView mPayBut;

    @BindView(R.id.rv_conten_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.ll_no_data_view)
    LinearLayout mNoDataView;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private SmartRefreshManager mSmartRefreshManager;

    private UserCloudContract.Presenter mPresenter;

    private CloudOrderItemAdapter mOrderAdapter;

    private CloudOrderAdapter mAdapter;

    private SimplePaddingDecoration mDecoration;

    /**
     * Active tab, changed only by setTabView; getData and both setData overloads branch on it, so
     * replies for the other tab are ignored or only partly used.
     */
    private int mType = 1;//1 收益 2 支出

    /**
     * Last page delivered for the active tab, set only in setData; a failed load-more leaves it
     * unchanged, so the next pull asks for the same page again.
     */
    private int mPage = 1;

    /**
     * Used both as the requested page size and as the full-page threshold: a reply with fewer
     * items turns load-more off.
     */
    private int mPageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_cloud);
        // Must run before loadView, which touches mSmartRefreshLayout and mRecyclerView.
        ButterKnife.bind(this);

        mTitleView.setText("我的算力");

        // The presenter's constructor already calls setPresenter(this), so this assigns the same
        // object again; it must come before loadView because getData returns early while
        // mPresenter is null.
        mPresenter = new UserCloudPresenter(this);

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this,msg, Gravity.CENTER);
    }

    @Override
    public void setData(IncomesFrom model, int page) {
        if( model == null){
            return;
        }
        if( mType != 1){
            if( page == 1){
                setCalculateView(model.totalIncome,model.basicCalculate,model.rewardCalculate,model.incomeCny,model.totalCount);
            }
            return;
        }
        mPage = page;
        if( page == 1){
            finishRefresh(true,-1);
            setCalculateView(model.totalIncome,model.basicCalculate,model.rewardCalculate,model.incomeCny,model.totalCount);
            if( model.incomes != null && model.incomes.size() > 0){
                mNoDataView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else{
                mNoDataView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }else{
            // A later page hides the empty view even when it brings no items, because earlier
            // pages are still listed.
            finishLoadMore(true);
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // An empty page 1 does not clear the adapter; the old rows stay in it, hidden behind the
        // empty view.
        if( model.incomes != null && model.incomes.size() > 0){
            if( page == 1){
                mOrderAdapter.setNewData(model.incomes);
            }else{
                mOrderAdapter.addData(model.incomes);
            }
        }
        // A null list counts as a short page and also disables load-more.
        if( model.incomes != null && model.incomes.size() >= mPageSize){
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else{
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }


    @Override
    public void setData(ExpensesFrom model, int page) {
        if( model == null || mType != 2){
            return;
        }
        mPage = page;
        if( page == 1){
            finishRefresh(true,-1);
            if( model.expenses !=  null && model.expenses.size() > 0){
                mNoDataView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }else{//暂无 支出数据
                mNoDataView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }else{
            finishLoadMore(true);
            mNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if( model.expenses != null && model.expenses.size() > 0){
            if( page == 1){
                mAdapter.setNewData(model.expenses);
            }else{
                mAdapter.addData(model.expenses);
            }
        }
        if( model.expenses != null && model.expenses.size() >= mPageSize){
            mSmartRefreshLayout.setEnableLoadMore(true);
        }else{
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Callers pass totalIncome, basicCalculate, rewardCalculate, incomeCny and totalCount in that
     * order. The third "T" field is the sum of the first two; for example, 3 and 2 show "3T", "2T"
     * and "5T". An empty total shows "0.00".
     */
    private void setCalculateView(String mine,int selfCalculate,int ownerCalculate,String outRmb,int openDay ){
        mRmbView.setText(TextUtils.isEmpty(mine) ? "0.00" : mine);
        mOwnerCount.setText(selfCalculate + "T");
        mAwardCount.setText(ownerCalculate + "T");
        mInviteCount.setText((selfCalculate + ownerCalculate) + "T");
        mLastRmbView.setText("≈" + outRmb + " 元");
        mOpenDayView.setText(openDay + "天");
    }

    @Override
    public void setPresenter(UserCloudContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mSmartRefreshManager = new SmartRefreshManager(this,mSmartRefreshLayout);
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

        setPayItemView();
        getData(1);
    }

    /**
     * Income page 1 goes through my(), which also carries the summary; later pages send the last
     * loaded incomeId as outId, or 0 if the list is empty. Expenses send the last orderId instead,
     * and an empty string for page 1.
     */
    private void getData(final int page){
        if( mPresenter == null){
            return;
        }
        String token  = UserInfoUtils.getUserToken();
        if( mType == 1){
            if( page == 1){
                mPresenter.my(page,mPageSize,token);
                return;
            }
            List<Incomes> mIncomes = mOrderAdapter.getData();
            long outId = 0;
            if( mIncomes != null && mIncomes.size() > 0){
                Incomes model = mIncomes.get(mIncomes.size() - 1);
                if( model != null){
                    outId = model.incomeId;
                }
            }
            mPresenter.getIncomes(page,mPageSize,outId,token);

        }else{
            String orderId = "";
            if( page != 1){
                List<OrderInfo> mOrderList = mAdapter.getData();
                if( mOrderList != null && mOrderList.size() > 0){
                    OrderInfo model = mOrderList.get(mOrderList.size() - 1);
                    if( model != null){
                        orderId = model.orderId;
                    }
                }
            }
            mPresenter.getExpenses(page,mPageSize,orderId,token);
        }
    }

    @OnClick(R.id.tv_earnings_but)
    public void onEarningsClick(){
        if( mType == 1){
            return;
        }
        setTabView(1);
        setPayItemView();
        getData(1);
    }

    @OnClick(R.id.tv_pay_but)
    public void onPayButClick(){
        if( mType == 2){
            return;
        }
        setTabView(2);
        setOrderView();
        getData(1);
    }

    /**
     * Removes the divider so the expense list has none. The adapter is created once and reused, so
     * rows from the last expense visit stay visible until the new page 1 arrives.
     */
    private void setOrderView(){

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        if( mDecoration != null){
            mRecyclerView.removeItemDecoration(mDecoration);
        }
        if( mAdapter == null){
            mAdapter = new CloudOrderAdapter(this,new ArrayList<OrderInfo>());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    private void setPayItemView(){
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        // The decoration is created once; setOrderView removes it before each switch back here, so
        // it is never attached twice.
        if( mDecoration == null){
            mDecoration = new SimplePaddingDecoration(this,
                    this.getResources().getColor(R.color.default_color_f5f5f5),
                    DisplayUtil.dip2px(this,0.5f));
        }
        mRecyclerView.addItemDecoration(mDecoration);

        if( mOrderAdapter== null){
            mOrderAdapter = new CloudOrderItemAdapter(this,new ArrayList<Incomes>());
        }
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    /**
     * Also resets visibility, so an empty view left by the previous tab does not linger while the
     * new tab loads.
     */
    private void setTabView(int type){
        mType = type;
        if( mType == 1){
            mEarningsBut.setTextColor(this.getResources().getColor(R.color.default_color_ffffff));
            mPayBut.setTextColor(this.getResources().getColor(R.color.default_font_333333));
            mPayBut.setBackground(null);
            mEarningsBut.setBackgroundResource(R.drawable.bg_round_left_3_1783ff);
        }else{
            mEarningsBut.setTextColor(this.getResources().getColor(R.color.default_font_333333));
            mPayBut.setTextColor(this.getResources().getColor(R.color.default_color_ffffff));
            mPayBut.setBackgroundResource(R.drawable.bg_round_right_3_1783ff);
            mEarningsBut.setBackground(null);
        }
        mNoDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success,dataCount);
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
