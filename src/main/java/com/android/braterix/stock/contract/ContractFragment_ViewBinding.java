/*
 * Fills and clears ContractFragment's two ButterKnife view fields. The constructor looks up each
 * view by id in the inflated root and casts it, failing if the view is absent. unbind nulls both
 * fields and may be called only once.
 */
package com.android.braterix.stock.contract;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ContractFragment_ViewBinding implements Unbinder {
  private ContractFragment target;

  public ContractFragment_ViewBinding(ContractFragment target, View source) {
    this.target = target;

    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.tl_stock_tab1, "field 'mLiveTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ContractFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTab = null;
    target.mViewPager = null;
  }
}
