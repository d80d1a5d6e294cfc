/*
 * Binds FeedbackActivity's four annotated view fields and its back and confirm click handlers to
 * views found by id under the given root, and releases them in unbind. Clicks pass through
 * DebouncingOnClickListener. The two clickable views are stored so unbind can remove their
 * listeners. The image grid's clicks are wired in the activity, not here.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View mBackView;
  private View mConfirmView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mEtContent'", EditText.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.et_contact_view, "field 'mEtContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm_pay_but, "method 'onConfirmClick'");
    mConfirmView = view;
    // The debouncing listener filters rapid repeat clicks, which keeps a double tap from
    // submitting the feedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mEtContent = null;
    target.mEtContact = null;

    // Detaching the listeners drops the views' references to the activity held by the anonymous
    // listener classes.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mConfirmView.setOnClickListener(null);
    mConfirmView = null;
  }
}
