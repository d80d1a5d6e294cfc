/*
 * Connects QuestionActivity's views: it binds the content frame field and routes clicks on the
 * back button to onBackClick, and unbind undoes both.
 */
package com.android.braterix.question;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View viewBackBut;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // This form looks the views up from the window's decor view, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_countent, "field 'mContentView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onBackClick once.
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
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field lets the activity drop its reference to the frame after unbind.
    target.mContentView = null;

    // The listener is removed so that the back button no longer holds a reference to the activity
    // after unbind.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
