/*
 * Connects the login screen's layout to its activity. The input fields, status bar, title,
 * register button and agreement text are stored in the activity. Seven views get click listeners
 * that forward to the activity's handlers for register, back, login, password reset and the three
 * third-party logins. unbind() clears the fields and detaches every listener, and it can run only
 * once.
 */
package com.android.braterix.user.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind() sets it to null, which marks the binding as released.
     */
    private LoginActivity target;

    /**
     * Views kept so unbind() can detach their listeners. Only the register view is also stored on
     * the activity, as mRightBut.
     */
    private View registerViewRef;
    private View backViewRef;
    private View loginViewRef;
    private View forgotPwdViewRef;
    private View weiboViewRef;
    private View qqViewRef;
    private View weixinViewRef;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // Found without a type, so mStatusBar receives a plain View and no class check is made.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // The right-hand title button is the register trigger. It is found once and cast for
        // mRightBut, and the same instance gets the listener.
        View registerView = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mRightBut' and method 'onRegisterClick'");
        target.mRightBut = Utils.castView(registerView, R.id.tv_right_but, "field 'mRightBut'", TextView.class);
        registerViewRef = registerView;
        // The debouncing listener ignores clicks that arrive before the re-enable step posted by
        // the previous click has run.
        registerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterClick();
            }
        });
        target.mAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement_view, "field 'mAgreement'", TextView.class);

        // These views are bound only for their clicks, so the activity holds no field for them.
        // Each lookup still throws if its id is missing.
        backViewRef = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        loginViewRef = Utils.findRequiredView(source, R.id.b_login_click, "method 'onLoginClick'");
        loginViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        forgotPwdViewRef = Utils.findRequiredView(source, R.id.tv_forgot_pwd_but, "method 'onResetClick'");
        forgotPwdViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onResetClick();
            }
        });
        weiboViewRef = Utils.findRequiredView(source, R.id.tv_weibo_but, "method 'onWeiboClick'");
        weiboViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeiboClick();
            }
        });
        qqViewRef = Utils.findRequiredView(source, R.id.tv_qq_but, "method 'onQQClick'");
        qqViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onQQClick();
            }
        });
        weixinViewRef = Utils.findRequiredView(source, R.id.tv_weixin_but, "method 'onWeixinClick'");
        weixinViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWeixinClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies and then nulls target first, so a repeated call throws IllegalStateException.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUserName = null;
        target.etPassword = null;
        target.mStatusBar = null;
        target.mTitle = null;
        target.mRightBut = null;
        target.mAgreement = null;

        // Each listener captures the activity, so detaching them keeps the views from holding it
        // after unbind.
        registerViewRef.setOnClickListener(null);
        registerViewRef = null;
        backViewRef.setOnClickListener(null);
        backViewRef = null;
        loginViewRef.setOnClickListener(null);
        loginViewRef = null;
        forgotPwdViewRef.setOnClickListener(null);
        forgotPwdViewRef = null;
        weiboViewRef.setOnClickListener(null);
        weiboViewRef = null;
        qqViewRef.setOnClickListener(null);
        qqViewRef = null;
        weixinViewRef.setOnClickListener(null);
        weixinViewRef = null;
    }
}
