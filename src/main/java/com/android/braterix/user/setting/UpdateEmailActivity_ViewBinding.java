/*
 * Wires UpdateEmailActivity's fourteen annotated view fields and four click handlers to the
 * inflated layout, and reverses all of it in unbind. A view that is both a field and a click
 * target is found once with findRequiredView and cast to the field's type with castView. It is
 * then kept in a private field so unbind can detach its listener.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.braterix.R;

public class UpdateEmailActivity_ViewBinding implements Unbinder {
  private UpdateEmailActivity target;

  /**
   * These four views hold click listeners and are kept only so unbind can clear them.
   */
  private View viewSendBut;

  private View viewNextBut;

  private View viewOldSendBut;

  private View viewBackBut;

  @UiThread
  public UpdateEmailActivity_ViewBinding(UpdateEmailActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateEmailActivity_ViewBinding(final UpdateEmailActivity target, View source) {
    this.target = target;

    View view;
    // The send button is both mCodeBut and the sendCodeClick target, so it is looked up once and
    // then cast; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'mCodeBut' and method 'sendCodeClick'");
    target.mCodeBut = Utils.castView(view, R.id.tv_send_but, "field 'mCodeBut'", TextView.class);
    viewSendBut = view;
    // Debounced, so a rapid double tap triggers sendCodeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeClick();
      }
    });
    // findRequiredViewAsType throws when the id is missing or the view has another type, with the
    // field name in the message, so a mismatched layout fails at bind time.
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneText'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'mPhoneName'", TextView.class);
    target.mCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'mCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_but, "field 'mNextBut' and method 'confirmClick'");
    // mNextBut must be a Button in the layout, a stricter type than the TextView used for the send
    // buttons.
    target.mNextBut = Utils.castView(view, R.id.iv_next_but, "field 'mNextBut'", Button.class);
    viewNextBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.mOldEmailText = Utils.findRequiredViewAsType(source, R.id.tv_email_text, "field 'mOldEmailText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_send_but, "field 'mOldCodeBut' and method 'sendOldCodeClick'");
    // Same lookup, cast and listener pattern for the old-email send button and sendOldCodeClick.
    target.mOldCodeBut = Utils.castView(view, R.id.tv_old_send_but, "field 'mOldCodeBut'", TextView.class);
    viewOldSendBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOldCodeClick();
      }
    });
    // The three code inputs must be PinEntryEditText views in the layout for these ids.
    target.codeText = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'codeText'", PinEntryEditText.class);
    target.pwdText = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'pwdText'", EditText.class);
    target.oldCodeText = Utils.findRequiredViewAsType(source, R.id.txt_old_code, "field 'oldCodeText'", PinEntryEditText.class);
    target.gooogeCodeText = Utils.findRequiredViewAsType(source, R.id.txt_goooge_entry, "field 'gooogeCodeText'", PinEntryEditText.class);
    target.gooogeView = Utils.findRequiredViewAsType(source, R.id.ll_goooge_view, "field 'gooogeView'", LinearLayout.class);
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.ll_pwd_view, "field 'pwdView'", LinearLayout.class);
    // The back button has no field, only the onClickBack handler, so it is stored only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateEmailActivity target = this.target;
    // Unbinding twice throws; target is cleared first so the check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views; touching them after unbind
    // gives a NullPointerException.
    target.mCodeBut = null;
    target.phoneText = null;
    target.mTitle = null;
    target.mPhoneName = null;
    target.mCodeName = null;
    target.mNextBut = null;
    target.mOldEmailText = null;
    target.mOldCodeBut = null;
    target.codeText = null;
    target.pwdText = null;
    target.oldCodeText = null;
    target.gooogeCodeText = null;
    target.gooogeView = null;
    target.pwdView = null;

    // Listeners are detached so these views no longer call back into the activity.
    viewSendBut.setOnClickListener(null);
    viewSendBut = null;
    viewNextBut.setOnClickListener(null);
    viewNextBut = null;
    viewOldSendBut.setOnClickListener(null);
    viewOldSendBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
