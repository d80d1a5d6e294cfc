/*
 * Lets the signed-in user edit their own profile: sex, head image and introduction. onCreate
 * builds the presenter and loadView asks it for the user's info, which returns through setData.
 * Changing the head image runs in order: an apply-status check, setHeadimgApply, a picker popup,
 * onActivityResult, Luban compression and then the upload, which reports back through
 * uploadSucceed or uploadFailing. mUserHeadImg is shared across these steps: setData fills it, an
 * upload replaces or clears it, and onSaveData refuses to save while it is empty.
 */
package com.android.braterix.user.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.UpdateUserEvent;
import com.android.braterix.user.AccountSafetyActivity;
import com.android.braterix.util.DialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.MenuPopupView;
import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.UserBasicInfo;
import com.braterix.library.model.user.UserHeadimgApply;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditInfoActivity extends BaseActivity implements TaInfoContract.View {

    /**
     * Request code passed to ImageSelector and matched in onActivityResult; results for any other
     * request code are ignored.
     */
    private static final int IMAGE_PICKER = 1111;

    @BindView(R.id.tv_phone_text)
    TextView mPhoneText;
    @BindView(R.id.tv_sex_view)
    TextView mSexText;
    @BindView(R.id.et_introduce_content)
    EditText mIntroduceText;
    @BindView(R.id.ll_no_real_auth_view)
    LinearLayout mNoAuthView;
    @BindView(R.id.tv_real_auth_view)
    TextView mAuthView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_right_but)
    TextView mSaveBut;

    /**
     * Created in onCreate; setPresenter may replace it but rejects null.
     */
    private TaInfoContract.Presenter mPresenter;

    /**
     * Holds whichever popup is open, either the sex menu or the image-source menu, so its listener
     * can dismiss it; set back to null after each selection.
     */
    private MenuPopupView mMenuPopupView;

    /**
     * Head image path as the server stores it; null until setData or a successful upload fills it.
     */
    private String mUserHeadImg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_edit_info);
        ButterKnife.bind(this);
        // Built before loadView runs, because loadView calls mPresenter.getData without a null
        // check.
        mPresenter = new TaInfoPresenter(this);
        mSaveBut.setText("保存");
        mSaveBut.setVisibility(View.VISIBLE);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.ll_sex_view)
    public void onSexClick() {
        // Closes any keyboard raised by the introduction field before the popup opens.
        KeyboardUtil.hideKeyboard(mIntroduceText);
        final ArrayList<String> menuList = new ArrayList<>();
        menuList.add("保密");
        menuList.add("男");
        menuList.add("女");
        // The chosen label is written straight into mSexText, and onSaveData later maps that text
        // back to a code, so these labels must match the cases there.
        mMenuPopupView = new MenuPopupView(this, menuList).setListener(new MenuPopupView.SelectListener() {
            @Override
            public void onClick(String menu) {
                mSexText.setText(menu);
                mMenuPopupView.dismiss();
                mMenuPopupView = null;
            }
        }).open();
    }

    @OnClick(R.id.ll_head_view)
    public void onUploadHeadClick() {
        KeyboardUtil.hideKeyboard(mIntroduceText);
        // Only asks for the head image apply status; the picker opens later from setHeadimgApply.
        if (mPresenter != null) {
            final String token = UserInfoUtils.getUserToken();
            mPresenter.getHeadimgApply(token);
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void setData(UserBasicInfo data) {
        // realAuth above zero shows the verified label, otherwise the not-verified row; exactly
        // one of the two is visible.
        if (data.realAuth > 0) {
            mAuthView.setVisibility(View.VISIBLE);
            mNoAuthView.setVisibility(View.GONE);
        } else {
            mAuthView.setVisibility(View.GONE);
            mNoAuthView.setVisibility(View.VISIBLE);
        }

        if (!UserInfo.isTeacher(data.level)) {
            UserInfo.isVip(data.level);
        }
        mUserName.setText(data.nickname);
        mIntroduceText.setText(data.introduction);
        mPhoneText.setText(data.phone);

        // Codes 1, 2 and 3 map to the popup's labels; any other code leaves the field blank, which
        // onSaveData then sends as 0.
        String sexName = "";
        switch (data.sex) {
            case 1:
                sexName = "男";
                break;
            case 2:
                sexName = "女";
                break;
            case 3:
                sexName = "保密";
                break;
        }
        mSexText.setText(sexName);

        // Keeping the loaded path lets a save pass the head image check without a new upload.
        mUserHeadImg = data.headImg;
        // The URL is the configured image base, a slash, then the stored path; the grey circle
        // shows until it loads.
        Glide.with(this)
             .load(ApiConfig.IMG_URL + "/" + data.headImg)
             .placeholder(R.mipmap.grey_circle)
             .transform(new GlideCircleTransform(this))
             .into(mUserHead);
    }

    @Override
    public void saveSucceed(int sex, String introduction, String headImg) {
        // Only the introduction is copied into the cached user before it is saved back; with no
        // cached user, only the event is posted.
        User user = UserInfoUtils.getUser();
        if (user != null) {
            user.introduction = introduction;
            UserInfoUtils.saveUser(user.toJsonString());
        }
        EventBus.getDefault().post(new UpdateUserEvent());
    }

    @Override
    public void uploadSucceed(String headImg) {
        // The next save sends this path; the ImageView itself is not changed here.
        this.mUserHeadImg = headImg;
    }

    @Override
    public void uploadFailing() {
        // With the path cleared, onSaveData refuses to save until another upload succeeds.
        mUserHeadImg = null;
        showToast("头像上传失败");
        mUserHead.setImageResource(R.mipmap.grey_circle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored; each returned path is compressed and uploaded separately.
        if (data != null && requestCode == IMAGE_PICKER) {
            for (String path : data.getStringArrayListExtra("select_result")) {
                compressImg(path);
            }
        }
    }

    private void compressImg(String path) {
        File mFile = new File(path);
        // A path whose file no longer exists is skipped without a message.
        if (mFile.exists()) {
            // Luban compresses in the background; onSuccess uploads the compressed file, and
            // onError shows a toast and uploads nothing.
            Luban.with(this)
                 .load(mFile)
                 .setCompressListener(new OnCompressListener() {
                     @Override
                     public void onStart() {

                     }

                     @Override
                     public void onSuccess(File file) {
                         uploadImg(file);
                     }

                     @Override
                     public void onError(Throwable e) {
                         showToast("图片过大压缩失败");
                     }
                 }).launch();
        }
    }

    private void uploadImg(File file) {
        final String token = UserInfoUtils.getUserToken();
        // The result comes back through uploadSucceed or uploadFailing.
        mPresenter.uploadImg(file, token);
    }

    @Override
    public void setPresenter(TaInfoContract.Presenter presenter) {
        // checkNotNull throws on null, so this method cannot leave mPresenter null.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        // Fetches the signed-in user's own info by token; the result arrives in setData.
        final String token = UserInfoUtils.getUserToken();
        mPresenter.getData(token);
    }

    @OnClick(R.id.tv_right_but)
    public void onSaveData() {
        final String introduction = mIntroduceText.getText().toString();

        final String sexName = mSexText.getText().toString();
        // The three labels map to codes; any other text sends 0.
        int sex = 0;
        switch (sexName) {
            case "男":
                sex = 1;
                break;
            case "女":
                sex = 2;
                break;
            case "保密":
                sex = 3;
                break;
        }

        // Checked after the sex mapping, so an empty head image path cancels the whole save; for
        // example, a failed upload leaves the path null and only a toast shows.
        if (TextUtils.isEmpty(mUserHeadImg)) {
            showToast("请上传头像");
            return;
        }
        final String token = UserInfoUtils.getUserToken();
        if (mPresenter != null) {
            // Success returns through saveSucceed.
            mPresenter.saveUser(sex, mUserHeadImg, introduction, token);
        }
    }

    @OnClick(R.id.ll_phone_but)
    public void onPhoneClick() {
        startActivity(new Intent(this, AccountSafetyActivity.class));
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Ends the presenter's streams for this screen when the activity reaches DESTROY.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setHeadimgApply(UserHeadimgApply data) {
        // Null data or status 1 opens the picker at once; any other status shows a dialog built
        // from the data, where confirm opens the picker and cancel does nothing.
        if (data == null || data.status == 1) {
            openImageGrid();
        } else {
            DialogUtils.showHeadImgerApplyDialog(this, data, new DialogUtils.OnViewClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                    openImageGrid();
                }
            });
        }
    }

    private void openImageGrid() {
        final ArrayList<String> menuList = new ArrayList<>();
        menuList.add("相册");
        menuList.add("拍照");
        // Both branches open a single-select ImageSelector reporting under IMAGE_PICKER; the first
        // allows the album plus the camera, the else branch only the camera.
        mMenuPopupView = new MenuPopupView(this, menuList).setListener(new MenuPopupView.SelectListener() {
            @Override
            public void onClick(String menu) {
                // The popup is dismissed before the picker launches.
                mMenuPopupView.dismiss();
                mMenuPopupView = null;
                if (menu == "相册") {
                    ImageSelector.builder()
                                 .useCamera(true) // 设置是否使用拍照
                                 .setSingle(true)  //设置是否单选
                                 .start(EditInfoActivity.this, IMAGE_PICKER); // 打开相册
                } else {
                    ImageSelector.builder()
                                 .useCamera(true) // 设置是否使用拍照
                                 .setSingle(true)  //设置是否单选
                                 .onlyTakePhoto(true) // 仅使用照相机
                                 .start(EditInfoActivity.this, IMAGE_PICKER);
                }
            }
        }).open();
    }
}
