/*
 * Connects CertificationActivity to its views: the constructor looks up the title and list views
 * in a source view and wires debounced click listeners on the back and teacher buttons to the
 * activity's handlers. unbind undoes all of this. The one-argument constructor uses the window's
 * decor view as the source, so the content view must already be set. unbind works once; a second
 * call throws because target has been cleared.
 */
package com.android.braterix.user.apply;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View backButView;

  private View teacherButView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_teacher_but, "method 'onTeacherClick'");
    teacherButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTeacherClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and then cleared, so the null check marks this binding as spent
    // before any field is reset.
    CertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    backButView.setOnClickListener(null);
    backButView = null;
    teacherButView.setOnClickListener(null);
    teacherButView = null;
  }
}
