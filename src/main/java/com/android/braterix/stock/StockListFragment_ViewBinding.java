/*
 * Looks up the tab strip and the ViewPager in the inflated view and assigns them to the fragment's
 * fields, failing if either is missing or of the wrong type. unbind nulls them, and a second call
 * throws.
 */
package com.android.braterix.stock;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class StockListFragment_ViewBinding implements Unbinder {
  private StockListFragment target;

  public StockListFragment_ViewBinding(StockListFragment target, View source) {
    this.target = target;

    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.tl_stock_tab1, "field 'mLiveTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StockListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTab = null;
    target.mViewPager = null;
  }
}
