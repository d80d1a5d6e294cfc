/*
 * Wires a ListFragment to its layout. The constructor looks up the header layout and two sort
 * icons and stores them in the fragment's fields. It also attaches debounced click listeners to
 * two containers, and these call the fragment's sort handlers. unbind reverses this: it nulls
 * those fields and detaches both listeners, and it can run only once per binding.
 */
package com.android.braterix.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  /**
   * callRightView and sortPriceView are held only so unbind can detach their listeners; the
   * fragment never receives them.
   */
  private View callRightView;

  private View sortPriceView;

  public ListFragment_ViewBinding(final ListFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.rl_head_view, "field 'mHeadView'", RelativeLayout.class);
    target.mSortImg2 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view2, "field 'mSortImg2'", ImageView.class);
    target.mSortImg1 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view1, "field 'mSortImg1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onSortPriceClick'");
    sortPriceView = view;
    // DebouncingOnClickListener drops clicks that come right after one it has just handled, so a
    // rapid double tap yields a single onSortPriceClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_right, "method 'onSortRightClick'");
    callRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSortRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mSortImg2 = null;
    target.mSortImg1 = null;

    sortPriceView.setOnClickListener(null);
    sortPriceView = null;
    callRightView.setOnClickListener(null);
    callRightView = null;
  }
}
