/*
 * Binds Attendance records to table rows of counts and values. The row type chooses the label and
 * the background. Types 1 and 2 are summary rows labelled "today" and "this month" on the F5F
 * background. Any other type is a daily row with no background, labelled with the duty day
 * formatted month.day. Each numeric column goes through setTextAndColor, which colors it by sign.
 */
package com.android.braterix.adapter.user;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.model.duty.Attendance;

import java.util.ArrayList;

/**
 * 考勤
 */
public class AttendanceAdapter extends BaseQuickAdapter<Attendance, BaseViewHolder> {

    private final Context mContext;

    private int mColorF7F;
    private int mColorE82;
    private int mColorF5F;

    public AttendanceAdapter(Context context, ArrayList<Attendance> data) {
        super(R.layout.user_recycle_item_attendance, data);
        mContext = context;
        mColorF7F = mContext.getResources().getColor(R.color.default_font_7f7f7f);
        mColorE82 = mContext.getResources().getColor(R.color.default_font_e82f34);
        mColorF5F = mContext.getResources().getColor(R.color.default_color_f5f5f5);
    }

    @Override
    protected void convert(BaseViewHolder helper, Attendance item) {
        if (item != null) {
            // The background is set or cleared on every bind, so a recycled summary row does not
            // carry its background onto a daily row.
            LinearLayout llView = helper.getView(R.id.cim_comments_layout);
            String time = "";
            switch (item.type) {
                case 1:
                    llView.setBackgroundColor(mColorF5F);
                    time = "今日";
                    break;
                case 2:
                    llView.setBackgroundColor(mColorF5F);
                    time = "本月";
                    break;
                default:
                    llView.setBackground(null);
                    // dutyDay is converted to a string before formatting.
                    time = DateTimeUtils.getStandardDate("MM.dd", String.valueOf(item.dutyDay));
                    break;
            }
            helper.setText(R.id.tv_time, time);

            setTextAndColor((TextView) helper.getView(R.id.tv_count), item.totalValue);
            setTextAndColor((TextView) helper.getView(R.id.tv_ad_count), item.adCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_ad_lack_count), item.adLackCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_ad_value), item.adValue);
            setTextAndColor((TextView) helper.getView(R.id.tv_v_count), item.vCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_v_lack_count), item.vLackCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_v_value), item.vValue);
            setTextAndColor((TextView) helper.getView(R.id.tv_x_count), item.xCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_x_lack_count), item.xLackCount);
            setTextAndColor((TextView) helper.getView(R.id.tv_x_value), item.xValue);
        }
    }

    /**
     * Zero and positive values use the F7F color, and negative ones the E82 color. For example, -3
     * shows "-3" in E82 and 0 shows "0" in F7F. The long is printed as is, with no grouping or
     * other formatting.
     */
    private void setTextAndColor(TextView textView, long i) {
        textView.setTextColor(i >= 0 ? mColorF7F : mColorE82);
        textView.setText(String.valueOf(i));
    }
}
