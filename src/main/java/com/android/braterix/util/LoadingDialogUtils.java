/*
 * Keeps one process-wide loading dialog tied to a single owner activity, so repeated show calls
 * replace the dialog instead of stacking new ones. show first drops references left by a finishing
 * or destroyed owner and dismisses any dialog still showing. It then inflates the layout, starts
 * the spinning icon and shows a full-screen, undimmed, non-cancelable dialog. close is reached
 * directly, through cancel or through the Back key. It releases the dialog, view and activity
 * together when the owner is gone or the dialog is showing. The fields are shared mutable state
 * with no locking.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * <p>
 * 对话框管理，做单例同意管理。 防止重复创建对话框
 */
public class LoadingDialogUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process; getInstance has
     * no locking.
     */
    private static LoadingDialogUtils INSTANCE;
    private Dialog mDialog;
    private View mView;
    private boolean isDismiss=false;
    /**
     * Activity the current dialog was built with; later show and close calls test it to spot an
     * owner that is gone.
     */
    private Activity mActivity;
    public static LoadingDialogUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoadingDialogUtils();
        }
        return INSTANCE;
    }

    /**
     * 显示操作等待框
     */
    public void show(Activity context, String title) {
        // A finishing or destroyed activity cannot host a new window, so nothing is built for it.
        if (context == null || context.isFinishing()) {
            return;
        }
        // isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.isDestroyed()){
                return;
            }
        }
        try {
            // If the previous owner activity is gone, its references are dropped without dismiss
            // and a new dialog is built for the given context below.
            if (mDialog != null && mActivity != null) {
                if(mActivity.isFinishing()){
                    mDialog = null;
                    mView = null;
                    mActivity = null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (mActivity != null && mActivity.isDestroyed()){
                        mDialog = null;
                        mView = null;
                        mActivity = null;
                    }
                }
                // A dialog still showing is dismissed and rebuilt below with the new title and
                // owner. A built but hidden dialog for a live owner is kept, and the new title is
                // then ignored.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                    mDialog = null;
                    mView = null;
                    mActivity = null;
                }

            }
            if (mDialog == null) {
                mActivity = context;
                mView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_loading_dialog, null);
                ImageView iv_loading_v = mView.findViewById(R.id.iv_loading_v);
                // A null or empty title keeps the text set in the layout.
                if (title != null && !TextUtils.isEmpty(title)) {
                    ((TextView) mView.findViewById(R.id.id_tv_loading_dialog_text))
                            .setText(title);
                }
                mDialog = new Dialog(context, R.style.loading_dialog_style);
                // 去除遮罩
                mDialog.getWindow().setDimAmount(0.0f);
                mDialog.setCancelable(false);
                // Partial transparency keeps the screen behind visible through the loading view.
                mView.setAlpha(0.7f);
                Animation mLoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
                iv_loading_v.setAnimation(mLoadingAnimation);
                iv_loading_v.startAnimation(mLoadingAnimation);
                WindowManager.LayoutParams lp = mDialog.getWindow()
                        .getAttributes();
                // Width and height are written into the window's attributes to stretch the dialog
                // over the screen.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                mDialog.setContentView(mView);
                mDialog.show();

                // With setCancelable(false) the dialog would ignore Back, so this listener turns
                // Back into cancel and returns true to consume the key; cancel closes the dialog
                // and clears the singleton's references.
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            cancel();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }
        } catch (Throwable e) {
            // Any failure while building or showing is reported to the crash service instead of
            // reaching the caller.
            CrashReport.postCatchedException(e);
        }

    }

    /**
     * 显示操作等待框
     */
    public void show(Activity context) {
        show(context, null);
    }

    /**
     * Always drops the references when the owner activity is finishing or destroyed, dismissing a
     * showing dialog whose window is still attached; a live dialog is dismissed and released only
     * if it is showing.
     */
    public void close() {
        if(mActivity!=null){
            if(mActivity.isFinishing()){
                dismissIfAttached();
                mDialog = null;
                mView = null;
                isDismiss = false;
                mActivity = null;
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mActivity!=null){
                if (mActivity.isDestroyed()){
                    dismissIfAttached();
                    mDialog = null;
                    mView = null;
                    isDismiss = false;
                    mActivity = null;
                    return;
                }
            }
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
            mView = null;
            isDismiss = false;
            mActivity = null;
        }
    }

    /**
     * Used on the dead-owner paths of close, where dismiss can throw IllegalArgumentException once
     * the window is gone; swallowing it lets the references still be cleared.
     */
    private void dismissIfAttached() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // The window was already removed together with the activity.
            }
        }
    }

    /**
     * Same as close; the Back key listener goes through here.
     */
    public void cancel(){
        close();
    }
}
