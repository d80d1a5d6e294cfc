/*
 * Drives the password-recovery screen. The user types an address and requests a verification code,
 * then enters the code and a new password twice. ResetActivity checks the input and hands each
 * request to ResetPresenter, which calls the backend and reports back through waitingCode,
 * setPhone, showToast and updateSuccess. Once a code is accepted, a Handler and Runnable count
 * down on the send button, and isClickBtn blocks further send taps until the request fails or the
 * countdown ends. mPhone records the address a code went to.
 */
package com.android.braterix.user.password;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.ResultConfig;
import com.google.common.base.Preconditions;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class ResetActivity extends BaseActivity implements ResetContract.View{

    @BindView(R.id.et_reg_phone)
    EditText etPhone;

    @BindView(R.id.et_reg_code)
    EditText etCode;

    @BindView(R.id.et_reg_confirm_pwd)
    EditText etConfirmPwd;

    @BindView(R.id.et_reg_pwd)
    EditText etPwd;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;

    private ResetContract.Presenter mPresenter;

    private TextView tvCode;

    /**
     * Countdown value shown on the send button; the runnable decrements it once per tick and puts
     * it back to 60 after it drops below zero.
     */
    private int mCode = 60;
    // 防止重复点击的 Boolean 变量
    private boolean isClickBtn = false;
    // 记录用户手机号变量
    private String mPhone = null;
    // 短信key
    private String mKey = null;
    // 更新按钮文本用的 Handler 和 Runnable 变量
    private Handler handler = null;
    private Runnable runnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_password_reset);
        ButterKnife.bind(this);
        mTitle.setText("找回密码");
        // The ResetPresenter constructor also calls setPresenter(this) with this same instance, so
        // mPresenter holds the same object either way.
        mPresenter = new ResetPresenter(this);
        loadView();
    }
    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
       finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels pending countdown ticks so the runnable stops updating tvCode once the activity
        // is destroyed.
        if (handler != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }
    @Override
    public void setPresenter(ResetPresenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The send-code and submit buttons are wired with plain listeners here, not with
        // annotations.
        tvCode = findViewById(R.id.tv_send_code_but);
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.b_reg_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePwd();
            }
        });
    }
    // 发送验证码
    public void getCode(){
        // Returns early while a request is pending or the countdown runs; the flag is cleared only
        // by waitingCode(false) or when the countdown passes zero.
        if (isClickBtn){ return; }
        String phone = etPhone.getText().toString();
        if (phone != null && phone.length() > 0){
            // The handler and runnable are built once, on the first tap with a non-empty address,
            // and are reused for later countdowns.
            if (handler == null){
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Trace: waitingCode(true) posts the first tick after one second, which
                        // shows "(59s)". Ticks go on down to "(0s)", and the next one takes mCode
                        // to -1, which resets it to 60, unlocks the button and shows the resend
                        // label.
                        mCode--;
                        if (mCode < 0){
                            isClickBtn = false;
                            handler.removeCallbacks(runnable);
                            mCode = 60;
                            tvCode.setText("重新发送");
                        }else {
                            tvCode.setText("(" + mCode + "s)");
                            handler.postDelayed(runnable,1000);
                        }
                    }
                };
            }

            // Set before the request, so taps made while the request is still pending also return
            // early.
            isClickBtn = true;
            // The countdown does not start here; it starts only when the presenter reports success
            // through waitingCode(true).
            mPresenter.sendCode(phone);
        }else {
            showToast("请输入邮箱");
        }
    }
    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * Called by the presenter. true after a successful send starts the countdown, and false after
     * a failure unlocks the send button with no countdown.
     */
    @Override
    public void waitingCode(boolean isWaiting) {
        if (isWaiting)handler.postDelayed(runnable,1000);
        else isClickBtn = false;
    }

    @Override
    public void updateSuccess() {
        showToast("密码已设置成功，请重新登录");
        // Passing this result code lets the caller tell a finished reset apart from onBackClick,
        // which finishes with no result set.
        setResult(ResultConfig.USER_RESET_PWD_CODE);
        finish();
    }

    // 修改密码
    public void updatePwd(){
        // Checks run in a fixed order and stop at the first failure, each with its own toast. For
        // example, a code of "12345" passes the non-empty check and stops at the length check, so
        // the presenter is never called.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        String pwd = etPwd.getText().toString();

        if (phone == null || phone.length() <= 0){
            showToast("请输入邮箱号");
            return;
        }
        // mPhone stays null until a send succeeds, so a submit made before any code was delivered
        // is refused.
        if (mPhone == null){
            showToast("请重新获取验证码");
            return;
        }
        // This passes only when the typed text is the address the code was sent to.
        if (!phone.equals(mPhone)){
            showToast("请重新获取验证码");
            return;
        }
        if (code == null || code.length() <= 0 ){
            showToast("请输入验证码");
            return;
        }
        if (code != null && code.length() < 6){
            showToast("验证码错误");
            return;
        }

        if (pwd == null || pwd.length() <= 0 ){
            showToast("请输入密码");
            return;
        }
        // Passwords shorter than 6 characters are refused; longer ones pass.
        if (pwd != null && pwd.length() < 6){
            showToast("请输入6位密码");
            return;
        }
        if (!pwd.equals(confirmPwd)){
            showToast("密码不一致");
            return;
        }
        // Arguments go in as code, address, new password; the presenter reorders them for the
        // backend call.
        mPresenter.updatePwd(code,phone,pwd);

    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer end when the activity reaches DESTROY, so
        // presenter callbacks do not reach a destroyed screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
