/*
 * Connects LotteryListActivity's view fields and back-button handler to the views in the layout,
 * and removes that connection on unbind. The constructor looks up each view by id and throws if
 * one is missing or of the wrong type. It also routes back-button clicks to onBackClick. unbind
 * clears the same fields and the listener, and it can succeed only once.
 */
package com.android.braterix.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LotteryListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private LotteryListActivity target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View viewBackBut;

  @UiThread
  public LotteryListActivity_ViewBinding(LotteryListActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryListActivity_ViewBinding(final LotteryListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mHeadImgView = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mHeadImgView'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'mMoneyView'", TextView.class);
    // The back button is looked up only for its click handler and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // ButterKnife's debouncing listener drops clicks that follow too closely on a handled one, so
    // one burst of taps calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryListActivity target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mHeadImgView = null;
    target.mSmartRefreshLayout = null;
    target.mMoneyView = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
