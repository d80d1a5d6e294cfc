/*
 * Connects a UserInfoActivity to its inflated layout. The constructor looks up two text views and
 * stores them in the activity's fields. It also attaches a click listener to seven views, each
 * forwarding to one activity method, and unbind undoes all of it. The binder keeps its own
 * reference to every clicked view so unbind can clear their listeners without another lookup. It
 * must be built after the layout is inflated, and unbind can succeed only once per binder.
 */
package com.android.braterix.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private UserInfoActivity target;

  private View viewBackBut;

  private View viewUploadBut;

  private View viewPwdBut;

  private View viewPhoneBut;

  private View viewShieldBut;

  private View viewLogoutBut;

  private View viewPushBut;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Binding against the window's decor view searches the whole activity hierarchy, so it only
    // finds the views once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is absent or has another type, so a layout change shows up at bind time rather than as a
    // later null.
    target.mOpenText = Utils.findRequiredViewAsType(source, R.id.tv_open_but, "field 'mOpenText'", TextView.class);
    target.mCloseText = Utils.findRequiredViewAsType(source, R.id.tv_close_but, "field 'mCloseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'backClick'");
    viewBackBut = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // and the main thread has moved on, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_but, "method 'uploadClick'");
    viewUploadBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd_but, "method 'updatePwdClick'");
    viewPwdBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_but, "method 'updatePhoneClick'");
    viewPhoneBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shield_but, "method 'onShieldClick'");
    viewShieldBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_but, "method 'logoutOnClick'");
    viewLogoutBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_push_but, "method 'pushOnClick'");
    viewPushBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pushOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind fails loudly instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the activity reference first is what makes the null check above catch the next
    // call.
    this.target = null;

    target.mOpenText = null;
    target.mCloseText = null;

    // Each listener is removed because the anonymous listeners hold the activity; the view
    // reference is then dropped as well.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewUploadBut.setOnClickListener(null);
    viewUploadBut = null;
    viewPwdBut.setOnClickListener(null);
    viewPwdBut = null;
    viewPhoneBut.setOnClickListener(null);
    viewPhoneBut = null;
    viewShieldBut.setOnClickListener(null);
    viewShieldBut = null;
    viewLogoutBut.setOnClickListener(null);
    viewLogoutBut = null;
    viewPushBut.setOnClickListener(null);
    viewPushBut = null;
  }
}
