/*
 * Fills and clears PossessFragment's two RecyclerView fields for ButterKnife. The constructor
 * looks each one up by id in the inflated root and fails if it is absent or of another type, and
 * unbind nulls both fields.
 */
package com.android.braterix.stock.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class PossessFragment_ViewBinding implements Unbinder {
  private PossessFragment target;

  public PossessFragment_ViewBinding(PossessFragment target, View source) {
    this.target = target;

    target.mAllView = Utils.findRequiredViewAsType(source, R.id.rv_all_bourse_view, "field 'mAllView'", RecyclerView.class);
    target.mUSDView = Utils.findRequiredViewAsType(source, R.id.rv_usd_view, "field 'mUSDView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PossessFragment target = this.target;
    // A repeat call throws here, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllView = null;
    target.mUSDView = null;
  }
}
