/*
 * Binds three views from the fragment's root view into its fields: the list, the refresh layout
 * and the no-data view. unbind() clears them again. The constructor fails at once if an id is
 * missing or has the wrong type. unbind() may run at most once, because it clears target and a
 * second call throws.
 */
package com.android.braterix.cjg;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTreasureFragment_ViewBinding implements Unbinder {
    private MyTreasureFragment target;

    public MyTreasureFragment_ViewBinding(MyTreasureFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNoDataView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyTreasureFragment target = this.target;
        // target is set to null just below, so a repeated unbind is caught here and never nulls
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.mNoDataView = null;
    }
}
