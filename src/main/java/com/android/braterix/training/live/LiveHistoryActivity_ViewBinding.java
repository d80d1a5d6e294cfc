/*
 * Binds LiveHistoryActivity's views. The constructor finds each view by id in the given root and
 * throws if one is missing or has the wrong type. It stores each view in the activity's fields and
 * attaches debounced click listeners that call onSelectClick and onBackClick. The target and the
 * two clickable views are kept so that unbind can clear the fields and detach the listeners.
 */
package com.android.braterix.training.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveHistoryActivity_ViewBinding implements Unbinder {
  private LiveHistoryActivity target;

  private View selectButView;

  private View backButView;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public LiveHistoryActivity_ViewBinding(LiveHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveHistoryActivity_ViewBinding(final LiveHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.rightBut = Utils.findRequiredViewAsType(source, R.id.tv_right_but, "field 'rightBut'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live_history_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRecyclerView'", RecyclerView.class);
    // The select button is looked up once and serves both as the selectBut field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_select_but, "field 'selectBut' and method 'onSelectClick'");
    target.selectBut = Utils.castView(view, R.id.iv_select_but, "field 'selectBut'", ImageView.class);
    selectButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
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
    LiveHistoryActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTitle = null;
    target.rightBut = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.selectBut = null;
    target.mContentView = null;

    // The listeners are removed so the views no longer reach the activity through them.
    selectButView.setOnClickListener(null);
    selectButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
