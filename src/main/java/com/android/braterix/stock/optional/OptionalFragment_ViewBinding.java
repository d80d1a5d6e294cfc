/*
 * Looks up OptionalFragment's tab strip and pager by id and stores them in its fields, then clears
 * those fields on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type, and unbind throws IllegalStateException if it is called a second time.
 */
package com.android.braterix.stock.optional;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

/** @noinspection JBStyle*/
public class OptionalFragment_ViewBinding implements Unbinder {
    private OptionalFragment target;

    public OptionalFragment_ViewBinding(OptionalFragment target, View source) {
        this.target = target;
        target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.tl_live_tab1, "field 'mLiveTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OptionalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLiveTab = null;
        target.mViewPager = null;
    }
}
