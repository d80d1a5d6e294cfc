/*
 * Connects InternalFragment to its layout: the constructor looks up each required view by id,
 * stores it in the fragment's fields, and wires the three tab labels to the fragment's click
 * methods through debouncing listeners. unbind reverses this, clearing the fields and listeners,
 * and may run only once per instance.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InternalFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws IllegalStateException.
   */
  private InternalFragment target;

  /**
   * The three click views are kept so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View viewNewBut;

  private View viewMyBut;

  private View viewHistoryBut;

  @UiThread
  public InternalFragment_ViewBinding(final InternalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_new_but, "field 'mNewBut' and method 'onNewClick'");
    target.mNewBut = Utils.castView(view, R.id.tv_new_but, "field 'mNewBut'", TextView.class);
    viewNewBut = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after an earlier one, so fast
    // double taps call onNewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_but, "field 'mMyBut' and method 'onMyClick'");
    target.mMyBut = Utils.castView(view, R.id.tv_my_but, "field 'mMyBut'", TextView.class);
    viewMyBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_but, "field 'mHistoryBut' and method 'onHistoryClick'");
    target.mHistoryBut = Utils.castView(view, R.id.tv_history_but, "field 'mHistoryBut'", TextView.class);
    viewHistoryBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InternalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewBut = null;
    target.mMyBut = null;
    target.mHistoryBut = null;
    target.mLineView = null;
    target.mViewPager = null;

    viewNewBut.setOnClickListener(null);
    viewNewBut = null;
    viewMyBut.setOnClickListener(null);
    viewMyBut = null;
    viewHistoryBut.setOnClickListener(null);
    viewHistoryBut = null;
  }
}
