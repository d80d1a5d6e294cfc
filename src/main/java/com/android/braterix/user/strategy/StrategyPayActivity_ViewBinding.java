/*
 * Wires a StrategyPayActivity to its inflated layout. The constructor looks up thirteen views by
 * id and writes them straight into the activity's fields. It then attaches debounced click
 * listeners that send the back and pay buttons to onBackClick and onPayClick. The two button views
 * are kept in fields so unbind can later detach their listeners, and unbind may run only once.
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

public class StrategyPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StrategyPayActivity target;

  private View backButtonView;

  private View openPayButtonView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found.
   */
  public StrategyPayActivity_ViewBinding(StrategyPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StrategyPayActivity_ViewBinding(final StrategyPayActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws, with the quoted field in its message, when the id is absent or the
    // view has another class, so a layout that drops or retypes one of these ids fails at bind
    // time rather than later.
    target.mTeacherRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pay_teacher_view, "field 'mTeacherRecycler'", RecyclerView.class);
    target.mView1 = Utils.findRequiredViewAsType(source, R.id.ll_head_view1, "field 'mView1'", LinearLayout.class);
    target.mView2 = Utils.findRequiredViewAsType(source, R.id.ll_head_view2, "field 'mView2'", LinearLayout.class);
    target.mPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mPayRecyclerView'", RecyclerView.class);
    target.mPayScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_pay_view, "field 'mPayScrollView'", RelativeLayout.class);
    target.mPayHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mPayHintText'", TextView.class);
    target.mMoneyCountText = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mMoneyCountText'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // A plain lookup with no cast, because this field only needs a View.
    target.mHeadLine = Utils.findRequiredView(source, R.id.v_head_line_view, "field 'mHeadLine'");
    target.mCouponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_coupons_info_view, "field 'mCouponsRecyclerView'", RecyclerView.class);
    target.mGiveDayView = Utils.findRequiredViewAsType(source, R.id.ll_give_day_view, "field 'mGiveDayView'", LinearLayout.class);
    target.mGiveDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_give_day_title, "field 'mGiveDayTitle'", TextView.class);
    target.mCouponsImg = Utils.findRequiredViewAsType(source, R.id.iv_coupons_img, "field 'mCouponsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButtonView = view;
    // The debouncing listener drops quick repeat taps, so a double tap on back or pay reaches the
    // activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_open_pay_but, "method 'onPayClick'");
    openPayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    StrategyPayActivity target = this.target;
    // A second call fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeacherRecycler = null;
    target.mView1 = null;
    target.mView2 = null;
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

    // Removing the listeners drops their captured reference to the activity, which would otherwise
    // stay reachable through these views.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    openPayButtonView.setOnClickListener(null);
    openPayButtonView = null;
  }
}
