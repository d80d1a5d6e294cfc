/*
 * Fills the activity's four @BindView fields from the given root view and attaches a click
 * listener to the back button that calls onBackClick. unbind sets the fields to null, removes that
 * listener, and clears target, so it can run only once.
 */
package com.android.braterix.user.fans;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  /**
   * The back button is kept so unbind can remove its listener.
   */
  private View viewBackBut;

  public FansActivity_ViewBinding(FansActivity target) {
    // For an activity, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FansActivity_ViewBinding(final FansActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives too soon after the
    // previous one, then calls onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FansActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;

    // Removes the listener so the button no longer refers to this activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
