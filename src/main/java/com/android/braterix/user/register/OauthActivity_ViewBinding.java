/*
 * Connects OauthActivity's six annotated view fields to its layout and routes clicks on the
 * send-code, back and register views to onSendCodeClick, onClickBack and onSaveClick through
 * debouncing listeners. unbind clears the fields and detaches all three listeners, and throws if
 * it is called a second time.
 */
package com.android.braterix.user.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class OauthActivity_ViewBinding implements Unbinder {
  private OauthActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View viewBackBut;

  private View viewSendCodeBut;

  private View viewRegisterClick;

  @UiThread
  public OauthActivity_ViewBinding(OauthActivity target) {
    // Searches from the window's decor view, so the content view must be set first; OauthActivity
    // binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OauthActivity_ViewBinding(final OauthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // has another type.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHead'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'userName'", EditText.class);
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'inviteView'", EditText.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'userPhone'", EditText.class);
    target.userCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'userCode'", EditText.class);
    // One lookup serves both the tvCode field and the send-code click; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_code_but, "field 'tvCode' and method 'onSendCodeClick'");
    target.tvCode = Utils.castView(view, R.id.tv_send_code_but, "field 'tvCode'", TextView.class);
    viewSendCodeBut = view;
    // DebouncingOnClickListener drops a click that comes in right after another one, on top of the
    // activity's own isClickBtn and mIsShow guards.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_register_click, "method 'onSaveClick'");
    viewRegisterClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OauthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.userHead = null;
    target.userName = null;
    target.inviteView = null;
    target.userPhone = null;
    target.userCode = null;
    target.tvCode = null;

    viewSendCodeBut.setOnClickListener(null);
    viewSendCodeBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewRegisterClick.setOnClickListener(null);
    viewRegisterClick = null;
  }
}
