/*
 * Binds CouponsActivity's seven view fields and routes three clicks to onTab1Click, onTab2Click
 * and onBackClick, then undoes all of it in unbind. Each required view is looked up by id in
 * source, and a missing or wrongly typed view fails at once with a message naming the field or
 * method that needed it. The tab views serve both as fields and as click targets, so they are
 * found once, then cast, kept and given a listener.
 */
package com.android.braterix.user.coupons;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

/**
 * Binds fields and click handlers. viewTab1View, viewTab2View and viewBackBut keep the clicked
 * views so unbind can remove their listeners.
 */
public class CouponsActivity_ViewBinding implements Unbinder {
    private CouponsActivity target;
    private View viewTab1View;
    private View viewTab2View;
    private View viewBackBut;

    public CouponsActivity_ViewBinding(CouponsActivity target) {
        // The decor view is the root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    public CouponsActivity_ViewBinding(final CouponsActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.rightBut = Utils.findRequiredViewAsType(source, R.id.tv_right_but, "field 'rightBut'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
        // The message names both the field and the handler, so a missing view reports both users.
        view = Utils.findRequiredView(source, R.id.tv_tab1_view, "field 'mTab1View' and method 'onTab1Click'");
        target.mTab1View = Utils.castView(view, R.id.tv_tab1_view, "field 'mTab1View'", TextView.class);
        viewTab1View = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach onTab1Click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTab1Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab2_view, "field 'mTab2View' and method 'onTab2Click'");
        target.mTab2View = Utils.castView(view, R.id.tv_tab2_view, "field 'mTab2View'", TextView.class);
        viewTab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTab2Click();
            }
        });
        target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
        // The back button has no field. Its view is kept only in viewBackBut so the listener can
        // be removed.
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
        CouponsActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.rightBut = null;
        target.mViewPager = null;
        target.mTab1View = null;
        target.mTab2View = null;
        target.mLineView = null;
        target.mContentView = null;

        // The listeners hold target, so removing them from the kept views drops the last
        // references to the activity.
        viewTab1View.setOnClickListener(null);
        viewTab1View = null;
        viewTab2View.setOnClickListener(null);
        viewTab2View = null;
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
