/*
 * Binds TopicModel items to topic rows showing a rounded cover image, a "#"-prefixed title, a
 * follow count and button, a date and a content preview. convert fills the whole row, while
 * convertPayloads refreshes only the follow views through setAttention, so a follow toggle can
 * update a row without reloading its image. The image getter built in the constructor renders
 * images inside the preview HTML. Clicks on the row and on the follow button go to the listener
 * set with setOnItemClickListener, with the item and its layout position at bind time.
 */
package com.android.braterix.adapter.topics;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideRoundTransform;
import com.braterix.library.model.topic.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题适配器
 */
public class TopicTypeAdapter extends BaseQuickAdapter<TopicModel, BaseViewHolder> {

    private final Context mContext;
    private int color99;
    private int colorFF;

    private Html.ImageGetter imageGetter;

    public TopicTypeAdapter(Context context, ArrayList<TopicModel> data) {
        super(R.layout.topic_recycle_item_type_list, data);
        mContext = context;

        colorFF = mContext.getResources().getColor(R.color.default_color_ffffff);
        color99 = mContext.getResources().getColor(R.color.default_font_999999);
        // Built once and shared by every bind for parsing the preview HTML.
        imageGetter = HtmlUtils.createImageGetter(mContext, R.mipmap.class, 15, 15);
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, TopicModel item, List<Object> payloads) {
        // When payloads are present, only the follow state is rebound. The cover, title, date and
        // preview keep what the last full convert set.
        setAttention(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TopicModel item) {
        if (item != null) {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(item.topicImg))
                    .placeholder(R.mipmap.stance_bg).transform(new GlideRoundTransform(mContext, 4))
                    .into((ImageView) helper.getView(R.id.iv_cover_img));

            // Only the "#" is colored, through a font tag. The title keeps the view's own text
            // color.
            helper.setText(R.id.tv_title, Html.fromHtml("<font color=\"#678FF6\">#</font>" + item.title));

            setAttention(helper, item);

            // infoCreated is shown when it is positive, otherwise createdAt. Either value is
            // passed as a string and formatted month-day.
            int time = item.createdAt;
            if (item.infoCreated > 0) {
                time = item.infoCreated;
            }
            helper.setText(R.id.tv_time, DateTimeUtils.getTopicStandard(String.valueOf(time), "MM-dd"));

            Spanned spanned = null;
            String content = "";
            if (!TextUtils.isEmpty(item.nickname)) {
                content += item.nickname;
            }

            if (!TextUtils.isEmpty(item.brief)) {
                String ubbText = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, item.brief);
                String lineTxt = UbbCodeUtils.ubbCodeImg(ubbText);

                // The colon is added only when a nickname came first. Nickname "Ann" with brief
                // "hi" gives "Ann:hi", while an empty nickname gives just "hi".
                content += (content.length() > 0 ? ":" : "") + lineTxt;
            }

            // remarks is used only when content stayed empty and remarks is not empty. In every
            // other case content is parsed, even when both are empty.
            if (!(TextUtils.isEmpty(content) && !TextUtils.isEmpty(item.remarks))) {
                spanned = Html.fromHtml(content, imageGetter, null);
            } else {
                spanned = Html.fromHtml(item.remarks, imageGetter, null);
            }

            helper.setText(R.id.tv_content, spanned);
            if (mListener != null) {
                // The position is read when the row is bound and captured by both click lambdas.
                int position = helper.getLayoutPosition();

                helper.getView(R.id.ll_attention_but).setOnClickListener((v) -> mListener.onAttentionClick(item, position));
                helper.itemView.setOnClickListener((v) -> mListener.onItemClick(item, position));
            }
        }
    }

    private void setAttention(BaseViewHolder helper, TopicModel item) {
        // Shows the count followed by the text "people following". An isAttention above zero shows
        // "Followed" with the line background and a visible icon; otherwise it shows "Follow" on
        // the round background with the icon gone.
        helper.setText(R.id.tv_attention_count, item.attentionCount + "人关注");

        LinearLayout llBut = helper.getView(R.id.ll_attention_but);
        ImageView ivImg = helper.getView(R.id.iv_attention_img);
        TextView tvText = helper.getView(R.id.tv_attention_text);
        if (item.isAttention > 0) {
            tvText.setText("已关注");
            tvText.setTextColor(color99);
            ivImg.setVisibility(View.VISIBLE);
            llBut.setBackgroundResource(R.drawable.bg_line_30_999999);

        } else {
            tvText.setText("关注");
            tvText.setTextColor(colorFF);
            ivImg.setVisibility(View.GONE);
            llBut.setBackgroundResource(R.drawable.bg_round_20_678ff6);
        }
    }

    private OnItemViewClickListener mListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemViewClickListener {

        void onItemClick(TopicModel item, int position);

        void onAttentionClick(TopicModel item, int position);
    }
}
