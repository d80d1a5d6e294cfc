/*
 * Shows a user profile as read-only. onCreate reads the user id from the "user_id" extra, and
 * loadView compares it with the cached signed-in user. That comparison sets isCurrentLoginUser,
 * which chooses between fetching the user's own data by token or another user's data by id and
 * token. It also controls the titles here and, later in setData, whether the phone row and the
 * not-verified row may appear. The save, upload and head image callbacks are empty here.
 */
package com.android.braterix.user.info;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.User;
import com.braterix.library.model.UserInfo;
import com.braterix.library.model.user.UserBasicInfo;
import com.braterix.library.model.user.UserHeadimgApply;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class TaInfoActivity extends BaseActivity implements TaInfoContract.View {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.ll_teacher_view)
    LinearLayout mTeacherView;
    @BindView(R.id.ll_phone_view)
    LinearLayout mPhoneView;
    @BindView(R.id.tv_phone_text)
    TextView mPhoneText;
    @BindView(R.id.tv_sex_view)
    TextView mSexText;
    @BindView(R.id.tv_introduce)
    TextView mIntroduceText;
    @BindView(R.id.ll_no_real_auth_view)
    LinearLayout mNoAuthView;
    @BindView(R.id.tv_real_auth_view)
    TextView mAuthView;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.iv_level_img)
    ImageView mLevelImg;
    @BindView(R.id.iv_user_head)
    ImageView mUserHead;
    @BindView(R.id.tv_type_name)
    TextView mAuthTypeName;

    private TaInfoContract.Presenter mPresenter;

    /**
     * Defaults to 0 when the extra is absent.
     */
    private long mUserId = 0;
    /**
     * Set only in loadView; stays false when no user is cached.
     */
    private boolean isCurrentLoginUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_info_ta);
        // Read before loadView, which needs it for the comparison and the request.
        mUserId = getIntent().getLongExtra("user_id", 0);
        ButterKnife.bind(this);
        // Created before loadView, which skips the request if the presenter is null.
        mPresenter = new TaInfoPresenter(this);
        loadView();
    }

    @OnClick(R.id.iv_back_but)
    public void backClick() {
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void setData(UserBasicInfo data) {
        // Only the user's own profile shows the phone number.
        if (isCurrentLoginUser) {
            mPhoneView.setVisibility(View.VISIBLE);
            mPhoneText.setText(data.phone);
        } else {
            mPhoneView.setVisibility(View.GONE);
        }

        if (data.realAuth > 0) {
            mAuthView.setVisibility(View.VISIBLE);
            mNoAuthView.setVisibility(View.GONE);
        } else {
            mAuthView.setVisibility(View.GONE);
            // For another user's profile, an unverified account shows neither label.
            mNoAuthView.setVisibility(isCurrentLoginUser ? View.VISIBLE : View.GONE);
        }

        // The teacher row shows only when level equals 10 exactly, separately from the isTeacher
        // check below.
        mTeacherView.setVisibility(data.level == 10 ? View.VISIBLE : View.GONE);
        // The teacher badge wins over the VIP badge; with neither, the badge is hidden.
        if (UserInfo.isTeacher(data.level)) {
            mLevelImg.setImageResource(R.mipmap.u_info_teacher);
            mLevelImg.setVisibility(View.VISIBLE);
        } else if (UserInfo.isVip(data.level)) {
            mLevelImg.setImageResource(R.mipmap.h_user_v1);
            mLevelImg.setVisibility(View.VISIBLE);
        } else {
            mLevelImg.setVisibility(View.GONE);
        }
        mUserName.setText(data.nickname);
        mIntroduceText.setText(data.introduction);

        // Codes 1, 2 and 3 map to the same labels as the edit screen; any other code shows a
        // blank.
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
        // The URL is the configured image base, a slash, then the stored path, shown as a circle.
        Glide.with(this)
             .load(ApiConfig.IMG_URL + "/" + data.headImg)
             .placeholder(R.mipmap.grey_circle)
             .transform(new GlideCircleTransform(this))
             .into(mUserHead);
    }

    /**
     * Left empty: this screen has no save or upload controls.
     */
    @Override
    public void saveSucceed(int sex, String introduction, String headImg) {

    }

    @Override
    public void uploadSucceed(String headImg) {

    }

    @Override
    public void uploadFailing() {

    }

    @Override
    public void setPresenter(TaInfoContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void loadView() {
        final User user = UserInfoUtils.getUser();
        if (user != null) {
            // A match means the profile is the signed-in user's own; for example, with a cached
            // user id of 42 and an extra of 42, the own-data request is used.
            isCurrentLoginUser = user.userId == mUserId;
        }
        // The title is blank for the user's own profile.
        mTitleView.setText(isCurrentLoginUser ? "" : "他的资料");
        mAuthTypeName.setText(isCurrentLoginUser ? "我的认证" : "他的认证");
        if (mPresenter != null) {
            final String token = UserInfoUtils.getUserToken();
            // The own profile is fetched by token alone; any other profile is fetched by id and
            // token.
            if (isCurrentLoginUser) {
                mPresenter.getData(token);
            } else {
                mPresenter.getData(mUserId, token);
            }
        }
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void setHeadimgApply(UserHeadimgApply data) {

    }

    @OnClick(R.id.ll_certification_but)
    public void onCertificationClick() {

    }
}
