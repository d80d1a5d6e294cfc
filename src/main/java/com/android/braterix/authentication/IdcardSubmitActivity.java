/*
 * Final step of identity verification: it receives ID-card fields and two image paths as intent
 * extras from IdentityActivity. It shows the name and card number in editable fields, next to the
 * stored phone number and email, and submits everything through IdentityContract.Presenter. The
 * user requests phone and email verification codes here. The presenter answers through the View
 * methods: waitingCode starts or releases a countdown for one channel, and applySuccessful posts
 * an AccountSafetyEvent, sets result 10005 and closes. Each channel's countdown is a Handler and
 * Runnable pair built on the first send click and guarded by a click flag.
 */
package com.android.braterix.authentication;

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

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.AccountBind;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份证信息提交界面
 */
public class IdcardSubmitActivity extends BaseActivity implements IdentityContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_nickname)
    EditText mNickname;//姓名
    @BindView(R.id.et_certificate)
    EditText mCertificate;//证件号code
    @BindView(R.id.tv_phone_title_view)
    TextView mPhoneText;//手机号码
    /**
     * Read in onNextClick as the phone verification code; the phone number itself is shown in
     * mPhoneText.
     */
    @BindView(R.id.et_phone)
    EditText mPhone;//手机验证码
    @BindView(R.id.tv_phone_send_but)
    Button mPhoneBut;
    @BindView(R.id.tv_email_title_view)
    TextView mEmailText;//邮箱号码
    /**
     * Read in onNextClick as the email verification code; the email address is shown in
     * mEmailText.
     */
    @BindView(R.id.et_email)
    EditText mEmail;//邮箱验证码
    @BindView(R.id.tv_email_send_but)
    Button mEmailBut;

    /**姓名*/
    private String mName;
    /**证件号code*/
    private String mCardNumber;
    /**性别*/
    private String mSex;
    /**国籍*/
    private String mNation;
    /**出生日期*/
    private String mBirth;
    /**地址*/
    private String mAddress;
    /**证件有效期*/
    private String mValidPeriod;
    /**发证机构*/
    private String mOrganization;
    /**证件正面地址*/
    private String mFrontImg;
    /**证件反面图片地址*/
    private String mReverseImg;
    /**手机号*/
    private String mUserPhone;
    /**邮箱号*/
    private String mUserEmail;

    /**
     * Created in onCreate and replaceable through setPresenter, which rejects null; every call
     * site still checks for null before use.
     */
    private IdentityContract.Presenter mPresenter;

    /**
     * Seconds left on the phone send button. The runnable decrements before it displays, so the
     * first tick shows (59s) and the last shows (0s). The next tick takes it to -1, resets it to
     * 60 and re-enables sending, about 61 seconds after the first tick.
     */
    private int mCodePhone = 60;
    /**
     * Set by a phone send click and cleared when the countdown ends or waitingCode reports
     * failure; while true, getPhoneCode returns at once so a second request cannot start.
     */
    private boolean isPhoneClickBtn = false;
    /**
     * Created lazily together with runnablePhone on the first phone send click; both stay null
     * until then, which onDestroy checks.
     */
    private Handler handlerPhone = null;
    private Runnable runnablePhone = null;
    /**
     * Email counterparts of the phone countdown fields, with the same 60-second cycle and the same
     * flag rule.
     */
    private int mCodeEmail = 60;
    private boolean isEmailClickBtn = false;
    private Handler handlerEmail = null;
    private Runnable runnableEmail = null;


    /**
     * ButterKnife.bind must run before any view field is touched, and the stored phone and email
     * must be read before getData writes them into their labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_idcard_submit);
        ButterKnife.bind(this);

        mTitle.setText("证件信息");

        mPresenter = new IdentityPresenter(this);

        //读取用户手机号码和邮箱地址
        AccountBind idcard = UserInfoUtils.getIdcard();
        // Without a stored binding record, mUserPhone and mUserEmail stay null.
        if (idcard != null){
            mUserPhone = idcard.phone;
            mUserEmail = idcard.email;
        }

        getData();
    }

    /**
     * Copies the ten extras into fields; getStringExtra returns null for any extra that is
     * missing. Only the name and card number are shown for editing, and the other values go to
     * applyAuth unchanged.
     */
    private void getData(){
        Intent intent = getIntent();
        mName = intent.getStringExtra("name");
        mCardNumber = intent.getStringExtra("card_number");
        mSex = intent.getStringExtra("sex");
        mNation = intent.getStringExtra("nation");
        mBirth = intent.getStringExtra("birth");
        mAddress = intent.getStringExtra("address");
        mValidPeriod = intent.getStringExtra("valid_period");
        mOrganization = intent.getStringExtra("organization");
        mFrontImg = intent.getStringExtra("front_img");
        mReverseImg = intent.getStringExtra("reverse_img");
        mNickname.setText(mName);
        mCertificate.setText(mCardNumber);
        mPhoneText.setText(mUserPhone);
        mEmailText.setText(mUserEmail);
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    /**
     * Checks name, card number, phone code and email code in that order and stops with a prompt at
     * the first empty one. The edited name and card number replace the scanned ones. Sex, nation,
     * birth, address, validity and organization are sent exactly as received.
     */
    @OnClick(R.id.iv_next_but)
    public void onNextClick(){
        String phoneCode = mPhone.getText().toString();
        String emailCode = mEmail.getText().toString();
        String name = mNickname.getText().toString();
        String cardNumber = mCertificate.getText().toString();

        if (TextUtils.isEmpty(name)){
            showToast("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(cardNumber)){
            showToast("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(phoneCode)){
            showToast("请输入手机验证码");
            return;
        }

        if (TextUtils.isEmpty(emailCode)){
            showToast("请输入邮箱验证码");
            return;
        }

        File frontImg = new File(mFrontImg);
        File reverseImg = new File(mReverseImg);

        //发送提交
        if (mPresenter != null) {
            // The token is read at submit time, so the request uses whatever token is stored at
            // that moment.
            String token = UserInfoUtils.getUserToken();
            mPresenter.applyAuth(frontImg, reverseImg, name, cardNumber, mSex, mNation, mBirth, mAddress, mValidPeriod, mOrganization, phoneCode, emailCode, token);
        }
    }

    @Override
    public void setPresenter(IdentityContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToastNight(this, msg, Gravity.CENTER);
    }

    /**
     * Presenter callback after a send-code request: type 1 means phone, and any other value means
     * email. On success the first tick is posted one second later. On failure only the click flag
     * is cleared, so the user can request again at once. The handler is non-null here because
     * getPhoneCode and getEmailCode create it before calling sendCode.
     */
    @Override
    public void waitingCode(int type, boolean status) {
        if (type == 1) { //手机验证
            if (status)
                handlerPhone.postDelayed(runnablePhone, 1000);
            else
                isPhoneClickBtn = false;
        } else {
            if (status)
                handlerEmail.postDelayed(runnableEmail, 1000);
            else
                isEmailClickBtn = false;
        }
    }

    /**
     * Removes pending ticks so a runnable cannot update a button after the activity is gone; the
     * null checks cover a screen where no code was ever requested.
     */
    @Override
    protected void onDestroy() {
        if (handlerPhone != null)
            handlerPhone.removeCallbacks(runnablePhone);
        if (handlerEmail != null)
            handlerEmail.removeCallbacks(runnableEmail);
        super.onDestroy();
    }

    /**
     * Result code 10005 is what IdentityActivity checks for its request 10005 to finish too, so
     * both screens close together.
     */
    @Override
    public void applySuccessful() {
        showToast("信息提交成功，请耐心等待审核");
        EventBus.getDefault().post(new AccountSafetyEvent(true));
        setResult(10005);
        finish();
    }

    @OnClick(R.id.tv_phone_send_but)
    public void onPhoneButClick(){
        getPhoneCode();
    }


    @OnClick(R.id.tv_email_send_but)
    public void onEmailButClick(){
        getEmailCode();
    }

    /**
     * Returns while a request or countdown is active. The handler and runnable are built once and
     * reused for later countdowns. The flag is set before the request so that a quick second click
     * is ignored. Type 2 asks the presenter for the email code.
     */
    private void getEmailCode() {
        if (isEmailClickBtn)
            return;

        if (handlerEmail == null) {
            handlerEmail = new Handler();
            runnableEmail = new Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    mCodeEmail--;
                    // Runs on the tick after (0s) is shown: it stops the timer, restores the
                    // counter to 60 and re-enables the button.
                    if (mCodeEmail < 0) {
                        isEmailClickBtn = false;
                        handlerEmail.removeCallbacks(runnableEmail);
                        mCodeEmail = 60;
                        mEmailBut.setText("重新发送");
                        return;
                    }
                    mEmailBut.setText("(" + mCodeEmail + "s)");
                    handlerEmail.postDelayed(this, 1000);
                }
            };
        }

        isEmailClickBtn = true;

        if (mPresenter !=null){
            String token = UserInfoUtils.getUserToken();
            //type = 1 手机信息  type = 2 邮箱信息
            mPresenter.sendCode(2, token);
        }
    }

    /**
     * The same flow as getEmailCode, for the phone channel with type 1.
     */
    private void getPhoneCode() {
        if (isPhoneClickBtn)
            return;

        if (handlerPhone == null) {
            handlerPhone = new Handler();
            runnablePhone = new Runnable() {
                @Override
                public void run() {
                    // handler自带方法实现定时器
                    mCodePhone--;
                    // Reached on the tick after (0s): it resets the counter to 60, clears the flag
                    // and changes the label back so the user can send again.
                    if (mCodePhone < 0) {
                        isPhoneClickBtn = false;
                        handlerPhone.removeCallbacks(runnablePhone);
                        mCodePhone = 60;
                        mPhoneBut.setText("重新发送");
                        return;
                    }
                    mPhoneBut.setText("(" + mCodePhone + "s)");
                    handlerPhone.postDelayed(this, 1000);
                }
            };
        }

        isPhoneClickBtn = true;
        if (mPresenter !=null){
            String token = UserInfoUtils.getUserToken();
            //type = 1 手机信息  type = 2 邮箱信息
            mPresenter.sendCode(1, token);
        }

    }
}
