/*
 * Binds forwarded-post rows with a circular avatar loaded by Glide, the nickname, a level badge,
 * the brief rendered as rich text with spans, and the creation time. The constructor builds one
 * image getter, which every row reuses to render its brief. Taps on the text and on the rest of
 * the row both go to onItemClick with the position read at bind time.
 */
package com.android.braterix.adapter.home;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.SpanClickable;
import com.android.braterix.util.SpannableUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.topic.ForwardModel;

import java.util.ArrayList;

public class ForwardAdapter extends BaseQuickAdapter<ForwardModel, BaseViewHolder> {

    private Context mContext;
    private ForwardAdapter.OnItemViewClickListener mOnItemViewClickListener;
    private Html.ImageGetter imageGetter;

    public ForwardAdapter(Context context, ArrayList<ForwardModel> data) {
        super(R.layout.home_recycle_item_topic_opinion_forward);
        mContext = context;
        // Built once here and reused by every bind, resolving images against the app's mipmap
        // resource class.
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class);
        setNewData(data);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ForwardModel item) {
        if (item != null) {

            Glide.with(mContext)
                    .load(ApiConfig.IMG_URL + "/" + item.headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(mContext))
                    .into((ImageView) holder.getView(R.id.iv_user_head));
            holder.setText(R.id.tv_user_name, item.nickname);

            ImageView level = holder.getView(R.id.iv_icon_level_img);
            // The VIP check runs first, so a level that passes both checks shows the VIP badge. A
            // level that passes neither hides the badge.
            if (UserInfo.isVip(item.level)) {
                level.setImageResource(R.mipmap.h_user_v1);
                level.setVisibility(View.VISIBLE);
            } else if (UserInfo.isTeacher(item.level)) {
                level.setImageResource(R.mipmap.u_info_teacher);
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }

            TextView content = holder.getView(R.id.tv_content);
            content.setText(SpannableUtils.topicContent(item.brief, imageGetter, new SpanClickable.OnSpanClickListener() {
                @Override
                public void onSpanClick(String itemId, String text, String type) {
                }
            }));
            // Without LinkMovementMethod, the spans in the brief would not receive taps.
            content.setMovementMethod(LinkMovementMethod.getInstance());

            // createdAt is turned into a string and then formatted as month-day hour:minute.
            holder.setText(R.id.tv_time_view, DateTimeUtils.getStandard(String.valueOf(item.createdAt), "MM-dd HH:mm"));

            if (mOnItemViewClickListener != null) {
                final int position = holder.getLayoutPosition();
                // A TextView with a movement method takes its own touches. It needs the same
                // handler as the row so that taps on the text also reach onItemClick.
                content.setOnClickListener(view -> {
                    mOnItemViewClickListener.onItemClick(item, position);
                });
                holder.itemView.setOnClickListener(view -> {
                    mOnItemViewClickListener.onItemClick(item, position);
                });
            }
        }
    }

    public void setOnItemClickListener(ForwardAdapter.OnItemViewClickListener listener) {
        mOnItemViewClickListener = listener;
    }

    public interface OnItemViewClickListener {
        void onItemClick(ForwardModel item, int position);
    }

}
