/*
 * Supplies the view and the binding for one opinion message in a live message list, as a
 * MessageHolder<MsgOpinion>. onCreateViewHolder inflates the night or day layout according to the
 * flag given at construction. onBindViewHolder cleans the message's HTML and renders it with
 * MyHtmlHttpImageGetter into the content TextView. It also loads the round avatar, shows the name
 * with the time and an essence badge, and wires long-press and avatar callbacks to
 * LiveItemViewClickListener. ButterKnife fills the holder's views through
 * OpinionMessage$ViewHolder_ViewBinding.
 */
package com.android.braterix.adapter.live;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.util.ImageUrlUtils;
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgOpinion;

public class OpinionMessage extends MessageHolder<MsgOpinion> {

    private Context mContext;
    private LayoutInflater inflater;
    private boolean mIsNight = false;
    private LinkMovementMethodExt mMovementMethod;
    private LiveItemViewClickListener mOnItemViewClickListener;

    public OpinionMessage(Context context, LinkMovementMethodExt methodExt, LiveItemViewClickListener listener, boolean isNight) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mMovementMethod = methodExt;
        mOnItemViewClickListener = listener;
        mIsNight = isNight;
    }

    /**
     * Opens PhotoActivity with the image address under the extra key "url".
     */
    private void onItemClickImg(String imgResUrl){
        Intent intent = new Intent(mContext, PhotoActivity.class);
        intent.putExtra("url",imgResUrl);
        mContext.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mIsNight) {
            return new ViewHolder(this.inflater.inflate(R.layout.live_message_recycle_item_opinion_night, parent, false));
        }
        return new ViewHolder(this.inflater.inflate(R.layout.live_message_recycle_item_opinion, parent, false));
    }

    @Override
    public void onBindViewHolder(final Messages<MsgOpinion> model, final int position, RecyclerView.ViewHolder vh) {
        final ViewHolder viewHolder = (ViewHolder) vh;
        final MsgOpinion opinion = model.data;
        if(opinion != null){
            // Paragraph tags become line breaks, then trailing breaks are cut: "<p>a</p><p>b</p>"
            // becomes "a<br>b<br>" and then "a<br>b". The result is written back into model.data,
            // so a later bind of the same message starts from converted text that has no <p> left
            // to change.
            opinion.content = opinion.content.replaceAll("<p>","");
            opinion.content = opinion.content.replaceAll("</p>","<br>");
            opinion.content = cleanBr(opinion.content);
            // The shared movement method is attached so the rendered text handles touches through
            // it.
            viewHolder.mContentLayout.setMovementMethod(mMovementMethod);
            // A new image getter is made on each bind and tied to this holder's content view.
            Spanned spanned  = Html.fromHtml(opinion.content, new MyHtmlHttpImageGetter(viewHolder.mContentLayout,mContext), null);
            viewHolder.mContentLayout.setText(spanned);
            Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(opinion.headImg)).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(viewHolder.mUserHead);
            // Name and time share one TextView, separated by two spaces, with the time formatted
            // by DateTimeUtils.getLiveTime.
            viewHolder.mUserName.setText(opinion.nickname + "  " + DateTimeUtils.getLiveTime(opinion.createdAt));
            // Both branches set visibility because a recycled holder may still show the badge from
            // an earlier message.
            if (opinion.essence > 0){
                viewHolder.mEssence.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mEssence.setVisibility(View.GONE);
            }
            // Callbacks are attached only if a listener was passed in; the long press reports the
            // position given to this bind, not one read when it fires.
            if(mOnItemViewClickListener!=null){
                viewHolder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemViewClickListener.onItemLongClick(viewHolder.mContentLayout,position);
                        return true;
                    }
                });
                viewHolder.mUserHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The avatar callback gets the sender id from the Messages wrapper, not
                        // from the MsgOpinion data.
                        mOnItemViewClickListener.onItemHeadClick(model.userId);
                    }
                });
            }
        }
    }

    /**
     * 处理换行符，清除掉末尾的换行符
     * @param text
     * @return
     */
    private String cleanBr(String text) {
        // Same trailing-break trim as in OpinionAdapter: "x<br>" becomes "x", and strings under
        // four characters come back unchanged.
        if (text.length() < 4) return text;
        String lastText = text.substring(text.length()-4,text.length());
        if (lastText.equals("<br>")){
            return cleanBr(text.substring(0,text.length()-4));
        }
        return text;
    }

    /**
     * ButterKnife.bind fills the fields in the constructor, so they are ready before
     * onBindViewHolder runs; the ids must exist in both the day and night layouts, or the bind
     * throws.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_is_essence)
        ImageView mEssence;
        @BindView(R.id.iv_live_content)
        TextView mContentLayout;
        @BindView(R.id.iv_live_time)
        TextView mUserName;
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
