/*
 * Renders a live-feed row in which a user answers an earlier question: the quoted question and the
 * reply are shown as HTML with inline images, under the user's avatar, name and time.
 * onCreateViewHolder picks a day or night layout from the flag fixed at construction.
 * onBindViewHolder fills that holder from a Messages<MsgQuestion>. The link movement method and
 * the click listener come from the caller and are shared by every row this instance binds.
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
import com.bumptech.glide.Glide;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;

public class QuestionMessage extends MessageHolder<MsgQuestion> {
    private Context mContext;
    private LayoutInflater inflater;
    private LinkMovementMethodExt mMovementMethod;
    private LiveItemViewClickListener mOnItemViewClickListener;
    /**
     * Set once by the constructor, so every holder this instance creates uses the same theme.
     */
    private boolean mIsNight = false;

    public QuestionMessage(Context context, LinkMovementMethodExt linkMovementMethodExt, LiveItemViewClickListener onItemViewClickListener, boolean mIsNight) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        mMovementMethod = linkMovementMethodExt;
        mOnItemViewClickListener = onItemViewClickListener;
        this.mIsNight = mIsNight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // A true mIsNight inflates the night layout, otherwise the day one. attachToRoot is false
        // so the RecyclerView adds the row itself.
        if (mIsNight)
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_new_question_night, parent, false));
        else
            return new ViewHolder(inflater.inflate(R.layout.live_message_recycle_item_new_question, parent, false));
    }

    @Override
    public void onBindViewHolder(Messages<MsgQuestion> messages, int position, RecyclerView.ViewHolder holder1) {
        final ViewHolder holder = (ViewHolder) holder1;
        final MsgQuestion msgQuestion = messages.data;

        // If the payload or its question is missing, the row is cleared so a recycled holder does
        // not keep what an earlier bind put in it.
        if (msgQuestion == null || msgQuestion.question == null) {
            Glide.with(mContext).load(R.mipmap.grey_circle).into(holder.mUserHead);
            holder.mUserName.setText("");
            holder.mOriginalLayout.setText("");
            holder.mAnswerLayout.setText("");
            holder.mContentLayout.setOnLongClickListener(null);
            holder.mUserHead.setOnClickListener(null);
            return;
        }
        // The avatar URL is IMG_URL, a slash, then the path ImageUrlUtils derives from headImg.
        // The grey circle shows while loading, and the result is cropped round.
        Glide.with(mContext).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(msgQuestion.headImg)).placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(mContext)).into(holder.mUserHead);

        // Name and relative time share one line, separated by two spaces.
        holder.mUserName.setText(msgQuestion.nickname + "  " + DateTimeUtils.getLiveTime(msgQuestion.createdAt));
        // The movement method lets links inside the rendered HTML respond to taps.
        holder.mOriginalLayout.setMovementMethod(mMovementMethod);
        // The quoted question is prefixed with its asker's nickname and a colon. Images in the
        // HTML are fetched by MyHtmlHttpImageGetter into this same TextView. No tag handler is
        // passed.
        Spanned span = Html.fromHtml(msgQuestion.question.nickname + ":" +  msgQuestion.question.content, new MyHtmlHttpImageGetter(holder.mOriginalLayout, mContext),
                null);
        holder.mOriginalLayout.setText(span);
        holder.mAnswerLayout.setMovementMethod(mMovementMethod);
        // The reply has no name prefix, because the poster's name already appears in mUserName.
        Spanned answerSpan = Html.fromHtml( msgQuestion.content, new MyHtmlHttpImageGetter(  holder.mAnswerLayout, mContext),
                null);
        holder.mAnswerLayout.setText(answerSpan);

        // Listeners are attached only when the caller supplied a click listener.
        if (mOnItemViewClickListener != null) {
            holder.mContentLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the content area reports the position captured at this bind,
                    // with mContentLayout as the anchor view. Returning true consumes the press.
                    mOnItemViewClickListener.onItemLongClick(holder.mContentLayout,position);
                    return true;
                }
            });
            holder.mUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps report the sender id taken from the Messages wrapper, not from
                    // the payload.
                    mOnItemViewClickListener.onItemHeadClick(messages.userId);
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_live_head)
        ImageView mUserHead;
        @BindView(R.id.iv_live_time)
        TextView mUserName;    //用户名称
        @BindView(R.id.ll_msg_original_view)
        TextView mOriginalLayout;   //原问题布局
        @BindView(R.id.ll_msg_answer_view)
        TextView mAnswerLayout;   //回答布局
        @BindView(R.id.iv_live_content)
        LinearLayout mContentLayout;  //整个布局

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
