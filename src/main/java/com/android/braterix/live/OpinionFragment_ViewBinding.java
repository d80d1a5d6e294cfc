/*
 * Connects OpinionFragment's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each view by id, stores it in the fragment and attaches debounced listeners
 * to the delete and cancel buttons; unbind undoes this once.
 */
package com.android.braterix.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpinionFragment_ViewBinding implements Unbinder {
  private OpinionFragment target;

  /**
   * Kept so unbind can detach the listener from the delete button.
   */
  private View deleteView;

  private View cancelView;

  public OpinionFragment_ViewBinding(final OpinionFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from the layout or the view has the wrong
    // type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mNoDataView'", RelativeLayout.class);
    target.mManageView = Utils.findRequiredViewAsType(source, R.id.fl_manage_view, "field 'mManageView'", FrameLayout.class);
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    view = Utils.findRequiredView(source, R.id.tv_delete_but, "method 'onDeleteClick'");
    deleteView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_but, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    OpinionFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mManageView = null;
    target.mLineView = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
