/*
 * Connects the activity to its layout by finding each needed view by id, storing it in the
 * matching activity field, and attaching click listeners that call the activity's handler methods.
 * The four clickable views are kept so unbind can detach their listeners. unbind nulls the
 * activity's view fields and listeners and clears the target, so a second call throws.
 */
package com.android.braterix.user.task;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RewardsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private RewardsActivity target;

  private View rightButClickView;
  private View tab1ClickView;
  private View tab2ClickView;
  private View backButClickView;

  public RewardsActivity_ViewBinding(RewardsActivity target) {
    // Without a given root, the search starts at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public RewardsActivity_ViewBinding(final RewardsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at once with an error naming this field, rather than leaving a null field
    // to fail later.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'rightBut' and method 'onSelectGbClick'");
    target.rightBut = Utils.castView(view, R.id.tv_right_but, "field 'rightBut'", TextView.class);
    // Kept only so unbind can remove the listener from this view.
    rightButClickView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectGbClick();
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_tab1_view, "field 'mTab1View' and method 'onTab1Click'");
    target.mTab1View = Utils.castView(view, R.id.tv_tab1_view, "field 'mTab1View'", TextView.class);
    tab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab2_view, "field 'mTab2View' and method 'onTab2Click'");
    target.mTab2View = Utils.castView(view, R.id.tv_tab2_view, "field 'mTab2View'", TextView.class);
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    // The back button has no field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsActivity target = this.target;
    // Guards against a second unbind, after which the fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.rightBut = null;
    target.mViewPager = null;
    target.mTab1View = null;
    target.mTab2View = null;
    target.mLineView = null;
    target.mContentView = null;

    // Detaching the listeners drops the anonymous classes that still hold a reference to the
    // activity.
    rightButClickView.setOnClickListener(null);
    rightButClickView = null;
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    backButClickView.setOnClickListener(null);
    backButClickView = null;
  }
}
