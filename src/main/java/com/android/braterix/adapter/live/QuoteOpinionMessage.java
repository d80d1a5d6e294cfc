/*
 * Renders a live-feed opinion that quotes an earlier opinion. The message HTML is split into the
 * quoted part and the new text, and each is shown in its own TextView with avatar, name, time and
 * an essence badge. onBindViewHolder splits the text with MessageView helpers and rebuilds quoted
 * images from numbered placeholders. It then trims paragraph tags from the new text before both
 * parts go to Html.fromHtml. The layout and the shared link handler and listener are fixed at
 * construction.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgOpinion;

public class QuoteOpinionMessage extends MessageHolder<MsgOpinion> {
    private Context mContext;
    private LayoutInflater inflater;
    private LinkMovementMethodExt mMovementMethod;
    private LiveItemViewClickListener mOnItemViewClickListener;
    private boolean mIsNight = false;

    public QuoteOpinionMessage(Context context, LinkMovementMethodExt linkMovementMethodExt, LiveItemViewClickListener onItemViewClickListener, boolean mIsNight) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mMovementMethod = linkMovementMethodExt;
        mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = mIsNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mIsNight)
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_quote_opinion_night, parent, false));
        else
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_quote_opinion, parent, false));
    }

    @Override
    public void onBindViewHolder(Messages<MsgOpinion> messages, int position, RecyclerView.ViewHolder holder1) {
        final ViewHolder holder = (ViewHolder) holder1;
        MsgOpinion msgOpinion = messages.data;
        // A missing payload returns without touching the holder's views.
        if (msgOpinion == null) return;
        // Rewrites msgOpinion.content in place, so the stored message keeps the change. For
        // example, "<p>a<br></p>" becomes "<p>a</p>".
        msgOpinion.content = msgOpinion.content.replaceAll("<br>" + "</p>", "</p>"); // 去掉段落末尾多余的 <br>
        // The pattern matches div elements whose class is quote, in single or double quotes.
        // content.list receives what MessageView.regular extracts, and content.content later
        // becomes the new text.
        MessageView.Content content = MessageView.regular(msgOpinion.content, "<\\s*div\\s+class=[\"|\'](quote)[\"|\']\\s*>([\\s\\S]*?)</div>", null);
         String original = "";
        // Each extracted piece passes through referenceTextName, and the results are joined in
        // order into original.
        for (String str : content.list) {
            String replaceStr = MessageView.referenceTextName(str);
            original += replaceStr;
        }
        // Finds img tags whose src ends in .jpg, .gif, .png or .jpeg, optionally followed by a
        // size suffix such as ?120x80.
        MessageView.Content contentImg = MessageView.regularImgOrEmot(original, "<\\s*img.*?src=[\\\"\\\']([^(\\\"|\\\')]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)(\\?\\d{1,}x\\d{1,})*[\\\"\\\'].*?" + ">" );
        // All remaining tags are stripped first, so "<b>x</b>" becomes "x". reductionEmotHtml is
        // then applied with the ImgEmot key.
        original = MessageView.reductionEmotHtml(contentImg.content.replaceAll("<[^>]+>", ""),"ImgEmot");
        if( contentImg.list != null && contentImg.list.size()>0){
            int len = 0;
            // Placeholders are numbered from zero in list order: #IMG0# gets the first URL in
            // contentImg.list and #IMG1# the second.
            for(String tempUrl : contentImg.list){
                original = original.replaceAll("#IMG"+len+"#" , tempUrl);
                len ++;
            }
        }
        holder.mOriginalText.setMovementMethod(mMovementMethod);
        Spanned span = Html.fromHtml(original, new MyHtmlHttpImageGetter(holder.mOriginalText, mContext),
                null);
        holder.mOriginalText.setText( span);
        // The new text loses its paragraph tags, and each paragraph ends in a line break. For
        // example, "<p>a</p><p>b</p>" becomes "a<br>b<br>", and cleanBr then leaves "a<br>b".
        content.content = content.content.replaceAll("<p>" , "");
        content.content = content.content.replaceAll("</p>" , "<br>");
        content.content = cleanBr(content.content);

        holder.mAnswerText.setMovementMethod(mMovementMethod);
        Spanned answerSpan = Html.fromHtml(content.content, new MyHtmlHttpImageGetter(holder.mAnswerText, mContext),
                null);
        holder.mAnswerText.setText(answerSpan);
        // Avatar URL is IMG_URL, a slash and the path derived from headImg, with a grey circle
        // while loading and a round crop.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(msgOpinion.headImg)).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(holder.mUserHead);
        holder.mUserName.setText(msgOpinion.nickname + "  " + DateTimeUtils.getLiveTime(msgOpinion.createdAt));
        // 精华判定
        if (msgOpinion.essence > 0) {
            holder.mEssence.setVisibility(View.VISIBLE);
        } else {
            holder.mEssence.setVisibility(View.GONE);
        }

        // Long presses on the whole row and on each of the two text areas all report
        // mContentLayout and the bound position, so every part of the row behaves alike.
        if (mOnItemViewClickListener != null) {
            holder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemViewClickListener.onItemLongClick(holder.mContentLayout,position);
                    return true;
                }
            });
            holder.mAnswerText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemViewClickListener.onItemLongClick(holder.mContentLayout, position);
                    return true;
                }
            });
            holder.mOriginalText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemViewClickListener.onItemLongClick(holder.mContentLayout, position);
                    return true;
                }
            });
            holder.mUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps report the sender id from the Messages wrapper.
                    mOnItemViewClickListener.onItemHeadClick(messages.userId);
                }
            });
        }
    }

    /**
     * Recursively strips every trailing "<br>": "x<br><br>" becomes "x<br>", then "x". A string
     * shorter than four characters, or one not ending in the tag, is returned unchanged, including
     * the empty string.
     */
    private String cleanBr(String src){
        if( src.length() >=4 && src.substring(src.length()-4 , src.length()).equals("<br>") ){
            return cleanBr( src.substring(0 , src.length()-4));
        }else
            return src;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        @BindView(R.id.iv_live_time)
        TextView mUserName;    //用户名称
        @BindView(R.id.iv_live_content)
        LinearLayout mContentLayout;  //整个布局
        @BindView(R.id.iv_is_essence)
        ImageView mEssence;  //精华判定
        @BindView(R.id.ll_msg_original_view)
        TextView mOriginalText;   // 原观点文本
        @BindView(R.id.ll_msg_answer_view)
        TextView mAnswerText;   //后续观点文本

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
