/*
 * Binds the three views that ListFragment marks with @BindView by looking them up in the inflated
 * layout, and sets them back to null on unbind.
 */
package com.android.braterix.question;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  @UiThread
  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_question_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_question_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAskView = Utils.findRequiredViewAsType(source, R.id.ll_ask_view, "field 'mAskView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind is an error, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mAskView = null;
  }
}
