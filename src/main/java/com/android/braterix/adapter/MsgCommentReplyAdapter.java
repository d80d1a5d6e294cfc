/*
 * Renders each CommentsFrom as one rich-text line: the nickname in #005ca5, then the comment body.
 * The body first has emoticon img tags rewritten by MessageView.regularToString with the "ImgEmot"
 * marker. MessageView.cleanHtml then runs with that same marker, and Html.fromHtml renders the
 * result using the ImageGetter from the constructor. Taps and long presses on the content layout
 * go to BaseQuickAdapter's child-click listeners.
 */
package com.android.braterix.adapter;

import android.text.Html;

import com.android.braterix.R;
import com.android.braterix.util.MessageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braterix.library.model.CommentsFrom;

import java.util.ArrayList;

public class MsgCommentReplyAdapter extends BaseQuickAdapter<CommentsFrom, BaseViewHolder> {
    private Html.ImageGetter imageGetter;
    private long mUserId=0;

    public MsgCommentReplyAdapter(ArrayList<CommentsFrom> list, Html.ImageGetter img,long userId) {
        super(R.layout.comment_recycle_item_reply, list);
        this.imageGetter = img;
        this.mUserId=userId;
    }

    /**
     * Takes an int that is widened to the long field compared with each comment's userId.
     */
    public void setUserId(int userId){
        this.mUserId=userId;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentsFrom item) {
        // The pattern matches img tags whose src contains /emot/qq/ followed by digits and a jpg,
        // gif, png or jpeg extension, with the src wrapped in double or single quotes.
        String oldText= MessageView.regularToString(item.content, "<\\s*img.*?src=[\\\"\\']([^(\\\"|\\')]+)(\\/emot\\/qq\\/[0-9]+)(\\.jpg|\\.gif|\\.png|\\.jpeg)[\\\"\\'].*?>", "ImgEmot");
        oldText= MessageView.cleanHtml(oldText,"ImgEmot");


        // The nickname is HTML-escaped so markup in a user's name shows as plain text;
        // String.valueOf turns a null nickname into "null".
        String nickname=Html.escapeHtml(String.valueOf(item.nickname));
        String conentText="<font color=\"#005ca5\">"+nickname+"</font>:"+ oldText;

        if (mUserId==item.userId) {     //用户发的言论
            if (item.level==10 ) {      //老板回复的言论
                conentText="<font color=\"#005ca5\">"+nickname+"</font>:"+oldText;
            }else {
                conentText="<font color=\"#005ca5\">"+nickname+"</font>:"+oldText;
            }
        } else {                 //其他人的言论
            conentText="<font color=\"#005ca5\">"+nickname+"</font>:"+ oldText;
        }

        // imageGetter supplies the drawables for any img tags left in the body after cleaning.
        holder.setText(R.id.tv_content, Html.fromHtml(conentText, imageGetter, null));
        // Registers ll_content_layout so BaseQuickAdapter sends taps and long presses on it to its
        // child-click and child-long-click listeners.
        holder.addOnClickListener(R.id.ll_content_layout);
        holder.addOnLongClickListener(R.id.ll_content_layout);
    }

}
