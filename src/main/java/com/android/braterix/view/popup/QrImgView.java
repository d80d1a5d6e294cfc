/*
 * Shows a bottom popup menu with up to two option rows and a cancel row, and reports the chosen
 * row's index to an onMenuListener. Type 0 shows both rows; any other type hides the first row.
 * open() builds the views through loadView(), dims the activity window and shows the popup at the
 * bottom. Cancel or any option tap dismisses it, which restores the window.
 */
package com.android.braterix.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

public class QrImgView extends PopupWindow implements View.OnClickListener {
    /*******************
     * 控件
     ************************/
    private Activity mActivity;
    private View mMenuView, decorView;
    private onMenuListener mMenuListener;
    /**
     * 0 shows both option rows; any other value hides tv_content and leaves only tv_content1.
     */
    private int mType = 0;
    public QrImgView(Activity context, int type) {
        this.mActivity = context;
        mType = type;
    }

    /**
     * Must be set for the menu to respond: onClick ignores every tap, cancel included, while this
     * is null.
     */
    public QrImgView setMenuListener(onMenuListener listener) {
        this.mMenuListener = listener;
        return this;
    }


    /**
     * 加载控件
     */
    @SuppressLint("InflateParams")
    private void loadView() {
        // Both early returns leave decorView null, so open() then shows nothing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if(mActivity.getWindow() == null){
            return;
        }
        LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.qr_img_menu_layout_view, null);
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(this);
        TextView content = mMenuView.findViewById(R.id.tv_content);
        TextView content1 = mMenuView.findViewById(R.id.tv_content1);
        if (mType == 0) {
            content.setVisibility(View.VISIBLE);
            content1.setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.GONE);
            content1.setVisibility(View.VISIBLE);
        }
        // Setting the listener on a row that may be hidden has no effect there, since a GONE view
        // receives no taps.
        content.setOnClickListener(this);
        content1.setOnClickListener(this);
        // 设置SPopupWindow的View
        setContentView(mMenuView);
        // 设置SPopupWindow弹出窗体的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体的高
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置SPopupWindow弹出窗体可点击
        setFocusable(true);
        // 设置SPopupWindow弹出窗体动画效果
        setAnimationStyle(R.style.ShareAnimation);
        // 设置SPopupWindow弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());

        // Cached only once; open() uses it as the anchor for showAtLocation.
        if (mActivity != null && !mActivity.isFinishing() && null == decorView) {
            decorView = mActivity.getWindow().getDecorView();
        }
    }


    // 设置添加屏幕的背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Lowers the alpha of the whole activity window for the dim effect. FLAG_DIM_BEHIND is
        // added before an alpha below 1 is applied and cleared after 1 is restored.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Restores window opacity first; it needs mMenuView from loadView().
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Rebuilds the views on each call and shows them only when the activity is alive and a decor
     * view is cached.
     */
    public QrImgView open() {
        loadView();
        if (mActivity == null || mActivity.isFinishing()) {
            return this;
        }
        if (decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (mMenuListener != null) {
            switch (v.getId()) {
                case R.id.tv_cancel_but:
                    dismiss();
                    break;
                case R.id.tv_content:
                    // The callback runs before dismiss(), so the listener acts while the popup is
                    // still showing.
                    mMenuListener.onItemClick(0);
                    dismiss();
                    break;
                case R.id.tv_content1:
                    mMenuListener.onItemClick(1);
                    dismiss();
                    break;
            }
        }
    }


    /**
     * 接口回调
     */
    public interface onMenuListener {
        /**
         * Receives 0 for tv_content and 1 for tv_content1.
         */
        void onItemClick(int type);
    }
}
