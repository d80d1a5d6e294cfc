/*
 * Connects PayTrainingActivity's annotated fields and click methods to the views in its layout.
 * The constructor looks up each view by id, stores it in the activity's field, and hooks the pay
 * and back buttons to onPayClick and onBackClick. unbind reverses this once: it clears the fields
 * and the two click listeners.
 */
package com.android.braterix.training;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class PayTrainingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the "already unbound" marker.
   */
  private PayTrainingActivity target;

  private View viewPayBut;

  private View viewBackBut;

  public PayTrainingActivity_ViewBinding(PayTrainingActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public PayTrainingActivity_ViewBinding(PayTrainingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout, and the message names the
    // field.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mStatusTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
    target.mStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'mStopTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", LinearLayout.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_but, "field 'mPriceText'", TextView.class);
    // The pay button is both a field and a click target. It is cast from the one looked-up view
    // and kept in viewPayBut so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_pay_but, "field 'mPayBut' and method 'onPayClick'");
    target.mPayBut = Utils.castView(view, R.id.tv_pay_but, "field 'mPayBut'", TextView.class);
    viewPayBut = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a quick double tap calls onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_cjg_title, "field 'mTitle'", TextView.class);
    target.mPayView = Utils.findRequiredViewAsType(source, R.id.ll_pay_view, "field 'mPayView'", LinearLayout.class);
    target.mGuestView = Utils.findRequiredViewAsType(source, R.id.ll_guest_view, "field 'mGuestView'", LinearLayout.class);
    target.mGuest = Utils.findRequiredViewAsType(source, R.id.tv_user_guest, "field 'mGuest'", TextView.class);
    target.mCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'mCourseCount'", TextView.class);
    // The back icon has no field. Only viewBackBut keeps it, so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayTrainingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mStatusTitle = null;
    target.mTime = null;
    target.mUserName = null;
    target.mPrice = null;
    target.mEndTime = null;
    target.mStopTime = null;
    target.mContent = null;
    target.mPriceText = null;
    target.mPayBut = null;
    target.mTitle = null;
    target.mPayView = null;
    target.mGuestView = null;
    target.mGuest = null;
    target.mCourseCount = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    viewPayBut.setOnClickListener(null);
    viewPayBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
