/*
 * The wheels are Android NumberPickers and the picker appears and disappears at once, whereas the
 * picker library draws its own wheel views and slides the panel in and out with animations.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the picker library's date picker: one NumberPicker wheel with its label for each
 * field that setType turns on (year, month, day, hour, minute, second), under the caller's header
 * layout or a cancel/confirm bar. returnData() reports the wheels' date, kept within the range, to
 * the listener. In dialog mode it shows in a Dialog, otherwise over the bottom of the activity.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder mBuilder;
    private final Calendar mCalendar = Calendar.getInstance();
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final View[] mColumns = new View[FIELDS.length];
    private final FrameLayout mRootView;
    private final LinearLayout mContentContainer;
    private Dialog mDialog;
    private View mClickView;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        Context context = builder.context;
        if (builder.date != null) mCalendar.setTimeInMillis(builder.date.getTimeInMillis());
        mCalendar.setTime(inRange(mCalendar.getTime()));

        mRootView = new FrameLayout(context);
        mContentContainer = new LinearLayout(context);
        mContentContainer.setOrientation(LinearLayout.VERTICAL);
        mContentContainer.setBackgroundColor(Color.WHITE);
        mContentContainer.setClickable(true);
        mRootView.addView(mContentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (builder.layoutRes != 0) {
            View header = LayoutInflater.from(context).inflate(builder.layoutRes, mContentContainer, false);
            mContentContainer.addView(header);
            if (builder.customListener != null) builder.customListener.customLayout(header);
        } else {
            mContentContainer.addView(defaultHeader(context));
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheel(index, newVal);
                }
            });
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            LinearLayout column = new LinearLayout(context);
            column.setGravity(Gravity.CENTER_VERTICAL);
            column.addView(wheel);
            column.addView(label);
            wheels.addView(column);
            mWheels[i] = wheel;
            mColumns[i] = column;
        }
        mContentContainer.addView(wheels);
        setType(builder.type);

        if (builder.isDialog) {
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mRootView);
        } else {
            mRootView.setBackgroundColor(0x60000000);
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setType(boolean[] type) {
        for (int i = 0; i < FIELDS.length; i++) {
            mColumns[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        refreshWheels();
    }

    public void show(View v) {
        mClickView = v;
        show();
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            return;
        }
        Context context = mBuilder.context;
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // This stub adds the picker to the activity's content view and does nothing when no
        // Activity lies behind the context; the library casts the context to Activity and, unless
        // given another parent, attaches the picker to the window's decor view.
        if (context instanceof Activity && mRootView.getParent() == null) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(mRootView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    public void returnData() {
        if (mBuilder.timeSelectListener != null) {
            mBuilder.timeSelectListener.onTimeSelect(inRange(mCalendar.getTime()), mClickView);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContentContainer;
    }

    private View defaultHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(40, 30, 40, 30);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 30, 40, 30);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        header.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(confirm);
        return header;
    }

    private void onWheel(int index, int value) {
        if (index == 0 || index == 1) {
            // Year and month change with the day on 1, so that e.g. 31 January + 1 month is not
            // carried into March; the day then goes back within the new month.
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);
            mCalendar.set(FIELDS[index], index == 1 ? value - 1 : value);
            mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mCalendar.set(FIELDS[index], value);
        }
        refreshWheels();
    }

    private void refreshWheels() {
        // Only the year wheel follows the start and end dates here, and the month and day wheels
        // keep their full span. The library narrows them in the first and last year; this stub
        // only pulls the date back into the range when it is returned.
        int[] min = {mBuilder.startDate != null ? mBuilder.startDate.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {mBuilder.endDate != null ? mBuilder.endDate.get(Calendar.YEAR) : 2100, 12,
                mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < FIELDS.length; i++) {
            mWheels[i].setMinValue(min[i]);
            mWheels[i].setMaxValue(max[i]);
            mWheels[i].setValue(mCalendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
        }
    }

    private Date inRange(Date date) {
        if (mBuilder.startDate != null && date.before(mBuilder.startDate.getTime())) return mBuilder.startDate.getTime();
        if (mBuilder.endDate != null && date.after(mBuilder.endDate.getTime())) return mBuilder.endDate.getTime();
        return date;
    }
}
