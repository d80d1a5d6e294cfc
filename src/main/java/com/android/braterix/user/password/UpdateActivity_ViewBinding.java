/*
 * Binds UpdateActivity's annotated fields and its three click handlers, and undoes both in unbind.
 * Each lookup fails if its id is absent from the layout, so the layout must contain every view
 * named here, whichever password mode loadView later shows. The three click targets are kept in
 * fields so that unbind can detach their listeners.
 */
package com.android.braterix.user.password;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class UpdateActivity_ViewBinding implements Unbinder {
  private UpdateActivity target;

  private View viewBackBut;

  /**
   * view180f holds the confirm button and is assigned when that button's listener is set.
   */
  private View view180f;

  private View viewSendBut;

  public UpdateActivity_ViewBinding(UpdateActivity target) {
    // With no explicit root, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.ll_phone_verification, "field 'mPhoneView'", LinearLayout.class);
    target.mFormerView = Utils.findRequiredViewAsType(source, R.id.ll_former_view, "field 'mFormerView'", LinearLayout.class);
    // The send button is looked up once and serves both as the tvCode field and as the click
    // source for onSendCodeClick.
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'tvCode' and method 'onSendCodeClick'");
    target.tvCode = Utils.castView(view, R.id.tv_send_but, "field 'tvCode'", TextView.class);
    viewSendBut = view;
    // Debounced listeners drop rapid repeated clicks before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCodeClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mCodeText = Utils.findRequiredViewAsType(source, R.id.et_pwd_code, "field 'mCodeText'", EditText.class);
    target.mFormerPwd = Utils.findRequiredViewAsType(source, R.id.et_former_pwd, "field 'mFormerPwd'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPwd'", EditText.class);
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm_but, "method 'onConfirmClick'");
    view180f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mFormerView = null;
    target.tvCode = null;
    target.tvPhone = null;
    target.mCodeText = null;
    target.mFormerPwd = null;
    target.mPwd = null;
    target.mConfirmPwd = null;

    // Listeners are removed before the view references are dropped, so the views no longer point
    // back into the activity.
    viewSendBut.setOnClickListener(null);
    viewSendBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    view180f.setOnClickListener(null);
    view180f = null;
  }
}
