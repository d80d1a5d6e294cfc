/*
 * Construction only stores the activity and the isShowV flag; open() inflates the layout, wires
 * every entry to onClick and shows the popup at the bottom of the activity's decor view. A tap on
 * a menu entry reports its code to the optional SelectListener and then calls dismiss(), which
 * resets the window alpha and hides the content view. Because mMenuView is created only in
 * loadView(), open() must run before any dismiss().
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

/**
 * Full-screen publish menu. The chosen entry is reported as a type code from 1 to 4, and every
 * choice closes the popup.
 */
public class PublishPopupView extends PopupWindow implements View.OnClickListener {

    /*******************
     * 控件
     ************************/
    private Activity mActivity;
    private View mMenuView, decorView;
    private boolean isShowV = false;
    private SelectListener mListener;

    public PublishPopupView(Activity context, boolean isShowV) {
        // The weak reference is dereferenced at once, so mActivity holds the activity directly.
        this.mActivity = new WeakReference<>(context).get();
        this.isShowV = isShowV;
    }

    /**
     * onClick reads mListener at tap time, so a listener set after open() still receives later
     * taps.
     */
    public PublishPopupView setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Each open() call inflates a new content view with no parent and replaces the previous one.
     */
    private void loadView() {
        LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.home_dialog_publish_opinion, null);
        // Both optional entries follow isShowV together. When hidden they cannot be tapped, even
        // though click listeners are still set.
        mMenuView.findViewById(R.id.ll_send_v_but).setVisibility(isShowV ? View.VISIBLE : View.GONE);
        // This is the same condition as the line above, written negated, so both entries are shown
        // or hidden together.
        mMenuView.findViewById(R.id.ll_send_xecellent_but).setVisibility(!isShowV ? View.GONE : View.VISIBLE);

        mMenuView.findViewById(R.id.v_bg_view).setOnClickListener(this);
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_opinion_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_article_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_send_v_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.ll_send_xecellent_but).setOnClickListener(this);

        // 设置SPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        // 设置SPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // decorView is taken on the first build and kept; open() shows nothing while it is null.
        if (null == decorView) {
            decorView = mActivity.getWindow().getDecorView();
        }
    }

    @Override
    public void onClick(View v) {
        // The codes are 1 for ll_opinion_but, 2 for ll_article_but, 3 for ll_send_v_but and 4 for
        // ll_send_xecellent_but. The listener runs before dismiss(), and the popup closes even
        // without a listener.
        switch (v.getId()) {
            // Closing through the icon or the background reports nothing to the listener.
            case R.id.iv_close_but:
            case R.id.v_bg_view:
                dismiss();
                break;
            case R.id.ll_opinion_but:
                if (mListener != null) {
                    mListener.onClick(1);
                }
                dismiss();
                break;
            case R.id.ll_article_but:
                if (mListener != null) {
                    mListener.onClick(2);
                }
                dismiss();
                break;
            case R.id.ll_send_v_but:
                if (mListener != null) {
                    mListener.onClick(3);
                }
                dismiss();
                break;
            case R.id.ll_send_xecellent_but:
                if (mListener != null) {
                    mListener.onClick(4);
                }
                dismiss();
                break;

        }
    }

    // 设置添加屏幕的背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value adds it before the
        // attributes are applied.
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
        // The window alpha is restored before the content view is hidden and the popup closes.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * loadView() runs before the finishing check and already uses mActivity, so the activity must
     * be non-null when open() is called.
     */
    public PublishPopupView open() {
        loadView();
        if (mActivity == null || mActivity.isFinishing()) {
            return this;
        }
        // With no decor view the popup is built but never shown.
        if (decorView != null && decorView.getRootView() != null) {
            // Exactly 1.0 means no dimming, so FLAG_DIM_BEHIND is cleared rather than added.
            setBackgroundAlpha(1.0f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    /**
     * type is 1, 2, 3 or 4 as mapped in onClick; closing without a choice never calls it.
     */
    public interface SelectListener {
        void onClick(int type);
    }
}
