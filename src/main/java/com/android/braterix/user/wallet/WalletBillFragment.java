/*
 * Shows one user's bill entries as a paged list, filtered by income or expense and by a chosen
 * year or month. On view creation it builds a WalletBillPresenter, sets the range to the current
 * year, sets up the list and pull-to-refresh, then requests page 1. Every request goes through
 * loadData, which picks the teacher or normal presenter call; the presenter answers through
 * finishRefresh and setData. The fields startDate, endDate, mIsIncome, mIsMonth and ltOrderId hold
 * the current filter and cursor, and every filter change reloads from page 1.
 */
package com.android.braterix.user.wallet;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseFragment;
import com.android.braterix.R;
import com.android.braterix.adapter.wallet.WalletBillAdapter;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.RecycleViewDivider;
import com.android.braterix.util.SmartRefreshManager;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DisplayUtil;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.order.OrderFrom;
import com.braterix.library.model.order.OrderInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WalletBillFragment extends BaseFragment implements WalletBillContract.View {
    private static final String ARG_TYPE = "type";
    /**
     * Selects the presenter's data source and the adapter's item type; read once from the
     * arguments in onCreate, and stays 0 when no arguments were set.
     */
    private int mType;

    /**
     * Cursor for the next page: the orderId of the last listed entry, reset to null for page 1;
     * this initial value is replaced before any request is sent.
     */
    private String ltOrderId = "0";
    /**
     * Last page number passed to setData; load-more asks for this plus one.
     */
    private int mPageIndex = 1;

    @BindView(R.id.srf_content_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.rv_content_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_date_view)
    RelativeLayout mNoDataView;

    private View mView;

    private SmartRefreshManager mSmartRefreshManager;
    private WalletBillContract.Presenter mPresenter;
    private WalletBillAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;


    @BindView(R.id.tv_out_order_but)
    TextView mOutCount;
    @BindView(R.id.tv_in_order_but)
    TextView mInCount;
    //账单时间
    @BindView(R.id.tv_search_text)
    TextView mTimeText;

    /**
     * Range bounds sent with every request, as 10-digit strings cut from epoch milliseconds (see
     * getTime); null when parsing failed.
     */
    private String startDate = null;
    private String endDate = null;

    private TimePickerView mPickerView;
    //默认是收入，false：支出
    private boolean mIsIncome = true;
    //记录是否切换为按月查询，默认是按年查询
    private boolean mIsMonth = false;

    public WalletBillFragment() {
    }

    /**
     * @param type type
     * @return A new instance of fragment WalletBillFragment.
     */
    public static WalletBillFragment newInstance(int type) {
        WalletBillFragment fragment = new WalletBillFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.user_wallet_fragment_bill, container, false);

        ButterKnife.bind(this, mView);
        /*初始化mPresenter*/
        mPresenter = new WalletBillPresenter(this);

        // loadView needs the bound views and mPresenter, so it runs after both are set up.
        loadView();
        return mView;
    }

    @Override
    public void loadingView(boolean isShow) {
        if (isShow) {
            LoadingDialogUtils.getInstance().show(getActivity());
        } else {
            LoadingDialogUtils.getInstance().cancel();
        }
    }

    @Override
    public void loadView() {
        // Must run before the first loadData so startDate and endDate already cover the current
        // year.
        loadTimeView();

        mLayoutManager = new LinearLayoutManager(mView.getContext(), LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mView.getContext(), LinearLayoutManager.VERTICAL, 1,
                getResources().getColor(R.color.default_color_e8e8e8)));

        mAdapter = new WalletBillAdapter(getContext(), new ArrayList<OrderInfo>());
        // Type 1 maps to adapter item type 1; every other type, including the default 0, uses item
        // type 2.
        if (mType == 1) {
            mAdapter.setItemType(1);
        }else {
            mAdapter.setItemType(2);
        }
        mAdapter.setIsIncome(mIsIncome);
        // The empty view is 150dp tall, converted to pixels for this screen.
        mAdapter.setEmptyView(getNoDataViewAdaptHeight(DisplayUtil.dip2px(getContext(), 150)));
        mRecyclerView.setAdapter(mAdapter);
        mSmartRefreshManager = new SmartRefreshManager(mView.getContext(), mSmartRefreshLayout);
        mSmartRefreshManager.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one received; loadData then takes the cursor
                // from the adapter's last item.
                loadData(mPageIndex + 1);
            }
        });

        if (mPresenter != null) {
            loadData(1);
        }
    }

    /**
     * Builds and sends one page request with page size 10. Page 1 clears the cursor; a later page
     * uses the orderId of the adapter's last item, and keeps the previous cursor if the list is
     * empty. Without a token the host activity is closed and nothing is sent. Users whose level
     * counts as teacher go to getTeacherAll; everyone else, including a null UserInfo, goes to
     * getAll.
     */
    private void loadData(int page) {
        if (page == 1) {
            ltOrderId = null;
        } else {
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                ltOrderId = mAdapter.getItem(mAdapter.getItemCount() - 1).orderId;
            }
        }

        String token = UserInfoUtils.getUserToken();
        if (token == null) {
            //token null用户信息异常，不会显示正常数据，则退出当前界面
            getActivity().finish();
            return;
        }

        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null && UserInfo.isTeacher(userInfo.level)) {
            mPresenter.getTeacherAll(startDate,endDate,mType,mIsIncome,page,10,ltOrderId,token);
        } else {
            mPresenter.getAll(startDate,endDate,mType,mIsIncome,page,10,ltOrderId,token);
        }
    }

    @Override
    public void finishRefresh(boolean isRefresh, boolean isSuccess, int listSize) {
        if (isRefresh){
            mSmartRefreshManager.finishRefresh(isSuccess,listSize);
        }else {
            mSmartRefreshManager.finishLoadMore(isSuccess);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(mView.getContext(), message, Gravity.CENTER);
    }

    @Override
    public void setData(OrderFrom result, int page) {
        mPageIndex = page;
        if (page == 1) {
            mInCount.setText("收入(" + (result.inCount == null ? "0" : result.inCount) + ")");
            mOutCount.setText("支出(" + (result.outCount == null ? "0" : result.outCount) + ")");
        }

        if (page == 1) {
            //首页总是替换数据，没有记录时清空旧列表以显示空视图
            mAdapter.setNewData(result.messages != null ? result.messages : new ArrayList<OrderInfo>());
        } else if (result.messages != null && result.messages.size() > 0) {
            mAdapter.addData(result.messages);
        }

        // A full page of 10 entries means more may exist, so load-more stays on; fewer, or none,
        // turns it off. Example: 10 entries enable it, 7 disable it.
        if (result.messages != null && result.messages.size() >= 10) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        } else {
            mSmartRefreshLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Parses a yyyy-MM-dd string in the device's default time zone and keeps the first 10 digits
     * of its epoch milliseconds, giving seconds as text; e.g. 1700000000000 ms becomes 1700000000.
     * Returns null when the text does not parse.
     */
    public String getTime(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = null;
        try {
            Date d;
            d = sdf.parse(user_time);
            long millis = d.getTime();
            String millisText = String.valueOf(millis);
            times = millisText.substring(0, 10);
        } catch (ParseException e) {
        }
        return times;
    }

    /**
     * Same conversion as getTime, but first moves the parsed day forward one month when isMonth is
     * true and one year otherwise, giving the first day of the following period. Example: the
     * first day of year Y gives the first day of year Y+1.
     */
    public String getEndTime(String user_time,boolean isMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String times = null;
        try {
            Date now;
            now = sdf.parse(user_time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            if (isMonth) {
                calendar.add(Calendar.MONTH, 1);
            }else {
                calendar.add(Calendar.YEAR, 1);
            }
            now = calendar.getTime();
            long millis = now.getTime();
            String millisText = String.valueOf(millis);
            times = millisText.substring(0, 10);
        } catch (ParseException e) {
        }
        return times;
    }

    /**
     * Sets the initial filter to the current year and builds the year/month picker, whose range
     * runs from a fixed first day up to now. The local Calendars share the fields' names, so the
     * fields are reached through this. or WalletBillFragment.this.
     */
    private void loadTimeView() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();//当前时间
        //设置可选的起始时间
        startDate.set(2009, Calendar.JANUARY, 1);

        String year = String.valueOf(endDate.get(Calendar.YEAR));
        mTimeText.setText(year);
        // Initial range: first day of the current year up to the first day of the next.
        this.startDate = getTime(year + "-01-01");
        this.endDate = getEndTime(year + "-01-01",false);


        mPickerView = new TimePickerBuilder(mView.getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                String dateStr;
                // The selected date is cut to the granularity in use, so the label and the range
                // start at the first day of the chosen year or month.
                if (mIsMonth) {
                    dateStr = "yyyy-MM";
                } else {
                    dateStr = "yyyy";
                }

                String time = new SimpleDateFormat(dateStr).format(date);
                mTimeText.setText(time);
                String startStr;
                if (mIsMonth) {
                    startStr = time + "-01";
                }else {
                    startStr = time + "-01-01";
                }
                WalletBillFragment.this.startDate = getTime(startStr);
                WalletBillFragment.this.endDate = getEndTime(startStr,mIsMonth);
                // A new range restarts from page 1 with a cleared cursor.
                loadData(1);
            }
        }).setLayoutRes(R.layout.time_head_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                final TextView monthText = (TextView) v.findViewById(R.id.tv_month_text);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel value to onTimeSelect above, which updates
                        // the range and reloads; cancel only dismisses and keeps the current
                        // range.
                        mPickerView.returnData();
                        mPickerView.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPickerView.dismiss();
                    }
                });

                v.findViewById(R.id.ll_switcher_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mIsMonth) {
                            // The array enables wheels in the order year, month, day, hour,
                            // minute, second; switching changes only what the picker shows, and
                            // mIsMonth takes effect on the next confirmed selection.
                            mPickerView.setType(new boolean[]{true, true, false, false, false, false});
                            mIsMonth = true;
                            monthText.setText("按月选择");
                        }else {
                            mPickerView.setType(new boolean[]{true, false, false, false, false, false});
                            mIsMonth = false;
                            monthText.setText("按年选择");
                        }

                    }
                });

            }

        }).setDate(endDate).setRangDate(startDate, endDate)//设置可选范围
                .setType(new boolean[]{true, false, false, false, false, false}).setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
        Dialog mDialog = mPickerView.getDialog();


        // Only when the picker is backed by a dialog: stretch its container to full width at the
        // bottom and slide it in from the bottom edge.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    /**
     * Switches to expenses: highlights the expense label, tells the adapter, and reloads page 1 so
     * the old list is replaced.
     */
    @OnClick(R.id.tv_out_order_but)
    public void onOutOrderClick() {
        mInCount.setTextColor(getResources().getColor(R.color.default_font_999999));
        mOutCount.setTextColor(getResources().getColor(R.color.default_color_2290e7));

        mIsIncome = false;
        mAdapter.setIsIncome(false);
        loadData(1);
    }

    /**
     * Mirror of onOutOrderClick for income.
     */
    @OnClick(R.id.tv_in_order_but)
    public void onInOrderClick() {
        mInCount.setTextColor(getResources().getColor(R.color.default_color_2290e7));
        mOutCount.setTextColor(getResources().getColor(R.color.default_font_999999));

        mIsIncome = true;
        mAdapter.setIsIncome(true);
        loadData(1);
    }

    @OnClick(R.id.ll_search_view)
    public void onSearchClick(View view) {
        // The clicked view is passed to the picker's show call.
        mPickerView.show(view);
    }

    @Override
    public void setPresenter(WalletBillContract.Presenter presenter) {
        // Called from the WalletBillPresenter constructor; a null presenter throws here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop delivering once the fragment's view is
        // destroyed, so callbacks do not touch released views.
        return super.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

}
