/*
 * Binds a CandiesFragment's views and click handlers from a given root view, and clears them again
 * on unbind. The constructor looks up four required views by id and stores them in the fragment's
 * fields. It then finds five buttons, keeps each in a field of its own, and routes each button's
 * clicks to the matching fragment method through a debouncing listener. unbind reverses all of
 * this and may run only once: it nulls the fragment fields, detaches every click listener and
 * drops the kept button references.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CandiesFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind; null afterwards, which is how a second unbind is
     * detected.
     */
    private CandiesFragment target;
    /**
     * These button views are kept only so unbind can remove their listeners; the fragment has no
     * field for them.
     */
    private View viewWeekBut;
    private View viewInternalBut;
    private View viewTunplateBut;
    private View viewTaskBut;
    private View viewCurrencyBut;

    public CandiesFragment_ViewBinding(final CandiesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", RelativeLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_week_but, "method 'onWeekClick'");
        viewWeekBut = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the final constructor parameter, not this.target, so clearing the field in
                // unbind does not stop the call; removing the listener there does.
                target.onWeekClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_internal_but, "method 'onInternalClick'");
        viewInternalBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInternalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_tunplate_but, "method 'onTunplateClick'");
        viewTunplateBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTunplateClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_task_but, "method 'onTaskClick'");
        viewTaskBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTaskClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_currency_but, "method 'onCurrencyClick'");
        viewCurrencyBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCurrencyClick();
            }
        });
    }

    @Override
    public void unbind() {
        CandiesFragment target = this.target;
        // A second unbind throws here rather than failing with a NullPointerException on the
        // listener fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataView = null;
        target.mContentView = null;

        // The listener is removed before the reference is dropped, so the view can no longer call
        // back into the fragment.
        viewWeekBut.setOnClickListener(null);
        viewWeekBut = null;
        viewInternalBut.setOnClickListener(null);
        viewInternalBut = null;
        viewTunplateBut.setOnClickListener(null);
        viewTunplateBut = null;
        viewTaskBut.setOnClickListener(null);
        viewTaskBut = null;
        viewCurrencyBut.setOnClickListener(null);
        viewCurrencyBut = null;
    }
}
