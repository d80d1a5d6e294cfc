/*
 * Screen where the user enters their account password and an emailed code to get a Google
 * Authenticator secret. The send button asks the presenter for a type-2 code. Once the server
 * accepts the request, a Handler-driven 60-second countdown blocks resending. The next button
 * checks both inputs and hands them to the presenter, which verifies the code and then fetches the
 * secret. The presenter reports back through waitingCode, showToast and setQrView; setQrView opens
 * GoogleActivity and closes this screen.
 */
package com.android.braterix.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.GoogleSecret;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class PhoneEmailVerifiedActivity extends BaseActivity implements PhoneEmailVerifiedContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.et_email)
    TextView mEmailText;

    @BindView(R.id.et_pwd)
    EditText mPwdEdit;

    @BindView(R.id.txt_email_pin_entry)
    PinEntryEditText mEmailEdit;

    @BindView(R.id.tv_email_send_but)
    Button mEmailBut;

    private PhoneEmailVerifiedContract.Presenter mPresenter;

    /**
     * Seconds left on the resend countdown; it is reset to 60 when the countdown runs out.
     */
    private int mCodeEmail = 60;
    /**
     * True from a send tap until the countdown ends or the request fails; while it is set, taps on
     * the send button send nothing.
     */
    private boolean isEmailClickBtn = false;
    private String mEmail;

    /**
     * Created on the first send tap and reused after that; onDestroy removes the pending tick so
     * it cannot touch views after the screen is gone.
     */
    private Handler handlerEmail = null;
    private Runnable runnableEmail = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_verified_phone_email);
        ButterKnife.bind(this);
        mTitle.setText("查看谷歌身份验证器");
        mEmail = getIntent().getStringExtra("email");

        mEmailText.setText("您的邮箱为：" + mEmail);

        // The presenter constructor already passes itself to setPresenter, so this assignment
        // stores the same instance again.
        mPresenter = new PhoneEmailVerifiedPresenter(this);
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack() {
        finish();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {

        String pwd = mPwdEdit.getText().toString();
        String emailCode = mEmailEdit.getText().toString();

        // The password is checked before the code, so with both fields empty only the password
        // prompt is shown.
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }

        if (TextUtils.isEmpty(emailCode)) {
            showToast("请输入邮箱验证码");
            return;
        }

        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            // Arguments go in the order code, password, token; the presenter swaps code and
            // password internally.
            mPresenter.bindCompare(emailCode, pwd, userToken);
        }

    }

    /**
     * Called by the presenter after sendCode. True schedules the first tick one second later;
     * false only unlocks the send button so the user can retry. The type argument is not used
     * here. The handler is never null at this point, because getEmailCode creates it before
     * sending the request.
     */
    @Override
    public void waitingCode(int type, boolean isWaiting) {

        if (isWaiting) {
            handlerEmail.postDelayed(runnableEmail, 1000);
        } else
            isEmailClickBtn = false;


    }

    @Override
    public void setPresenter(PhoneEmailVerifiedContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void verifiedSucceed(String code, String pwd) {

    }

    /**
     * Last step of the flow: passes the secret and QR code from the server to GoogleActivity, then
     * finishes, so back does not return to this screen.
     */
    @Override
    public void setQrView(GoogleSecret secret) {

        Intent intent = new Intent();
        intent.setClass(this, GoogleActivity.class);
        intent.putExtra("google_secret", secret.googleSecret);
        intent.putExtra("qr_code", secret.qrCode);
        startActivity(intent);
        finish();

    }

    @OnClick(R.id.tv_email_send_but)
    public void onEmailButClick() {
        getEmailCode();
    }

    /**
     * Guarded by isEmailClickBtn, so repeated taps during a request or a countdown send nothing.
     */
    public void getEmailCode() {
        if (isEmailClickBtn) {
            return;
        }

        if (handlerEmail == null) {
            handlerEmail = new Handler();

            runnableEmail = new Runnable() {
                @Override
                public void run() {

                    // Each tick lowers the counter and reposts itself. Starting from 60, the label
                    // shows 59s down to 0s. On the tick after 0 the counter reaches -1, so it
                    // resets to 60, shows the resend label and unlocks the button. That is about
                    // 61 seconds after the send succeeded.
                    mCodeEmail--;
                    if (mCodeEmail < 0) {
                        isEmailClickBtn = false;
                        handlerEmail.removeCallbacks(runnableEmail);
                        mCodeEmail = 60;
                        mEmailBut.setText("重新发送");
                    } else {
                        mEmailBut.setText("(" + mCodeEmail + "s)");
                        handlerEmail.postDelayed(runnableEmail, 1000);
                    }
                }
            };
        }

        // Set before the request, so a second tap while it is in flight is dropped.
        isEmailClickBtn = true;

        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.sendCode(2, userToken);
        }
    }

    @Override
    protected void onDestroy() {
        if (handlerEmail != null) {
            handlerEmail.removeCallbacks(runnableEmail);
        }
        super.onDestroy();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Request streams composed with this transformer end when the activity reaches DESTROY, so
        // presenter callbacks stop after the screen is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

}
