/*
 * Shows an authenticator secret as text and a QR image, and lets the user copy the secret or save
 * the QR image. If the launching intent carries both google_secret and qr_code, they are shown
 * directly. Otherwise the user token goes to the presenter, which later calls setQrView with the
 * server's data. setQrView stores the secret, and Glide fills qrBitmap asynchronously, so copy and
 * save do nothing until each value has arrived. finish posts an AccountSafetyEvent only when the
 * secret came from that server fetch.
 */
package com.android.braterix.user.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.model.AccountSafetyEvent;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.common.base.Preconditions;
import com.braterix.baselibrary.utils.ImgUtils;
import com.braterix.library.model.user.GoogleSecret;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class GoogleActivity extends BaseActivity implements GoogleContract.View {

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.tv_gooole_qc)
    ImageView mQcImg;

    @BindView(R.id.tv_gooole_text)
    TextView mContent;
    /**
     * The secret currently displayed, set only by setQrView; while it is empty, copying and the
     * finish event are both blocked.
     */
    private String mCode;
    private GoogleContract.Presenter mPresenter;
    /**
     * Null until Glide delivers the QR bitmap, so a long press before then saves nothing.
     */
    private Bitmap qrBitmap;
    private String mGoogleSecret;
    private String mQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_gooole);
        ButterKnife.bind(this);
        mTitle.setText("绑定谷歌身份认证器");
        // The presenter's constructor calls setPresenter, which assigns this same instance again.
        mPresenter = new GooglePresenter(this);
        mGoogleSecret = getIntent().getStringExtra("google_secret");
        mQrCode = getIntent().getStringExtra("qr_code");
        // Fetches from the server if either extra is missing, even when the other one is present.
        if (TextUtils.isEmpty(mGoogleSecret) || TextUtils.isEmpty(mQrCode)) {
            String token = UserInfoUtils.getUserToken();
            mPresenter.getCode(token);
        } else {
            // Wrapping the extras in a GoogleSecret lets both sources share the setQrView path.
            GoogleSecret googleSecret = new GoogleSecret();
            googleSecret.googleSecret = mGoogleSecret;
            googleSecret.qrCode = mQrCode;
            setQrView(googleSecret);
        }
    }

    @Override
    public void loadView() {

    }

    @OnClick(R.id.iv_back_but)
    public void onBackClick() {
        finish();
    }

    @OnLongClick(R.id.tv_gooole_qc)
    public void onQrImgViewLong() {
        if (qrBitmap != null) {
            if (ImgUtils.saveImageToGallery(GoogleActivity.this, qrBitmap)) {
                showToast("二维码图片保存成功");
            } else {
                showToast("二维码图片保存失敗");
            }
        }
    }

    @OnClick(R.id.tv_gooole_but)
    public void onCopyClick() {
        if (TextUtils.isEmpty(mCode))
            return;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", mCode);
        cm.setPrimaryClip(mClipData);
        showToast("复制成功");
    }

    @OnClick(R.id.iv_next_but)
    public void onNextClick() {
        finish();
    }

    @Override
    public void finish() {
        // The event is posted only when both extras were empty, meaning the secret was fetched
        // during this visit, and a secret was actually shown; secrets passed in by intent post
        // nothing.
        if (TextUtils.isEmpty(mGoogleSecret) && TextUtils.isEmpty(mQrCode) && !TextUtils.isEmpty(mCode)) {
            EventBus.getDefault().post(new AccountSafetyEvent(true));
        }
        super.finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
    }

    @Override
    public void setQrView(GoogleSecret googleSecret) {
        // A null model or an empty secret is ignored, and whatever was shown before stays.
        if (googleSecret == null || TextUtils.isEmpty(googleSecret.googleSecret)) return;
        mCode = googleSecret.googleSecret;
        mContent.setText(mCode);

        // Loads qrCode as a Bitmap with no animation or transform. The listener only adds a
        // failure toast, and it returns false so Glide's normal handling still runs and the target
        // below receives the bitmap.
        Glide.with(GoogleActivity.this).asBitmap().load(googleSecret.qrCode).dontAnimate().dontTransform().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                showToast("图片加载失败");
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Kept so the long-press handler can save the exact image on screen.
                qrBitmap = resource;
                mQcImg.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void setPresenter(GoogleContract.Presenter presenter) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        // Requests composed with this transformer stop when the activity is destroyed.
        return super.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
