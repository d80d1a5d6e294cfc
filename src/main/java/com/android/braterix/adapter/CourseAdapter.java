/*
 * Binds each Course to a row of cjg_recycle_item_treasure: title, price, formatted start,
 * stop-sell and end dates, the author's nickname and head image, and a status icon.
 * BaseQuickAdapter calls convert for each row it shows, and convert reads the listener stored by
 * setOnItemClickListener at that moment. The status icon comes from item.status and, for status 1,
 * from comparing the current time in seconds with stopSellDate and endDate.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.course.Course;

import java.util.ArrayList;
import java.util.Calendar;

/***************************************
 * 功    能：课程的Adapter
 ***************************************/
public class CourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    private final Context mContext;
    /**
     * Read inside convert, so rows bound while this is still null get no click handler until they
     * are bound again.
     */
    private CourseAdapter.OnItemViewClickListener mOnItemViewClickListener;

    public CourseAdapter(Context context, ArrayList<Course> list) {
        super(R.layout.cjg_recycle_item_treasure, list);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, Course item) {
        if (item == null) {
            return;
        }

        ImageView imStatus = holder.getView(R.id.iv_state);
        holder.setText(R.id.tv_end_time_name, "停售时间");
        holder.setText(R.id.tv_stop_time_name, "结束时间");
        if (item != null) {
            holder.setText(R.id.tv_title, item.courseName);
            holder.setText(R.id.tv_price, item.price + "");
            // The start date uses the full year pattern, while the two short dates below use the
            // month-day pattern to fit their labels.
            holder.setText(R.id.tv_time, "开课时间：" + DateTimeUtils.getStandardDate("yyyy-MM-dd HH:mm", item.startDate));
            holder.setText(R.id.tv_end_time, DateTimeUtils.getStandardDate("MM-dd HH:mm", item.stopSellDate));
            holder.setText(R.id.tv_stop_time, DateTimeUtils.getStandardDate("MM-dd HH:mm", item.endDate));
            holder.setText(R.id.tv_user_name, item.nickname + ":");
            // The head image URL is ApiConfig.IMG_URL, then a slash, then whatever
            // ImageUrlUtils.getHeadImgUrl returns for headImg; grey_circle shows until the load
            // completes.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.headImg)).placeholder(R.mipmap.grey_circle).
                    transform(new GlideRoundTransform(mContext, 2.0F)).into((ImageView) holder.getView(R.id.iv_user_head));

            Calendar calendar = Calendar.getInstance();
            // Set visible on every bind because status 3 hides it and RecyclerView may reuse this
            // row for another item.
            imStatus.setVisibility(View.VISIBLE);
            if (mOnItemViewClickListener != null) {
                // The position is captured at bind time, so a click reports the layout position
                // the row had when it was bound.
                int pos = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(pos);
                    }
                });
            }
            // Status values other than 0 to 3 leave the icon as it is.
            switch (item.status) {
                case 0:
                    // Status 0 keeps the icon view visible but clears its image.
                    imStatus.setImageDrawable(null);

                    break;
                case 1:
                    // Milliseconds divided by 1000 give seconds, the unit these dates are compared
                    // in; for example, now = 1,700,000,000,900 ms gives 1,700,000,000 s, which
                    // still counts as on sale when stopSellDate is 1,700,000,000.
                    if (calendar.getTime().getTime() / 1000 <= item.stopSellDate) {
                        imStatus.setImageResource(R.mipmap.tr_subscribe);
                    } else {
                        // Reached only after selling has stopped; the service icon shows until
                        // endDate is passed.
                        if (calendar.getTime().getTime() / 1000 <= item.endDate) {
                            imStatus.setImageResource(R.mipmap.cjg_service);
                        } else {
                            // Past endDate the row shows the ended icon.
                            if (calendar.getTime().getTime() / 1000 > item.endDate) {
                                imStatus.setImageResource(R.mipmap.cjg_hasended);
                            } else {
                                imStatus.setImageResource(R.mipmap.cjg_hasended);
                            }
                        }
                    }
                    break;
                case 2:
                    imStatus.setImageResource(R.mipmap.cjg_hasended);
                    break;
                case 3:
                    imStatus.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * 点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(CourseAdapter.OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(int position);
    }
}
