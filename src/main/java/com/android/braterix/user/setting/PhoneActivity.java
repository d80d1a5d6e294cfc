/*
 * Binds a phone number (intent type 0) or replaces the bound one (type 1) using an SMS code.
 * Sending a code locks the send button and calls the presenter; waitingCode then either starts a
 * 60-second Handler countdown or unlocks the button. Confirming passes the phone, the code, the
 * intent's code extra and the user token to the presenter. Its complete callback either saves the
 * new phone to the cached user and finishes with ResultConfig.USER_UPDATE_CODE, or shows the
 * message it carries.
 */
package com.android.braterix.user.setting;

import android.os.Bundle;
import android.os.Handler;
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
import com.android.braterix.util.ResultConfig;
import com.google.common.base.Preconditions;
import com.braterix.library.model.User;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 从缓存当中获取用户
 *   保存
 * 发短信
 * 绑定结果
 */
public class PhoneActivity extends BaseActivity implements PhoneContract.View{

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

    @BindView(R.id.txt_pin_entry)
    PinEntryEditText codeText;

    private PhoneContract.Presenter mPresenter;

    /**
     * Seconds left on the resend countdown, reset to 60 whenever it runs out.
     */
    private int mCode = 60;
    /**
     * True while a send request or a countdown is in progress; getCode returns at once while it is
     * set.
     */
    private boolean isClickBtn = false;
    private String mPhone = null;
    private String mKey = null;
    /**
     * Created on the first send together with runnable, then reused for every later countdown.
     */
    private Handler handler = null;
    private Runnable runnable = null;
    private int mType = 0;
    private String mOriginalCode = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_phone);
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        mOriginalCode = getIntent().getStringExtra("code");
        mPresenter = new PhonePresenter(this);
        loadView();
    }

    @Override
    public void loadView() {
        phoneText.setText("");
        codeText.setText("");
        // Any other type keeps the layout's default texts, though both inputs are still cleared.
        switch (mType){
            case 0:
                mTitle.setText("绑定手机号码");
                mPhoneName.setText("输入手机号");
                mCodeName.setText("输入验证码");
                mNextBut.setText("完成");
                mCodeBut.setText("获取验证码");
                phoneText.setHint("请输入你的手机号码");
                isClickBtn=false;
                mCode=60;
                break;
            case 1:
                mTitle.setText("更换绑定");
                mPhoneName.setText("输入新手机号");
                mCodeName.setText("输入新手机验证码");
                mNextBut.setText("完成");
                mCodeBut.setText("获取验证码");
                phoneText.setHint("请输入新的手机号码");
                isClickBtn=false;
                mCode=60;
                break;
        }
    }

    @OnClick(R.id.iv_back_but)
    public void onClickBack(){
        finish();
    }

    @OnClick(R.id.tv_send_but)
    public void sendCodeClick(){
        getCode();
    }

    @OnClick(R.id.iv_next_but)
    public void confirmClick(){
        // The raw inputs go to the presenter without any check here, even when they are empty.
        String phone = phoneText.getText().toString();
        String code = codeText.getText().toString();
        if (mPresenter != null){
            String token = UserInfoUtils.getUserToken();
            mPresenter.updatePhone(phone, code, mOriginalCode, token);
        }
    }

    @Override
    public void complete(String phone, boolean complete) {
        // When complete is false, the phone argument carries the error text to show.
        if (complete){
            EventBus.getDefault().post(new AccountSafetyEvent(true));
            showToast(mType == 0?"绑定手机成功": "更换手机绑定成功");
            User user = UserInfoUtils.getUser();
            user.phone = phone;
            // The screen closes only after the updated user has been saved; if saving fails, it
            // stays open after the success toast.
            if (UserInfoUtils.saveUser(user.toJsonString())){
                setResult(ResultConfig.USER_UPDATE_CODE);
                finish();
            }
        }else {
            showToast(phone);
        }
    }

    public void getCode() {
        if (isClickBtn){
            return;
        }
        String phone = phoneText.getText().toString();
        if (phone == null || phone.length() <= 0){
            showToast("请输入手机号");
            return;
        }

        if (handler == null){
            handler = new Handler();
            // Each tick lowers mCode and reposts itself one second later. From 60, the first tick
            // shows (59s) and the sixtieth shows (0s). The next tick drops mCode to -1, which
            // restores 60, shows the resend label and unlocks the button.
            runnable = new Runnable() {
                @Override
                public void run() {
                    mCode--;
                    if(mCode < 0){
                        isClickBtn = false;
                        handler.removeCallbacks(runnable);
                        mCode = 60;
                        mCodeBut.setText("重新发送");
                        return;
                    }
                    mCodeBut.setText("("+mCode+"s)");
                    handler.postDelayed(runnable, 1000);
                }
            };
        }
        // Locked before the request, so extra taps are ignored until waitingCode(false) or the end
        // of the countdown unlocks it.
        isClickBtn = true;
        String token = UserInfoUtils.getUserToken();
        if (phone != null){
            mPresenter.sendBindCode(phone, token);
        }
    }

    @Override
    public void showToast(String txt) {
        ToastUtils.getInstance().showToast(this, txt, Gravity.CENTER);
    }

    @Override
    public void waitingCode(boolean success) {
        if (success){
            // Starts the countdown; the first tick runs one second later.
            handler.postDelayed(runnable,1000);
        }else {
            // A failed send unlocks the button at once, with no countdown.
            isClickBtn = false;
        }
    }

    @Override
    public void setPresenter(PhoneContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ToastUtils.getInstance().cancelToast();
        // Removing the pending tick stops the runnable from updating views after the activity is
        // gone.
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }
}
