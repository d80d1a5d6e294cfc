/*
 * Shows a centred popup holding a slider captcha whose two images are fetched for a token. The
 * images are a background and a movable chunk, both loaded from the API base URL. open inflates
 * the layout, calls refresh with the constructor token, dims the host window and shows the popup.
 * Later calls to refresh with a new token reload both images into the same captcha view. The
 * captcha listener may be set before or after open: it is stored and applied when the view is
 * built, or straight away if the view already exists.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.braterix.baselibrary.widgets.captcha.CaptchaImage;
import com.braterix.library.ApiConfig;
import com.braterix.library.RetrofitServiceManager;

import java.lang.ref.WeakReference;

public class DragPopupView extends PopupWindow implements View.OnClickListener {

    private View mMenuView;
    /**
     * Kept so that loadView can attach it when the listener was set before open.
     */
    private CaptchaImage.CaptchaListener mListener;
    /**
     * Null until loadView runs; refresh and resetCaptcha use it, and resetCaptcha checks it for
     * null.
     */
    private CaptchaImage captcha;
    private Activity activity;
    /**
     * Token sent as the img_token query parameter; refresh replaces it.
     */
    private String mToken;
    private View decorView;

    public DragPopupView(Activity activity, String token) {
        WeakReference<Activity> weakReference = new WeakReference<Activity>(activity);
        this.activity = weakReference.get();
        this.mToken = token;
    }

    /**
     * Returns this for chaining; it also works after open, because an existing captcha gets the
     * listener at once.
     */
    public DragPopupView setCaptchaListener(CaptchaImage.CaptchaListener l) {
        this.mListener = l;
        if (captcha != null) {
            captcha.setCaptchaListener(mListener);
        }
        return this;
    }

    /**
     * Each call inflates a new layout and immediately starts both image loads through refresh.
     * Unlike the other popups, there is no check for a finishing activity here.
     */
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_dialog_login_drag, null);
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener(this);

        captcha = (CaptchaImage) mMenuView.findViewById(R.id.captCha);
        // Loads happen only after captcha has been looked up, because the Glide targets write into
        // it.
        refresh(mToken);

        if (mListener != null) {
            captcha.setCaptchaListener(mListener);
        }


        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background drawable lets the focusable popup close on an outside touch or the back
        // key.
        setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_but:
                dismiss();
                break;
        }
    }

    /**
     * Stores the token and builds the back and front image URLs from it. Both are loaded as
     * bitmaps with no animation or transform, so the pixels reach the captcha as fetched. The back
     * image goes to setBackgroundBitmap and the front image to setChunkBitmap. The two loads are
     * independent, so either may finish first. captcha must already be set, which loadView ensures
     * before its own call.
     */
    public void refresh(String token) {
        mToken = token;
        String imgUrl1 = ApiConfig.BASE_URL + "/api/slider-img/back?img_token=" + mToken;
        String imgUrl2 = ApiConfig.BASE_URL + "/api/slider-img/front?img_token=" + mToken;
        LazyHeaders.Builder headerBuilder1 = new LazyHeaders.Builder();
        LazyHeaders.Builder headerBuilder2 = new LazyHeaders.Builder();
        // When the service manager reports HTTP DNS in use, the resolved IP for the API host is
        // sent in a host-ip header on both requests. No header is added if the lookup returns null
        // or an empty string.
        if (RetrofitServiceManager.getInstance().getIsHttpDns()) {
            String host = ApiConfig.BASE_URL.replaceAll("^https{0,1}://", "").replaceAll("/.*", "");
            String ip = RetrofitServiceManager.getInstance().getHostIp(host);
            if (!TextUtils.isEmpty(ip)) {
                headerBuilder1.addHeader("host-ip", ip);
                headerBuilder2.addHeader("host-ip", ip);
            }
        }
        GlideUrl glideUrl1 = new GlideUrl(imgUrl1, headerBuilder1.build());
        GlideUrl glideUrl2 = new GlideUrl(imgUrl2, headerBuilder2.build());
        Glide.with(activity).asBitmap().load(glideUrl1).dontAnimate().dontTransform().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                captcha.setBackgroundBitmap(resource);
            }
        });
        Glide.with(activity)
                .asBitmap()
                .load(glideUrl2)
                .dontAnimate()
                .dontTransform()
                .listener(new RequestListener<Bitmap>() {
                    // Only logs the failure; returning false leaves Glide to pass the failure on
                    // to the target as usual.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Log.d("测试", "GlideException:" + e.getMessage() + "   isFirstResource:" + isFirstResource);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets the target below receive the bitmap.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        captcha.setChunkBitmap(resource);
                    }
                });
    }

    /**
     * Values below 1 set the dim-behind flag before the attributes are applied; 1 clears it
     * afterwards.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha != 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public DragPopupView open() {
        loadView();
        if (!(activity == null || activity.isFinishing()) && decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(0.5f);
            // Centred, unlike the bottom sheets elsewhere in the package.
            showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
        return this;
    }

    /**
     * Does nothing before open, while captcha is still null.
     */
    public void resetCaptcha() {
        if (captcha != null) {
            captcha.reset();
        }
    }

}
