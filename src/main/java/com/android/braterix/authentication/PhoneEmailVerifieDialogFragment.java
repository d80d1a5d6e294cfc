/*
 * Bottom dialog that takes an email code plus either a login password or a numeric code, chosen by
 * the is_google argument, and hands both to a SelectListener. newInstance puts the account and
 * flag in the arguments, onCreate reads them, and onCreateDialog binds the views and fills them in
 * loadView. Tapping the email button asks the listener to send a code (type 2) and locks the
 * button. The host then calls waitingCode to start a 60-second countdown on success or to unlock
 * the button on failure.
 */
package com.android.braterix.authentication;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;

public class PhoneEmailVerifieDialogFragment extends DialogFragment {

  @BindView(R.id.tv_email_text)
  TextView mEmailText;
  @BindView(R.id.et_email)
  EditText mEmail;
  @BindView(R.id.tv_email_but)
  TextView mEmailBut;
  @BindView(R.id.tv_pwd_text)
  TextView mPwdText;
  @BindView(R.id.et_pwd_text)
  EditText mPwd;
  @BindView(R.id.b_cancel_but)
  TextView mCancelBut;
  @BindView(R.id.b_confirm_but)
  Button mConfirmBut;
  /**
   * Set by the host. Without it, the send and confirm buttons change only local state.
   */
  private SelectListener mListener;

  private String mUserEmail;

  public PhoneEmailVerifieDialogFragment() {
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The dialog gets its content from the layout directly, so ButterKnife binds against the
    // dialog rather than an inflated fragment view.
    Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.authentication_dialog_verifie);
    dialog.setCanceledOnTouchOutside(true);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    window.setAttributes(layoutParams);
    // Binding must come before loadView, which writes to the bound views.
    ButterKnife.bind(this, dialog);
    loadView();
    return dialog;
  }

  public void setListener(SelectListener mListener) {
    this.mListener = mListener;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments both fields keep their defaults: no email text, and the password mode.
    if (getArguments() != null) {
      mUserEmail = getArguments().getString("user_email");
      mIsGoogle = getArguments().getBoolean("is_google");
    }
  }

  public static PhoneEmailVerifieDialogFragment newInstance(String account, boolean isGoogle) {
    PhoneEmailVerifieDialogFragment dialogFragment = new PhoneEmailVerifieDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putString("user_email", account);
    bundle.putBoolean("is_google", isGoogle);
    dialogFragment.setArguments(bundle);
    return dialogFragment;
  }

  private void loadView() {
    mEmailText.setText(mUserEmail);
    if (mIsGoogle) {
      mPwd.setHint("请输入谷歌验证码");
      mPwd.setInputType(InputType.TYPE_CLASS_NUMBER);
      mPwdText.setText("谷歌验证码");
    } else {
      mPwd.setHint("请输入登录密码");
      mPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      mPwdText.setText("登录密码");
    }
  }

  private int mCodePhone = 60;
  private boolean isPhoneClickBtn = false;
  private Handler handlerPhone = null;
  private Runnable runnablePhone = null;
  /**
   * Seconds left on the email countdown. It goes back to 60 when the countdown ends or the view is
   * destroyed.
   */
  private int mCodeEmail = 60;
  /**
   * True while a send is pending or the countdown runs. getEmailCode returns early while it is
   * set, so repeated taps send one request.
   */
  private boolean isEmailClickBtn = false;
  private Handler handlerEmail = null;
  private Runnable runnableEmail = null;
  private boolean mIsGoogle = false;

  private void getEmailCode() {
    if (isEmailClickBtn) {
      return;
    }
    // The handler and runnable are created on the first tap and reused, so waitingCode may
    // schedule only after at least one tap on the send button.
    if (handlerEmail == null) {
      handlerEmail = new Handler();
      runnableEmail = new Runnable() {
        @Override
        public void run() {
          // Ticks once per second: starting from 60, the label shows 59s, 58s and so on down to
          // 0s. The next tick takes the count to -1, unlocks the button, resets it to 60 and shows
          // the resend text.
          mCodeEmail--;
          if (mCodeEmail < 0) {
            isEmailClickBtn = false;
            handlerEmail.removeCallbacks(runnableEmail);
            mCodeEmail = 60;
            mEmailBut.setText("重新发送");
          } else {
            mEmailBut.setText("(" + mCodeEmail + "s)");
            handlerEmail.postDelayed(this, 1000);
          }
        }
      };
    }
    isEmailClickBtn = true;
    if (mListener != null) {
      mListener.onClick(2);
    }
  }

  @OnClick(R.id.b_cancel_but)
  public void onCancelClick() {
    dismiss();
  }

  @Override
  public void onDestroyView() {
    // Pending ticks are removed so the runnable stops touching views that are gone. The lock and
    // counter are reset for the next showing.
    if (handlerEmail != null) {
      handlerEmail.removeCallbacks(runnableEmail);
    }
    isEmailClickBtn = false;
    mCodeEmail = 60;
    super.onDestroyView();
  }

  @OnClick(R.id.b_confirm_but)
  public void onConfirmClick() {
    if (this.mListener != null) {
      // The second field supplies code and the email field supplies the email code; the listener
      // receives the email code first, then the code, then the mode flag.
      String code = this.mPwd.getText().toString();
      String msgCode = this.mEmail.getText().toString();
      this.mListener.onConfirmClick(msgCode, code, mIsGoogle);
    }
  }

  @OnClick(R.id.tv_email_but)
  public void onEmailCodeClick() {
    getEmailCode();
  }

  public void waitingCode(int type, boolean start) {
    if (start) {
      // Schedules the first tick one second after a successful send. The lock set in getEmailCode
      // stays on until the countdown ends, and type is not used here.
      handlerEmail.postDelayed(runnableEmail, 1000);
    } else {
      isEmailClickBtn = false;
    }
  }

  public interface SelectListener {
    void onClick(int type);

    void onConfirmClick(String emailCode, String code, boolean isGoogle);
  }
}
