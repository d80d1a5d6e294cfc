/*
 * Attaches LuckyDrawActivity's view fields and click handlers to views found under a root view,
 * and unbind undoes both. Each id is looked up with findRequiredView, which throws when the view
 * is missing, so a layout lacking any of these ids fails at binding time, not at a later use. Each
 * of the three click listeners is a DebouncingOnClickListener, so rapid repeated taps run the
 * handler once.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class LuckyDrawActivity_ViewBinding implements Unbinder {
  private LuckyDrawActivity target;

  private View weekButView;

  private View prizeButView;

  private View backButView;

  public LuckyDrawActivity_ViewBinding(LuckyDrawActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LuckyDrawActivity_ViewBinding(final LuckyDrawActivity target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", ViewPager.class);
    // One lookup serves both the field and the click handler. The description string only appears
    // in the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.tv_week_but, "field 'mWeekView' and method 'onWeekClick'");
    target.mWeekView = Utils.castView(view, R.id.tv_week_but, "field 'mWeekView'", TextView.class);
    // Kept so that unbind can remove the listener later.
    weekButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeekClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_prize_but, "field 'mPrizeView' and method 'onPrizeClick'");
    target.mPrizeView = Utils.castView(view, R.id.tv_prize_but, "field 'mPrizeView'", TextView.class);
    prizeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrizeClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    // The back button has no field; it is held only so its listener can be cleared.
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
    LuckyDrawActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mViewPager = null;
    target.mWeekView = null;
    target.mPrizeView = null;
    target.mContentView = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    weekButView.setOnClickListener(null);
    weekButView = null;
    prizeButView.setOnClickListener(null);
    prizeButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
