/*
 * Binds CostArticleActivity's views and header click handlers, and unbinds them once. The
 * one-argument constructor uses the window's decor view as the root for every lookup. Each tab
 * TextView is found once and serves both as a field and as a click source. unbind nulls the
 * activity fields and detaches the three click listeners.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CostArticleActivity_ViewBinding implements Unbinder {
    private CostArticleActivity target;
    private View viewWeekBut;
    private View viewPrizeBut;
    private View viewBackBut;

    public CostArticleActivity_ViewBinding(CostArticleActivity target) {
        // The decor view is the root, so ids are searched across the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public CostArticleActivity_ViewBinding(final CostArticleActivity target, View source) {
        this.target = target;

        // No type check is made here because mStatusBar is a plain View.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        View view;
        // One lookup serves both the field and the click handler; castView then throws if the view
        // is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_week_but, "field 'mWeekView' and method 'onAllClick'");
        target.mWeekView = Utils.castView(view, R.id.tv_week_but, "field 'mWeekView'", TextView.class);
        viewWeekBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAllClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_prize_but, "field 'mPrizeView' and method 'onMyClick'");
        target.mPrizeView = Utils.castView(view, R.id.tv_prize_but, "field 'mPrizeView'", TextView.class);
        viewPrizeBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyClick();
            }
        });
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
        // The back button is bound only for clicks, with no activity field.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        CostArticleActivity target = this.target;
        // A second unbind throws instead of touching fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mViewPager = null;
        target.mWeekView = null;
        target.mPrizeView = null;
        target.mContentView = null;

        // Listeners are detached so the views no longer call into the activity after unbind.
        viewWeekBut.setOnClickListener(null);
        viewWeekBut = null;
        viewPrizeBut.setOnClickListener(null);
        viewPrizeBut = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
