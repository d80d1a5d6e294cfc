/*
 * Connects the fragment's layout to its fields and its pay click. The constructor looks up each
 * view by id in source, casts it to the field's type and attaches the click handler, and unbind
 * reverses all of that once.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.braterix.baselibrary.widgets.viewpager.RollViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InternalNewFragment_ViewBinding implements Unbinder {
  private InternalNewFragment target;

  /**
   * Kept so that unbind can detach the click listener it attaches.
   */
  private View payView;

  public InternalNewFragment_ViewBinding(final InternalNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field from the description
    // string, when the id is missing from the layout or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.rvp_book_list, "field 'mViewPager'", RollViewPager.class);
    target.mBookImg = Utils.findRequiredViewAsType(source, R.id.iv_book_url, "field 'mBookImg'", ImageView.class);
    target.mBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'mBookTitle'", TextView.class);
    target.mBookTime = Utils.findRequiredViewAsType(source, R.id.tv_book_time, "field 'mBookTime'", TextView.class);
    target.mBookMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mBookMoney'", TextView.class);
    target.mIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_book_introduction, "field 'mIntroduction'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_book_pay, "field 'mPayBut' and method 'onPayClick'");
    target.mPayBut = Utils.castView(view, R.id.tv_book_pay, "field 'mPayBut'", TextView.class);
    payView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // fast double tap calls onPayClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPayClick();
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_list_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_view, "field 'mNoDataView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InternalNewFragment target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBookImg = null;
    target.mBookTitle = null;
    target.mBookTime = null;
    target.mBookMoney = null;
    target.mIntroduction = null;
    target.mPayBut = null;
    target.mSmartRefreshLayout = null;
    target.mNoDataView = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    payView.setOnClickListener(null);
    payView = null;
  }
}
