/*
 * Binds the topic list fragment's refresh layout and list to views found by ID in the inflated
 * layout, and clears them again on unbind.
 */
package com.android.braterix.topics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicsListFragment_ViewBinding implements Unbinder {

    private TopicsListFragment target;

    public TopicsListFragment_ViewBinding(TopicsListFragment target, View source) {
        this.target = target;

        // A view that is missing or of another type throws, and the message names the field.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout,
                "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopicsListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first makes a second unbind throw instead of clearing twice.
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
