package com.shuyu.textutillib;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the rich-text library's emoji span: the project's centred image span that also
 * keeps the text it covers, so a delete key can remove the whole emoji text at once.
 */
public class CenterAlignImageSpan extends com.android.braterix.view.CenterAlignImageSpan {
    private final String mDescription;

    public CenterAlignImageSpan(Drawable drawable, String description) {
        super(drawable);
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }
}
