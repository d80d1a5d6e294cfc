/*
 * Binds StockManageActivity's two tab labels and its title, and attaches click listeners that call
 * onTab1Click, onTab2Click and onBackClick. The views that get listeners are kept in fields so
 * that unbind can detach them again.
 */
package com.android.braterix.stock.manage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StockManageActivity_ViewBinding implements Unbinder {
  private StockManageActivity target;

  private View viewTab1;

  private View viewTab2;

  private View viewBackBut;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole activity
   * window.
   */
  public StockManageActivity_ViewBinding(StockManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StockManageActivity_ViewBinding(final StockManageActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, and the message names both so
    // that a missing id reports what needed it.
    view = Utils.findRequiredView(source, R.id.tv_tab_1, "field 'mTab1' and method 'onTab1Click'");
    target.mTab1 = Utils.castView(view, R.id.tv_tab_1, "field 'mTab1'", TextView.class);
    viewTab1 = view;
    // DebouncingOnClickListener filters out repeated clicks that come in quick succession before
    // forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab1Click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_2, "field 'mTab2' and method 'onTab2Click'");
    target.mTab2 = Utils.castView(view, R.id.tv_tab_2, "field 'mTab2'", TextView.class);
    viewTab2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTab2Click();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The back button has no field, only a click handler, so just the view reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    StockManageActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab1 = null;
    target.mTab2 = null;
    target.mTitle = null;

    // Clearing the listeners drops the anonymous classes, which hold a reference to the activity.
    viewTab1.setOnClickListener(null);
    viewTab1 = null;
    viewTab2.setOnClickListener(null);
    viewTab2 = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
