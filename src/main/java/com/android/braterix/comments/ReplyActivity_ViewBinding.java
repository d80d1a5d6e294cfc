/*
 * Binds four views of a ReplyActivity's layout into its fields with Butter Knife and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once per binding.
 */
package com.android.braterix.comments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

@SuppressWarnings("unchecked")
public class ReplyActivity_ViewBinding implements Unbinder {
  private ReplyActivity target;

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target) {
    // Uses the whole window's decor view as the search root, so every bound id must be somewhere
    // in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyActivity_ViewBinding(ReplyActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_strategy_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootLinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mScrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyActivity target = this.target;
    // A second unbind throws instead of nulling the fields again, because target is set to null on
    // the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mContentView = null;
    target.mScrollView = null;
  }
}
