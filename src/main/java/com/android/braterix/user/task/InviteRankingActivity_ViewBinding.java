/*
 * Wires InviteRankingActivity's views, click handlers and colors from the inflated view tree, and
 * undoes that wiring on unbind. The constructor looks up each required view by id and casts the
 * two tab labels to TextView. It attaches debouncing click listeners that forward to the
 * activity's handlers and resolves the two colors through ContextCompat. unbind clears the view
 * fields and listeners and may run only once.
 */
package com.android.braterix.user.task;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InviteRankingActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can clear its fields; it becomes null after the first unbind.
   */
  private InviteRankingActivity target;

  /**
   * The clicked views are held so their listeners can be removed in unbind.
   */
  private View tabView1View;

  private View tabView2View;

  private View backButView;

  public InviteRankingActivity_ViewBinding(InviteRankingActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public InviteRankingActivity_ViewBinding(final InviteRankingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing, and the description string names the field or
    // method in that failure message.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_tab_view1, "field 'mTabView1' and method 'onInviteViewClick'");
    target.mTabView1 = Utils.castView(view, R.id.tv_tab_view1, "field 'mTabView1'", TextView.class);
    tabView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_view2, "field 'mTabView2' and method 'onAwardViewClick'");
    target.mTabView2 = Utils.castView(view, R.id.tv_tab_view2, "field 'mTabView2'", TextView.class);
    tabView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAwardViewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    Context context = source.getContext();
    // Colors are resolved once, at bind time, through the source view's context.
    target.color000 = ContextCompat.getColor(context, R.color.default_color_000000);
    target.colorfff = ContextCompat.getColor(context, R.color.default_color_ffffff);
  }

  @Override
  public void unbind() {
    InviteRankingActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two color ints are primitives and are left as they are.
    target.mStatusBar = null;
    target.mTabView1 = null;
    target.mTabView2 = null;

    tabView1View.setOnClickListener(null);
    tabView1View = null;
    tabView2View.setOnClickListener(null);
    tabView2View = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
