/*
 * Binds CollectionActivity's title, tab bar and pager from a root view and wires the back button
 * to onBackClick. unbind reverses this by clearing the fields and detaching the click listener.
 * Binding can be cleared only once.
 */
package com.android.braterix.user.collections;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class CollectionActivity_ViewBinding implements Unbinder {
    private CollectionActivity target;

    private View viewBackBut;

    public CollectionActivity_ViewBinding(CollectionActivity target) {
        // The window's decor view is used as the root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted description names the field in that error.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mTabView'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap does not
        // call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        CollectionActivity target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mTabView = null;
        target.mViewPager = null;

        // Detaching the listener stops the back button from keeping a reference to the activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
