/*
 * Collects the schedule, price and trading fields for a new item whose title and content arrived
 * in the intent's "create_model" parcelable, and submits them through a
 * SaveTreasureContract.Presenter. onCreate binds the views, creates the presenter and then builds
 * one shared time picker. The two time rows reuse that picker, and mIndexTime records which row
 * opened it so the selection callback knows which TextView to fill. onSaveClick checks the fields
 * in order and stops with a toast at the first failure. It then converts the price and times and
 * calls create, and the presenter later calls snedSucceed or showToast back on this activity.
 */
package com.android.braterix.cjg.create;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.CreateEvent;
import com.android.braterix.parcelable.CreateCjgParcelable;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class SaveTreasureActivity extends BaseActivity implements SaveTreasureContract.View {

    private SaveTreasureContract.Presenter mPresenter;
    /**
     * Holds the title and content entered earlier; if the intent carried none, onSaveClick still
     * runs its checks but never submits.
     */
    private CreateCjgParcelable mModel;
    /**
     * One picker serves both time rows; it is built in getDataTime, so the row click handlers rely
     * on loadView having run in onCreate.
     */
    public TimePickerView pvTime;
    /**
     * Stays 0 until a time row is tapped; 1 means the picker was opened for the end-subscription
     * time, 2 for the stop-service time, and any other value makes a selection do nothing.
     */
    private int mIndexTime = 0;

    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_end_time)
    TextView mEndTimeText;
    @BindView(R.id.tv_stop_time_text)
    TextView mStopTimeText;
    //价格
    @BindView(R.id.et_money)
    EditText mMoney;
    //币种
    @BindView(R.id.et_variety)
    EditText mVariety;
    @BindView(R.id.et_point_location)
    EditText mPoint;
    @BindView(R.id.et_stop_profit)
    EditText mStopProfit;
    @BindView(R.id.et_stop_loss)
    EditText mStopLoss;
    @BindView(R.id.et_content_view)
    EditText mIntroduce;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cjg_activity_save_treasure);
        ButterKnife.bind(this);
        // The presenter's constructor also calls setPresenter on this activity, which stores the
        // same object again.
        mPresenter = new SaveTreasurePresenter(this);
        mModel = getIntent().getParcelableExtra("create_model");
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @Override
    public void loadView() {
        getDataTime();
    }

    private void getDataTime() {
        //时间选择器
        Calendar now = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Only year, month and day are copied onto a fresh Calendar, so the earliest selectable
        // moment keeps the current time of day rather than midnight.
        startDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Calendar endDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        // The latest selectable moment is two years from now.
        endDate.add(Calendar.YEAR, 2);
        // now is reset and moved ten days ahead; selectedDate takes that day but keeps its own
        // current clock time, e.g. opened at 14:05:30, both rows start at 14:05:30 ten days later.
        now.setTime(new Date());
        now.add(Calendar.DATE, 10);
        //默认选中日期为十天后
        selectedDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        // Both rows start filled with this default, so a user who never opens the picker still
        // submits a time.
        getTime(mEndTimeText, selectedDate.getTime());
        getTime(mStopTimeText, selectedDate.getTime());

        // The listener reads mIndexTime when a time is chosen, not when the picker is built, which
        // is how one picker can serve both rows.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (mIndexTime == 1) {
                    getTime(mEndTimeText, date);
                } else if (mIndexTime == 2) {
                    getTime(mStopTimeText, date);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isDialog(true)
                .build();
        // The dialog is only available because isDialog(true) was set; its container is stretched
        // full width and pinned to the bottom, and its window gets the picker_view_slide_anim
        // animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    @OnClick(R.id.ll_end_pay_time)
    public void onEndTimeClick(View view) {
        // Must be set before show so the selection callback writes into mEndTimeText.
        mIndexTime = 1;
        pvTime.show(view);
    }

    @OnClick(R.id.ll_stop_time_view)
    public void onStopTimeClick(View view) {
        mIndexTime = 2;
        pvTime.show(view);
    }

    private void getTime(TextView textView, Date date) {//可根据需要自行截取数据显示
        // The 24-hour pattern produces text like year-month-day hour:minute:second; onSaveClick
        // passes this exact text to DateTimeUtils.dateToStamp, so changing the pattern changes
        // what that call receives.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        textView.setText(format.format(date));
    }

    @OnClick(R.id.tv_next_but)
    public void onSaveClick() {
        // Every field is read as text first; the checks below follow screen order and return at
        // the first empty one, so each tap shows at most one prompt.
        String endTime = mEndTimeText.getText().toString();
        String stopTime = mStopTimeText.getText().toString();
        String money = mMoney.getText().toString();
        String variety = mVariety.getText().toString();
        String point = mPoint.getText().toString();
        String stopProfit = mStopProfit.getText().toString();
        String stopLoss = mStopLoss.getText().toString();
        String introduce = mIntroduce.getText().toString();


        if(endTime == null || endTime.isEmpty() || endTime.length() <= 0) {
            showToast("请选择结束订阅时间");
            return;
        }

        if(stopTime == null || stopTime.isEmpty() || stopTime.length() <= 0) {
            showToast("请选择停止服务时间");
            return;
        }

        if(money == null || money.isEmpty() || money.length() <= 0) {
            showToast("请输入价格");
            return;
        }

        if(variety == null || variety.isEmpty() || variety.length() <= 0) {
            showToast("请输入币种");
            return;
        }

        if(point == null || point.isEmpty() || point.length() <= 0) {
            showToast("请输入关注价位");
            return;
        }

        if(stopProfit == null || stopProfit.isEmpty() || stopProfit.length() <= 0) {
            showToast("请输入止盈价位");
            return;
        }

        if(stopLoss == null || stopLoss.isEmpty() || stopLoss.length() <= 0) {
            showToast("请输入止损价位");
            return;
        }

        if(introduce == null || introduce.isEmpty() || introduce.length() <= 0) {
            showToast("请输入简介");
            return;
        }


        // Only whole numbers pass: "100" gives 100, while "12.5", "1,000" or a value beyond the
        // int range throw and show the same prompt as an empty price.
        int price;
        try {
            price = Integer.parseInt(money);
        } catch (NumberFormatException e) {
            showToast("请输入价格");
            return;
        }

        // The presenter receives the stop time before the end time, matching the parameter order
        // of create.
        String stopTimeStr = DateTimeUtils.dateToStamp(stopTime);
        String endTimeStr = DateTimeUtils.dateToStamp(endTime);
        String token = UserInfoUtils.getUserToken();

        // With no model from the intent or no stored token, the tap ends here with no request and
        // no message.
        if(mModel != null && token != null) {
            mPresenter.create(mModel.getTitle(), mModel.getContent(),
                    stopTimeStr, endTimeStr, price,
                    variety, point, stopProfit, stopLoss,
                    introduce, token);
        }

    }

    @Override
    public void showToast(String toast) {
        ToastUtils.getInstance().showToast(this,toast, Gravity.CENTER);
    }


    @Override
    public void snedSucceed() {
        // Runs after the presenter reports success; the six text inputs are cleared, while the two
        // time texts keep their values.
        mMoney.setText("");
        mVariety.setText("");
        mPoint.setText("");
        mStopProfit.setText("");
        mStopLoss.setText("");
        mIntroduce.setText("");

        showToast("创建成功");
        // Subscribers on the default EventBus receive CreateEvent(1), and result code 10001 goes
        // to the activity that started this one for a result.
        EventBus.getDefault().post(new CreateEvent(1));
        setResult(10001);
        finish();
    }

    @Override
    public void setPresenter(SaveTreasureContract.Presenter presenter) {
        // A null presenter raises a NullPointerException here; the presenter's constructor is the
        // caller.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer end at the activity's DESTROY event, so a late
        // reply does not call back into a destroyed screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
