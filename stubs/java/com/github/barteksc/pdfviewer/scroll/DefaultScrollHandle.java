package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the PDF viewer's scroll handle: a label at the viewer's right edge showing the
 * page at the top and the count.
 */
public class DefaultScrollHandle extends AppCompatTextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        setTextColor(Color.WHITE);
        setPadding(16, 8, 16, 8);
    }

    public void setPage(int page, int pageCount) {
        setText((page + 1) + "/" + pageCount);
    }
}
