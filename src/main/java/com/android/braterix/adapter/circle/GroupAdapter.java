/*
 * Binds a list of Recommend groups to rows showing a rounded cover image, name, label, a join
 * button styled by whether the user already follows the group, and a follower count. Counts of
 * 10000 or more are shortened to tens of thousands with one decimal place. When an
 * OnItemViewClickListener is registered before binding, taps on the join button and on the whole
 * row are reported to it separately, each with the row's position.
 */
package com.android.braterix.adapter.circle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.circle.Recommend;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GroupAdapter extends BaseQuickAdapter<Recommend, BaseViewHolder> {

    private final Context mContext;
    private OnItemViewClickListener mOnItemViewClickListener;
    /**
     * Drops trailing zeros and keeps at most one decimal, so 1.0 prints as "1" and 1.2345 as
     * "1.2".
     */
    private DecimalFormat mDecimalFormat;

    public interface OnItemViewClickListener {
        /**
         * 点击事件
         */
        void onItemClick(int posion);
        void onItemAttentionClick(int posion);
    }

    public GroupAdapter(Context context, ArrayList<Recommend> mList) {
        super(R.layout.circle_recycle_list_item);
        this.mContext = context;
        setNewData(mList);
        mDecimalFormat = new DecimalFormat("#########.#");
    }

    @Override
    protected void convert(BaseViewHolder helper, Recommend model) {
        if(model != null) {
            final int position = helper.getLayoutPosition();
            // The cover URL is the configured image base plus "/" plus the model's relative path;
            // the grey placeholder shows until it loads.
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + model.groupImg).placeholder(R.mipmap.grey_circle)
                    .transform(new GlideRoundTransform(mContext, 5)).into((ImageView) helper.getView(R.id.iv_circle_cover));
            helper.setText(R.id.tv_circle_title, model.groupName);
            // A null or empty label becomes an empty string so the view never keeps text from a
            // recycled row.
            helper.setText(R.id.tv_circle_content, model.label != null && !model.label.isEmpty()
                    ? model.label : "");
            TextView mAgreementBut = helper.getView(R.id.tv_agreement_but);
            //是否已关注
            if(model.attention > 0) {
                mAgreementBut.setBackgroundResource(R.drawable.bg_line_2_2290e7);
                mAgreementBut.setTextColor(mContext.getResources().getColor(R.color.default_color_2290e7));
                mAgreementBut.setText("已加入");
            } else {
                mAgreementBut.setBackgroundResource(R.drawable.bg_round_2_2290e7);
                mAgreementBut.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
                mAgreementBut.setText("加入");
            }
            // Counts of 10000 and up are divided by 10000, so 12345 gives 1.2345, formatted as
            // "1.2万人加入", and 10000 gives "1万人加入"; 9999 stays "9999人加入".
            if(model.attentionCount > 9999) {
                float num = model.attentionCount / 10000f;
                helper.setText(R.id.tv_agreement_count, mDecimalFormat.format(num) + "万人加入");
            } else {
                helper.setText(R.id.tv_agreement_count, model.attentionCount + "人加入");
            }
            // Both click handlers are attached only if a listener exists at bind time, and both
            // reuse the position captured above.
            if(mOnItemViewClickListener != null) {
                mAgreementBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemAttentionClick(position);
                    }
                });
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemViewClickListener.onItemClick(position);
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.mOnItemViewClickListener = listener;
    }
}
