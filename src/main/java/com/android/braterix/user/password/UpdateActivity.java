/*
 * Drives the change-password screen for a signed-in user, in one of two modes chosen from the
 * stored user's email in loadView. With an email, the address is shown in a text view, a code is
 * requested for it, and the new password is sent along with that code. Without one, the old
 * password is sent with the new one and the stored token. UpdatePwdPresenter makes the requests
 * and reports back through the view callbacks, and the send-button countdown and its isClickBtn
 * lock work as a per-tick timer. After a successful change, the stored login data is cleared and a
 * local broadcast goes out before the screen closes.
 */
package com.android.braterix.user.password;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.google.common.base.Preconditions;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

/**
 * 修改密码
 */
public class UpdateActivity extends BaseActivity implements UpdatePwdContract.View{

    @BindView(R.id.ll_phone_verification)
    LinearLayout mPhoneView;
    @BindView(R.id.ll_former_view)
    LinearLayout mFormerView;
    @BindView(R.id.tv_send_but)
    TextView tvCode;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_pwd_code)
    EditText mCodeText;
    @BindView(R.id.et_former_pwd)
    EditText mFormerPwd;
    @BindView(R.id.et_password)
    EditText mPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mConfirmPwd;

    private UpdatePwdContract.Presenter mPresenter;

    /**
     * Ticks left on the send button; it drops by one on each tick and returns to 60 after passing
     * zero.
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
    // 修改密码时用（用户手机验证)  为 false时 表示用老密码修改新密码
    private boolean isPhoneVerification = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_password_update);
        ButterKnife.bind(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");
        // The presenter's constructor also registers itself through setPresenter, so mPresenter is
        // assigned twice with the same object.
        mPresenter = new UpdatePwdPresenter(this);

        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }
    @OnClick(R.id.b_confirm_but)
    public void onConfirmClick(){
        String pwd = mPwd.getText().toString();
        String confirmPwd = mConfirmPwd.getText().toString();
        // Both modes share these checks: the new password must be non-empty, the confirmation must
        // be non-empty, and the two must be equal. For example, "abc123" and "abc124" stop here
        // with the mismatch toast.
        if (pwd != null && pwd.length() > 0){
            if (confirmPwd != null && confirmPwd.length() > 0){
                if (!TextUtils.equals(pwd,confirmPwd)){
                    showToast("新密码不一致");
                    return;
                }

                if (isPhoneVerification){
                    final String code = mCodeText.getText().toString();
                    // The address comes from tvPhone, which loadView filled from user.email, and
                    // not from mPhone, so it is never compared with the address a code was sent
                    // to.
                    String phone = tvPhone.getText().toString();
                    if(phone == null || phone.length() <= 0){
                        showToast("邮箱不存在");
                        return;
                    }
                    if (code == null || code.length() <= 0){
                        showToast("请输入验证码");
                        return;
                    }
                    mPresenter.updatePwd(code,phone,pwd);
                }else {
                    String formerPwd = mFormerPwd.getText().toString();
                    if(formerPwd == null || formerPwd.length() <= 0 ){
                        showToast("请输入登录密码");
                        return;
                    }
                    // The old and new passwords must differ; TextUtils.equals does the comparison.
                    if (TextUtils.equals(pwd,formerPwd)){
                        showToast("旧密码与新密码相同");
                        return;
                    }

                    // The token read from UserInfoUtils goes straight to the presenter along with
                    // both passwords.
                    String token = UserInfoUtils.getUserToken();
                    mPresenter.updatePwdByFormer(formerPwd,pwd,token);
                }
            }else {
                showToast("请输入确认密码");
            }
        }else {
            showToast("请输入新密码");
        }

    }

    @OnClick(R.id.tv_send_but)
    public void onSendCodeClick(){
        getCode();
    }

    // 发送验证码
    public void getCode(){
        // Taps return early while a send is pending or the countdown runs; isClickBtn is cleared
        // by waitingCode(false) or when the countdown passes zero.
        if (isClickBtn){ return; }
        String phone = tvPhone.getText().toString();
        if (phone != null && phone.length() > 0){
            // The handler and runnable are created once and reused for later countdowns.
            if (handler == null){
                handler = new Handler();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Trace: the first tick, posted one second after a successful send, shows
                        // "(59s)". Ticks go on down to "(0s)", and the next one drops mCode to -1,
                        // resets it to 60, unlocks the button and shows the resend label.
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

            isClickBtn = true;
            // The countdown starts only when the presenter calls waitingCode(true).
            mPresenter.sendCode(phone);
        }else {
            showToast("请输入邮箱");
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    /**
     * true starts the countdown after a successful send; false unlocks the send button after a
     * failure.
     */
    @Override
    public void waitingCode(boolean isWaiting) {
        if (isWaiting)handler.postDelayed(runnable,1000);
        else isClickBtn = false;
    }

    @Override
    public void updateSuccess() {
        //修改成功后清除用户登录信息
        UserInfoUtils.saveUser(null);
        UserInfoUtils.saveUserInfo(null);
        UserInfoUtils.saveUserToken(null);
        sendBroadcast();
        showToast("修改密码成功,请重新登录");
        // Passing this result code lets the caller tell a completed change apart from onBackClick,
        // which finishes with no result set.
        setResult(ResultConfig.USER_UPDATE_PWD_CODE);
        finish();
    }

    private void sendBroadcast(){
        // Delivered through LocalBroadcastManager only inside this app's process, to receivers
        // registered for this action string.
        Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
        // 这里为用户退出登录
        intent.putExtra("type",2);
        // 调用 LocalBroadcastManager 的 sendBroadcast 方法发送本地广播
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void setPresenter(UpdatePwdContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * 加载视图，主要是更新用户密码方式，
     * 有邮箱的用户通过邮箱验证码修改密码，
     *     其他用户通过原密码修改新密码
     */
    @Override
    public void loadView() {
        // When getUser returns null, neither layout's visibility is touched.
        User user = UserInfoUtils.getUser();
        if (user != null){
            // 根据用户邮箱是否为空判断修改密码方式
            if (user.email == null || user.email.isEmpty() || user.email.trim().length() <= 0){
                // An email made only of whitespace counts as empty, so such a user gets the
                // old-password form.
                mFormerView.setVisibility(View.VISIBLE);
                mPhoneView.setVisibility(View.GONE);
                // isPhoneVerification is set only in these two branches; with no stored user it
                // keeps its default false, so onConfirmClick takes the old-password path.
                isPhoneVerification = false;
            }else {
                tvPhone.setText(user.email);
                mFormerView.setVisibility(View.GONE);
                mPhoneView.setVisibility(View.VISIBLE);
                isPhoneVerification = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending countdown ticks from running after the activity is destroyed.
        if (handler != null) handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // 解决生命周期问题
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
