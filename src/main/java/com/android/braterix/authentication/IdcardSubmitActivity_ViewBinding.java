/*
 * Connects IdcardSubmitActivity to its layout. The constructor finds each required view by id,
 * assigns it to the activity's field and attaches debouncing click listeners that forward to the
 * activity's handler methods. unbind reverses all of this, clearing the fields and detaching the
 * listeners, and it can succeed only once per instance.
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

public class IdcardSubmitActivity_ViewBinding implements Unbinder {
  private IdcardSubmitActivity target;

  private View phoneButView;
  private View emailButView;
  private View backButView;
  private View nextButView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after setContentView, as it
   * does in onCreate.
   */
  public IdcardSubmitActivity_ViewBinding(IdcardSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdcardSubmitActivity_ViewBinding(final IdcardSubmitActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'mNickname'", EditText.class);
    target.mCertificate = Utils.findRequiredViewAsType(source, R.id.et_certificate, "field 'mCertificate'", EditText.class);
    target.mPhoneText = Utils.findRequiredViewAsType(source, R.id.tv_phone_title_view, "field 'mPhoneText'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhone'", EditText.class);
    View view;
    // The send button is found once as a plain View that serves both as the mPhoneBut field and as
    // the click source. The description string names both uses and appears in the error raised
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_phone_send_but, "field 'mPhoneBut' and method 'onPhoneButClick'");
    target.mPhoneBut = Utils.castView(view, R.id.tv_phone_send_but, "field 'mPhoneBut'", Button.class);
    phoneButView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, which limits duplicate send and
    // submit actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhoneButClick();
      }
    });
    target.mEmailText = Utils.findRequiredViewAsType(source, R.id.tv_email_title_view, "field 'mEmailText'", TextView.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_email_send_but, "field 'mEmailBut' and method 'onEmailButClick'");
    target.mEmailBut = Utils.castView(view, R.id.tv_email_send_but, "field 'mEmailBut'", Button.class);
    emailButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailButClick();
      }
    });
    // Back and next have no fields; only their views are kept so that unbind can detach their
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_but, "method 'onNextClick'");
    nextButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  /**
   * target is cleared first, so a second call fails the null check and throws. Removing the
   * listeners drops the views' references to the activity through the anonymous listeners.
   */
  @Override
  public void unbind() {
    IdcardSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mNickname = null;
    target.mCertificate = null;
    target.mPhoneText = null;
    target.mPhone = null;
    target.mPhoneBut = null;
    target.mEmailText = null;
    target.mEmail = null;
    target.mEmailBut = null;

    phoneButView.setOnClickListener(null);
    phoneButView = null;
    emailButView.setOnClickListener(null);
    emailButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    nextButView.setOnClickListener(null);
    nextButView = null;
  }
}
