/*
 * Binds question-and-answer messages into a list, one row per Messages<MsgQuestion>. convert
 * decides for each row whether the item is a bare question or an answer that carries its question.
 * It then fills the name, time and HTML body views. For unanswered questions, when the menu is
 * enabled, it also wires a privacy/public toggle that writes item.data.isShowMenu and reports the
 * choice through OnItemViewListener. Images tapped inside the HTML bodies reach the shared handler
 * through LinkMovementMethodExt. Both that handler and the image grid built by addContentView open
 * PhotoActivity through imageViewClickListener.
 */
package com.android.braterix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.PhotoActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.live.LinkMovementMethodExt;
import com.android.braterix.adapter.live.MyHtmlHttpImageGetter;
import com.android.braterix.util.MessageView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.baselibrary.HtmlUtils;
import com.braterix.baselibrary.view.ViewUtils;
import com.braterix.library.model.messages.Messages;
import com.braterix.library.model.messages.MsgQuestion;

import java.util.ArrayList;

public class QuestionAdapter extends BaseQuickAdapter<Messages<MsgQuestion>, BaseViewHolder> {

    private final Context mContext;
    //隐私菜单是否显示
    private boolean mIsShowMenu = false;
    /**
     * Receives the privacy/public choice for a row; while it is null, convert hides the menu
     * buttons even when mIsShowMenu is true.
     */
    private OnItemViewListener mOnItemViewListener;

    /**
     * Built once in the constructor and shared by the handler and by addContentView; it starts
     * PhotoActivity with the tapped image address under the "url" extra.
     */
    private MessageView.OnImageViewClickListener imageViewClickListener;
    private MessageView mMessageView;
    /**
     * Used only by addContentView, which resolves images through it from the R.mipmap resources;
     * convert uses a fresh MyHtmlHttpImageGetter per view instead.
     */
    private Html.ImageGetter imageGetter;

    /**
     * isShowMenu only enables the privacy menu; convert also needs a listener and an unanswered
     * item before the buttons appear.
     */
    public QuestionAdapter(Context context, ArrayList<Messages<MsgQuestion>> data, boolean isShowMenu) {
        super(R.layout.question_recycle_item, data);
        mContext        = context;
        mIsShowMenu     = isShowMenu;
        mMessageView    = new MessageView(context);
        imageGetter     = HtmlUtils.createImageGetter(context, R.mipmap.class);

        imageViewClickListener = new MessageView.OnImageViewClickListener() {
            @Override
            public void onItemImageViewClick(String url) {
                Intent intent = new Intent(mContext, PhotoActivity.class);
                intent.putExtra("url", url);
                mContext.startActivity(intent);
            }
        };

        // handler is already set here, because Java runs field initializers before the constructor
        // body, so the movement method gets a live Handler and reports ImageSpan taps to it.
        movementMethodExt = new LinkMovementMethodExt(handler, ImageSpan.class);
    }

