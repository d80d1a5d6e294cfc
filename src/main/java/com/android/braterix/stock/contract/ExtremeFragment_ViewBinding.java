/*
 * Fills and clears ExtremeFragment's three RecyclerView fields for ButterKnife. The constructor
 * looks each one up by id in the inflated root, failing if any is absent or of another type.
 * unbind nulls all three fields and drops the target.
 */
package com.android.braterix.stock.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class ExtremeFragment_ViewBinding implements Unbinder {
  private ExtremeFragment target;

  public ExtremeFragment_ViewBinding(ExtremeFragment target, View source) {
    this.target = target;

    target.mBourseView = Utils.findRequiredViewAsType(source, R.id.rv_max_bourse_view, "field 'mBourseView'", RecyclerView.class);
    target.mAllBourseView = Utils.findRequiredViewAsType(source, R.id.rv_all_bourse_view, "field 'mAllBourseView'", RecyclerView.class);
    target.mCoinBourseView = Utils.findRequiredViewAsType(source, R.id.rv_cion_bourse_view, "field 'mCoinBourseView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExtremeFragment target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBourseView = null;
    target.mAllBourseView = null;
    target.mCoinBourseView = null;
  }
}
