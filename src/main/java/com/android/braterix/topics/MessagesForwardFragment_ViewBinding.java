/*
 * Binds the refresh layout and recycler view of MessagesForwardFragment from an inflated view tree
 * and clears them on unbind. Both lookups are required, so a layout that lacks either id fails at
 * binding time with the field name in the message.
 */
package com.android.braterix.topics;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessagesForwardFragment_ViewBinding implements Unbinder {
  private MessagesForwardFragment target;

  @UiThread
  public MessagesForwardFragment_ViewBinding(MessagesForwardFragment target, View source) {
    this.target = target;

    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessagesForwardFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
