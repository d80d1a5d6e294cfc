/*
 * Connects PhoneActivity's layout to the activity. It fills the send button, phone field, title
 * labels, next button and PIN field by id, and routes the send, next and back clicks to
 * sendCodeClick, confirmClick and onClickBack. A view that is both a field and a click target is
 * looked up once, cast for the field and kept for unbinding. unbind runs once, clearing the fields
 * and detaching each listener.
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

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View codeButView;
  private View nextView;
  private View backView;

  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'mCodeBut' and method 'sendCodeClick'");
    // castView checks that the found view is a TextView, and throws with the field description if
    // it is not.
    target.mCodeBut = Utils.castView(view, R.id.tv_send_but, "field 'mCodeBut'", TextView.class);
    codeButView = view;
    // The debounced listener stops a quick second tap on send from firing before the first tap is
    // handled; getCode also has its own isClickBtn guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeClick();
      }
    });
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneText'", EditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_title_view, "field 'mPhoneName'", TextView.class);
    target.mCodeName = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'mCodeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_but, "field 'mNextBut' and method 'confirmClick'");
    target.mNextBut = Utils.castView(view, R.id.iv_next_but, "field 'mNextBut'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.codeText = Utils.findRequiredViewAsType(source, R.id.txt_pin_entry, "field 'codeText'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeBut = null;
    target.phoneText = null;
    target.mTitle = null;
    target.mPhoneName = null;
    target.mCodeName = null;
    target.mNextBut = null;
    target.codeText = null;

    codeButView.setOnClickListener(null);
    codeButView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
