/*
 * Shows a bottom sheet with two actions over the activity dimmed to half alpha, reporting taps
 * through onMenuListener. Delete calls onDeleteClick and then closes the sheet; cancel calls
 * onCancelClick and leaves it shown. With no listener set, taps on either button do nothing.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.braterix.R;

/**
 * 态度管理
 */
public class OpinionManageView extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View mDecorView;
    private View mMenuView;
    private onMenuListener mMenuListener;

    public OpinionManageView setMenuListener(onMenuListener listener) {
        this.mMenuListener = listener;
        return this;
    }

    public OpinionManageView(Activity context) {
        this.mActivity = context;
    }

    /**
     * Does nothing if the activity has no window or is finishing; on a first call mDecorView then
     * stays null and open() shows nothing.
     */
    public void loadView() {
        if (mActivity.getWindow() == null) {
            return;
        }
        if (null != mActivity && !mActivity.isFinishing()) {
            LayoutInflater inflater = (LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.opinion_manage_layout_view, null);

            View topicBut = mMenuView.findViewById(R.id.tv_cancel_choiceness_but);
            topicBut.setOnClickListener(this);
            // One local holds each button in turn; both send their clicks to onClick.
            topicBut = mMenuView.findViewById(R.id.tv_delete_but);
            topicBut.setOnClickListener(this);

            setContentView(mMenuView);
            setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setAnimationStyle(R.style.ShareAnimation);
            setBackgroundDrawable(new BitmapDrawable());
            if (null == mDecorView) {
                mDecorView = mActivity.getWindow().getDecorView();
            }
        }
    }

    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f != 1.0F) {
            mActivity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(layoutParams);
        if (f == 1.0F) {
            mActivity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // Full alpha is restored and the content hidden; this needs mMenuView, which exists only
        // once loadView has built it.
        setBackgroundAlpha(1.0f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Anchored at the bottom with the ShareAnimation style; returns this for chaining.
     */
    public OpinionManageView open() {
        loadView();
        if (null != mActivity && !mActivity.isFinishing()) {
            if (null != mDecorView && null != mDecorView.getRootView()) {
                setBackgroundAlpha(0.5f);
                showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
            }
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener is checked first, so without one neither button closes the sheet.
        if (null != mMenuListener) {
            int id = v.getId();
            if (id == R.id.tv_cancel_choiceness_but) {
                mMenuListener.onCancelClick();
            } else if (id == R.id.tv_delete_but) {
                mMenuListener.onDeleteClick();
                dismiss();
            }
        }
    }

    /**
     * 点击事件监听
     */
    public interface onMenuListener {
        void onCancelClick();

        void onDeleteClick();
    }
}
