/*
 * A bottom popup sized to its content that offers two choices and reports the one picked as an
 * integer code. open() inflates and configures the view through loadView, dims the activity window
 * to half alpha and shows the popup at the bottom of the decor view. onClick reports 1 for
 * tv_photo_text and 2 for tv_photograph_text, then dismisses; b_send_but only dismisses. dismiss()
 * restores the activity window to full alpha.
 */
package com.android.braterix.view.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class UploadPopupView extends PopupWindow implements View.OnClickListener {
    private Activity mActivity;
    private View mMenuView;
    private SelectListener mListener;
    private View mDecorView;
    private TextView mPhotoText;
    private TextView mPhotographText;

    public UploadPopupView setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Only stores the activity; the views are built when open() runs.
     */
    public UploadPopupView(Activity activity){
        this.mActivity = new WeakReference<>(activity).get();
    }

    /**
     * Inflates the layout, routes the three tappable views to onClick, and sets the window to full
     * width with content height.
     */
    private void loadView(){
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_upload_dialog_photo, null);
        mMenuView.findViewById(R.id.tv_photo_text).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_photograph_text).setOnClickListener(this);
        mMenuView.findViewById(R.id.b_send_but).setOnClickListener(this);

        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        if(mDecorView == null){
            mDecorView = mActivity.getWindow().getDecorView();
        }
    }

    @Override
    public void onClick(View v) {
        // Each option notifies the listener before dismissing, so the listener runs while the
        // popup is still showing; without a listener, the tap only closes it.
        switch (v.getId()) {
            case R.id.tv_photo_text:
                if(mListener != null){
                    mListener.onClick(1);
                }

                this.dismiss();
                break;
            case R.id.tv_photograph_text:
                if(mListener != null){
                    mListener.onClick(2);
                }

                this.dismiss();
                break;
            case R.id.b_send_but:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the activity window's alpha; dimming adds FLAG_DIM_BEHIND before applying the
     * attributes, and a value of 1 clears the flag after applying them.
     */
    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f != 1f) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(layoutParams);
        if (f == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Undoes the dimming that open() applied, then hides the content and closes the window.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Shows the popup only while the activity is not finishing and its decor view exists; returns
     * this for chaining after setListener.
     */
    public UploadPopupView open(){
        this.loadView();
        if (mActivity != null && !mActivity.isFinishing()) { //Activity没被销毁
            if (mDecorView != null) { //弹窗可以正常显示
                if (mDecorView.getRootView() != null) { //获得root view
                    //设置弹窗弹出时背景半透明
                    setBackgroundAlpha(0.5f);
                    //弹出PopupWindow
                    this.showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
                }
            }
        }
        return this;
    }

    /**
     * type is 1 for the tv_photo_text choice and 2 for the tv_photograph_text choice.
     */
    public interface SelectListener{
        void onClick(int type);
    }
}
