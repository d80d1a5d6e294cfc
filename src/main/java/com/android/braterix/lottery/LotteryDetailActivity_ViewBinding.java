/*
 * Binds LotteryDetailActivity's ten annotated view fields and its back-button handler to views
 * found under a root view, and clears them again on unbind.
 */
package com.android.braterix.lottery;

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

public class LotteryDetailActivity_ViewBinding implements Unbinder {
  private LotteryDetailActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  private View viewBackBut;

  /**
   * Uses the decor view as the root, so setContentView must already have run, as it has when
   * ButterKnife.bind is called in onCreate.
   */
  public LotteryDetailActivity_ViewBinding(LotteryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LotteryDetailActivity_ViewBinding(final LotteryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent or the view is not of the expected class, naming
    // the field. A layout missing any of these ids fails here rather than later.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBgView = Utils.findRequiredViewAsType(source, R.id.iv_bg_view, "field 'mBgView'", ImageView.class);
    target.mHeadContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mHeadContentView'", RelativeLayout.class);
    target.mHeadMoneyView = Utils.findRequiredViewAsType(source, R.id.ll_money_view, "field 'mHeadMoneyView'", LinearLayout.class);
    target.mHeadImgView = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mHeadImgView'", ImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.tv_label_text, "field 'mRemarkView'", TextView.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'mMoneyView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.tv_count_text, "field 'mCountView'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'mHintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // Debounced: further clicks are dropped until a reset posted to the main thread runs, so the
    // back handler fires once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because clearing target first marks the binding as spent.
    LotteryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and the listener stops the views and the activity from keeping each other
    // reachable after unbind.
    target.mRecyclerView = null;
    target.mBgView = null;
    target.mHeadContentView = null;
    target.mHeadMoneyView = null;
    target.mHeadImgView = null;
    target.mUserNameView = null;
    target.mRemarkView = null;
    target.mMoneyView = null;
    target.mCountView = null;
    target.mHintView = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
