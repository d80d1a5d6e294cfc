/*
 * Collects the fields for a new training course and hands them to the presenter when save is
 * tapped. The title, course count, price and content are typed in, three date-times come from one
 * shared picker, and guest teachers come from a TeacherView fed by the teacher list the presenter
 * delivers through setTeachers. mIndexTime decides which time row the picker writes to, so each
 * time-row click sets it before showing the picker. The presenter calls back snedSucceed after a
 * create succeeds, and showToast on failure.
 */
package com.android.braterix.training.create;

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
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.TeacherView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.Teacher;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class CreateTrainingActivity extends BaseActivity implements CreateTrainingContract.View {

    @BindView(R.id.et_title)
    EditText mTitle;
    @BindView(R.id.tv_start_time)
    TextView mStartTime;
    @BindView(R.id.tv_end_time)
    TextView mEndTime;
    @BindView(R.id.tv_stop_time)
    TextView mStopTime;
    @BindView(R.id.tv_guest)
    TextView mGuest;
    @BindView(R.id.et_course_time)
    EditText mCourseCount;
    @BindView(R.id.et_money)
    EditText mPrice;
    @BindView(R.id.et_content_view)
    EditText mContent;
    @BindView(R.id.view_status_bar)
    View mStatusBar;

    /**
     * Built once in loadView and shared by all three time rows; the row that gets a selection
     * depends on mIndexTime at the moment of selection.
     */
    private TimePickerView pvTime;
    private CreateTrainingContract.Presenter mPresenter;

    // 1 = start time, 2 = end time, 3 = stop-sale time
    private int mIndexTime = 0;

    /**
     * Stays null until setTeachers runs; onGuestClick uses this to choose between opening the
     * picker and requesting the list.
     */
    private ArrayList<Teacher> mTeachers = null;
    private TeacherView mTeacherView;
    /**
     * Comma-joined ids from the guest picker; null until guests are chosen, and reset after a
     * successful create.
     */
    private String mGuestIds = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.training_activity_create);
        ButterKnife.bind(this);

        // The presenter's constructor calls setPresenter(this) back on this activity, so
        // mPresenter ends up holding the same object. This must run before loadView, which calls
        // mPresenter.getTeachers.
        mPresenter = new CreateTrainingPresenter(this);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }


    @OnClick(R.id.tv_next_but)
    public void onSavaClick() {
        String title = mTitle.getText().toString();
        String start = mStartTime.getText().toString();
        String end = mEndTime.getText().toString();
        String stop = mStopTime.getText().toString();
        String count = mCourseCount.getText().toString();
        String price = mPrice.getText().toString();
        String content = mContent.getText().toString();

        // The stamps are computed here but only read after every emptiness check below has passed.
        String bStart = DateTimeUtils.dateToStamp(start);
        String bEnd = DateTimeUtils.dateToStamp(end);
        String bStop = DateTimeUtils.dateToStamp(stop);

        String user_token = UserInfoUtils.getUserToken();

        // The checks run in form order and each returns at the first empty field, so one tap shows
        // at most one message.
        if (title == null || title.isEmpty() || title.length() <= 0){
            showToast("\u8bf7\u8f93\u5165\u8bfe\u7a0b\u6807\u9898");
            return ;
        }

        if (start == null || start.isEmpty() || start.length() <= 0) {
            showToast("\u8bf7\u9009\u62e9\u5f00\u59cb\u65f6\u95f4");
            return ;
        }

        if (end == null || end.isEmpty() || end.length() <= 0) {
            showToast("\u8bf7\u9009\u62e9\u7ed3\u675f\u65f6\u95f4");
            return ;
        }

        if (stop == null || stop.isEmpty() || stop.length() <= 0) {
            showToast("\u8bf7\u9009\u62e9\u505c\u552e\u65f6\u95f4");
            return ;
        }

        if (count == null || count.isEmpty() || count.length() <= 0) {
            showToast("\u8bf7\u8f93\u5165\u8bfe\u65f6");
            return ;
        }

        if (price == null || price.isEmpty() || price.length() <= 0) {
            showToast("\u8bf7\u8f93\u5165\u8bfe\u7a0b\u4ef7\u683c");
            return ;
        }

        if (content == null || content.isEmpty() || content.length() <= 0) {
            showToast("\u8bf7\u8f93\u5165\u8bfe\u7a0b\u7b80\u4ecb");
            return ;
        }

        // Compares the numeric stamps rather than the text: bStart 2000 with bEnd 1000 is
        // rejected, while equal values pass. The stop time is not compared with either.
        if (Long.valueOf(bStart) > Long.valueOf(bEnd)) {
            showToast("\u5f00\u8bfe\u65f6\u95f4\u4e0d\u80fd\u5927\u4e8e\u7ed3\u675f\u65f6\u95f4");
            return;
        }


        // Without a token nothing is sent and no message is shown. The price is parsed to an int
        // here, while the count is passed as text.
        if (user_token != null)
            mPresenter.create(title,mGuestIds,bStop,Integer.valueOf(price),bStart,bEnd,count,content,user_token);

    }

    @OnClick(R.id.ll_start_but)
    public void onStartTimeClick(View view) {
        // Set before show so that the shared listener writes the result into the start row.
        mIndexTime = 1;
        pvTime.show(view);
    }

    @OnClick(R.id.ll_end_time_but)
    public void onEndTimeClick(View view) {
        mIndexTime = 2;
        pvTime.show(view);
    }

    @OnClick(R.id.ll_stop_time_but)
    public void onStopTimeClick(View view) {
        mIndexTime = 3;
        pvTime.show(view);
    }

    @OnClick(R.id.ll_guest_but)
    public void onGuestClick() {
        // If the list has not arrived yet, a tap only requests it again; the picker opens on a
        // later tap, after setTeachers has stored the list.
        if (mTeachers != null) {
            mTeacherView = new TeacherView(this, mTeachers).setListener(mListener).open();
        } else {
            mPresenter.getTeachers();
        }
    }

    @Override
    public void loadView() {
        mPresenter.getTeachers();

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // set(year, month, day) keeps the current hour, minute and second, so the earliest
        // selectable moment is about now.
        startDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));

        Calendar endDate = Calendar.getInstance();

        Calendar def = Calendar.getInstance();

        // The latest selectable moment is two years from now.
        endDate.add(Calendar.YEAR,2);
        // def becomes ten days from today at the current time of day; on the 25th of a 30-day
        // month, add(DATE, 10) rolls over to the 5th of the next month.
        selectedDate.setTime(new Date());
        selectedDate.add(Calendar.DATE,10);
        def.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));

        // All three rows start filled with the same default, so their emptiness checks in
        // onSavaClick pass even if the picker is never opened.
        getTime(mStartTime,def.getTime());
        getTime(mEndTime,def.getTime());
        getTime(mStopTime,def.getTime());

        // The six true flags show year through second. If mIndexTime is still 0, a selection
        // changes no row.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (mIndexTime == 1)
                    getTime(mStartTime,date);
                else if (mIndexTime == 2)
                    getTime(mEndTime,date);
                else if (mIndexTime == 3)
                    getTime(mStopTime,date);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("\u5e74","\u6708","\u65e5","\u65f6","\u5206","\u79d2")
                .setRangDate(startDate,endDate)
                .setDate(def)
                .isDialog(true)
                .build();

        // When the picker runs as a dialog, its container is stretched to full width with no side
        // margins and pinned to the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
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

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this,message,Gravity.CENTER);
    }

    @Override
    public void snedSucceed() {
        // The form is cleared before finishing. Posting CreateEvent(1) on the default bus lets any
        // subscriber know that a course was created.
        showToast("\u8bfe\u7a0b\u521b\u5efa\u6210\u529f");

        mTitle.setText("");

        mCourseCount.setText("");

        mPrice.setText("");

        mContent.setText("");

        mGuest.setText("");
        mGuestIds = null;
        EventBus.getDefault().post(new CreateEvent(1));
        finish();
    }
    @Override
    public void setTeachers(ArrayList<Teacher> teacherResults) {
        mTeachers = teacherResults;
    }


    @Override
    public void setPresenter(CreateTrainingContract.Presenter presenter) {
        // Throws NullPointerException for a null presenter instead of storing it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    private void getTime(TextView textView,Date date) {
        // The text written here is the exact input that onSavaClick later passes to
        // DateTimeUtils.dateToStamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        textView.setText(format.format(date));
    }

    private TeacherView.SubscribeListener mListener = new TeacherView.SubscribeListener() {
        @Override
        public void onSendClick(ArrayList<String> teacherIds, ArrayList<String> teacherNames) {

            // Names and ids are joined in the order the picker supplies them; ids ["3","7"] become
            // "3,7", and an empty list becomes "".
            String nameStr = Joiner.on(",").join(teacherNames);
            mGuest.setText(nameStr);
            mGuestIds = Joiner.on(",").join(teacherIds);
        }
    };

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end when the activity reaches DESTROY, so
        // presenter callbacks stop once it is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTeacherView exists only after a guest click that found the list loaded.
        if (mTeacherView != null) {
            mTeacherView.dismiss();
        }
    }
}
