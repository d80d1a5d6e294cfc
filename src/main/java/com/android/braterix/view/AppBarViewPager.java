/*
 * A ViewPager subclass that adds no behavior; each of its two constructors passes its arguments
 * straight to ViewPager.
 */
package com.android.braterix.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AppBarViewPager extends ViewPager {

    public AppBarViewPager(Context context) {
        super(context);
    }

    public AppBarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
