/*
 * Connects CjgKeyPayActivity's annotated fields and click methods to the views in its layout;
 * ButterKnife.bind finds and runs this class. The constructor looks up each view by id, casts it
 * to the field's type and assigns it to the activity. It then attaches debounced click listeners
 * that forward to onBackClick and onPayClick. unbind reverses all of this and can run only once
 * per instance.
 */
package com.android.braterix.user.strategy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CjgKeyPayActivity_ViewBinding implements Unbinder {
  private CjgKeyPayActivity target;

  /**
   * Kept so unbind can detach this listener later; payButtonView serves the same purpose.
   */
  private View backButtonView;

  private View payButtonView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public CjgKeyPayActivity_ViewBinding(CjgKeyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CjgKeyPayActivity_ViewBinding(final CjgKeyPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error.
    target.mPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mPayRecyclerView'", RecyclerView.class);
    target.mPayScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_pay_view, "field 'mPayScrollView'", RelativeLayout.class);
    target.mPayHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mPayHintText'", TextView.class);
    target.mMoneyCountText = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mMoneyCountText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadLine = Utils.findRequiredView(source, R.id.v_head_line_view, "field 'mHeadLine'");
    target.mCouponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_coupons_info_view, "field 'mCouponsRecyclerView'", RecyclerView.class);
    target.mGiveDayView = Utils.findRequiredViewAsType(source, R.id.ll_give_day_view, "field 'mGiveDayView'", LinearLayout.class);
    target.mGiveDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_give_day_title, "field 'mGiveDayTitle'", TextView.class);
    target.mCouponsImg = Utils.findRequiredViewAsType(source, R.id.iv_coupons_img, "field 'mCouponsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the next frame, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_open_pay_but, "method 'onPayClick'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CjgKeyPayActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayRecyclerView = null;
    target.mPayScrollView = null;
    target.mPayHintText = null;
    target.mMoneyCountText = null;
    target.mTitle = null;
    target.mHeadLine = null;
    target.mCouponsRecyclerView = null;
    target.mGiveDayView = null;
    target.mGiveDayTitle = null;
    target.mCouponsImg = null;

    // Removing the listeners stops the views from keeping a reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
