/*
 * Wires the activity's list and title fields and its back-button click to views found under a
 * root, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the root, so it must run after setContentView. unbind may be called only once; a second call
 * throws IllegalStateException.
 */
package com.android.braterix.user.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  private View backButView;

  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttendanceActivity_ViewBinding(final AttendanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or has the wrong view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    // The debouncing listener keeps quick repeated taps from calling onBackClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;

    // The listener is cleared so the button no longer calls into the activity.
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
