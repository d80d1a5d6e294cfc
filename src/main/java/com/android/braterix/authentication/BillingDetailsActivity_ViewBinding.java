/*
 * Wires the billing details screen's views into a BillingDetailsActivity's fields and routes two
 * clicks to its handlers, then undoes both on unbind. The constructor looks each view up by id
 * under a root view and assigns seventeen display fields. It also attaches debouncing listeners to
 * the back and support controls, keeping those two views so unbind can detach them. unbind clears
 * the target reference before anything else, so a second call throws.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class BillingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  private BillingDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back control.
   */
  private View viewBackBut;

  private View viewSupportBut;

  /**
   * Binds against the window's decor view, so every id in the activity's whole layout can be
   * found.
   */
  public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillingDetailsActivity_ViewBinding(final BillingDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error. A layout change therefore fails at bind time
    // rather than as a later null field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_title_view, "field 'mHeadTitle'", TextView.class);
    target.mAmountText = Utils.findRequiredViewAsType(source, R.id.tv_amount_text, "field 'mAmountText'", TextView.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.tv_state_view, "field 'mStateText'", TextView.class);
    target.mFailureView = Utils.findRequiredViewAsType(source, R.id.ll_failure_view, "field 'mFailureView'", LinearLayout.class);
    target.mHashView = Utils.findRequiredViewAsType(source, R.id.ll_hash_view, "field 'mHashView'", LinearLayout.class);
    target.mFeeView = Utils.findRequiredViewAsType(source, R.id.ll_fee_view, "field 'mFeeView'", LinearLayout.class);
    target.mFailureText = Utils.findRequiredViewAsType(source, R.id.tv_failure_text, "field 'mFailureText'", TextView.class);
    target.mCoinTypeText = Utils.findRequiredViewAsType(source, R.id.tv_coin_type_text, "field 'mCoinTypeText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'mAddressText'", TextView.class);
    target.mFeeText = Utils.findRequiredViewAsType(source, R.id.tv_fee_text, "field 'mFeeText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_text, "field 'mTimeText'", TextView.class);
    target.mHashText = Utils.findRequiredViewAsType(source, R.id.tv_hash_text, "field 'mHashText'", TextView.class);
    target.mTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'mTimeName'", TextView.class);
    target.mAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mAddressName'", TextView.class);
    target.mCoinTypeName = Utils.findRequiredViewAsType(source, R.id.tv_coin_type_name, "field 'mCoinTypeName'", TextView.class);
    target.mCoinImg = Utils.findRequiredViewAsType(source, R.id.iv_icon_view, "field 'mCoinImg'", ImageView.class);
    // Click-only views are found without a cast. The debouncing listener drops repeated taps in
    // quick succession, so a double tap does not run onBackClick twice.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_support_but, "method 'onSupportClick'");
    viewSupportBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    BillingDetailsActivity target = this.target;
    // Guards against a double unbind. The target is cleared before the fields so the same check
    // catches the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeadTitle = null;
    target.mAmountText = null;
    target.mStateText = null;
    target.mFailureView = null;
    target.mHashView = null;
    target.mFeeView = null;
    target.mFailureText = null;
    target.mCoinTypeText = null;
    target.mAddressText = null;
    target.mFeeText = null;
    target.mTimeText = null;
    target.mHashText = null;
    target.mTimeName = null;
    target.mAddressName = null;
    target.mCoinTypeName = null;
    target.mCoinImg = null;

    // Listeners are removed because the anonymous listeners capture the target activity. Leaving
    // them would keep it reachable from these views.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewSupportBut.setOnClickListener(null);
    viewSupportBut = null;
  }
}
