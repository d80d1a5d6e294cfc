/*
 * ButterKnife binder for OutsideFragment: its constructor assigns the tab view found in source by
 * id tl_tab_view to mTab, and unbind clears that field.
 */
package com.android.braterix.outside;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class OutsideFragment_ViewBinding implements Unbinder {
    private OutsideFragment target;

    public OutsideFragment_ViewBinding(OutsideFragment target, View source) {
        this.target = target;

        target.mTab = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTab'", TabLayout.class);
    }

    @Override
    public void unbind() {
        OutsideFragment target = this.target;
        // A second unbind throws, since target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab = null;
    }
}
