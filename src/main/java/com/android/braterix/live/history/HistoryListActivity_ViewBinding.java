/*
 * Connects a HistoryListActivity to its views. The constructor finds the pager and the two text
 * buttons, stores them in the activity's fields, and attaches click listeners that call the
 * activity's handlers; unbind later clears those fields and listeners. The single-argument
 * constructor searches the window's decor view, so the content view must already be set.
 */
package com.android.braterix.live.history;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  private View liveButView;

  private View weekButView;

  private View backButView;

  @UiThread
  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryListActivity_ViewBinding(final HistoryListActivity target, View source) {
    this.target = target;

    View view;
    // These lookups fail with the quoted description if an ID is absent or of the wrong type, so a
    // layout missing any of these views breaks binding at once.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_live_but, "field 'mLiveBut' and method 'onLiveClick'");
    target.mLiveBut = Utils.castView(view, R.id.tv_live_but, "field 'mLiveBut'", TextView.class);
    liveButView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // double tap calls onLiveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week_but, "field 'mWeekBut' and method 'onWeekClick'");
    target.mWeekBut = Utils.castView(view, R.id.tv_week_but, "field 'mWeekBut'", TextView.class);
    weekButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLiveBut = null;
    target.mWeekBut = null;

    liveButView.setOnClickListener(null);
    liveButView = null;
    weekButView.setOnClickListener(null);
    weekButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
