/*
 * Shows one day's chat messages from a live room as a paged list with pull-to-refresh and
 * load-more. Live id 10003 is open only to a logged-in user of level 5 or more. onCreate reads the
 * date, live id and title from the intent and builds the presenter, which registers itself through
 * setPresenter. After the network check passes, it calls loadView, which sets up the list, works
 * out the day's start and end timestamps and requests page 1. The presenter answers through
 * setData, finishRefresh, finishLoadMore and loadingView, and a local login broadcast re-runs
 * loadView whenever the user logs in or out.
 */
package com.android.braterix.live.history;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.MessageAdapter;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.MessageView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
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

// 直播历史页面
public class LiveHistoryActivity extends BaseActivity implements LiveHistoryContract.View {

    @BindView(R.id.view_status_bar) View mStatusBar;
    @BindView(R.id.tv_title) TextView mTitleText;
    @BindView(R.id.tv_right_but) TextView rightBut;
    @BindView(R.id.srl_live_history_layout) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_msg_list) RecyclerView mRecyclerView;         // 直播聊天列表
    @BindView(R.id.iv_select_but) ImageView selectBut;
    @BindView(R.id.rl_content_layout) RelativeLayout mContentView;
    @BindView(R.id.rl_head_layout) LinearLayout mHeadLayout;        // 标识直播详情页和视频直播的布局
    @BindView(R.id.ll_authority_view) LinearLayout mAuthorityView;  // 权限显示布局
    @BindView(R.id.tv_linkman_but) TextView mAuthorityBut; // 权限显示布局按钮

    /**
     * Raw date from the intent. loadView converts it to yyyy-MM-dd before turning it into the
     * day's bounds.
     */
    private String mDate;
    /**
     * Last page that brought items. Load-more asks for mPageIndex + 1.
     */
    private int mPageIndex = 1;
    private long mLiveId; // 直播ID
    private long mItemId;   // 项目ID

    private LinearLayoutManager mLayoutManager;
    private MessageAdapter mAdapter;
    private SmartRefreshManager mSmartRefreshManager;

    /**
     * Start and end of the requested day, as strings of seconds since the epoch, set in loadView.
     * loadData does nothing while either one is null.
     */
    private String startDate;
    private String endDate;

    private LiveHistoryContract.Presenter mPresenter;

    /**
     * When true, requests ask for message type 10 instead of 0 and the adapter shows only teacher
     * messages. onSelectClick toggles it.
     */
    private boolean isSeeTeacher = false;

    /**
     * 是不是正在直播
     */
    private boolean isVideoLive = false;

    /**
     * 是否是视频回放
     */
    private boolean isVideoData = false;

    /**
     * 视频地址
     */
    private String mVideoPath = null;
    /**
     * 视频id
     */
    private long mVideoId = 0;
    private String mTitle = "";
    /**
     * 视频播放器宽度
     */
    private int mVideoViewWidth = 0;

    /**
     * Registered for the local login action in onCreate. Both login and logout rebuild the view,
     * so the access check for live id 10003 runs again.
     */
    private LoginReceiver mReceiver = new LoginReceiver();
    private LoginReceiver.LoginEvent mLoginEvent = new LoginReceiver.LoginEvent() {
        @Override
        public void onLoginSucceed() {
            loadView();
        }

        @Override
        public void onLogoutSucceed() {
            loadView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_history_details);
        ButterKnife.bind(this);

        // A missing long extra defaults to 0.
        mDate = getIntent().getStringExtra("date");
        mLiveId = getIntent().getLongExtra("live_id", 0);
        mItemId = getIntent().getLongExtra("item_id", 0);
        mTitle = getIntent().getStringExtra("title");
        mTitleText.setText(mTitle);

        // The presenter constructor calls setPresenter(this), which assigns mPresenter as well.
        mPresenter = new LiveHistoryPresenter(this);

        registerLoginBroadcast();

        // loadView runs only after this check succeeds. On failure only a toast is shown and the
        // list is never set up.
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
    public void onBackClick(View view) { finish(); }

    @Override
    public void setPresenter(LiveHistoryContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Rebuilds the layout manager, adapter and refresh listener on every call, so a login or
     * logout broadcast starts again from an empty list and page 1.
     */
    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MessageAdapter(this, new ArrayList<>(), null, false);
        mAdapter.setOnImageViewClickListener(new MessageView.OnImageViewClickListener() {
            @Override
            public void onItemImageViewClick(String path) {
                onItemClickImg(path);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Refresh always restarts at page 1, while load-more asks for the page after the last one
        // applied.
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(mPageIndex + 1);
            }
        });

        // 当天起止时间戳（秒）
        String date = DateTimeUtils.getStandardDate("yyyy-MM-dd", mDate);
        // startDate holds seconds, and appending "000" turns it into milliseconds for Date. From S
        // seconds, adding one calendar day and dividing by 1000 gives S + 86400, except when a
        // daylight-saving change falls inside that day.
        startDate = DateTimeUtils.dateTimeStamp(date, "yyyy-MM-dd");
        Date datetime = new Date();
        datetime.setTime(Long.valueOf(startDate + "000"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(datetime);
        calendar.add(Calendar.DATE, 1);
        datetime = calendar.getTime();
        endDate = String.valueOf((int) (datetime.getTime() / 1000));

        // The presenter hides this dialog after a response or an error. The access branches below
        // hide it themselves before returning.
        loadingView(true);

        // Applies to live id 10003 only. With no user the panel offers login; below level 5 it
        // offers to contact an admin. Either way nothing is loaded, and onLinkmaClick repeats the
        // same two checks.
        if (mLiveId == 10003) {
            User user = UserInfoUtils.getUser();
            if (user == null) {
                mAuthorityBut.setText("请登录");
                mAuthorityView.setVisibility(View.VISIBLE);
                loadingView(false);
                return;
            } else if (user.level < 5) {
                mAuthorityBut.setText("联系管理员");
                mAuthorityView.setVisibility(View.VISIBLE);
                loadingView(false);
                return;
            }
        }

        // Reached only when access is granted, so a panel shown earlier is hidden again after a
        // login.
        mAuthorityView.setVisibility(View.GONE);

        loadData(1);
        mHeadLayout.setVisibility(View.VISIBLE);
        isVideoLive = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void registerLoginBroadcast() {
        mReceiver.setLoginIncident(mLoginEvent);
        IntentFilter filter = new IntentFilter("com.android.braterix.LOGIN_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
    }

    private void unRegisterLoginBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * No user opens LoginActivity. A user below level 5 opens the join page in
     * AdvertisingActivity.
     */
    @OnClick(R.id.tv_linkman_but)
    public void onLinkmaClick() {
        User user = UserInfoUtils.getUser();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        } else if (user.level < 5) {
            Intent intent = new Intent(this, AdvertisingActivity.class);
            intent.putExtra("url", ApiConfig.ACT_URL + "/h5/joinus.html");
            intent.putExtra("title", "加入官方群");
            startActivity(intent);
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Requests one page of 10 messages for the day. Page 1 sends sn 0; later pages send the sn of
     * the adapter's last item as a cursor. For example, with 20 items the sn at index 19 is sent,
     * and with an empty adapter the index is clamped to 0.
     */
    private void loadData(int pageIndex) {

        if (startDate == null || endDate == null || mPresenter == null) { return; }
        // Closes any running refresh or load-more as failed, so the spinner does not hang when
        // access blocks the request.
        if (isAuthorityDenied()) {
            mSmartRefreshLayout.finishRefresh(0, false);
            mSmartRefreshLayout.finishLoadMore(false);
            return;
        }

        long sn = 0;
        if (pageIndex != 1) {
            int count = (mAdapter.getItemCount() - 1) < 0 ? 0 : mAdapter.getItemCount() - 1;
            Messages message = mAdapter.getItem(count);
            if (message != null) {
                sn = message.sn;
            }
        }
        String token = UserInfoUtils.getUserToken();
        mPresenter.getMessages(isSeeTeacher, startDate, endDate, mLiveId, "1,3,21,24,26,30,40", sn, pageIndex, 10, token);
    }

    private boolean isAuthorityDenied() {
        if (mLiveId != 10003) { return false; }
        User user = UserInfoUtils.getUser();
        return user == null || user.level < 5;
    }

    /**
     * Tracks whether the no-data view is showing, so showNoData and hideView each run once per
     * change. showNoDataView(true) shows the no-data view and false hides it.
     */
    private boolean isShowNoData = false;
    private void showNoDataView(boolean isHide) {
        if (isHide) {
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

    private void onItemClickImg(String url) {
        Intent intent = new Intent(LiveHistoryActivity.this, PhotoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Page 1 replaces the items and later pages append to them. An empty page 1 clears the list
     * and shows the no-data view. An empty later page changes nothing.
     */
    @Override
    public void setData(List dataList, int pageIndex) {
        if (dataList != null && dataList.size() > 0) {
            if (pageIndex == 1) {
                mAdapter.clearItem();
            }
            // mPageIndex advances only when a page brings items, so an empty or failed load-more
            // asks for the same next page again.
            mPageIndex = pageIndex;
            mAdapter.addItem(dataList);
            showNoDataView(false);
        } else {
            if (pageIndex == 1) {
                mAdapter.clearItem();
                mPageIndex = 1;
                showNoDataView(true);
            }
        }
    }

    @Override
    public void finishRefresh(boolean isSuccess, int pageCount) {
        mSmartRefreshManager.finishRefresh(isSuccess, pageCount);
    }

    @Override
    public void finishLoadMore(boolean enabled) {
        mSmartRefreshManager.finishLoadMore(enabled);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    /**
     * Flips the filter, swaps the icon, switches the adapter's mode and then reloads from page 1
     * with the new type.
     */
    @OnClick(R.id.iv_select_but)
    public void onSelectClick() {
        if (isSeeTeacher) {
            isSeeTeacher = false;
            selectBut.setImageResource(R.mipmap.live_teacher);
            mAdapter.onSeeAllData();
        } else {
            isSeeTeacher = true;
            selectBut.setImageResource(R.mipmap.whole);
            mAdapter.onSeeTeacherData();
        }
        loadData(1);
    }

    @Override
    public void loadingView(boolean isShowLoading) {
        if (isShowLoading) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unRegisterLoginBroadcast();
    }

    /**
     * Binds the presenter's subscriptions to DESTROY, so responses that arrive after the activity
     * is destroyed are not delivered.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
