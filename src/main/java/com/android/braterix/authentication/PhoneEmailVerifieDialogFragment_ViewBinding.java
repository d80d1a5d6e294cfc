/*
 * Connects the verification dialog's fields and click handlers when constructed, and releases them
 * in unbind. The email text, both edit fields and the password label are only stored in the
 * fragment. The email, cancel and confirm buttons also get debounced listeners that forward to the
 * fragment's handlers, and they are kept here so unbind can detach them. Only the constructor with
 * an explicit source view is offered.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class PhoneEmailVerifieDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled on unbind, so a second unbind throws instead of clearing twice.
   */
  private PhoneEmailVerifieDialogFragment target;

  private View viewEmailBut;

  private View viewCancelBut;

  private View viewConfirmBut;

  public PhoneEmailVerifieDialogFragment_ViewBinding(final PhoneEmailVerifieDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.tv_email_text, "field 'mEmailText'", TextView.class);
    // The send button is stored as mEmailBut, whose text the countdown rewrites, and is also wired
    // to onEmailCodeClick.
    view = Utils.findRequiredView(source, R.id.tv_email_but, "field 'mEmailBut' and method 'onEmailCodeClick'");
    target.mEmailBut = Utils.castView(view, R.id.tv_email_but, "field 'mEmailBut'", TextView.class);
    viewEmailBut = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, on top of the
    // fragment's own lock on the send button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmailCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_cancel_but, "field 'mCancelBut' and method 'onCancelClick'");
    target.mCancelBut = Utils.castView(view, R.id.b_cancel_but, "field 'mCancelBut'", TextView.class);
    viewCancelBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    target.mPwdText = Utils.findRequiredViewAsType(source, R.id.tv_pwd_text, "field 'mPwdText'", TextView.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd_text, "field 'mPwd'", EditText.class);
    // Confirm is cast to Button, so the layout must provide a Button or a subclass at that id, or
    // the cast helper throws.
    view = Utils.findRequiredView(source, R.id.b_confirm_but, "field 'mConfirmBut' and method 'onConfirmClick'");
    target.mConfirmBut = Utils.castView(view, R.id.b_confirm_but, "field 'mConfirmBut'", Button.class);
    viewConfirmBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneEmailVerifieDialogFragment target = this.target;
    // Reading and nulling target first makes a repeat call fail before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mEmailText = null;
    target.mEmailBut = null;
    target.mCancelBut = null;
    target.mPwdText = null;
    target.mPwd = null;
    target.mConfirmBut = null;

    // Removing the listeners keeps late clicks from reaching a fragment whose fields are already
    // null.
    viewEmailBut.setOnClickListener(null);
    viewEmailBut = null;
    viewCancelBut.setOnClickListener(null);
    viewCancelBut = null;
    viewConfirmBut.setOnClickListener(null);
    viewConfirmBut = null;
  }
}
