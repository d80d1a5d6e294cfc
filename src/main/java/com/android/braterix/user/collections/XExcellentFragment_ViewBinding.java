/*
 * Connects XExcellentFragment's two view fields to views in the inflated layout, then clears them
 * again. The constructor looks up each id in source and fails when a view is missing or has the
 * wrong type. unbind nulls both fields.
 */
package com.android.braterix.user.collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XExcellentFragment_ViewBinding implements Unbinder {
    private XExcellentFragment target;

    public XExcellentFragment_ViewBinding(XExcellentFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        XExcellentFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
