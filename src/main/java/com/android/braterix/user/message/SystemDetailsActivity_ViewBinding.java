/*
 * Connects SystemDetailsActivity's annotated text views and back button to the activity's layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * back button gets a debouncing listener that calls onBackClick, and the button is kept in a field
 * so unbind can remove that listener.
 */
package com.android.braterix.user.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class SystemDetailsActivity_ViewBinding implements Unbinder {
  private SystemDetailsActivity target;

  private View viewBackBut;

  @UiThread
  public SystemDetailsActivity_ViewBinding(SystemDetailsActivity target) {
    // The decor view contains everything set by setContentView, so both text views and the back
    // button are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemDetailsActivity_ViewBinding(final SystemDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content_view, "field 'mContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // DebouncingOnClickListener ignores further clicks posted before the current one has been
    // handled, so a quick double tap calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    SystemDetailsActivity target = this.target;
    // A second unbind fails immediately instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;

    // Detaching the listener drops the button's reference to the activity through the anonymous
    // class.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
