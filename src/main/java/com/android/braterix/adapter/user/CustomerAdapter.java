/*
 * Shows a customer-service chat as a list of three row kinds: system messages, user messages and
 * time stamps. Each kind has its own layout registered in the constructor and is picked in convert
 * by the item's type. Message rows turn paragraph HTML into text with line breaks, strip trailing
 * breaks, swap emoticon codes for images, parse the result with a network image getter and recolor
 * links before setting it. The shared movement method routes taps on image spans to the handler,
 * which forwards image sources to the listener.
 */
package com.android.braterix.adapter.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.adapter.live.LinkMovementMethodExt;
import com.android.braterix.adapter.live.MyHtmlHttpImageGetter;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.utils.UbbCodeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.notice.Notices;

import java.util.ArrayList;

/**
 * 客服 消息适配器
 */
public class CustomerAdapter extends BaseMultiItemQuickAdapter<CustomerAdapter.ItemModel, BaseViewHolder> {
    /**
     * Item types used by ItemModel and addItemType. convert binds nothing for any other value.
     */
    public static final int SystemType = 1;
    public static final int UserType = 2;
    public static final int TimeType = 3;

    /**
     * Only its color is used; setLineColor makes a new span from it for each link.
     */
    private ForegroundColorSpan mColorSpan;

