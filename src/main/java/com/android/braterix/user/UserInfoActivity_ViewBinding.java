package com.android.braterix.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

/**
 * Binds two text fields and seven click handlers of UserInfoActivity; unbind() releases all of
 * them and may run only once.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131231124;

  private View view2131231526;

  private View view2131231306;

  private View view2131231304;

  private View view2131231142;

  private View view2131231412;

  private View view2131230875;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // With no source view given, lookups start at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.mOpenText = Utils.findRequiredViewAsType(source, R.id.tv_open_but, "field 'mOpenText'", TextView.class);
    target.mCloseText = Utils.findRequiredViewAsType(source, R.id.tv_close_but, "field 'mCloseText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'backClick'");
    view2131231124 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upload_but, "method 'uploadClick'");
    view2131231526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pwd_but, "method 'updatePwdClick'");
    view2131231306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePwdClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_but, "method 'updatePhoneClick'");
    view2131231304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updatePhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shield_but, "method 'onShieldClick'");
    view2131231142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout_but, "method 'logoutOnClick'");
    view2131231412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_push_but, "method 'pushOnClick'");
    view2131230875 = view;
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
    // Clearing target first makes a second unbind() throw here instead of running the clean-up
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOpenText = null;
    target.mCloseText = null;

    // Each listener captures target, so removing it stops the views from keeping the activity
    // reachable.
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231526.setOnClickListener(null);
    view2131231526 = null;
    view2131231306.setOnClickListener(null);
    view2131231306 = null;
    view2131231304.setOnClickListener(null);
    view2131231304 = null;
    view2131231142.setOnClickListener(null);
    view2131231142 = null;
    view2131231412.setOnClickListener(null);
    view2131231412 = null;
    view2131230875.setOnClickListener(null);
    view2131230875 = null;
  }
}
