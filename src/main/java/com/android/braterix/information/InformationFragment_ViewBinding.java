/*
 * Connects an InformationFragment's view fields to views found under a given root and disconnects
 * them again. The constructor looks up five required views by id and assigns them to the fragment.
 * unbind may then run only once: afterwards the fields are null, and a second call throws.
 */
package com.android.braterix.information;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InformationFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private InformationFragment target;

    @UiThread
    public InformationFragment_ViewBinding(InformationFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is not found under source or the view has
        // the wrong class. A layout change therefore fails here instead of leaving a null field
        // behind.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_infor_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mTagRecycler = Utils.findRequiredViewAsType(source, R.id.rv_tag_list, "field 'mTagRecycler'", RecyclerView.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_week_text, "field 'mTimeView'", TextView.class);
        target.mMonthView = Utils.findRequiredViewAsType(source, R.id.tv_month_text, "field 'mMonthView'", TextView.class);
        target.mDayView = Utils.findRequiredViewAsType(source, R.id.tv_day_text, "field 'mDayView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        InformationFragment target = this.target;
        // Reading and clearing this.target before nulling the fields makes a second unbind stop at
        // this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mTagRecycler = null;
        target.mTimeView = null;
        target.mMonthView = null;
        target.mDayView = null;
    }
}
