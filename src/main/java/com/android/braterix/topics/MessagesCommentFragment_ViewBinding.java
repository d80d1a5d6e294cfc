/*
 * Binds the fragment's refresh layout and list fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.android.braterix.topics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessagesCommentFragment_ViewBinding implements Unbinder {
  private MessagesCommentFragment target;

  /**
   * findRequiredViewAsType throws if the id is missing or has the wrong type, naming the field in
   * the message.
   */
  public MessagesCommentFragment_ViewBinding(MessagesCommentFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagesCommentFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
