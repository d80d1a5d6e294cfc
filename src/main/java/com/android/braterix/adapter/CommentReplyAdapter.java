/*
 * Renders each reply Comment as one line of HTML: the author's nickname in a blue font tag, a
 * colon and the content. The line is drawn through Html.fromHtml with the image getter supplied by
 * the caller.
 */
package com.android.braterix.adapter;

import android.text.Html;
import android.text.Spanned;

import com.android.braterix.R;
import com.android.braterix.util.MessageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.cjg.Comment;

import java.util.ArrayList;

/**
 * 评论回复列表数据
 */
public class CommentReplyAdapter extends BaseQuickAdapter<Comment,BaseViewHolder> {
    private Html.ImageGetter imageGetter;
    private long mUserId = 0;

    public CommentReplyAdapter(ArrayList<Comment> list, Html.ImageGetter mImageGetter, long userId) {
        super(R.layout.comment_recycle_item_reply, list);
        this.imageGetter = mImageGetter;
        this.mUserId = userId;
    }

    /**
     * Takes an int, widened to the long field; convert compares this value with each reply's
     * userId.
     */
    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper,Comment mMsgComment) {
        // Matches img tags whose src contains /emot/qq/ followed by digits and a jpg, gif, png or
        // jpeg extension. Those tags are marked with ImgEmot before MessageView.cleanHtml
        // processes the content.
        String emotImgRegex = "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>";
        String markedContent = MessageView.regularToString(mMsgComment.content, emotImgRegex, "ImgEmot");
        String cleanContent = MessageView.cleanHtml(markedContent, "ImgEmot");
        String text;
        if (mUserId != mMsgComment.userId) {

            text = "<font color=\"#005ca5\">" + mMsgComment.nickname + "</font>" + ":" + cleanContent;

            if(mMsgComment.level == 10){
                text = "<font color=\"#005ca5\">" + mMsgComment.nickname + "</font>" + ":" + cleanContent;
            }
        } else {
            text = "<font color=\"#005ca5\">" + mMsgComment.nickname + "</font>" + ":" + cleanContent;
        }
        Spanned spanned = Html.fromHtml(text, imageGetter, null);
        helper.setText(R.id.tv_content, spanned);
    }

}
