/*
 * Connects TeacherApplyActivity's back button to its onBackClick handler through a debounced click
 * listener, and removes that listener in unbind. No view fields are assigned, only the click.
 * unbind may be called once; after that target is null and a second call throws.
 */
package com.android.braterix.user.apply;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class TeacherApplyActivity_ViewBinding implements Unbinder {
  private TeacherApplyActivity target;

  private View backButView;

  @UiThread
  public TeacherApplyActivity_ViewBinding(TeacherApplyActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherApplyActivity_ViewBinding(final TeacherApplyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the handler in the error.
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
  @CallSuper
  public void unbind() {
    TeacherApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    backButView.setOnClickListener(null);
    backButView = null;
  }
}
