/*
 * Shows a paged list of received packet records, with the current user's avatar and a total amount
 * above it. onCreate binds the views and creates LotteryListPresenter, whose constructor registers
 * itself back through setPresenter. loadView then sets up the list and the refresh callbacks and
 * requests page 1. Pull-to-refresh asks for page 1, and load-more asks for mPage + 1 with the last
 * shown row's orderId. The presenter answers with setData, or on failure ends the matching
 * indicator. mPage only moves when setData runs, so a failed load-more asks for the same page
 * again.
 */
package com.android.braterix.lottery;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.lottery.LotteryAdapter;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ThemeUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.packet.PacketListFrom;
import com.braterix.library.model.packet.RedPacketFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 收到的红包
 */

public class LotteryListActivity extends BaseActivity implements LotteryListContract.View {

    /**
     * ButterKnife.bind in onCreate assigns these view fields, and the binding's unbind sets them
     * back to null.
     */
    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.rv_list_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_head_img)
    ImageView mHeadImgView;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Holds the total from the first page of results, or 0.00 when that total is not positive.
     */
    @BindView(R.id.tv_money_text)
    TextView mMoneyView;

    /**
     * Holds RedPacketFrom.GrabUser rows; its last row supplies the orderId sent with each
     * load-more request.
     */
    private LotteryAdapter mAdapter;
    /**
     * Set through setPresenter from inside the presenter's constructor and then again by the
     * assignment in onCreate; both hold the same object.
     */
    private LotteryListContract.Presenter mPresenter;

    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Read once in loadView and reused for every page request while the screen is open.
     */
    private String mToken;

    /**
     * Last page whose result reached setData. It starts at 1 and returns to 1 only when a refresh
     * succeeds.
     */
    private int mPage = 1;
    /**
     * Sent with each request, and used in setData to decide whether another page can exist.
     */
    private int mPageSize = 20;

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is adapted before the layout is inflated, and ButterKnife.bind must follow
        // setContentView so the bound fields are non-null in loadView.
        ThemeUtils.adaptTheme(this, R.color.default_font_ededed);
        setContentView(R.layout.lottery_activity_list);
        ButterKnife.bind(this);

        mTitle.setText("收到的红包");

        // Must come before loadView, because loadView issues the first request through mPresenter.
        mPresenter = new LotteryListPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(LotteryListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadView() {
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL,
                false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        // The adapter gets new rows on every load-more. Fixed size tells RecyclerView those
        // changes never alter its own size.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(manager);

        // Starts empty. setData replaces its contents for page 1 and appends to them for later
        // pages.
        mAdapter = new LotteryAdapter(this, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        // Refresh always restarts at page 1. Load-more asks for the page after the last one
        // delivered: after pages 1 and 2 have arrived, mPage is 2 and the request is for page 3.
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(mPage + 1);
            }
        });

        User user = UserInfoUtils.getUser();

        // The avatar URL is the image host, a slash, and the path ImageUrlUtils builds from the
        // user's headImg. user is dereferenced without a check, so a current user must exist here.
        String url = ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(user.headImg);
        // The grey circle shows while the image loads, and the loaded avatar is cropped to a
        // circle.
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.grey_circle)
                .transform(new GlideCircleTransform(this))
                .into(mHeadImgView);

        // The token must be read before getData(1), which passes it on to the presenter.
        mToken = UserInfoUtils.getUserToken();
        getData(1);
    }

    /**
     * Builds one page request. orderId stays null for page 1, and also for a later page if the
     * adapter is empty. Otherwise it is the orderId of the last row now shown. Without a
     * presenter, nothing is requested and no indicator is ended.
     */
    private void getData(final int page) {
        String orderId = null;

        if (page > 1 && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            RedPacketFrom.GrabUser lastItem = mAdapter.getData().get(mAdapter.getData().size() - 1);
            if (lastItem != null) {
                orderId = lastItem.orderId;
            }
        }

        if (mPresenter != null) {
            mPresenter.getData(page, mPageSize, orderId, mToken);
        }
    }

    /**
     * Requests composed with this transformer stop emitting once the activity is destroyed, so no
     * callback reaches views that have been unbound.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showToast(String message) {
        // Messages come from HttpExceptionUtils.onError in the presenter and are shown centred.
        ToastUtils.getInstance().showToastNight(this, message, Gravity.CENTER);
    }

    /**
     * Success callback. It records page as mPage, ends the refresh or load-more indicator, and
     * then fills the list. A null body still ends the indicator and updates mPage, but it leaves
     * the list and the load-more switch untouched.
     */
    @Override
    public void setData(PacketListFrom data, int page) {
        mPage = page;
        if (page == 1) {
            finishRefresh(true, -1);
        } else {
            finishLoadMore(true);
        }

        if (data == null) {
            return;
        }

        if (page == 1) {
            // For page 1 only, the total is updated and the adapter contents are replaced with
            // data.packets.
            mMoneyView.setText(data.totalAmount > 0 ? String.valueOf(data.totalAmount) : "0.00");
            finishRefresh(true, -1);
            mAdapter.setNewData(data.packets);
        } else {
            finishLoadMore(true);
            // Later pages append only non-empty results, so an empty page leaves the list as it
            // was.
            if (data.packets != null && data.packets.size() > 0) {
                mAdapter.addData(data.packets);
            }
        }

        // Load-more stays on while totalCount exceeds the rows the loaded pages can hold. With a
        // page size of 20 and totalCount 45, page 2 gives 45 > 40, so it stays on. Page 3 gives 45
        // <= 60, so it is switched off.
        if (data.totalCount <= mPageSize * page) {
            mSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    /**
     * Both indicator methods are reached from setData and from the presenter's error path. Every
     * caller here passes -1 as dataCount.
     */
    @Override
    public void finishRefresh(boolean isSuccess, int dataCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, dataCount);
    }

}
