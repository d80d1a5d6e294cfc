/*
 * Connects TurnplateActivity to its layout. The constructor finds each required view by id, stores
 * it in the activity's matching field and makes the back button call onBackClick; unbind reverses
 * all of this.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.braterix.baselibrary.widgets.luckydraw.WheelSurfView;

public class TurnplateActivity_ViewBinding implements Unbinder {
  private TurnplateActivity target;

  private View viewBackBut;

  /**
   * Uses the window's decor view as the root, so the ids are looked up across the whole content of
   * the activity.
   */
  public TurnplateActivity_ViewBinding(TurnplateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TurnplateActivity_ViewBinding(final TurnplateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mSurfPanView = Utils.findRequiredViewAsType(source, R.id.wspv_view, "field 'mSurfPanView'", WheelSurfView.class);
    target.mAwardsCount = Utils.findRequiredViewAsType(source, R.id.tv_awards_count, "field 'mAwardsCount'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    TurnplateActivity target = this.target;
    // A second unbind throws rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSurfPanView = null;
    target.mAwardsCount = null;
    target.mContentView = null;
    target.mStatusBar = null;
    target.mTitle = null;
    target.mContentLayout = null;

    // Removing the listener stops the button from holding a reference back to the activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
