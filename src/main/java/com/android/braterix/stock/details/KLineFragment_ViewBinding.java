/*
 * Binds R.id.combinedchart from the inflated view to KLineFragment.mKLineView and requires it to
 * be a KLineTokenView. unbind clears that field and the target reference, and a second unbind
 * throws IllegalStateException.
 */
package com.android.braterix.stock.details;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.github.mikephil.charting.stockChart.view.KLineTokenView;

public class KLineFragment_ViewBinding implements Unbinder {
  private KLineFragment target;

  public KLineFragment_ViewBinding(KLineFragment target, View source) {
    this.target = target;

    target.mKLineView = Utils.findRequiredViewAsType(source, R.id.combinedchart, "field 'mKLineView'", KLineTokenView.class);
  }

  @Override
  public void unbind() {
    KLineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mKLineView = null;
  }
}
