/*
 * Connects RegisterActivity's annotated fields and click handlers to the views in its layout, and
 * later releases them. The constructor looks up each view by id, assigns the fields, and wraps the
 * back, agreement and consent handlers in debouncing listeners. unbind nulls every field, detaches
 * those listeners, and may run only once.
 */
package com.android.braterix.user.register;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewBackBut;

  private View viewConsentBut;

  private View viewAgreementBut;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root view, every lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the id is absent from the layout or
    // the view has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etCode'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_reg_name, "field 'etName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_reg_pwd, "field 'etConfirmPwd'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code_but, "field 'tvCode'", TextView.class);
    target.cbConsent = Utils.findRequiredViewAsType(source, R.id.cb_consent_but, "field 'cbConsent'", CheckBox.class);
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    // The three click views are kept so that unbind can remove their listeners.
    viewBackBut = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_but, "method 'onAgreementClick'");
    viewAgreementBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_consent_but, "method 'textViewClick'");
    viewConsentBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.textViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.etName = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.tvCode = null;
    target.cbConsent = null;
    target.mStatusBar = null;
    target.mTitle = null;
    target.etInviteCode = null;

    // Listeners are removed as well as references, since each one reaches the activity through
    // target.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewAgreementBut.setOnClickListener(null);
    viewAgreementBut = null;
    viewConsentBut.setOnClickListener(null);
    viewConsentBut = null;
  }
}
