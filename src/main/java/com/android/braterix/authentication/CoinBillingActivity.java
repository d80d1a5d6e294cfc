/*
 * Shows one coin type's withdrawal records as a paged, pull-to-refresh list, filtered by a year or
 * month picked in a bottom dialog. The activity builds a CoinBillingPresenter, which hands itself
 * back through setPresenter. Every load goes through getData, which adds the selected date bounds,
 * the page size, the id of the last shown record and the user token. Results return in setData,
 * which replaces the list for page 1, appends for later pages and turns load-more on or off. The
 * picker and the list share startDate, endDate and mIsMonth: choosing a date rewrites the bounds
 * and reloads from page 1.
 */
package com.android.braterix.authentication;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.wallet.CoinBillingAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.base.Preconditions;
import com.braterix.library.model.wallet.Extracts;
import com.braterix.library.model.wallet.ExtractsFrom;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CoinBillingActivity extends BaseActivity implements CoinBillingContract.View {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tv_start_time)
    TextView mTimeText;
    private SmartRefreshManager mSmartRefreshManager;
    private LinearLayoutManager mLayoutManager;
    private CoinBillingAdapter mAdapter;
    private TimePickerView mPickerView;
    /**
     * Coin name from the launching intent, used in the title, in every request and as an extra for
     * the details screen.
     */
    private String mCoinType = "";
    /**
     * Number of the last page that setData accepted; load-more asks for mPage + 1, so a load-more
     * that fails asks for the same page again next time.
     */
    private int mPage = 1;
    /**
     * Also the fullness threshold in setData: a page shorter than this turns load-more off.
     */
    private int mPageSize = 20;
    /**
     * Lower bound of the date filter as a seconds-since-epoch string built by getTime; null if
     * parsing failed.
     */
    private String startDate = null;
    /**
     * Upper bound of the date filter, one month or one year after the start, built by getEndTime.
     */
    private String endDate = null;
    /**
     * True while the picker shows year and month columns; it decides the format onTimeSelect reads
     * the date with and whether the end bound is one month or one year later.
     */
    private boolean mIsMonth = false;
    private CoinBillingContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_coin_billing);
        // Must run before any bound view is used; it fills mTitle, mRecyclerView,
        // mSmartRefreshLayout and mTimeText and wires the back and time clicks.
        ButterKnife.bind(this);
        mCoinType = getIntent().getStringExtra("coin_type");
        mTitle.setText(mCoinType + "提币记录");
        // Created before loadView because getData returns without a request while mPresenter is
        // null; the presenter's constructor also calls setPresenter with itself.
        mPresenter = new CoinBillingPresenter(this);
        loadView();
        loadTimeView();
    }

    @Override
    public void setPresenter(CoinBillingContract.Presenter presenter) {
        // A null presenter throws a NullPointerException instead of being stored.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts empty; setData fills it.
        mAdapter = new CoinBillingAdapter(this,new ArrayList<>());
        // The callback opens the details screen with the record's extractId, a fixed item_type of
        // 2 and the coin name.
        mAdapter.setOnItemLongClickListener(new CoinBillingAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Extracts extracts) {
                Intent intent = new Intent(CoinBillingActivity.this, BillingDetailsActivity.class);
                intent.putExtra("extract_id", extracts.extractId);
                intent.putExtra("item_type", 2);
                intent.putExtra("coin_name", mCoinType);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(this, mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // mPage only advances in setData, so this is one past the last page that loaded.
                getData(mPage + 1);
            }
        });
        getData(1);
    }

    /**
     * 请求数据
     *
     * @param page 页码
     */
    private void getData(int page) {
        if (mPresenter == null) {
            return;
        }
        String lastQuantity = null;
        // For pages after the first, the extractId of the last item shown is sent as the last id;
        // page 1 or an empty list sends null.
        if (page != 1 && mAdapter != null && mAdapter.getItemCount() > 0) {
            int count = mAdapter.getItemCount() - 1;
            Extracts item = mAdapter.getItem(count);
            lastQuantity = String.valueOf(item.extractId);
        }
        String token = UserInfoUtils.getUserToken();
        mPresenter.getData(startDate, endDate, mCoinType, mPageSize, page, lastQuantity, token);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer are disposed when the activity is destroyed, so
        // presenter callbacks do not reach a destroyed screen.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void setData(ExtractsFrom extractsFrom, int page) {
        // A null response is ignored: mPage, the list and load-more keep their state.
        if (extractsFrom == null) {
            return;
        }
        this.mPage = page;
        // Load-more stays on only if this page came back full and more records remain. With
        // pageSize 20 and totalCount 45, page 2 gives 40 < 45 and keeps it on; page 3 gives 60,
        // not below 45, and turns it off. A null list also turns it off.
        if (extractsFrom.extracts != null
                && extractsFrom.extracts.size() >= mPageSize
                && mPage * mPageSize < extractsFrom.totalCount) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
        if (page == 1) {
            if (extractsFrom.extracts != null && extractsFrom.extracts.size() > 0) {
                showNoDataView(false);
            } else {
                showNoDataView(true);
            }
            // Ends the pull-to-refresh indicator as a success before the list is replaced.
            finishRefresh(true, -1);
            // An empty or null first page clears the list through setNewData(null).
            if (extractsFrom.extracts != null && extractsFrom.extracts.size() > 0) {
                mAdapter.setNewData(extractsFrom.extracts);
            } else {
                mAdapter.setNewData(null);
            }
        } else {
            // Later pages append to what is shown, after the load-more indicator is ended as a
            // success.
            finishLoadMore(true);
            mAdapter.addData(extractsFrom.extracts);
        }
    }

    @Override
    public void finishRefresh(boolean success, int dataCount) {
        mSmartRefreshManager.finishRefresh(success, dataCount);
    }

    private void showNoDataView(boolean show){
    }

    @Override
    public void showLoadFailing(boolean failing) {
        // true shows the shared loading dialog and false cancels it.
        if (failing) {
            LoadingDialogUtils.getInstance().show(this);
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void finishLoadMore(boolean success) {
        mSmartRefreshManager.finishLoadMore(success);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    /**
     * Parses a yyyy-MM-dd string as midnight in the default time zone and adds one month when type
     * is true or one year when false. It returns the result as seconds since the epoch by keeping
     * the first 10 digits of the millisecond value: 1700000000123 becomes 1700000000. That cut
     * equals division by 1000 only while the value has 13 digits. A parse failure returns null.
     */
    public String getEndTime(String time, boolean type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String oldTime = null;
        try {
            Date date = sdf.parse(time);
            long dateTime = date.getTime();
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            if (type) {
                c.add(Calendar.MONTH, 1);
            } else {
                c.add(Calendar.YEAR, 1);
            }
            Date newTime = c.getTime();
            long newDateTime = newTime.getTime();
            oldTime = String.valueOf(newDateTime).substring(0, 10);
        } catch (ParseException e) {
        }
        return oldTime;
    }

    /**
     * Same conversion as getEndTime without the offset: the start of the given day in the default
     * time zone as a 10-digit seconds string, or null if time does not parse.
     */
    public String getTime(String time) {
        String oldTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(time);
            long dateTime = date.getTime();
            oldTime = String.valueOf(dateTime).substring(0, 10);
        } catch (ParseException e) {
        }
        return oldTime;
    }

    /**
     * Sets the default filter to the current year and builds the year/month picker dialog.
     */
    private void loadTimeView() {
        // These local Calendars shadow the startDate and endDate fields; they only bound the
        // picker, from the fixed earliest date up to now.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 1 January 2009 is the earliest date the picker allows.
        startDate.set(2009, Calendar.JANUARY, 1);
        int year = endDate.get(Calendar.YEAR);
        String monthText = String.valueOf(year);
        mTimeText.setText(monthText);
        // The default bounds cover the current year: its first day and the same day one year
        // later, both as seconds strings.
        this.startDate = getTime(monthText + "-01-01");
        this.endDate = getEndTime(monthText + "-01-01", false);
        // Runs when returnData is called from the finish button. The date is formatted with the
        // mode in force at that moment, so after a switch to month mode a pick gives yyyy-MM and
        // the range spans one month.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format;
                if (mIsMonth) {
                    format = "yyyy-MM";
                } else {
                    format = "yyyy";
                }
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                String monthText = sdf.format(date);
                String time;
                mTimeText.setText(monthText);
                if (mIsMonth) {
                    // Both branches build a full yyyy-MM-dd string on the first day of the period,
                    // the form getTime and getEndTime parse.
                    time = monthText + "-" + "01";
                } else {
                    time = monthText + "-" + "01-01";
                }
                CoinBillingActivity.this.startDate = getTime(time);
                CoinBillingActivity.this.endDate = getEndTime(time, mIsMonth);
                // A new range always restarts from page 1, so rows from the old range are
                // replaced.
                getData(1);
            }
        }).setLayoutRes(R.layout.time_head_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView finish = v.findViewById(R.id.tv_finish);
                TextView cancel = v.findViewById(R.id.iv_cancel);
                TextView tv_month = v.findViewById(R.id.tv_month_text);
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // returnData fires onTimeSelect with the current wheel values; dismiss
                        // alone, as in cancel, leaves the filter unchanged.
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPickerView.dismiss();
                    }
                });
                v.findViewById(R.id.ll_switcher_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsMonth) {
                            // The six flags pick the year, month, day, hour, minute and second
                            // columns; month mode shows year and month, and year mode shows only
                            // year.
                            mPickerView.setType(new boolean[]{true, true, false, false, false, false});
                            tv_month.setText("按月选择");
                            mIsMonth = true;
                        } else {
                            mPickerView.setType(new boolean[]{true, false, false, false, false, false});
                            tv_month.setText("按年选择");
                            mIsMonth = false;
                        }
                    }
                });
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, false, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false);
        // The initial year-only type matches mIsMonth starting as false, so the switcher and the
        // wheels agree.
        mPickerView = timePickerBuilder.build();
        Dialog mDialog = mPickerView.getDialog();
        // When the picker has a dialog, its container is made full width at the bottom of the
        // screen, and the window gets a slide animation and bottom gravity.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    @OnClick(R.id.rl_time_but)
    public void onTimeClick(View view) {
        // mPickerView is built during onCreate, before any click can arrive.
        mPickerView.show(view);
    }
}