    private LinkMovementMethodExt mMovementMethod;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what 200 are handled. Their object must be a MessageSpan whose
            // getObj holds an array of spans.
            if (msg.what == 200) {
                LinkMovementMethodExt.MessageSpan messageSpan = (LinkMovementMethodExt.MessageSpan) msg.obj;
                Object[] images = (Object[]) messageSpan.getObj();
                for (Object image : images) {
                    if (image instanceof ImageSpan) {
                        if (mListener != null) {
                            String source = ((ImageSpan) image).getSource();
                            // Sources that are empty, or that contain /emot/qq/ or
                            // /opinion/quote/, are skipped, so only other images reach
                            // onItemImageViewClick. With no listener set, every tap is ignored.
                            if (!TextUtils.isEmpty(source) && (!source.contains("/emot/qq/") && !source.contains("/opinion/quote/"))) {
                                mListener.onItemImageViewClick(source);
                            }
                        }
                    }
                }
            }
        }
    };

    public CustomerAdapter(Context context, ArrayList<ItemModel> data) {
        super(data);

        // Assigns the inherited mContext, which the bind methods use for Glide and the image
        // getters.
        mContext = context;

        mColorSpan = new ForegroundColorSpan(Color.parseColor("#2290e7"));
        // One movement method serves all message rows and sends ImageSpan taps to handler.
        mMovementMethod = new LinkMovementMethodExt(handler, ImageSpan.class);

        addItemType(SystemType, R.layout.user_recycle_item_customer_system);
        addItemType(UserType, R.layout.user_recycle_item_customer_user);
        addItemType(TimeType, R.layout.user_recycle_item_customer_time);
    }

    private OnItemViewClickListener mListener;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        switch (item.getItemType()) {
            case SystemType:
                loadSystemData(helper, item);
                break;
            case UserType:
                loadUserData(helper, item);
                break;
            case TimeType:
                loadTimeData(helper, item);
                break;
        }
    }

    /**
     * 时间
     */
    private void loadTimeData(BaseViewHolder helper, ItemModel model) {
        // mTime is formatted month-day hour:minute, and the pattern ends with a space.
        String time = DateTimeUtils.getStandardDate("MM-dd HH:mm ", model.mTime);

        helper.setText(R.id.tv_time, time);
    }

    /**
     * 系统
     */
    private void loadSystemData(BaseViewHolder helper, ItemModel model) {
        TextView textView = helper.getView(R.id.tv_content_view);

        // Opening <p> tags are dropped and closing ones become <br>, so "<p>a</p><p>b</p>" becomes
        // "a<br>b<br>", which cleanBr then trims to "a<br>b".
        String contentText = model.mModel.data.content.replaceAll("<p>", "").replaceAll("</p>", "<br>");
        contentText = cleanBr(contentText);

        String ubbUrl = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, contentText);
        MyHtmlHttpImageGetter imgGetter = new MyHtmlHttpImageGetter(textView, mContext);
        // A new image getter is built per bind for this text view. The result is cast to
        // SpannableStringBuilder so setLineColor can add spans to it.
        SpannableStringBuilder sp = (SpannableStringBuilder) Html.fromHtml(ubbUrl, imgGetter, null);

        setLineColor(sp, textView);

        // Lets taps on links and images in the text reach the movement method.
        textView.setMovementMethod(mMovementMethod);

        // An empty headImg falls back to the service avatar. Otherwise the image is loaded from
        // IMG_URL with GlideCircleTransform.
        if (TextUtils.isEmpty(model.mModel.data.headImg)) {
            helper.setImageResource(R.id.iv_head_img, R.mipmap.n_service_img);
        } else {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.mModel.data.headImg))
                    .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_head_img));
        }
    }

    /**
     * 用户
     */
    private void loadUserData(BaseViewHolder helper, ItemModel model) {
        // Same pipeline as loadSystemData; only the fallback avatar differs.
        TextView textView = helper.getView(R.id.tv_content_view);

        String contentText = model.mModel.data.content.replaceAll("<p>", "").replaceAll("</p>", "<br>");
        contentText = cleanBr(contentText);

        String ubbUrl = UbbCodeUtils.ubbCodeEmotImg(ApiConfig.EMOT_URL, contentText);
        MyHtmlHttpImageGetter imgGetter = new MyHtmlHttpImageGetter(textView, mContext);
        SpannableStringBuilder sp = (SpannableStringBuilder) Html.fromHtml(ubbUrl, imgGetter, null);

        setLineColor(sp, textView);

        textView.setMovementMethod(mMovementMethod);

        if (TextUtils.isEmpty(model.mModel.data.headImg)) {
            // An empty headImg falls back to the visitor avatar.
            helper.setImageResource(R.id.iv_head_img, R.mipmap.n_tourists_img);
        } else {
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(model.mModel.data.headImg))
                    .placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext))
                    .into((ImageView) helper.getView(R.id.iv_head_img));
        }
    }

    /**
     * Places a new span with mColorSpan's color over each link range, so every link is
     * recolored. The text is set even when spannable is null.
     */
    private void setLineColor(SpannableStringBuilder spannable, TextView mContent) {
        if (spannable != null) {
            int lenth = spannable.length();
            URLSpan[] urlSpans = spannable.getSpans(0, lenth, URLSpan.class);
            for (URLSpan span : urlSpans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.setSpan(new ForegroundColorSpan(mColorSpan.getForegroundColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        mContent.setText(spannable);
    }

    /**
     * Strips every trailing "<br>" by recursing once per removal: "hi<br><br>" becomes "hi<br>"
     * and then "hi". Text shorter than four characters is returned unchanged, and a "<br>"
     * anywhere other than the end is kept.
     */
    private String cleanBr(String contentText) {
        if (contentText.length() < 4) {
            return contentText;
        }
        String tail = contentText.substring(contentText.length() - 4, contentText.length());
        if (tail.equals("<br>")) {
            return cleanBr(contentText.substring(0, contentText.length() - 4));
        }
        return contentText;
    }

    public interface OnItemViewClickListener {
        void onItemImageViewClick(String imgUrl);
    }

    public static class ItemModel implements MultiItemEntity {
        public int mType;
        public Notices mModel;
        public int mTime;

        /**
         * Builds a time row with no notice, so mModel stays null. convert routes this row to
         * loadTimeData, which reads only mTime.
         */
        public ItemModel(int time) {
            mType = TimeType;
            mTime = time;
        }

        /**
         * mTime is copied from the notice's createdAt, so model must not be null.
         */
        public ItemModel(int type, Notices model) {
            mType = type;
            mModel = model;
            mTime = mModel.createdAt;
        }

        @Override
        public int getItemType() {
            return mType;
        }
    }
}
