/*
 * Fills SyntheticalFragment's mLiveTab and mViewPager from ids tl_live_tab1 and vp_content_view,
 * and throws at bind time if either view is absent or has the wrong type. setTabData uses both
 * fields, so it must run after this binding.
 */
package com.android.braterix.stock.manage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SyntheticalFragment_ViewBinding implements Unbinder {
  private SyntheticalFragment target;

  public SyntheticalFragment_ViewBinding(SyntheticalFragment target, View source) {
    this.target = target;

    target.mLiveTab = Utils.findRequiredViewAsType(source, R.id.tl_live_tab1, "field 'mLiveTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SyntheticalFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveTab = null;
    target.mViewPager = null;
  }
}
