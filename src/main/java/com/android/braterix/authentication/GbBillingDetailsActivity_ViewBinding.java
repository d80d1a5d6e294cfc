/*
 * Connects a GbBillingDetailsActivity to its layout. The constructor fills the activity's ten
 * TextView and LinearLayout fields and attaches click listeners to the back and support views.
 * unbind nulls those fields and clears the listeners, and a second unbind throws.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class GbBillingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it so that a repeated unbind can be detected.
   */
  private GbBillingDetailsActivity target;

  /**
   * The back and support views have no field in the activity, so they are kept here for unbind to
   * clear their listeners.
   */
  private View backButView;

  private View supportButView;

  public GbBillingDetailsActivity_ViewBinding(GbBillingDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public GbBillingDetailsActivity_ViewBinding(final GbBillingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view is not of the requested
    // class. The quoted text appears only in that message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title_view, "field 'mHeadTitle'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.tv_amount_text, "field 'mAmountText'", TextView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.tv_state_view, "field 'mStateText'", TextView.class);
    target.mFailureView = Utils.findRequiredViewAsType(source, R.id.ll_failure_view, "field 'mFailureView'", LinearLayout.class);
    target.mFailureText = Utils.findRequiredViewAsType(source, R.id.tv_failure_text, "field 'mFailureText'", TextView.class);
    target.mCoinTypeText = Utils.findRequiredViewAsType(source, R.id.tv_coin_type_text, "field 'mCoinTypeText'", TextView.class);
    target.mCoinTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coin_type_name, "field 'mCoinTypeName'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTimeText'", TextView.class);
    target.mTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'mTimeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so onBackClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support_but, "method 'onSupportClick'");
    supportButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    GbBillingDetailsActivity target = this.target;
    // Without this guard a second call would fail later on a null reference. With it, the caller
    // gets a clear message instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeadTitle = null;
    target.mAmountText = null;
    target.mStateText = null;
    target.mFailureView = null;
    target.mFailureText = null;
    target.mCoinTypeText = null;
    target.mCoinTypeName = null;
    target.mTimeText = null;
    target.mTimeName = null;

    // Clearing the listeners drops the anonymous classes that capture the activity.
    backButView.setOnClickListener(null);
    backButView = null;
    supportButView.setOnClickListener(null);
    supportButView = null;
  }
}
