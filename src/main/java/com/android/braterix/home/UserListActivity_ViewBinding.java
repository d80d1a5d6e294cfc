/*
 * Wires a UserListActivity to its views. It fills the title, tab and pager fields and routes the
 * back button, through a debounced listener, to onBackClick. unbind, callable once, clears those
 * fields and detaches the listener.
 */
package com.android.braterix.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class UserListActivity_ViewBinding implements Unbinder {
    private UserListActivity target;

    private View viewBackBut;

    public UserListActivity_ViewBinding(UserListActivity target) {
        // Uses the activity window's decor view as the root to search for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public UserListActivity_ViewBinding(final UserListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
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
        UserListActivity target = this.target;
        // A second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;
        target.mTabView = null;
        target.mViewPager = null;

        // Removes the listener so it no longer references the activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
