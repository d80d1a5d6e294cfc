/*
 * Connects EmailVerifiedActivity's annotated fields and click methods to the views of its layout,
 * and undoes that in unbind. The constructor finds each required view by id under the given root
 * and casts it to the field's type. It wraps the send, back and next handlers in
 * DebouncingOnClickListener. The clickable views are kept so unbind can detach their listeners;
 * unbind works once, and a second call throws.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.braterix.R;

public class EmailVerifiedActivity_ViewBinding implements Unbinder {
  private EmailVerifiedActivity target;

  private View mSendCodeView;
  private View mBackView;
  private View mNextView;

  public EmailVerifiedActivity_ViewBinding(EmailVerifiedActivity target) {
    // Uses the activity's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public EmailVerifiedActivity_ViewBinding(final EmailVerifiedActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mEmailCode = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'mEmailCode'", PinEntryEditText.class);
    target.mVerifiedText = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'mVerifiedText'", TextView.class);
    // The send button is both a field and a click target, so it is found once, cast for the field,
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'mCodeBut' and method 'onAgainClick'");
    target.mCodeBut = Utils.castView(view, R.id.tv_send_but, "field 'mCodeBut'", Button.class);
    mSendCodeView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgainClick();
      }
    });
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEmailText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_but, "method 'onNextClick'");
    mNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    EmailVerifiedActivity target = this.target;
    // target is cleared before anything else, so a repeated unbind fails immediately instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEmailCode = null;
    target.mVerifiedText = null;
    target.mCodeBut = null;
    target.mEmailText = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    mSendCodeView.setOnClickListener(null);
    mSendCodeView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mNextView.setOnClickListener(null);
    mNextView = null;
  }
}
