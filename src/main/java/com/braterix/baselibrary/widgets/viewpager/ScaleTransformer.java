package com.braterix.baselibrary.widgets.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the centred one, down to MIN_SCALE one page away. The pager's left
 * padding shifts the positions that ViewPager reports, so they are measured from the padding.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    private ViewPager mViewPager;

    public ScaleTransformer(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        int clientWidth = mViewPager.getMeasuredWidth() - mViewPager.getPaddingLeft() - mViewPager.getPaddingRight();
        if (clientWidth > 0) {
            position -= (float) mViewPager.getPaddingLeft() / clientWidth;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
