/*
 * A clickable text span that draws its text in a fixed blue with no underline. A click passes the
 * span's id, text and type to an optional listener.
 */
package com.android.braterix.util;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class SpanClickable extends ClickableSpan {

    private String content;
    private String itemId;
    private String type;
    private OnSpanClickListener mListener;

    public SpanClickable(String type, String content, String itemId, OnSpanClickListener mListener) {
        this.content = content;
        this.itemId = itemId;
        this.type = type;
        this.mListener = mListener;
    }

    /**
     * Does not call super, so the default link colour and underline are not applied; only this
     * colour and no underline are used.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        //设置文字颜色
        ds.setColor(Color.parseColor("#1783ff"));
        ds.setUnderlineText(false);    //去掉下划线
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing.
        if (mListener != null) {
            mListener.onSpanClick(itemId, content, type);
        }
    }

    /**
     * Argument order is itemId, text, type, which differs from the constructor's type, content,
     * itemId.
     */
    public interface OnSpanClickListener {
        void onSpanClick(String itemId, String text, String type);
    }
}
