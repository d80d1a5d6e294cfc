/*
 * Connects AttentionActivity to its title, pager and tab views and sends back button clicks,
 * debounced, to onBackClick. unbind nulls the three view fields and removes the click listener. It
 * can run only once; a second call throws.
 */
package com.android.braterix.user.attention;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.CommonTabLayout;

public class AttentionActivity_ViewBinding implements Unbinder {
  private AttentionActivity target;

  private View backButView;

  @UiThread
  public AttentionActivity_ViewBinding(AttentionActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionActivity_ViewBinding(final AttentionActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, naming the field in
    // the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_view, "field 'mViewPager'", ViewPager.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_tab_view, "field 'mTabView'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the activity stays unreferenced even if a later step
    // throws.
    this.target = null;

    target.mTitle = null;
    target.mViewPager = null;
    target.mTabView = null;

    backButView.setOnClickListener(null);
    backButView = null;
  }
}
