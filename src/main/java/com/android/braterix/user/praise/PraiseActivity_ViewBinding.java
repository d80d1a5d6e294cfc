/*
 * Connects PraiseActivity's annotated fields to the views in its layout and routes back-button
 * clicks to onBackClick. The constructor looks each view up by id, and unbind later clears those
 * fields and the click listener. unbind may run only once, because it throws when the target is
 * already cleared.
 */
package com.android.braterix.user.praise;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PraiseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private PraiseActivity target;

  /**
   * Kept so unbind can detach the click listener from the back button.
   */
  private View viewBackBut;

  @UiThread
  public PraiseActivity_ViewBinding(PraiseActivity target) {
    // Searches from the window's decor view, so the layout must already be set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PraiseActivity_ViewBinding(final PraiseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type, naming the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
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
    PraiseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mContentView = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
