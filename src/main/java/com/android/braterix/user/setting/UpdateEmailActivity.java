/*
 * Lets the user move the account's email binding: they request a code to the old email and one to
 * the new address, then confirm with both codes and either a password or a Google code. Each send
 * button has its own one-second countdown driven by a Handler and a Runnable. A flag blocks repeat
 * taps from the tap until the presenter replies. The presenter's waiting callback then either
 * starts the countdown or clears the flag, and the countdown clears the flag when it runs out.
 * After a successful binding an AccountSafetyEvent is posted and the screen closes.
 */
package com.android.braterix.user.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * 描述 : 修改邮箱
 */
public class UpdateEmailActivity extends BaseActivity implements UpdateEmailContract.View {
    @BindView(R.id.tv_send_but)
    TextView mCodeBut;
    @BindView(R.id.et_phone)
    EditText phoneText;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_title_view)
    TextView mPhoneName;
    @BindView(R.id.tv_code_title)
    TextView mCodeName;
    @BindView(R.id.iv_next_but)
    Button mNextBut;
    @BindView(R.id.tv_email_text)
    TextView mOldEmailText;
    @BindView(R.id.tv_old_send_but)
    TextView mOldCodeBut;
    @BindView(R.id.txt_pin_entry)
    PinEntryEditText codeText;
    @BindView(R.id.et_pwd)
    EditText pwdText;
    @BindView(R.id.txt_old_code)
    PinEntryEditText oldCodeText;
    @BindView(R.id.txt_goooge_entry)
    PinEntryEditText gooogeCodeText;
    @BindView(R.id.ll_goooge_view)
    LinearLayout gooogeView;
    @BindView(R.id.ll_pwd_view)
    LinearLayout pwdView;

    /**
     * Seconds left on the new-email countdown, and below it the old-email one; each ticks down
     * once per second and goes back to 60 when it runs out.
     */
    private int mCode = 60;
    private int mOldCode = 60;
    /**
     * True from a send tap until the presenter reports failure or the countdown ends; while set,
     * further taps on that send button are ignored.
     */
    private boolean isClickBtn = false;
    private boolean isClickOldBtn = false;
    private String mEmail = null;
    private String mOldEmail = null;
    private Handler handler = null;
    private Handler handlerOld = null;
    private Runnable runnable = null;
    private Runnable runnableOld = null;
    /**
     * Read from the intent with default 0. A value above 0 selects the Google-code input over the
     * password input, both in onCreate and in confirmClick.
     */
    private long mGoogleSecret = 0;
    private UpdateEmailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_update_email);
        ButterKnife.bind(this);
        mTitle.setText("更换邮箱绑定");
        mPresenter = new UpdateEmailPresenter(this);
        // Without an email extra, mOldEmail is null and the label below ends in the text null.
        mOldEmail = getIntent().getStringExtra("email");
        mGoogleSecret = getIntent().getLongExtra("google_secret", 0);
        mOldEmailText.setText("原邮箱：" + mOldEmail);
        // The visible input must match the field confirmClick reads; both places test
        // mGoogleSecret > 0 in the same way.
        if (mGoogleSecret > 0) {
            gooogeView.setVisibility(View.VISIBLE);
            pwdView.setVisibility(View.GONE);
        } else {
            gooogeView.setVisibility(View.GONE);
            pwdView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack() {
        finish();
    }

    /**
     * 发送验证码
     */
    @OnClick(R.id.tv_send_but)
    public void sendCodeClick() {
        getCode();
    }

    /**
     * 发送旧邮箱验证码
     */
    @OnClick(R.id.tv_old_send_but)
    public void sendOldCodeClick() {
        getOldCode();
    }

    /**
     * 下一步
     */
    @OnClick(R.id.iv_next_but)
    public void confirmClick() {
        String phone = phoneText.getText().toString();
        String code = codeText.getText().toString();
        String oldCode = oldCodeText.getText().toString();
        String userToken = UserInfoUtils.getUserToken();
        String pwd = "";
        // pwd carries whichever credential is shown and is passed on as targetCode.
        if (mGoogleSecret > 0) {
            pwd = gooogeCodeText.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入谷歌验证码");
                return;
            }
        } else {
            pwd = pwdText.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                showToast("请输入账号密码");
                return;
            }
        }
        // Only the credential is checked for emptiness; the new email and both codes go to the
        // presenter as typed.
        mPresenter.bindEmail(phone, code, oldCode, pwd, userToken);
    }

    /**
     * 获取验证码
     */

    public void getCode() {
        if (isClickBtn) {
            return;
        }
        String email = phoneText.getText().toString();
        // An empty email stops here with a toast and leaves isClickBtn false, so the user can tap
        // again.
        if (email != null && email.length() > 0) {
            // Created once and reused by later sends. waitingCode posts this runnable, so it must
            // exist before sendCode is called.
            if (handler == null) {
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        --mCode;
                        // Trace: from 60 the ticks show 59 down to 0. The 61st tick makes it -1,
                        // resets it to 60, shows 重新发送 and stops posting.
                        if (mCode < 0) {
                            isClickBtn = false;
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
            // Set before the request so a second tap during the network call is ignored.
            isClickBtn = true;
            if (mPresenter != null) {
                String token = UserInfoUtils.getUserToken();
                mPresenter.sendCode(token, email);
            }
        } else {
            showToast("请输入邮箱");
        }
    }


    /**
     * Same flow for the old email, except that no address is read from the screen and the
     * presenter's one-argument sendCode is used.
     */
    private void getOldCode() {
        if (isClickOldBtn) {
            return;
        }
        if (handlerOld == null) {
            handlerOld = new Handler();
            runnableOld = new Runnable() {
                @Override
                public void run() {
                    --mOldCode;
                    if (mOldCode < 0) {
                        isClickOldBtn = false;
                        handlerOld.removeCallbacks(runnable);
                        mOldCode = 60;
                        mOldCodeBut.setText("重新发送");
                    } else {
                        mOldCodeBut.setText("(" + mOldCode + "s)");
                        handlerOld.postDelayed(runnableOld, 1000);
                    }
                }
            };
        }
        isClickOldBtn = true;
        if (mPresenter != null) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.sendCode(token);
        }
    }

    @Override
    public void showToast(String toastText) {
        ToastUtils.getInstance().showToast(this, toastText, Gravity.CENTER);

    }

    @Override
    public void waitingCode(boolean isAlsoWaiting) {
        if (isAlsoWaiting) {
            // Starts the countdown one second from now. handler is non-null here because getCode
            // created it before calling the presenter.
            handler.postDelayed(runnable, 1000);
        } else {
            // A failed send unlocks the button with no countdown, so the user can retry at once.
            isClickBtn = false;
        }
    }

    @Override
    public void waitingOldCode(boolean isAlsoWaiting) {
        // Mirrors waitingCode for the old-email button and its own handler and counter.
        if (isAlsoWaiting) {
            handlerOld.postDelayed(runnableOld, 1000);
        } else {
            isClickOldBtn = false;
        }
    }

    @Override
    public void bindSucceed(String email) {
        // Subscribers to AccountSafetyEvent on the default EventBus learn of the change before
        // this screen closes.
        EventBus.getDefault().post(new AccountSafetyEvent(true));
        showToast("更换绑定成功");
        finish();
    }

    @Override
    public void loadView() {
    }

    @Override
    public void setPresenter(UpdateEmailContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams from the presenter stop at DESTROY, so a late reply does not call back into a
        // destroyed activity.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are removed so no runnable updates the buttons after destroy; each handler
        // is still null if its code was never requested.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (handlerOld != null) {
            handlerOld.removeCallbacks(runnableOld);
        }
        super.onDestroy();
    }


}
