/*
 * ButterKnife view binding for CostArticleFragment. The constructor looks up the refresh layout,
 * list and empty-data view by id inside the source view and assigns them to the fragment's fields.
 * unbind clears those fields and can run only once.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CostArticleFragment_ViewBinding implements Unbinder {
    private CostArticleFragment target;

    @UiThread
    public CostArticleFragment_ViewBinding(CostArticleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class; the quoted field name is used in that error.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CostArticleFragment target = this.target;
        // target is cleared on the first call, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
    }
}
