/*
 * Connects LiveHistoryActivity's annotated fields and click handlers to views in a layout, and
 * disconnects them again. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each id as a required view and casts it where a type is
 * needed. It then installs debouncing click listeners that call onSelectClick, onLinkmaClick and
 * onBackClick. unbind nulls every bound field and listener and may be called only once.
 */
package com.android.braterix.live.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners.
   */
  private View viewSelectBut;

  private View viewLinkmanBut;

  private View viewBackBut;

  public LiveHistoryActivity_ViewBinding(LiveHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveHistoryActivity_ViewBinding(final LiveHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
    target.rightBut = Utils.findRequiredViewAsType(source, R.id.tv_right_but, "field 'rightBut'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live_history_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup fills both the field and the click handler for this id.
    view = Utils.findRequiredView(source, R.id.iv_select_but, "field 'selectBut' and method 'onSelectClick'");
    target.selectBut = Utils.castView(view, R.id.iv_select_but, "field 'selectBut'", ImageView.class);
    viewSelectBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_layout, "field 'mHeadLayout'", LinearLayout.class);
    target.mAuthorityView = Utils.findRequiredViewAsType(source, R.id.ll_authority_view, "field 'mAuthorityView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_linkman_but, "field 'mAuthorityBut' and method 'onLinkmaClick'");
    target.mAuthorityBut = Utils.castView(view, R.id.tv_linkman_but, "field 'mAuthorityBut'", TextView.class);
    viewLinkmanBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkmaClick();
      }
    });
    // The back button is looked up only for its click handler; no field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LiveHistoryActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTitleText = null;
    target.rightBut = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.selectBut = null;
    target.mContentView = null;
    target.mHeadLayout = null;
    target.mAuthorityView = null;
    target.mAuthorityBut = null;

    viewSelectBut.setOnClickListener(null);
    viewSelectBut = null;
    viewLinkmanBut.setOnClickListener(null);
    viewLinkmanBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
