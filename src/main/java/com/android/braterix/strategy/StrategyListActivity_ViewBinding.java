/*
 * Binds StrategyListActivity's annotated views and clicks. Given a root view, it looks up each id,
 * stores the view in the matching activity field and attaches debounced listeners that call
 * onTeachersClick and onBackClick. ButterKnife.bind(this) in the activity builds it from the
 * window's decor view. unbind undoes every assignment and listener, and it may run only once.
 */
package com.android.braterix.strategy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;

public class StrategyListActivity_ViewBinding implements Unbinder {
  private StrategyListActivity target;

  private View rightButView;
  private View backButView;

  public StrategyListActivity_ViewBinding(StrategyListActivity target) {
    // Uses the decor view so that ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public StrategyListActivity_ViewBinding(final StrategyListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout,
    // so the layout and the field bindings must stay in step.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.tv_teacher_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onTeachersClick'");
    target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
    // Kept so that unbind can detach the listener after the field has been nulled.
    rightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeachersClick();
      }
    });
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.rll_parent_layout, "field 'mParentLayout'", KPSwitchRootLinearLayout.class);
    target.mHeadLine = Utils.findRequiredView(source, R.id.v_head_line_view, "field 'mHeadLine'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    StrategyListActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mRecyclerView = null;
    target.mRightBut = null;
    target.mParentLayout = null;
    target.mHeadLine = null;
    target.mTitle = null;

    rightButView.setOnClickListener(null);
    rightButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
