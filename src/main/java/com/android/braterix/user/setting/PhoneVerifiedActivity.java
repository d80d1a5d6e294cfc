/*
 * Screen that checks a code for the user's phone before moving on to another settings flow. The
 * caller passes a type, the phone number and, optionally, an email. The send button requests a
 * code and, once the presenter reports success, runs a 60-second resend countdown. The next button
 * submits the typed code. When the presenter reports a match, compareSucceed uses the type to open
 * the phone-binding, email-change or email-verification screen, passing the code along.
 */
package com.android.braterix.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class PhoneVerifiedActivity extends BaseActivity implements PhoneVerifieContract.View {

    @BindView(R.id.et_phone)
    TextView mPhoneText;

    @BindView(R.id.txt_pin_entry)
    PinEntryEditText mEditText;

    @BindView(R.id.tv_send_but)
    TextView mSendBut;

    @BindView(R.id.tv_title)
    TextView mTitle;

    private PhoneVerifieContract.Presenter mPresenter;

    /**
     * Values outside 0 to 2 get the third title and make compareSucceed do nothing after a match.
     */
    private int mType = 0;//验证后跳转：0 绑定手机，1 更换邮箱，2 邮箱验证
    private String mPhone = null;
    /**
     * Forwarded only when the type is 1.
     */
    private String mEmail = null;
    private int mCode = 60;
    /**
     * Blocks new send requests from a tap until the countdown ends or a send fails.
     */
    private boolean isClickBtn = false;

    private Handler handler = null;
    private Runnable runnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_phone_verified);

        ButterKnife.bind(this);

        mType = getIntent().getIntExtra("type", 0);
        mPhone = getIntent().getStringExtra("phone");
        mEmail = getIntent().getStringExtra("email");

        mPhoneText.setText("您的手机号码为：" + mPhone);
        mPresenter = new PhoneVerifiePresenter(this);

        // Types 0 and 1 share a title; every other value, including 2, gets the phone-check title.
        if (mType == 0)
            mTitle.setText("更换绑定");
        else if (mType == 1)
            mTitle.setText("更换绑定");
        else
            mTitle.setText("验证手机号");

    }

    @Override
    public void loadView() {

    }

    public void getCode() {
        // Taps are ignored only while a send or countdown is in progress and a phone is present.
        // With no phone, the tap falls through to the check below and shows the missing-number
        // toast instead.
        if (isClickBtn && !TextUtils.isEmpty(mPhone)) {
            return;
        }

        if (mPhone == null || mPhone.length() <= 0) {
            showToast("手机号不存在");
            return;
        }

        if (handler == null) {
            handler = new Handler();
            // Same countdown as the email screen: starting from 60 it shows 59s down to 0s, then
            // on the next tick resets to 60, shows the resend label and unlocks the button.
            runnable = new Runnable() {
                @Override
                public void run() {
                    mCode--;
                    if (mCode < 0) {
                        isClickBtn = false;
                        handler.removeCallbacks(runnable);
                        mCode = 60;
                        mSendBut.setText("重新发送");
                    } else {
                        mSendBut.setText("(" + mCode + "s)");
                        handler.postDelayed(runnable, 1000);
                    }
                }
            };
        }
        // Set before calling the presenter, so the guard above catches a double tap.
        isClickBtn = true;
        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            // The token comes first here, matching the contract's sendCode order.
            mPresenter.sendCode(userToken, mPhone);
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @Override
    public void showToast(String text) {
        ToastUtils.getInstance().showToast(this, text, Gravity.CENTER);
    }

    /**
     * Called after the send request. True schedules the first tick a second later; false just
     * unlocks the button. The handler exists at this point because getCode created it before
     * sending.
     */
    @Override
    public void waitingCode(String phone, boolean isWaiting) {

        if (isWaiting) {
            handler.postDelayed(runnable, 1000);
        } else
            isClickBtn = false;

    }

    @Override
    public void compareSucceed(String code) {
        // Each branch passes the verified code on and finishes this screen. Type 0 opens
        // PhoneActivity with type 1, and type 1 opens UpdateEmailActivity with the email as well.
        if (mType == 0) {
            Intent intent = new Intent();
            intent.setClass(this, PhoneActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("code", code);//绑定手机
            startActivity(intent);
            finish();
        } else if (mType == 1) {
            Intent intent = new Intent();
            intent.setClass(this, UpdateEmailActivity.class);
            intent.putExtra("code", code);
            intent.putExtra("email", mEmail);
            startActivity(intent);
            finish();
        } else if (mType == 2) {
            Intent intent = new Intent();
            intent.setClass(this, EmailVerifiedActivity.class);
            intent.putExtra("code", code);
            startActivity(intent);
            finish();
        }
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {

        String phoneCode = mEditText.getText().toString();

        // Only emptiness is checked before the code is submitted.
        if (TextUtils.isEmpty(phoneCode)) {
            showToast("验证码不能为空");
            return;
        }

        if (mPresenter != null) {
            String userToken = UserInfoUtils.getUserToken();
            mPresenter.bindCompare(phoneCode, userToken);
        }

    }

    @OnClick(R.id.tv_send_but)
    public void onSendClick() {
        getCode();
    }

    @Override
    public void setPresenter(PhoneVerifieContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ends the presenter's request streams at DESTROY, so their callbacks do not run against a
        // destroyed screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending countdown tick so it cannot update the button after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

}
