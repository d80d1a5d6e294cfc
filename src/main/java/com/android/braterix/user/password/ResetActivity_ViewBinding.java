/*
 * Binds ResetActivity's annotated view fields and its back-button click, and undoes both in
 * unbind. Each lookup fails when its id is absent from the layout, so a layout that drops one of
 * these views breaks the screen at bind time.
 */
package com.android.braterix.user.password;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  private View viewBackBut;

  public ResetActivity_ViewBinding(ResetActivity target) {
    // With no explicit root, lookups run against the window's decor view, which contains the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResetActivity_ViewBinding(final ResetActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'etCode'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_reg_pwd, "field 'etPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debounced listener ignores rapid repeated clicks before calling onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ResetActivity target = this.target;
    // A second call to unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.etConfirmPwd = null;
    target.etPwd = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
