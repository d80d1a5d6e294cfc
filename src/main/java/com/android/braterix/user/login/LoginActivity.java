/*
 * Signs a user in with an account name and password behind a slider captcha, or through Weibo, QQ
 * or WeChat authorization, then stores the session and closes. A login tap asks the presenter for
 * a slider token. setLoginToken opens the drag popup, and the popup's finished offset goes to the
 * presenter with the latest token; onLogin, onValidateFailed and closeDrag are this screen's
 * answers to that check. Third-party sign-in runs through the share SDK's listener to oauthLogin,
 * and oauthRegister sends a new third-party user to a registration screen. saveUserInfo saves the
 * user and token, broadcasts the login inside the app and finishes.
 */
package com.android.braterix.user.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.service.InitializeService;
import com.android.braterix.user.password.ResetActivity;
import com.android.braterix.user.register.OauthActivity;
import com.android.braterix.user.register.RegisterActivity;
import com.android.braterix.util.EquipmentUtil;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.view.popup.DragPopupView;
import com.braterix.baselibrary.widgets.captcha.CaptchaImage;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.User;
import com.google.common.base.Preconditions;
import com.tencent.bugly.crashreport.CrashReport;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录界面：手机号或邮箱加密码。登录前先过滑块验证，验证通过后才提交账号和密码；
 * 也可用微博、QQ、微信授权登录。
 */
