/*
 * Screen where the user enters an email address, requests a verification code for it, and submits
 * that code to bind the email to the account. It is the View of EmailVerifiedContract. The
 * presenter created in onCreate registers itself through setPresenter, takes send and bind
 * requests along with the stored user token, and answers through waitingCode, showToast and
 * bindSucceed. A Handler-driven countdown on the send button blocks repeat requests until it runs
 * out. A successful bind posts an AccountSafetyEvent and closes the screen.
 */
package com.android.braterix.user.setting;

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
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class EmailVerifiedActivity extends BaseActivity implements EmailVerifiedContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText mEmailCode;
    @BindView(R.id.tv_title_view)
    TextView mVerifiedText;
    @BindView(R.id.tv_send_but)
    Button mCodeBut;
    @BindView(R.id.et_phone)
    EditText mEmailText;

    private EmailVerifiedContract.Presenter mPresenter;
    /**
     * Seconds left on the resend countdown; it is reset to 60 when it runs out.
     */
    private int mCode = 60;
    /**
     * True from the moment a code request is sent until that request fails or the countdown ends;
     * while it is true, getCode returns at once.
     */
    private boolean isClickBtn = false;
    private Handler handler = null;
    private Runnable runnable = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_email_verified);
        ButterKnife.bind(this);
        // The presenter's constructor calls setPresenter, so mPresenter is assigned there as well
        // as here.
        mPresenter = new EmailVerifiedPresenter(this);
        mTitle.setText("邮箱验证码");
        mVerifiedText.setText("请输入邮箱");
    }

    @Override
    public void setPresenter(EmailVerifiedContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests made through the presenter stop delivering results once this activity reaches
        // DESTROY.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes any countdown tick still queued so it cannot run after the activity is
            // destroyed.
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {

        String email = mEmailText.getText().toString();
        String code = mEmailCode.getText().toString();
        // Only emptiness is checked here before both values go to the presenter with the stored
        // token.
        if (TextUtils.isEmpty(email)) {
            showToast("请输入邮箱");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast("请输入邮箱验证码");
            return;
        }
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.bindEmail(email, code, token);
        }
    }

    @OnClick(R.id.tv_send_but)
    public void onAgainClick() {
        getCode();
    }

    /**
     * Creates the handler and the countdown runnable once, sets the guard, and sends the request.
     * The countdown itself only starts when waitingCode reports success.
     */
    public void getCode() {
        if (isClickBtn) return;
        String email = mEmailText.getText().toString();
        if (email == null || email.length() <= 0) {
            showToast("邮箱不存在");
            return;
        }
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // Each tick decrements first. Starting from 60, the button shows 59s down to
                    // 0s, one step per second. The next tick reaches -1, which re-enables sending
                    // and resets the count to 60.
                    mCode -= 1;
                    if (mCode < 0) {
                        isClickBtn = false;
                        // This branch posts no further tick, and removeCallbacks also clears any
                        // duplicate tick still queued.
                        handler.removeCallbacks(runnable);
                        mCode = 60;
                        mCodeBut.setText("重新发送");
                    } else {
                        mCodeBut.setText("(" + mCode + "s)");
                        handler.postDelayed(runnable, 1000);
                    }
                }
            };
        }
        isClickBtn = true;
        String token = UserInfoUtils.getUserToken();
        mPresenter.sendCode(token, email);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(EmailVerifiedActivity.this, message, Gravity.CENTER);
    }

    /**
     * The email argument is not used here. On success the first tick is posted one second later;
     * on failure the guard is lifted so the user can retry at once.
     */
    @Override
    public void waitingCode(String email, boolean isWait) {
        if (isWait) {
            handler.postDelayed(runnable, 1000);
        } else {
            isClickBtn = false;
        }
    }

    @Override
    public void bindSucceed(String email) {
        // Tells EventBus subscribers that the account's safety settings changed before this screen
        // finishes.
        EventBus.getDefault().post(new AccountSafetyEvent(true));
        showToast("邮箱绑定成功");
        finish();
    }
}