    /**
     * An item without a question is itself a question, so only the top block is filled. An item
     * with a question is an answer: the top block shows the quoted question and mQuestionView
     * shows the reply.
     */
    @Override
    protected void convert(BaseViewHolder helper, Messages<MsgQuestion> item) {
        if (item == null || item.data == null) {
            return;
        }
        // The position is read at bind time and captured by the click lambdas, so it reflects the
        // row's place when it was last bound.
        final int position = helper.getLayoutPosition();
        ViewHolder holder = new ViewHolder(helper);

        // The names are crossed: mAnswerText ends up holding the question text shown in
        // mAskContentView, and mQuestionText holds the reply shown in mQuestionContentView.
        String mQuestionText = null;
        String mAnswerText   = null;
        if (item.data == null || item.data.question == null) {
            holder.mQuestionView.setVisibility(View.GONE);
            mAnswerText = item.data.content;
            holder.mAnswerName.setText(item.data.nickname + "【问】");
            holder.mAnswerTime.setText(DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", item.data.createdAt));
        } else {
            holder.mQuestionView.setVisibility(View.VISIBLE);
            mAnswerText = item.data.question.content;//问题
            holder.mAnswerName.setText(item.data.question.nickname + "【问】");
            holder.mAnswerTime.setText(DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", item.data.question.createdAt));

            holder.mQuestionName.setText(item.data.nickname + "【答】");
            holder.mQuestionTime.setText(DateTimeUtils.getStandardDate("MM-dd HH:mm:ss", item.data.createdAt));
            mQuestionText = item.data.content;//回答
        }

        // mQuestionContentView is only written when a reply exists; otherwise its block is hidden
        // through mQuestionView above.
        if (mAnswerText != null) {
            String content = cleanBr(mAnswerText);
            holder.mAskContentView.setMovementMethod(movementMethodExt);
            // Each bind creates an image getter tied to the target TextView, so remote images load
            // into the view they belong to.
            Spanned text = Html.fromHtml(content, new MyHtmlHttpImageGetter(holder.mAskContentView, mContext), null);
            holder.mAskContentView.setText(text);
        }

        if (mQuestionText != null) {
            String content = cleanBr(mQuestionText);
            holder.mQuestionContentView.setMovementMethod(movementMethodExt);
            Spanned text = Html.fromHtml(content, new MyHtmlHttpImageGetter(holder.mQuestionContentView, mContext), null);
            holder.mQuestionContentView.setText(text);
        }

        // The menu only appears for unanswered questions (question == null). isShowMenu == 0 marks
        // the private choice, so that value highlights the privacy button.
        if (mIsShowMenu && mOnItemViewListener != null && item.data.question == null) {
            holder.mButtonView.setVisibility(View.VISIBLE);
            //更新显示隐私公开按钮状态
            setMenuView(holder, item.data.isShowMenu == 0);
            // Each tap updates the model first, so a later rebind keeps the choice, then restyles
            // the buttons and notifies the listener; privacy sends 0/true, publicity sends
            // 1/false.
            holder.mPrivacyBut.setOnClickListener(v -> {
                item.data.isShowMenu = 0;
                setMenuView(holder, true);
                mOnItemViewListener.onItemAnswerClick(position, true);
            });
            holder.mPublicityBut.setOnClickListener(v -> {
                item.data.isShowMenu = 1;
                setMenuView(holder, false);
                mOnItemViewListener.onItemAnswerClick(position, false);
            });
        } else {
            holder.mButtonView.setVisibility(View.GONE);
        }
    }

    public void setOnItemViewListener(OnItemViewListener listener) {
        this.mOnItemViewListener = listener;
    }

    /**
     * Recursively strips every trailing "<br>", for example "hi<br><br>" becomes "hi<br>" and then
     * "hi". Only this exact lowercase form is removed, and strings shorter than 4 characters are
     * returned as they are.
     */
    private String cleanBr(String str) {
        if (str.length() >= 4 && str.substring(str.length() - 4, str.length()).equals("<br>")) {
            return cleanBr(str.substring(0, str.length() - 4));
        }
        return str;
    }

    /**
     * Caches the row's view lookups from BaseViewHolder; convert builds a new one on every bind.
     */
    static public class ViewHolder {

        public boolean  mIsPrivacy          = true;
        //
        public TextView mAskContentView     = null;
        public TextView mQuestionContentView= null;
        //
        public LinearLayout mQuestionView   = null;
        public LinearLayout mButtonView     = null;
        //
        public TextView mAnswerName         = null;
        public TextView mAnswerTime         = null;

        public TextView mQuestionName       = null;
        public TextView mQuestionTime       = null;

        public TextView mPrivacyBut         = null;
        public TextView mPublicityBut       = null;

        public ViewHolder(BaseViewHolder helper) {
            mAskContentView      = helper.getView(R.id.tv_answer_content);
            mQuestionContentView = helper.getView(R.id.tv_question_content);
            //
            mQuestionView        = helper.getView(R.id.ll_question_view);
            mButtonView          = helper.getView(R.id.ll_answer_view);
            //
            mAnswerName          = helper.getView(R.id.tv_answer_name);
            mAnswerTime          = helper.getView(R.id.tv_answer_time);
            mQuestionName        = helper.getView(R.id.tv_question_name);
            mQuestionTime        = helper.getView(R.id.tv_question_time);
            //
            mPrivacyBut          = helper.getView(R.id.tv_privacy_but);
            mPublicityBut        = helper.getView(R.id.tv_publicity_but);
        }

        public void setPrivacy(boolean isPrivacy) {
            mIsPrivacy = isPrivacy;
        }

    }

    /**
     * 设置菜单显示状态
     * @param privacy true 显示隐私菜单，false显示公开菜单
     */
    private void setMenuView(ViewHolder holder, boolean privacy) {
        // The selected button gets blue text on the rounded white background, and the other gets
        // white text with no background; each branch sets both buttons so no style is left over
        // from a recycled row.
        if (privacy) {
            holder.mPrivacyBut.setTextColor(mContext.getResources().getColor(R.color.default_color_2290e7));
            holder.mPublicityBut.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
            //
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_round_45_ffffff);
            holder.mPrivacyBut.setBackground(drawable);
            holder.mPublicityBut.setBackground(null);
        } else {
            holder.mPublicityBut.setTextColor(mContext.getResources().getColor(R.color.default_color_2290e7));
            holder.mPrivacyBut.setTextColor(mContext.getResources().getColor(R.color.default_color_ffffff));
            //
            holder.mPrivacyBut.setBackground(null);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_round_45_ffffff);
            holder.mPublicityBut.setBackground(drawable);
        }
    }

