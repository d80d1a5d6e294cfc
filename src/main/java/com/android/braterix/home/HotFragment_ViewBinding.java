/*
 * Binds and clears HotFragment's menu RecyclerView field: the constructor looks the view up by id
 * in the inflated layout, and unbind sets the field back to null.
 */
package com.android.braterix.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class HotFragment_ViewBinding implements Unbinder {
  private HotFragment target;

  public HotFragment_ViewBinding(HotFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_menu_view, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HotFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
  }
}
