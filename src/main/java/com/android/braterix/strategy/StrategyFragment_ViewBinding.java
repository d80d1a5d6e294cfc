/*
 * Wires a StrategyFragment's layout to its fields and click methods under ButterKnife's Unbinder
 * interface. The constructor resolves each id inside source, casts the view to the field's
 * declared type and stores it on the target. Six of the views also get a DebouncingOnClickListener
 * that calls a handler on the target, and those views are remembered in private fields. A single
 * unbind call after construction nulls the target's fields and removes those listeners.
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

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StrategyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it, and a later unbind call checks for that null.
   */
  private StrategyFragment target;

  /**
   * Along with the five View fields after it, this keeps a clicked view reachable so that unbind
   * can remove its listener; the fragment itself may have no field for that view.
   */
  private View creatorButView;

  private View userNameView;

  private View userHeadView;

  private View relationButView;

  private View courseButView;

  private View openPayButView;

  /**
   * A missing id makes the findRequired helpers fail with a message that quotes the description
   * string. Assignments are sequential, so any fields bound before the failure stay set.
   */
  public StrategyFragment_ViewBinding(final StrategyFragment target, View source) {
    this.target = target;

    // This one local carries each clickable view from lookup to listener before it is saved in its
    // matching field.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_strategy_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_strategy_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.keyboardLayout = Utils.findRequiredView(source, R.id.i_comments_layout, "field 'keyboardLayout'");
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootRelativeLayout.class);
    target.mPayRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_exchange_list, "field 'mPayRecyclerView'", RecyclerView.class);
    target.mPayScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_pay_view, "field 'mPayScrollView'", RelativeLayout.class);
    target.mPayHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mPayHintText'", TextView.class);
    target.mMoneyCountText = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mMoneyCountText'", TextView.class);
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    // This lookup's description names both the field and the method, because the same view is cast
    // into mCreatorBut and also given the click listener.
    view = Utils.findRequiredView(source, R.id.iv_create_but, "field 'mCreatorBut' and method 'onCreatorClick'");
    target.mCreatorBut = Utils.castView(view, R.id.iv_create_but, "field 'mCreatorBut'", ImageView.class);
    creatorButView = view;
    // The debouncing listener drops a repeat click until its posted re-enable step has run, which
    // keeps a double tap from calling onCreatorClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreatorClick();
      }
    });
    target.mTeacherRecycler = Utils.findRequiredViewAsType(source, R.id.rv_pay_teacher_view, "field 'mTeacherRecycler'", RecyclerView.class);
    target.mNoAuthorityView = Utils.findRequiredViewAsType(source, R.id.ll_no_authority_view, "field 'mNoAuthorityView'", LinearLayout.class);
    target.mCouponsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_coupons_info_view, "field 'mCouponsRecyclerView'", RecyclerView.class);
    target.mGiveDayView = Utils.findRequiredViewAsType(source, R.id.ll_give_day_view, "field 'mGiveDayView'", LinearLayout.class);
    target.mGiveDayTitle = Utils.findRequiredViewAsType(source, R.id.tv_give_day_title, "field 'mGiveDayTitle'", TextView.class);
    // mUserName and mUserHead share onLoginClick, so changing that handler affects taps on both
    // views.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName' and method 'onLoginClick'");
    target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'mUserLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mUserHead' and method 'onLoginClick'");
    target.mUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    userHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick();
      }
    });
    // These three views, for relation, course and pay, serve only as click sources, and the
    // fragment receives no field for them.
    view = Utils.findRequiredView(source, R.id.tv_relation_but, "method 'onRelationClick'");
    relationButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRelationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_but, "method 'onCourseClick'");
    courseButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCourseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_open_pay_but, "method 'onPayClick'");
    openPayButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first means a repeated unbind throws
    // "Bindings already cleared." rather than clearing twice.
    StrategyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.keyboardLayout = null;
    target.mNoDataView = null;
    target.mContentView = null;
    target.mPayRecyclerView = null;
    target.mPayScrollView = null;
    target.mPayHintText = null;
    target.mMoneyCountText = null;
    target.mLineView = null;
    target.mCreatorBut = null;
    target.mTeacherRecycler = null;
    target.mNoAuthorityView = null;
    target.mCouponsRecyclerView = null;
    target.mGiveDayView = null;
    target.mGiveDayTitle = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mUserHead = null;

    // The listeners were anonymous classes holding the final target, so setting them to null lets
    // the views stop referencing the fragment.
    creatorButView.setOnClickListener(null);
    creatorButView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    relationButView.setOnClickListener(null);
    relationButView = null;
    courseButView.setOnClickListener(null);
    courseButView = null;
    openPayButView.setOnClickListener(null);
    openPayButView = null;
  }
}
