/*
 * Wires LotteryCoverActivity's three annotated fields and two click handlers to views found under
 * a root view, and undoes all of it on unbind.
 */
package com.android.braterix.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class LotteryCoverActivity_ViewBinding implements Unbinder {
  private LotteryCoverActivity target;

  private View viewBackBut;

  private View viewConfirmBut;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public LotteryCoverActivity_ViewBinding(LotteryCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LotteryCoverActivity_ViewBinding(final LotteryCoverActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img_view, "field 'mHeadImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener drops further clicks until a reset posted to the main thread runs,
    // so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm_but, "method 'onConfirmClick'");
    viewConfirmBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    LotteryCoverActivity target = this.target;
    // A second unbind throws. The target is cleared first, then the fields and listeners, so the
    // views no longer reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mHeadImg = null;
    target.mUserName = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewConfirmBut.setOnClickListener(null);
    viewConfirmBut = null;
  }
}
