/*
 * Binds the three views that the list fragment annotates with @BindView and releases them again.
 * The constructor finds each view by id in the inflated layout and assigns it to the fragment's
 * fields. unbind clears them and the target.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InternalListFragment_ViewBinding implements Unbinder {
    private InternalListFragment target;

    @UiThread
    public InternalListFragment_ViewBinding(InternalListFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InternalListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
    }
}
