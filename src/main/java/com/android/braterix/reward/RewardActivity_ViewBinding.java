/*
 * Connects RewardActivity's annotated view fields and click handlers to views found under a source
 * view, and clears them in unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Each required lookup fails if its id is absent, and the failure message
 * names the field or method involved. Clicks go through ButterKnife's DebouncingOnClickListener,
 * which ignores rapid repeat clicks, before calling the matching RewardActivity method.
 */
package com.android.braterix.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewBackBut;

  private View viewUsdtPayBut;

  private View viewGbiPayBut;

  private View viewPayBut;

  private View viewAgreementBut;

  public RewardActivity_ViewBinding(RewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    // One local is reused for each click target: look it up, store it in its field, then attach a
    // listener.
    View view;
    // The type-checked lookup also casts each view to the field's declared class.
    target.mUsdtImg = Utils.findRequiredViewAsType(source, R.id.iv_usdt_img, "field 'mUsdtImg'", ImageView.class);
    target.mGbImg = Utils.findRequiredViewAsType(source, R.id.iv_gbi_img, "field 'mGbImg'", ImageView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.tv_time_view, "field 'mTimeText'", TextView.class);
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tv_content_view, "field 'mContentText'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_money_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // Each listener only forwards to the matching @OnClick method on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_usdt_pay_but, "method 'onUsdtClick'");
    viewUsdtPayBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUsdtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gbi_pay_but, "method 'onGbClick'");
    viewGbiPayBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_pay_but, "method 'onPayClick'");
    viewPayBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_but, "method 'onAgreementClick'");
    viewAgreementBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAgreementClick();
      }
    });
  }

  @Override
  public void unbind() {
    RewardActivity target = this.target;
    // target is nulled just below, so a second unbind call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mUsdtImg = null;
    target.mGbImg = null;
    target.mUserHead = null;
    target.mUserNameText = null;
    target.mTimeText = null;
    target.mContentText = null;
    target.mTitleView = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous classes.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewUsdtPayBut.setOnClickListener(null);
    viewUsdtPayBut = null;
    viewGbiPayBut.setOnClickListener(null);
    viewGbiPayBut = null;
    viewPayBut.setOnClickListener(null);
    viewPayBut = null;
    viewAgreementBut.setOnClickListener(null);
    viewAgreementBut = null;
  }
}
