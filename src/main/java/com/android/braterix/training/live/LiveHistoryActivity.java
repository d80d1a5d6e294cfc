/*
 * Shows one day of a live room's message history as a paged list with pull-to-refresh and
 * load-more. onCreate reads the date, live id and title from the intent and creates the presenter,
 * and it builds the list only after checkNetwork reports success. loadView turns the date into a
 * start timestamp and an end one day later. loadData then requests pages of 10 messages between
 * them, using the sn of the last shown message as the cursor for later pages. The presenter
 * answers through setData, finishRefresh and finishLoadMore; setData replaces the list on page 1
 * and appends otherwise. The select button toggles a teacher-only filter and reloads from page 1.
 */
package com.android.braterix.training.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.LiveMessageAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.messages.Messages;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 历史消息Activity
 *
 */

public class LiveHistoryActivity extends BaseActivity implements LiveHistoryContract.View {

    @BindView(R.id.view_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_right_but)
    TextView rightBut;

    @BindView(R.id.srl_live_history_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.rv_msg_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_select_but)
    ImageView selectBut;

    @BindView(R.id.rl_content_layout)
    RelativeLayout mContentView;

    private String mDate, startDate, endDate;

    private LiveHistoryContract.Presenter mPresenter;

    private SmartRefreshManager mSmartRefreshManager;

    private long mLiveId, mItemId;

    private LiveMessageAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    private int mPageIndex = 1;

    private boolean isSeeTeacher = false;

    private boolean isShowNoData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_live_history);

        ButterKnife.bind(this);
        this.mDate = getIntent().getStringExtra("date");
        // Missing ids default to 0.
        mLiveId = getIntent().getLongExtra("live_id", 0);
        mItemId = getIntent().getLongExtra("item_id", 0);
        this.mTitle.setText(getIntent().getStringExtra("title"));
        this.mPresenter = new LiveHistoryPresenter(this);
        // The list, the refresh manager and the date window are set up only once the network is
        // available; otherwise only a toast is shown and no request is made.
        checkNetwork(mContentView, new OnNetworkListener() {
            @Override
            public void onSuccess() {
                loadView();
            }

            @Override
            public void onFailed() {
                showToast("网络不可用，请重试");
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    /**
     * Rejects null with NullPointerException.
     */
    @Override
    public void setPresenter(LiveHistoryContract.Presenter presenter) {
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }


    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new LiveMessageAdapter(this, new ArrayList<>(), null, false);
        mAdapter.setOnImageViewClickListener(new MessageView.OnImageViewClickListener() {
            @Override
            public void onItemImageViewClick(String url) {
                onItemClickImg(url);
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1; load more asks for the page after the last
                // one that returned data.
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });
        // startDate is the selected day's timestamp string; appending "000" treats it as seconds
        // and turns it into milliseconds for Date. One calendar day is added and converted back to
        // whole seconds. For example, a start of "86400" gives 86400000 ms, the next day is
        // 172800000 ms, and the end is "172800".
        this.startDate = DateTimeUtils.dateTimeStamp(DateTimeUtils.getStandardDate("yyyy-MM-dd", mDate), "yyyy-MM-dd");
        Date date = new Date();
        date.setTime(Long.valueOf(this.startDate + "000"));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, +1);
        this.endDate = String.valueOf((int) (cal.getTime().getTime() / 1000));
        // The loading dialog is shown before the first request.
        loadingView(true);
        loadData(1);
    }

    @Override
    public void loadingView(boolean isLoading) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    private void loadData(int direction) {
        // startDate stays null until loadView runs, so a select click before then makes no
        // request.
        if (startDate == null || endDate == null || mPresenter == null) {
            return;
        }
        // Page 1 sends sn 0; later pages use the sn of the last adapter item as the cursor. An
        // empty adapter clamps the index to 0, and a null item leaves sn at 0.
        long messageSn = 0;
        if (direction!= 1) {
            int position = mAdapter.getItemCount() - 1;
            if (position < 0) {
                position = 0;
            }
            Messages message = mAdapter.getItem(position);
            if (message != null) {
                messageSn = message.sn;
            }
        }
        // A fixed set of message type codes is requested, 10 messages per page.
        String type = "1,3,21,24,30,40";
        String userToken = UserInfoUtils.getUserToken();
        mPresenter.getMessages(isSeeTeacher, startDate, endDate, mLiveId, type, messageSn, direction, 10, userToken);
    }

    private void onItemClickImg(String url) {
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void setData(List listData, int direction) {
        if (listData != null && listData.size() > 0) {
            showNoDataView(false);
            if (direction == 1) {
                mAdapter.clearItem();
            }
            // direction doubles as the page number; it is stored only when data arrives, so an
            // empty load-more does not advance mPageIndex.
            mPageIndex = direction;
            mAdapter.addItem(listData);
        } else {
            // An empty later page leaves the list untouched; only an empty first page shows the
            // no-data view.
            if (direction == 1)
                showNoDataView(true);
        }
    }

    private void showNoDataView(boolean isNoData) {
        if (isNoData) {
            // isShowNoData records whether the no-data view is showing, so showNoData and hideView
            // each run only when the state changes.
            if (!isShowNoData) {
                showNoData(mContentView);
                isShowNoData = true;
            }
        } else {
            if (isShowNoData) {
                hideView(mContentView);
                isShowNoData = false;
            }
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int curItemSize) {
        mSmartRefreshManager.finishRefresh(isSuccess, curItemSize);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        mSmartRefreshManager.finishLoadMore(isSuccess);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }


    @OnClick(R.id.iv_select_but)
    public void onSelectClick() {
        // The icon switches to the mode that a further click would select, and the adapter filter
        // changes; page 1 is then reloaded with the new isSeeTeacher value.
        if (isSeeTeacher) {
            isSeeTeacher = false;
            selectBut.setImageResource(R.mipmap.live_teacher);
            if (mAdapter != null) {
                mAdapter.onSeeAllData();
            }
        } else {
            isSeeTeacher = true;
            selectBut.setImageResource(R.mipmap.whole);
            if (mAdapter != null) {
                mAdapter.onSeeTeacherData();
            }
        }
        loadData(1);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer are disposed when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
