/*
 * Binds StrategyPayFragment's views: the constructor finds each required view by id in the
 * inflated layout, stores it in the fragment's field, and wires the open-pay button to onPayClick.
 * unbind clears those fields and the click listener; it can run only once.
 */
package com.android.braterix.strategy;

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

public class StrategyPayFragment_ViewBinding implements Unbinder {
  private StrategyPayFragment target;

  private View viewOpenPayBut;

  /**
   * Each required lookup throws if the id is missing or the view has another type, so the layout
   * must provide all of them.
   */
  public StrategyPayFragment_ViewBinding(final StrategyPayFragment target, View source) {
    this.target = target;

    View view;
    target.mPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mPayRecyclerView'", RecyclerView.class);
    target.mPayScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_pay_view, "field 'mPayScrollView'", RelativeLayout.class);
    target.mPayHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mPayHintText'", TextView.class);
    target.mMoneyCountText = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mMoneyCountText'", TextView.class);
    target.mTeacherRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pay_teacher_view, "field 'mTeacherRecycler'", RecyclerView.class);
    target.mNoAuthorityView = Utils.findRequiredViewAsType(source, R.id.ll_no_authority_view, "field 'mNoAuthorityView'", LinearLayout.class);
    target.mCouponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_coupons_info_view, "field 'mCouponsRecyclerView'", RecyclerView.class);
    target.mGiveDayView = Utils.findRequiredViewAsType(source, R.id.ll_give_day_view, "field 'mGiveDayView'", LinearLayout.class);
    target.mGiveDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_give_day_title, "field 'mGiveDayTitle'", TextView.class);
    target.mCouponsImg = Utils.findRequiredViewAsType(source, R.id.iv_coupons_img, "field 'mCouponsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.b_open_pay_but, "method 'onPayClick'");
    viewOpenPayBut = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    StrategyPayFragment target = this.target;
    // target is cleared first, so a second unbind call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayRecyclerView = null;
    target.mPayScrollView = null;
    target.mPayHintText = null;
    target.mMoneyCountText = null;
    target.mTeacherRecycler = null;
    target.mNoAuthorityView = null;
    target.mCouponsRecyclerView = null;
    target.mGiveDayView = null;
    target.mGiveDayTitle = null;
    target.mCouponsImg = null;

    // Removing the listener stops the button from holding on to the fragment.
    viewOpenPayBut.setOnClickListener(null);
    viewOpenPayBut = null;
  }
}
