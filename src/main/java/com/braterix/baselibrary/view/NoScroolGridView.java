package com.braterix.baselibrary.view;

import android.content.Context;
import android.widget.GridView;

/**
 * A grid that is as tall as all its rows and never scrolls itself, for a page of emoticons or
 * gifts inside a pager.
 */
public class NoScroolGridView extends GridView {

    public NoScroolGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
