/*
 * Connects AwardFragment's three annotated fields to the views with matching ids in the inflated
 * layout, and clears them again. The constructor fails if a required view is missing or has the
 * wrong type. unbind works only once.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AwardFragment_ViewBinding implements Unbinder {
    private AwardFragment target;

    public AwardFragment_ViewBinding(AwardFragment target, View source) {
        this.target = target;

        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AwardFragment target = this.target;
        // The first unbind sets target to null, so a second call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
    }
}
