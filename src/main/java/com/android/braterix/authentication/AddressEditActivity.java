/*
 * Lets the user add, edit or delete a saved address with a remark, taking its starting values from
 * the launching intent and the stored account binding. Type 1 opens edit mode, where the top-right
 * button saves and the bottom button deletes; any other type is add mode, where the bottom button
 * confirms. Saving and adding first open a verification dialog that collects an email code plus a
 * Google code or a password, and only the dialog's confirm callback calls the presenter. Deletion
 * calls the presenter directly. The presenter reports back through addSuccessful, deleteSuccessful
 * and waitingCode, and both success callbacks set a result and finish the activity.
 */
package com.android.braterix.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.google.common.base.Preconditions;
import com.braterix.library.model.user.AccountBind;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class AddressEditActivity extends BaseActivity implements AddressEditContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_but)
    TextView mRightBut;
    @BindView(R.id.iv_next_but)
    Button mNextBut;

    @BindView(R.id.et_address_content)
    EditText mAddressText;
    @BindView(R.id.iv_cancel_but)
    ImageView mCancelBut;
    @BindView(R.id.tv_hint_next)
    TextView mHihtNext;

    @BindView(R.id.iv_remark_cancel_but)
    ImageView mRemarkCancelBut;
    @BindView(R.id.et_remark_content)
    EditText mRemarkText;

    private AddressEditContract.Presenter mPresenter;

    /**
     * Screen mode from the intent: 1 means edit, and any other value means add.
     */
    private int mType = 0;
    /**
     * Id of the address being edited. A value of 0 or less means there is none, which sends
     * confirmation to addAddress instead of updateAddress.
     */
    private long mId = 0l;
    private long mContractId = 0l;
    private String mAddress = null;
    private String mRemark = null;
    private String mProtocol = null;
    /**
     * Taken from the account binding; only the value 1 puts the verification dialog into its
     * Google-code mode.
     */
    private long mGoogleSecret = 0l;
    /**
     * Request code for the QR scan screen, compared in onActivityResult.
     */
    private int REQUEST_ADDRESS_CODE = 0x458;

    private PhoneEmailVerifieDialogFragment mPhoneEmailVerifie;
    private String mUserEmail;

    /**
     * Passed to setResult as the result code after a successful add, update or delete, so the
     * caller can tell that something changed.
     */
    private int REQUEST_EDIT_CODE = 0x459;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_activity_edit);
        ButterKnife.bind(this);
        mPresenter = new AddressEditPresenter(this);

        Intent intent = getIntent();
        mId = intent.getLongExtra("address_id", 0l);
        mType = intent.getIntExtra("type", 0);
        mAddress = intent.getStringExtra("address");
        mRemark = intent.getStringExtra("remark");
        mContractId = intent.getLongExtra("contract_id", 0l);
        mProtocol = intent.getStringExtra("protocol");

        // Without an account binding, the email stays null and mGoogleSecret stays 0, so the
        // dialog gets a null email and password mode.
        AccountBind accountBind = UserInfoUtils.getIdcard();
        if(accountBind != null) {
            mUserEmail = accountBind.email;
            mGoogleSecret = accountBind.googleSecret;
        }

        if(!TextUtils.isEmpty(mAddress)) {
            mAddressText.setText(mAddress);
        }
        if(!TextUtils.isEmpty(mRemark)) {
            mRemarkText.setText(mRemark);
        }

        // For a new address with a protocol, the remark is prefilled and the hint names the
        // protocol, and this replaces any remark from the intent. For example, protocol ERC20
        // gives the remark "ERC20 Address Name".
        if(mId <= 0 && !TextUtils.isEmpty(mProtocol)) {
            mRemarkText.setText(mProtocol + " Address Name");
            mAddressText.setHint("输入或粘贴" + mProtocol + "地址");
        }

        if(mType == 1) {
            mTitle.setText("编辑地址");
            mRightBut.setText("保存");
            mRightBut.setVisibility(View.VISIBLE);
            mNextBut.setText("删除");
        } else {
            mTitle.setText("添加地址");
            mRightBut.setVisibility(View.GONE);
            mNextBut.setText("确定");
        }
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick(){
        finish();
    }

    @OnClick(R.id.iv_qr_but)
    public void onQrScanClick() {
        Intent intent = new Intent(this, ZxingScanActivity.class);
        startActivityForResult(intent, REQUEST_ADDRESS_CODE);
    }

    @OnTextChanged(value = R.id.et_address_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // The clear button is visible only while the address field holds at least one character.
        if(s != null && !s.toString().isEmpty()) {
            mCancelBut.setVisibility(View.VISIBLE);
        } else {
            mCancelBut.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.et_remark_content, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onRemarkTextChanged(CharSequence s, int start, int before,
                              int count) {
        if(s != null && !s.toString().isEmpty()) {
            mRemarkCancelBut.setVisibility(View.VISIBLE);
        } else {
            mRemarkCancelBut.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_cancel_but)
    public void onCancelClick() {
        mAddressText.setText("");
        mCancelBut.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_remark_cancel_but)
    public void onRemarkCancelClick() {
        mRemarkText.setText("");
        mRemarkCancelBut.setVisibility(View.GONE);
    }

    /**
     * 处理回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan result with result_type 1 fills the address field. A missing extras bundle
        // or any other type leaves the field unchanged, and the result code is not checked.
        if (requestCode == REQUEST_ADDRESS_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if(bundle == null) {
                return;
            }

            int type = bundle.getInt("result_type");
            if(type == 1) {
                String address = bundle.getString("result_string");
                mAddressText.setText(address);
            }
        }
    }

    @OnClick(R.id.tv_right_but)
    public void onSaveClick() {

        String address = mAddressText.getText().toString();
        String remark = mRemarkText.getText().toString();
        // Both fields must be non-empty before verification opens. The current mId is passed on,
        // so an id above 0 leads to updateAddress.
        if(TextUtils.isEmpty(address)) {
            showToast("请输入提币地址");
            return;
        }
        if(TextUtils.isEmpty(remark)) {
            showToast("请输入备注");
            return;
        }

        String token = UserInfoUtils.getUserToken();
        openVerifieView(mId, address, remark, token);
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {

        String address = mAddressText.getText().toString();
        String remark = mRemarkText.getText().toString();
        // These empty-field checks run before either branch below, so even deletion needs both
        // fields filled.
        if(TextUtils.isEmpty(address)) {
            showToast("请输入提币地址");
            return;
        }
        if(TextUtils.isEmpty(remark)) {
            showToast("请输入备注");
            return;
        }

        String token = UserInfoUtils.getUserToken();
        if(mPresenter != null) {
            // In edit mode this button deletes without the verification dialog, and it does
            // nothing when mId is 0 or less. In add mode it opens verification with id 0, which
            // leads to addAddress.
            if(mType == 1 ) {
                if(mId > 0) {
                    mPresenter.deleteAddress(mId, token);
                }
            } else {
                openVerifieView(0l, address, remark, token);
            }
        }
    }

    /**
     * 打开验证弹窗
     */
    private void openVerifieView(long id, String address, String remark, String token){
        // The listener captures id, address, remark and token, so it sends the values present when
        // the dialog opened, not later edits.
        mPhoneEmailVerifie = PhoneEmailVerifieDialogFragment.newInstance(mUserEmail, mGoogleSecret == 1 ? true : false);
        mPhoneEmailVerifie.setListener(new PhoneEmailVerifieDialogFragment.SelectListener() {
            @Override
            public void onClick(int type) {
                // Asks the presenter to send a code of the type the dialog chose; progress comes
                // back through waitingCode.
                mPresenter.sendCode(type, token);
            }

            @Override
            public void onConfirmClick(String emailCode, String googlePassword, boolean isGoogle) {
                // The Google code or password is checked before the email code, so when both are
                // empty only the first toast appears.
                if(TextUtils.isEmpty(googlePassword)) {
                    showToast(isGoogle == true ? "请输入谷歌验证码" : "请输入密码");
                    return;
                }

                if(TextUtils.isEmpty(emailCode)) {
                    showToast("请输入邮箱验证码");
                    return;
                }
                if(id > 0) {
                    mPresenter.updateAddress(address, remark, id, emailCode, googlePassword, token);
                } else {
                    mPresenter.addAddress(mContractId, emailCode, googlePassword,address, remark, token);
                }
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        mPhoneEmailVerifie.show(fm, "fragment_bottom_dialog");
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void addSuccessful(String address) {
        // The message depends on mId: with mId above 0 it reports a modification, otherwise an
        // addition.
        showToast(mId > 0 ? "修改成功" : "添加成功");
        setResult(REQUEST_EDIT_CODE);
        finish();
    }

    @Override
    public void deleteSuccessful() {
        showToast("删除成功");
        setResult(REQUEST_EDIT_CODE);
        finish();
    }

    @Override
    public void waitingCode(int type, boolean start) {
        // Ignored until the verification dialog has been opened at least once.
        if(mPhoneEmailVerifie != null) {
            mPhoneEmailVerifie.waitingCode(type, start);
        }
    }

    @Override
    public void setPresenter(AddressEditContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Subscriptions composed with this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
