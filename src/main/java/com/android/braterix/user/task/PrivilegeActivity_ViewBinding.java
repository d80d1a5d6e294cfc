/*
 * Binds PrivilegeActivity's five view fields and its back-button click handler from the view tree,
 * and clears them in unbind. Each field is found by id and cast to its declared type. A missing or
 * mistyped view fails at bind time, and the description string names the field in that failure.
 * The back button's view is kept only so its listener can be removed later.
 */
package com.android.braterix.user.task;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PrivilegeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it becomes null after the first unbind.
   */
  private PrivilegeActivity target;

  private View backButView;

  public PrivilegeActivity_ViewBinding(PrivilegeActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PrivilegeActivity_ViewBinding(final PrivilegeActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCountText = Utils.findRequiredViewAsType(source, R.id.tv_count_text, "field 'mCountText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_date_view, "field 'mNoDataView'", RelativeLayout.class);
    // The back button is not stored in a field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrivilegeActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCountText = null;
    target.mTitle = null;
    target.mNoDataView = null;

    // Removing the listener drops its reference to the activity held through the anonymous class.
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
