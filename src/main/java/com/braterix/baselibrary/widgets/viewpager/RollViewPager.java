package com.braterix.baselibrary.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the book covers: pages narrower than the pager, with their neighbours showing in
 * its padding, so it doesn't clip to the padding.
 */
public class RollViewPager extends ViewPager {

    public RollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
    }
}
