/*
 * Registration screen: it collects phone, code, nickname, password and an optional invite code,
 * asks the presenter to send a verification code and to register, and reacts to the presenter's
 * callbacks. The send button drives a Handler countdown whose state is shared through mCode,
 * isClickBtn, handler and runnable. getCode locks the button and creates the handler, and
 * waitingCode(true) then starts the ticks. A successful registration stores the user and token,
 * notifies local listeners and closes the screen with a result code.
 */
package com.android.braterix.user.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 注册界面,验证码调用
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    @BindView(R.id.et_reg_phone)
    EditText etPhone;
    @BindView(R.id.et_reg_code)
    EditText etCode;
    @BindView(R.id.et_reg_name)
    EditText etName;
    @BindView(R.id.et_reg_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_reg_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.tv_send_code_but)
    TextView tvCode;
    @BindView(R.id.cb_consent_but)
    CheckBox cbConsent;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;

    /**
     * Set twice in onCreate: the presenter's constructor calls setPresenter with itself, then the
     * assignment stores the same object.
     */
    private RegisterContract.Presenter mPresenter;

    /**
     * Seconds left in the countdown; it is put back to 60 when the countdown runs out.
     */
    private int mCode = 60;
    /**
     * True from a send-code tap until the request fails or the countdown ends; while it is true,
     * getCode ignores taps.
     */
    private boolean isClickBtn = false;
    private String mPhone = null;
    private String mKey = null;

    private Handler handler = null;
    private Runnable runnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_register);
        // Must run before mTitle or any other bound view is touched, or those fields are still
        // null.
        ButterKnife.bind(this);
        mTitle.setText("注册账户");
        mPresenter = new RegisterPresenter(this);

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_agreement_but)
    public void onAgreementClick(){
        Intent html = new Intent(this, AdvertisingActivity.class);
        html.putExtra("url", ApiConfig.ACT_URL + "/h5/protocol.html");
        html.putExtra("title", "TokenMi服务协议");
        startActivity(html);
    }

    @Override
    public void setPresenter(RegisterPresenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // The send and register buttons get plain listeners here, not the @OnClick bindings used
        // for back, agreement and consent.
        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        findViewById(R.id.b_reg_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRegister();
            }
        });

        // A stored invite code hides the field, because clickRegister then sends the stored code
        // instead of the typed one.
        String inviteCode = UserInfoUtils.getInviteCode();
        if(inviteCode != null && !inviteCode.isEmpty() && inviteCode.length() > 0){
            etInviteCode.setVisibility(View.GONE);
        }else{
            etInviteCode.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_consent_but)
    public void textViewClick(){
        // Tapping the consent label flips the checkbox, so either control changes the same state.
        if(cbConsent.isChecked()){
            cbConsent.setChecked(false);
        }else{
            cbConsent.setChecked(true);
        }
    }

    public void getCode() {
        // Taps are dropped while a send is pending or a countdown is running.
        if (isClickBtn) {
            return;
        }
        String phone = etPhone.getText().toString();
        if (phone == null || phone.length() <= 0) {
            showToast("请输入手机号");
            return;
        }
        // The handler and runnable are made once and reused for every later countdown.
        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    // With mCode at 60 the first tick shows (59s). The tick that reaches 0 shows
                    // (0s) and posts once more, and the next one drops it to -1, resets it to 60
                    // and unlocks the button, about 61 seconds after the send succeeded.
                    mCode--;
                    if (mCode < 0) {
                        isClickBtn = false;
                        handler.removeCallbacks(runnable);
                        mCode = 60;
                        tvCode.setText("重新发送");
                    } else {
                        tvCode.setText("(" + mCode + "s)");
                        handler.postDelayed(runnable, 1000);
                    }
                }
            };
        }
        // Locked before the request so a second tap cannot send again while it is pending;
        // waitingCode(false) unlocks it on failure.
        isClickBtn = true;
        mPresenter.sendCode(phone);
    }

    @Override
    public void showToast(String info) {
        ToastUtils.getInstance().showToast(this, info, Gravity.CENTER);
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    @Override
    public void setUser(User user, String token) {
        showToast("注册成功");
        // The user is stored as JSON with its token, and the stored invite code is cleared so a
        // later visit to this screen shows the invite field again.
        UserInfoUtils.saveUser(user.toJsonString());
        UserInfoUtils.saveUserToken(token);
        UserInfoUtils.setInviteCode("");
        sendBroadcast();
        // The result is set before finishing so the calling screen receives this code.
        setResult(ResultConfig.USER_REGISTER_CODE);
        finish();
    }

    private void sendBroadcast() {
        Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
        // LocalBroadcastManager delivers only to receivers in this process registered for this
        // action; the type extra is 1 from this screen.
        intent.putExtra("type", (int) 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void waitingCode(boolean isWaiting) {
        if (isWaiting) {
            // Relies on getCode having created handler and runnable before it calls sendCode; the
            // first tick fires one second later.
            handler.postDelayed(runnable, 1000);
        } else {
            isClickBtn = false;
        }
    }

    public void clickRegister() {
        // Checks run in this order, and the first failure shows its toast and stops. The minimums
        // are 6 characters for the code, 2 for the nickname and 6 for the password.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String name = etName.getText().toString();
        String pwd = etPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        if (phone == null || phone.length() <= 0) {
            showToast("请输入邮箱");
            return;
        }
        // mPhone is the number the last code went to, and it stays null until a send succeeds. The
        // check uses equality, so only that exact number passes.
        if(mPhone != null && !phone.equals(mPhone)) {
            showToast("请重新获取验证码");
            return;
        }
        if (code == null || code.length() <= 0) {
            showToast("请输入验证码");
            return;
        }
        if (code != null && code.length() < 6) {
            showToast("验证码错误");
            return;
        }
        if (name == null || name.length() <= 0) {
            showToast("请输入昵称");
            return;
        }
        if (name != null && name.length() < 2) {
            showToast("昵称过短");
            return;
        }
        if (pwd == null || pwd.length() <= 0) {
            showToast("请输入密码");
            return;
        }
        if (pwd != null && pwd.length() < 6) {
            showToast("请输入6位密码");
            return;
        }
        if (confirmPwd == null || confirmPwd.length() <= 0) {
            showToast("请输入确认密码");
            return;
        }
        if (!TextUtils.equals(confirmPwd, pwd)) {
            showToast("确认密码不一致");
            return;
        }
        if (!cbConsent.isChecked()) {
            showToast("请同意协议");
            return;
        }
        // The flag defaults to "5" with the typed invite code, and a non-empty stored invite code
        // replaces both with "0" and the stored code. With nothing stored and an empty field, an
        // empty string is sent along with "5".
        String isAuthenticationReference = "5";
        String inviteCode = UserInfoUtils.getInviteCode();
        if(inviteCode != null && !inviteCode.isEmpty() && inviteCode.length() > 0){
            isAuthenticationReference = "0";
        }else{
            inviteCode = etInviteCode.getText().toString();
        }
        mPresenter.register(code, phone, pwd, name,inviteCode, isAuthenticationReference);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 10003/10003 closes this screen; any other result is ignored.
        if (requestCode == 10003 && resultCode == 10003) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the runnable no longer updates tvCode after the activity is gone;
        // handler is still null if no code was ever requested.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // The presenter composes its requests with this, so their callbacks stop once the activity
        // is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