public class LoginActivity extends BaseActivity implements LoginContract.View {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.view_status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_right_but)
    TextView mRightBut;
    @BindView(R.id.tv_agreement_view)
    TextView mAgreement;

    /**
     * Set only through setPresenter; the login, captcha and authorization calls below use it
     * without a null check.
     */
    private LoginPresenter mPresenter;
    /**
     * The slider popup currently built, or null after closeDrag; setLoginToken reuses it while it
     * is showing.
     */
    private DragPopupView mDragView;
    // 滑块验证的Token，验证通过后随账号密码一起提交
    private String mLoginToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        // Binding must come before any use of the bound views, so setStatusBarViewHeight and
        // loadView run after it.
        ButterKnife.bind(this);
        setStatusBarViewHeight(mStatusBar);
        mTitle.setText("登录");
        mRightBut.setText("注册");
        mRightBut.setVisibility(View.VISIBLE);
        // The presenter is not kept from this expression; mPresenter is filled only by
        // setPresenter.
        new LoginPresenter(this);
        loadView();
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter instead of storing
        // it.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        mAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent html = new Intent(LoginActivity.this, AdvertisingActivity.class);
                html.putExtra("url", ApiConfig.ACT_URL + "/h5/protocol.html");
                html.putExtra("title", "TokenMi服务协议");
                startActivity(html);
            }
        });
    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_right_but)
    public void onRegisterClick() {
        // Both registration screens use USER_REGISTER_CODE, and onActivityResult closes this
        // screen when a result carries that same code.
        startActivityForResult(new Intent(this, RegisterActivity.class), ResultConfig.USER_REGISTER_CODE);
    }

    @OnClick(R.id.tv_forgot_pwd_but)
    public void onResetClick() {
        startActivityForResult(new Intent(this, ResetActivity.class), ResultConfig.USER_RESET_PWD_CODE);
    }

    /**
     * 先取滑块验证的Token，验证通过后由onLogin提交登录
     */
    @OnClick(R.id.b_login_click)
    public void onLoginClick() {
        mPresenter.getLoginToken();
    }

    @OnClick(R.id.tv_weibo_but)
    public void onWeiboClick() {
        // getPlatformInfo authorizes with the platform and fetches the profile; the outcome
        // arrives in authListener.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }

    @OnClick(R.id.tv_qq_but)
    public void onQQClick() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    @OnClick(R.id.tv_weixin_but)
    public void onWeixinClick() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    /*************第三方授权登录*********************/
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The dialog opened here is closed in onError, onCancel and authUserLogin's rejection
            // path.
            loadingView(true, "登录中...");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // WeChat and QQ identify the user by unionid and Weibo by uid; the last argument is
            // the type string sent with the login.
            switch (platform) {
                case WEIXIN:
                    authUserLogin(data.get("unionid"), data.get("name"), data.get("iconurl"), "weixin");
                    break;
                case QQ:
                    authUserLogin(data.get("unionid"), data.get("name"), data.get("iconurl"), "qq");
                    break;
                case SINA:
                    authUserLogin(data.get("uid"), data.get("name"), data.get("iconurl"), "weibo");
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingView(false, null);
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingView(false, null);
        }
    };

    private void authUserLogin(String openid, String nickname, String headImg, String type) {
        // Without an id or nickname nothing is sent and the loading dialog is closed; a null head
        // image is still passed on.
        if (openid == null || nickname == null || type == null) {
            loadingView(false, null);
            return;
        }
        mPresenter.oauthLogin(type, openid, nickname, headImg);
    }

    @Override
    public void loadingView(boolean isLoading, String message) {
        if (isLoading) {
            LoadingDialogUtils.getInstance().show(this, message);
        } else {
            LoadingDialogUtils.getInstance().close();
        }
    }

    @Override
    public void showToast(String message) {
        // ToastUtils cancels any toast still showing before this one, so quick messages replace
        // each other.
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    /**
     * 保存用户和Token，广播登录后关闭登录页
     */
    @Override
    public void saveUserInfo(String data, String token) {
        // Both saves run even when the first fails; the session is completed only when both report
        // success.
        boolean isSave = UserInfoUtils.saveUser(data);
        boolean isTk = UserInfoUtils.saveUserToken(token);
        if (isSave && isTk) {
            User user = UserInfoUtils.getUser();
            // The crash reporter gets an id such as user_id_42, and only for a stored user with a
            // positive id.
            if (user != null && user.userId > 0) {
                CrashReport.setUserId("user_id_" + user.userId);
            }
            UserInfoUtils.setInviteCode("");
            // Sent through LocalBroadcastManager, so only receivers inside this app see it; it
            // carries type 1.
            Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
            intent.putExtra("type", 1);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            InitializeService.sendData(getApplicationContext(), 0L);
            finish();
        }
    }

    @Override
    public void oauthRegister(String type, String openId, String name, String headUrl) {
        Intent intent = new Intent(this, OauthActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("openid", openId);
        intent.putExtra("nickname", name);
        intent.putExtra("head_img", headUrl);
        // Using USER_REGISTER_CODE sends the finished third-party registration into
        // onActivityResult like the normal one.
        startActivityForResult(intent, ResultConfig.USER_REGISTER_CODE);
    }

    /**
     * 拿到Token后打开滑块验证；已打开时换一张拼图
     */
    @Override
    public void setLoginToken(String token) {
        // Stored before the popup check so both the refresh path and the new-popup path see the
        // latest token.
        mLoginToken = token;
        // A new token while the popup is open only swaps its puzzle instead of opening a second
        // popup.
        if (mDragView != null && mDragView.isShowing()) {
            mDragView.refresh(token);
            return;
        }
        mDragView = new DragPopupView(this, token)
                .setCaptchaListener(new CaptchaImage.CaptchaListener() {
                    @Override
                    public void onFinish(int x) {
                        // Reads mLoginToken rather than the token this popup was built with, so
                        // after a refresh the latest token is verified with offset x.
                        mPresenter.verifyLoginToken(x, mLoginToken);
                    }

                    @Override
                    public void onRefresh() {
                        // Asks for a fresh token; any token that reaches setLoginToken while this
                        // popup shows only refreshes it.
                        mPresenter.getLoginToken();
                    }
                })
                .open();
    }

    /**
     * 滑块验证通过，提交账号和密码
     */
    @Override
    public void onLogin() {
        loadingView(true, "登录中...");
        // The fields are read at this moment, so edits made while the slider was open are
        // included; the token is the one the slider passed.
        mPresenter.login(etUserName.getText().toString(), etPassword.getText().toString(),
                EquipmentUtil.getImei(this, null), mLoginToken);
    }

    @Override
    public void onValidateFailed(String message) {
        showToast(message);
        if (mDragView != null) {
            // The popup stays open with its slider reset, so the user can try again.
            mDragView.resetCaptcha();
        }
    }

    @Override
    public void closeDrag(int type) {
        if (mDragView != null && mDragView.isShowing()) {
            mDragView.dismiss();
        }
        // Cleared even when already dismissed, so the next setLoginToken builds a new popup.
        mDragView = null;
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Rx streams composed with this transformer end when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the results of the third-party authorization screens to deliver its
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 注册或授权注册成功后已是登录状态
        if (resultCode == ResultConfig.USER_REGISTER_CODE) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog and the popup before the window goes away, then releases the
        // share SDK for this activity.
        loadingView(false, null);
        closeDrag(0);
        UMShareAPI.get(this).release();
    }
}
