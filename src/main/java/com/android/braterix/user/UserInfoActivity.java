/*
 * Runs the profile screen: it fills the head image, nickname, phone and password row from stored
 * user info, reflects whether notifications are enabled, and opens screens for password, phone,
 * blocking and notification settings. Changing the head image is a round trip: a tap asks the
 * presenter for the current head-image application, setHeadimgApply opens the picker directly or
 * after a dialog, onActivityResult hands each picked file to compression and then to the
 * presenter, and updateSuccess stores the new URL and posts update events. Logging out clears
 * stored credentials, broadcasts a login-state change and finishes with a logout result.
 */
package com.android.braterix.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.TaskStatusEvent;
import com.android.braterix.model.UpdateUserEvent;
import com.android.braterix.service.InitializeService;
import com.android.braterix.user.password.UpdateActivity;
import com.android.braterix.user.setting.PhoneActivity;
import com.android.braterix.user.setting.ShieldActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.ImageUrlUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.util.ResultConfig;
import com.android.braterix.view.user.UploadPopupView;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.NotificationUtils;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.UserHeadimgApply;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserInfoActivity extends BaseActivity implements UserInfoContract.View  {

    @BindView(R.id.tv_open_but)
    TextView mOpenText;
    @BindView(R.id.tv_close_but)
    TextView mCloseText;

    /**
     * Created in onCreate; setPresenter can replace it and rejects null.
     */
    private UserInfoContract.Presenter mPresenter;

    /**
     * Token read at upload time and kept in a field because the compression callback that uses it
     * runs later.
     */
    private String userToken;
    /**
     * Becomes true after a successful head-image upload, so backClick then returns result code
     * 10001 to the caller.
     */
    private boolean isUpload = false;

    /**
     * Request code shared by both picker modes; onActivityResult matches on it to tell picked
     * images apart from the settings screens' results.
     */
    private static final int IMAGE_PICKER = 1111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_info);
        ButterKnife.bind(this);

        // The presenter is created before loadView so that tap handlers relying on it find it set.
        mPresenter = new UserInfoPresenter(this);

        TextView titleText = findViewById(R.id.tv_title);
        titleText.setText("个人信息");

        // loadView also refreshes the notification switch; onResume repeats that check each time
        // the screen returns to the foreground.
        loadView();

    }

    @OnClick(R.id.ll_back)
    public void backClick(){
        // The result is only set when a head image was uploaded; otherwise the caller gets
        // whatever result was set earlier, or none.
        if(isUpload){
            setResult(10001);
        }
        finish();
    }

    @OnClick(R.id.ll_head_view)
    public void uploadClick(){
        if(mPresenter != null){
            String userToken = UserInfoUtils.getUserToken();
            // This does not open the picker yet: the presenter fetches the head-image application
            // state, and the reply arrives in setHeadimgApply.
            mPresenter.getHeadimgApply(userToken);
        }
    }

    @OnClick(R.id.rl_pwd_but)
    public void updatePwdClick(){
        // When the password screen returns USER_UPDATE_PWD_CODE for this same request code,
        // onActivityResult finishes this screen as well.
        startActivityForResult(new Intent(this, UpdateActivity.class), ResultConfig.USER_UPDATE_PWD_CODE);
    }

    @OnClick(R.id.rl_phone_but)
    public void updatePhoneClick(){
        // A matching USER_UPDATE_CODE result makes onActivityResult reload the view so the new
        // phone number shows.
        startActivityForResult(new Intent(this, PhoneActivity.class), ResultConfig.USER_UPDATE_CODE);
    }

    @OnClick(R.id.ll_shield_but)
    public void onShieldClick(){
        startActivity(new Intent(this, ShieldActivity.class));
    }

    @OnClick(R.id.iv_logout_but)
    public void logoutOnClick(){
        // Stored user, user info, token and identity-card data are overwritten with empty strings
        // and talk data is removed before anyone is notified, so listeners reacting to the
        // broadcast already see a logged-out state.
        UserInfoUtils.saveUser("");
        UserInfoUtils.saveUserInfo("");
        UserInfoUtils.saveUserToken("");
        UserInfoUtils.saveIdcardToString("");
        UserInfoUtils.removeTalk();

        sendBroadcast();

        setResult(ResultConfig.USER_OUT_LOGIN_CODE);

        InitializeService.sendData(getApplicationContext(), 0L);

        finish();

    }

    @OnClick(R.id.rl_push_but)
    public void pushOnClick(){
        // The brand is lower-cased before each comparison, so case does not matter; two brand
        // groups get vendor-specific permission pages, a third gets its own page, and every other
        // device opens the app's system detail settings.
        String brand = Build.BRAND;
        if (TextUtils.equals(brand.toLowerCase(), "redmi") ||
                TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            NotificationUtils.gotoMiuiPermission(UserInfoActivity.this);
        } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
            NotificationUtils.gotoMeizuPermission(UserInfoActivity.this);
        } else if (TextUtils.equals(brand.toLowerCase(), "huawei") ||
                TextUtils.equals(brand.toLowerCase(), "honor")) {
            NotificationUtils.gotoHuaweiPermission(UserInfoActivity.this);
        } else {
            startActivity(NotificationUtils.getAppDetailSettingIntent(UserInfoActivity.this));
        }
    }

    private void getPermissions(){
        // Below API 19 the switch is always shown as enabled; from API 19 on it follows the actual
        // notification setting.
        if (Build.VERSION.SDK_INT >= 19) {
            if (!NotificationUtils.isNotificationEnable(this)){
                setPushView(false);
            } else{
                setPushView(true);
            }
        } else {
            setPushView(true);
        }
    }

    /**
     * The enabled side gets the accent text color and rounded white background, and the other side
     * gets white text with no background, so exactly one side looks selected.
     */
    private void setPushView(boolean isOpen){
        if(isOpen) {
            mOpenText.setTextColor(getResources().getColor(R.color.default_color_2290e7));
            mCloseText.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            mOpenText.setBackground(getResources().getDrawable(R.drawable.bg_round_45_ffffff));
            mCloseText.setBackground(null);
        } else {
            mCloseText.setTextColor(getResources().getColor(R.color.default_color_2290e7));
            mOpenText.setTextColor(getResources().getColor(R.color.default_color_ffffff));
            mOpenText.setBackground(null);
            mCloseText.setBackground(getResources().getDrawable(R.drawable.bg_round_45_ffffff));
        }
    }

    @Override
    protected void onResume() {
        // Checking again on resume makes the switch reflect changes made in the system settings
        // screen opened by pushOnClick.
        super.onResume();

        getPermissions();
    }

    private void sendBroadcast(){
        Intent intent = new Intent("com.android.braterix.LOGIN_ACTION");
        intent.putExtra("type", 2);

        // LocalBroadcastManager delivers the intent only to receivers registered inside this app's
        // process.
        LocalBroadcastManager.getInstance(UserInfoActivity.this).sendBroadcast(intent);
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {

        getPermissions();

        UserInfo userInfo = UserInfoUtils.getUserInfo();

        // With no stored user info nothing is filled in, and the layout's default texts and images
        // stay visible.
        if(userInfo != null){

            ImageView headImg = findViewById(R.id.iv_user_head);
            Glide.with(this)
                    .load(ApiConfig.IMG_URL + "/"
                            + ImageUrlUtils.getHeadImgUrl(userInfo.headImg))
                    .placeholder(R.mipmap.grey_circle)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this))
                    .into(headImg);

            TextView nameText = findViewById(R.id.tv_user_name);
            nameText.setText(userInfo.nickname);

            // The phone is shown only when it is non-empty and not the literal text "null" in any
            // letter case; otherwise the existing text is left unchanged.
            if(userInfo.phone != null && !userInfo.phone.isEmpty() &&
                    !TextUtils.equals(userInfo.phone.toLowerCase(), "null")){
                TextView phoneText = findViewById(R.id.tv_user_phone);
                phoneText.setText(userInfo.phone);
            }

            // A non-blank register type hides the password row; for example a value of "  " trims
            // to empty, so the row stays visible.
            if(userInfo.registerType != null && !userInfo.registerType.trim().isEmpty()){
                findViewById(R.id.rl_pwd_but).setVisibility(android.view.View.GONE);
            } else {
                findViewById(R.id.rl_pwd_but).setVisibility(android.view.View.VISIBLE);
            }


        }
    }

    public void upload() {
        UploadPopupView popupView = new UploadPopupView(this);
        popupView.setListener(new UploadPopupView.SelectListener() {
            @Override
            public void onClick(int type) {
                // Type 1 opens the gallery picker with a camera option, type 2 opens the camera
                // only; any other type does nothing.
                if (type == 1) {
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(true)
                            .start(UserInfoActivity.this, IMAGE_PICKER);
                } else if (type == 2) {
                    ImageSelector.builder()
                            .useCamera(true)
                            .setSingle(true)
                            .onlyTakePhoto(true)
                            .start(UserInfoActivity.this, IMAGE_PICKER);
                }
            }
        }).open();
    }

    @Override
    public void setHeadimgApply(UserHeadimgApply apply) {
        // A missing application or status 1 opens the picker right away; any other status shows a
        // dialog where confirming opens the picker and cancelling does nothing.
        if(apply == null || apply.status == 1){
            upload();
        } else {
            DialogUtils.showHeadImgerApplyDialog(this, apply, new DialogUtils.OnViewClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    upload();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each path in the result list is uploaded on its own; with single selection the list
        // normally holds one path.
        if (data != null && requestCode == IMAGE_PICKER) {
            //返回的图片路径
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            for(String image : images){
                uploadImg(image);
            }
        }

        // Both codes must match, so a phone result arriving for another request is ignored.
        if(resultCode == ResultConfig.USER_UPDATE_CODE && requestCode == ResultConfig.USER_UPDATE_CODE){
            loadView();
        }

        // After a password change the screen closes with result 10001, the same code used after a
        // head-image upload.
        if(resultCode == ResultConfig.USER_UPDATE_PWD_CODE && requestCode == ResultConfig.USER_UPDATE_PWD_CODE){
            setResult(10001);
            finish();
        }

    }

    private void uploadImg(String imagePath){
        userToken = UserInfoUtils.getUserToken();

        // Both checks stop before compression, so no presenter call is made without a token or for
        // a missing file.
        if(userToken == null){
            showToast("请登录");
            return;
        }

        File file = new File(imagePath);

        if(!file.exists()){
            showToast("图片不存在");
            return;
        }

        Luban.with(this)
                .load(file)                     //传入要压缩的图片
                .ignoreBy(100)                  //小于100kb不压缩
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                    @Override
                    public void onSuccess(File compressedFile) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mPresenter.uploadImg(compressedFile, userToken);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        showToast("图片过大压缩失败");
                    }
                }).launch();    //启动压缩

    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void updateSuccess(String headUrl) {
        ImageView headImg = findViewById(R.id.iv_user_head);
        Glide.with(this)
                .load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(headUrl))
                .placeholder(R.mipmap.grey_circle)
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(headImg);


        // The stored User always receives the new URL, while the stored UserInfo is updated only
        // when one exists.
        User user = UserInfoUtils.getUser();
        user.headImg = headUrl;
        UserInfoUtils.saveUser(user.toJsonString());


        UserInfo userInfo = UserInfoUtils.getUserInfo();
        if(userInfo != null){
            userInfo.headImg = headUrl;
            UserInfoUtils.saveUserInfo(userInfo.toJsonString());
        }

        // Setting this makes backClick report the change when the user leaves the screen.
        isUpload = true;

        // Listeners elsewhere learn of the new head image through these events; the task event is
        // built with true and 1.
        EventBus.getDefault().post(new UpdateUserEvent());
        EventBus.getDefault().post(new TaskStatusEvent(true, 1));
    }


    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Streams composed with this transformer are disposed when the activity is destroyed, so
        // presenter callbacks cannot reach a destroyed screen.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
