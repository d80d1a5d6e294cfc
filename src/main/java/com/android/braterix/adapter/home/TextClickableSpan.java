/*
 * Turns a span of text into a link that forwards taps to the wrapped listener. It draws the text
 * in the paint's link colour with no underline.
 */
package com.android.braterix.adapter.home;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickableSpan extends ClickableSpan implements View.OnClickListener {

    private final View.OnClickListener mListener;

    public TextClickableSpan(View.OnClickListener l) {
        // The listener must not be null, because onClick calls it directly.
        this.mListener = l;
    }

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        // 去掉下划线
        ds.setUnderlineText(false);
    }
}