    /**
     * Assigned in the constructor and shared by every row's content views, so all image taps route
     * to the same handler.
     */
    LinkMovementMethodExt movementMethodExt;

    /**
     * 添加内容显示，显示图片或文字
     * @param text text view
     * @param ll linear layout
     */
    public void addContentView(String content, TextView text, LinearLayout ll) {

        // regularStrategy splits the content into text (content) and image sources (list). The
        // text is shown only if something other than plain spaces remains, because the check
        // strips only ' ' characters.
        MessageView.Content mContent = MessageView.regularStrategy(content);
        //
        String mContentText  = mContent.content;
        //
        if (mContentText.replaceAll(" ", "").length() > 0) {
            text.setText(Html.fromHtml(mContentText, imageGetter, null));
            text.setVisibility(View.VISIBLE);
        } else {
            text.setVisibility(View.GONE);
        }

        // Images are laid out three per row. Each row is a new LinearLayout appended after
        // whatever ll already holds.
        if (mContent.list != null && mContent.list.size() > 0) {
            final int mColumnCount  = 3;//列数
            final int mCount        = mContent.list.size();//总数
            // Rows are the count divided by 3, rounded up: 7 images give ceil(2.33) = 3 rows, and
            // index = row * 3 + column runs from 0 to 8.
            final int mRowCount     = (int)Math.ceil((mContent.list.size() / (float)mColumnCount));//几行
            for (int row=0; row<mRowCount; row++) {//行
                LinearLayout mLinear = ViewUtils.addLinearLayout(mContext);
                for (int column=0; column<mColumnCount; column++) {//列
                    int index = row * mColumnCount + column;//索引
                    // Slots past the last image get a plain filler view, so in the 7-image example
                    // indexes 7 and 8 keep the last image in the first column instead of
                    // stretching it.
                    if (index < mCount) {
                        String finalImg = MessageView.regularImgUrl(mContent.list.get(index));
                        ImageView mImageView = ViewUtils.addImageView(mContext);
                        Glide.with(mContext).load(finalImg).placeholder(R.mipmap.load).into(mImageView);
                        // finalImg is captured per image, so each tap opens its own normalized
                        // address.
                        if (imageViewClickListener != null) {
                            mImageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    imageViewClickListener.onItemImageViewClick(finalImg);
                                }

                            });
                        }
                        mLinear.addView(mImageView);
                    } else {
                        mLinear.addView(ViewUtils.addView(mContext));
                    }
                }
                ll.addView(mLinear);
            }
        }

    }

    /**
     * 处理内容中图片的点击
     */
    public Handler handler = new Handler() {
        // Only messages with what == 200 are handled. Their obj is a MessageSpan whose getObj()
        // holds the spans under the tap, and non-ImageSpan entries are ignored.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                LinkMovementMethodExt.MessageSpan mMessageSpan = (LinkMovementMethodExt.MessageSpan) msg.obj;
                for (Object mObject : (Object[]) mMessageSpan.getObj()) {
                    if (mObject instanceof ImageSpan) {
                        if (imageViewClickListener == null) {
                            continue;
                        }
                        String mUrl = ((ImageSpan) mObject).getSource();
                        // Images whose source path contains these two fragments are treated as
                        // emoticons or quote marks and are not opened; every other tapped image
                        // goes to PhotoActivity.
                        if (mUrl.contains("/emot/qq/") || mUrl.contains("/opinion/quote/")) {
                            //过滤表情图片
                            continue;
                        }
                        //
                        imageViewClickListener.onItemImageViewClick(mUrl);
                    }
                }
            }
        }
    };

    /**
     * privacy is true when the privacy button was tapped and false for the public one.
     */
    public interface OnItemViewListener {
        void onItemAnswerClick(int index, boolean privacy);
    }

}
