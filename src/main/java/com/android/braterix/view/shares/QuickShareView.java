/*
 * Shows a full-screen popup, anchored at the bottom of the activity, that previews a shareable
 * card and shares it through Umeng's ShareAction. Callers chain the setters, then call open().
 * open() runs loadView() to inflate the layout, copy the stored title, time, content, rise and
 * fall counts and bitmap into its views, and show the window over the activity's decor view. A tap
 * on a platform button goes to onClick, which shares one of three things: a bitmap of the content
 * layout, a UMWeb link, or plain text. Umeng's callbacks are relayed to the caller's
 * OnShareListener, and dismiss() restores the window alpha before closing.
 */
package com.android.braterix.view.shares;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.ToastUtils;
import com.braterix.baselibrary.utils.ImgUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class QuickShareView extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View mMenuView, decorView;
    private RelativeLayout mContentLayout;
    private String mTitle, mTime, mContent, mUrl, mImgUrl;
    /**
     * When the value is not 1, onClick shares a link if mUrl is set, and plain text otherwise.
     * Value 1 renders mContentLayout at click time.
     */
    private int mType = 0; //分享类型 1 截图 其他 链接或文字
    private long mRiseCount = 0, mFallCount = 0;//利好 利空数量
    /**
     * Drawn into the QR image view by loadView only when non-null; onClick never sends this bitmap
     * itself.
     */
    private Bitmap mImags;
    private OnShareListener onShareListener;
    /**
     * Bridges Umeng share callbacks to onShareListener, doing nothing while no listener is set.
     * The platform and any throwable are not passed on, so callers only learn which outcome
     * occurred.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onStart();
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onSuccessful();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (onShareListener != null) {
                onShareListener.onFailing();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (onShareListener != null) {
                onShareListener.onCancel();
            }
        }
    };

    public QuickShareView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the popup from the current field values, so every setter that affects display must be
     * called before open(). Fields changed later only influence onClick. Each call inflates a new
     * view tree, replacing the previous mMenuView and mContentLayout.
     */
    public void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.share_menu_layout_quick, null);
        mContentLayout = mMenuView.findViewById(R.id.ll_content_layout);
        mMenuView.findViewById(R.id.b_cancel_but).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        mMenuView.findViewById(R.id.ll_weixin_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_weixin_space_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_weibo_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_qq_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_download_but).setOnClickListener(this);
        ((TextView) mMenuView.findViewById(R.id.tv_rise_text)).setText("利好 " + mRiseCount);
        ((TextView) mMenuView.findViewById(R.id.tv_fall_text)).setText("利空 " + mFallCount);
        // A null or empty value leaves the layout's own default text in place.
        if (!TextUtils.isEmpty(mTitle)) {
            ((TextView) mMenuView.findViewById(R.id.tv_title_view)).setText(mTitle);
        }
        if (!TextUtils.isEmpty(mTime)) {
            ((TextView) mMenuView.findViewById(R.id.tv_time_view)).setText(mTime);
        }
        if (!TextUtils.isEmpty(mContent)) {
            ((TextView) mMenuView.findViewById(R.id.tv_content_view)).setText(mContent);
        }

        if (mImags != null) {
            ((ImageView) mMenuView.findViewById(R.id.iv_qr_img)).setImageBitmap(mImags);
        }
        //设置弹出窗口的View
        this.setContentView(mMenuView);
        //设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗口可点击
        this.setFocusable(true);
        //设置弹出窗口动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_popup_fff));
        // The decor view is looked up once and then reused as the anchor for showAtLocation in
        // open().
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }


    /**
     * Changes the alpha of the whole activity window, not just the popup. A value other than 1.0f,
     * such as 0.5f, adds FLAG_DIM_BEHIND before the attributes are applied. Exactly 1.0f applies
     * full opacity first and then clears the flag.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1.0f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1.0f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /***
     * 状态监听
     */
    public QuickShareView setShareListener(OnShareListener listener) {
        this.onShareListener = listener;
        return this;
    }


    /**
     * Relies on loadView() having run so that mMenuView is set. Resetting alpha to 1.0f undoes any
     * dimming from while the popup was open.
     */
    public void dismiss() {
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /***
     * 打开布局
     */
    public QuickShareView open() {
        // The popup is shown only when the activity is alive and a decor view exists. Otherwise
        // the views are still built but nothing appears, and the instance is returned either way
        // for chaining.
        loadView();
        if (activity != null && !activity.isFinishing() && decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(1.0f); //设置 背景全局透明
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    /***
     * @param type 1 截图 其他 文字 包含链接
     */
    public QuickShareView setType(int type) {
        mType = type;
        return this;
    }

    public QuickShareView setTitle(String title) {
        mTitle = title;
        return this;
    }

    /***
     * @param riseCount 利好
     * @param fallCount 利空
     */
    public QuickShareView setRiseFallCount(long riseCount, long fallCount) {
        mRiseCount = riseCount;
        mFallCount = fallCount;
        return this;
    }

    public QuickShareView setContent(String content) {
        mContent = content;
        return this;
    }


    public QuickShareView setUrl(String url) {
        mUrl = url;
        return this;
    }


    public QuickShareView setImg(Bitmap img) {
        mImags = img;
        return this;
    }


    public QuickShareView setTime(String time) {
        mTime = time;
        return this;
    }

    public QuickShareView setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
        return this;
    }

    @Override
    public void onClick(View v) {

        // Stays null for any view id not listed below, which turns the share step after the switch
        // into a no-op.
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.ll_weixin_but: // 微信
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_weixin_space_but: // 微信朋友圈
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.ll_weibo_but: // 微博
                platform = SHARE_MEDIA.SINA;
                break;
            case R.id.ll_qq_but: // QQ
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_download_but: // 下载截图
                // Saves the rendered card instead of sharing and returns before any platform
                // logic. The boolean from ImgUtils.saveImageToGallery picks which toast is shown.
                Bitmap bitmap = createViewBitmap(mContentLayout);
                if (ImgUtils.saveImageToGallery(activity, bitmap)) {
                    ToastUtils.getInstance().showToast(activity, "保存成功", Gravity.CENTER);

                } else {
                    ToastUtils.getInstance().showToast(activity, "保存失敗", Gravity.CENTER);
                }
                return;
        }
        if (platform != null && mShareListener != null) {
            // Screenshot mode ignores mUrl and the text fields; the bitmap shows mContentLayout as
            // it is laid out at the moment of the tap.
            if (mType == 1) {
                Bitmap bitmap = createViewBitmap(mContentLayout);
                UMImage image = new UMImage(activity, bitmap);
                new ShareAction(activity)
                        .setPlatform(platform)
                        .withMedia(image)
                        .setCallback(mShareListener)
                        .share();
            } else if (mUrl != null) {
                UMWeb web = new UMWeb(mUrl);
                if (mContent != null) {
                    web.setDescription(mContent);
                }
                if (mTitle != null) {
                    web.setTitle(mTitle);
                }
                // Falls back to the launcher icon as the thumbnail when no image URL was supplied.
                if (mImgUrl != null) {
                    web.setThumb(new UMImage(activity, mImgUrl));
                } else {
                    web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
                }
                new ShareAction(activity)
                        .setPlatform(platform)
                        .withMedia(web)
                        .setCallback(mShareListener)
                        .share();
            } else {
                // Title wins over content when both are non-null: content "A" with title "B"
                // shares "B". Only null checks are made here, so an empty string is still shared.
                // With both null, nothing is sent and the listener gets no callback.
                String content = null;
                if (mContent != null) {
                    content = mContent;
                }
                if (mTitle != null) {
                    content = mTitle;
                }
                if (content != null) {
                    new ShareAction(activity).setPlatform(platform)
                            .withText(content)
                            .withMedia(new UMImage(activity, R.mipmap.ic_launcher))
                            .setCallback(mShareListener)
                            .share();
                }
            }
        }
    }

    /**
     * Renders v at its current size into a new ARGB_8888 bitmap. The view must already be laid
     * out, because Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Receives the share lifecycle events relayed by mShareListener.
     */
    public interface OnShareListener {
        void onStart();

        void onSuccessful();

        void onFailing();

        void onCancel();
    }
}
