/*
 * Binds InternalInfoActivity's fields to views in its layout and routes the back and pay buttons
 * to onBackClick and onPayClick. The one-argument constructor uses the window's decor view as the
 * search root, so it must run after setContentView; the two-argument one does the lookups. unbind
 * clears every field and listener and throws if called a second time.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InternalInfoActivity_ViewBinding implements Unbinder {
  private InternalInfoActivity target;

  private View viewBackBut;

  private View viewPayBut;

  @UiThread
  public InternalInfoActivity_ViewBinding(InternalInfoActivity target) {
    // The decor view holds the whole window, so every id set by setContentView is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InternalInfoActivity_ViewBinding(final InternalInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both looks up the id and checks the view's class; a missing id or a
    // wrong type raises an error naming the field.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_url, "field 'mBookImg'", ImageView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mBookTitle'", TextView.class);
    target.mBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'mBookTime'", TextView.class);
    target.mBookMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mBookMoney'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_book_introduction, "field 'mIntroduction'", TextView.class);
    target.mBookCatalog = Utils.findRequiredViewAsType(source, R.id.tv_book_catalog, "field 'mBookCatalog'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The back and pay buttons have no fields, so only their views are kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_but, "method 'onPayClick'");
    viewPayBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InternalInfoActivity target = this.target;
    // Clearing target first makes a repeat call fail here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBookImg = null;
    target.mBookTitle = null;
    target.mBookTime = null;
    target.mBookMoney = null;
    target.mIntroduction = null;
    target.mBookCatalog = null;
    target.mSmartRefreshLayout = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewPayBut.setOnClickListener(null);
    viewPayBut = null;
  }
}
