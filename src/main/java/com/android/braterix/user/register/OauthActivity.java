/*
 * Completes a third-party sign-in by registering a new account with a nickname, phone, SMS code
 * and an optional invite code. onCreate reads the type, openid, nickname and head_img extras,
 * prefills the name and a round avatar, and hides the invite field when a stored invite code
 * exists. The send-code button goes through getCode to the presenter's sendCode, whose success
 * calls waitingCode(true) and setPhone to start a 60-second countdown and remember the number. The
 * register button validates the form and calls oauthRegister behind a loading dialog; on success
 * saveUserInfo stores the user and token, broadcasts a login event locally, sets the result and
 * finishes.
 */
package com.android.braterix.user.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.glide.GlideCircleTransform;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class OauthActivity extends BaseActivity implements OauthContract.View {

    @BindView(R.id.et_reg_phone)
    EditText userPhone;
    @BindView(R.id.et_reg_code)
    EditText userCode;
    @BindView(R.id.tv_send_code_but)
    TextView tvCode;

    @BindView(R.id.iv_user_head)
    ImageView userHead;
    @BindView(R.id.et_user_name)
    EditText userName;
    @BindView(R.id.et_invite_code)
    EditText inviteView;

    private OauthContract.Presenter mPresenter;

    /**
     * Intent extras; onSaveClick refuses to register while type or openId is null.
     */
    private String type;
    private String openId;
    private String nickname;
    private String headImg;
    private String inviteCode;

    /**
     * Seconds left on the countdown. Each tick decrements before it displays, so the button shows
     * 59 down to 0, and the next tick sees -1 and resets to 60.
     */
    private int mCode=60;
    /**
     * True from a send request until the countdown ends or sending fails; getCode ignores taps
     * while it is set.
     */
    private boolean isClickBtn = false;
    /**
     * Phone number the last code was sent to. Registration needs the typed number to equal it.
     */
    private String mPhone = null;
    private String mKey = null;
    /**
     * Created together on the first getCode and reused afterwards; the runnable reposts itself
     * every second until the countdown ends.
     */
    private Handler handler = null;
    private Runnable runnable = null;

    public String mHead = null;
    /**
     * Stays empty when a stored invite code is used; set to "5" only when the invite code is taken
     * from the form.
     */
    private String typeCode = "";
    private boolean mIsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_oauth_register);
        ButterKnife.bind(this);
        findViewById(R.id.rl_back_view).setBackgroundColor(Color.parseColor("#ffffff"));
        mPresenter = new OauthPresenter(this);
        ((TextView) findViewById(R.id.tv_title)).setText("注册");

        type = getIntent().getStringExtra("type");
        openId = getIntent().getStringExtra("openid");
        nickname = getIntent().getStringExtra("nickname");
        headImg = getIntent().getStringExtra("head_img");

        String code = UserInfoUtils.getInviteCode();
        if (code != null)
            inviteCode = code;

        userName.setText(nickname);
        if (headImg != null) {
            Glide.with(this).load(headImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(this))
                    .into(userHead);
        }

        if (inviteCode != null && !inviteCode.isEmpty() && inviteCode.length() > 0){
            inviteView.setVisibility(android.view.View.GONE);
        } else {
            inviteView.setVisibility(android.view.View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back_but})
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.b_register_click)
    public void onSaveClick()  {
        if (mIsShow)
            return;

        if (type == null || openId == null){
            showToast("第三方授权信息错误");
            return;
        }

        String name = userName.getText().toString();
        String phone = userPhone.getText().toString();
        String code = userCode.getText().toString();

        if (name.isEmpty()){
            showToast("请填写昵称");
            return;
        }
        // Length is measured after trimming: " a " trims to one character and is rejected, while
        // "ab" passes; the trimmed name is what gets sent.
        if (name.trim().length() < 2){
            showToast("昵称过于短");
            return;
        }

        if (phone == null || phone.length() <= 0){
            showToast("请输入手机号");
            return;
        }
        // Only the length is checked: 9 characters fail, and 10 or more pass whatever they
        // contain.
        if (phone != null && phone.length() < 10){
            showToast("手机号错误");
            return;
        }

        if (mPhone != null){
            // The typed number must be exactly the one the code was sent to.
            if (!phone.equals(mPhone)){
                showToast("请重新获取验证码");
                return;
            }
        }

        if (code == null || code.length() <= 0){
            showToast("请输入验证码");
            return;
        }
        // Codes shorter than 6 characters fail; longer ones go on to the server.
        if (code != null && code.length() < 6){
            showToast("验证码错误");
            return;
        }

        // Falls back to the typed invite code. Once a non-empty value has been read, later submits
        // reuse it rather than reading the field again.
        if (inviteCode == null || inviteCode.isEmpty()){
            inviteCode = inviteView.getText().toString();
            typeCode = "5";
        }

        // Sets mIsShow, which stays true until the presenter's success or error handler calls
        // loadingView(false, null).
        loadingView(true, "注册中");
        mPresenter.oauthRegister(type, openId, name.trim(), headImg, phone, code, inviteCode, typeCode);
    }

    @Override
    public void loadView() {}

    @Override
    public void loadingView(boolean isShow, String msg) {
        mIsShow = isShow;
        if (isShow) {
            LoadingDialogUtils.getInstance().show(this, msg);
        } else {
            LoadingDialogUtils.getInstance().close();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(this, msg, Gravity.CENTER);
    }

    @Override
    public void saveUserInfo(String json, String token) {
        // Both saves must succeed; otherwise the screen stays open and no message is shown.
        boolean isSave = UserInfoUtils.saveUser(json);
        boolean isSaveToken = UserInfoUtils.saveUserToken(token);
        if (isSave && isSaveToken){
            UserInfoUtils.getUser();
            // onCreate treats an empty invite code the same as a missing one.
            UserInfoUtils.setInviteCode("");
            sendBroadcast();
            setResult(ResultConfig.USER_REGISTER_CODE);
            finish();
        }
    }

    private void sendBroadcast() {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this app's
        // process get the login action, with the extra type set to 1.
        Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
        intent.putExtra("type",1);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        manager.sendBroadcast(intent);
    }

    @Override
    public void setPresenter(OauthContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any loading dialog and stops pending countdown ticks so they don't run on a
        // destroyed activity.
        loadingView(false, null);
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    @OnClick({R.id.tv_send_code_but})
    public void onSendCodeClick(){
        getCode();
    }

    public void getCode() {
        if (isClickBtn)
            return;

        String phone = userPhone.getText().toString();
        if (phone == null || phone.length() <= 0){
            showToast("请输入手机号");
            return;
        }

        if (handler == null) {
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    mCode--;
                    // After the tick that shows (0s), the next tick ends the countdown, resets
                    // mCode and allows another send.
                    if (mCode < 0){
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

        // Set before the request so extra taps while it is in flight are ignored.
        isClickBtn = true;
        mPresenter.sendCode(phone);
    }

    @Override
    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    @Override
    public void setKey(String key) {
        this.mKey = key;
    }

    @Override
    public void waitingCode(boolean isWaiting) {
        if (isWaiting){
            // The first tick runs a second later; handler exists here because getCode creates it
            // before calling sendCode.
            handler.postDelayed(runnable, 1000);
        } else {
            // Failed send: re-enables the button without starting a countdown.
            isClickBtn = false;
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
