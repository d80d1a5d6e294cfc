/*
 * Shows a centered popup with a QR code for the URL given at construction, plus a close button. A
 * caller builds it and calls open. open runs loadView to inflate and configure the content, dims
 * the activity window to half alpha and shows the popup over the decor view. dismiss restores full
 * alpha before closing. loadView caches the decor view and open reads it, so open shows something
 * only after loadView has run to its end.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.braterix.R;
import com.android.braterix.zxing.QrCodeUtil;
import com.braterix.baselibrary.utils.DisplayUtil;

public class QrInviteView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private String mUrl = "";

    public QrInviteView(Activity content, String url) {
        activity = content;
        mUrl = url;
    }

    private View decorView;

    /**
     * Builds fresh content on every call. If the activity is finishing, it returns before
     * inflating, decorView stays null, and open then returns without showing.
     */
    public void loadView() {
        if (activity.getWindow() == null) return;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.user_popup_qr_invite, null);
        ImageView qrImg = mMenuView.findViewById(R.id.iv_qr_img);
        // The code bitmap is sized from 59 dp passed through DisplayUtil.dip2px with the popup's
        // own context, so its pixel size follows screen density.
        Bitmap bitmap = QrCodeUtil.createQRCode(mUrl, DisplayUtil.dip2px(mMenuView.getContext(), 59.0F));
        qrImg.setImageBitmap(bitmap);
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener(v -> dismiss());
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        BitmapDrawable drawable = new BitmapDrawable();
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(drawable);
        // Only the first call reads the decor view; later calls to open reuse the cached one.
        if (decorView == null) {
            decorView = this.activity.getWindow().getDecorView();
        }
    }

    /**
     * open passes 0.5 and dismiss passes 1, so the activity is dimmed while the popup shows and
     * restored afterwards. The dim flag is added before alpha is written and cleared only after
     * alpha 1 is written.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            // 不是全透明的时候才需要设置背景变暗
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 不带回调的方法
     */
    public QrInviteView open() {
        loadView();
        if (activity != null && !activity.isFinishing()) {
            if (decorView == null || decorView.getRootView() == null) return this;
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.CENTER, 0, 0);
        }
        return this;
    }
}
