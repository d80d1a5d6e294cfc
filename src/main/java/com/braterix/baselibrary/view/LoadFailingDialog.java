/*
 * Keeps one instance for the whole process, and it shows at most one load-failure dialog at a
 * time, built from a custom layout whose confirm button closes it. While mDialog and
 * mDialogBuilder are both set, showDialog returns early. The confirm button, the dismiss listener
 * and hideDialog clear those fields so that the next call can show a dialog again.
 */
package com.braterix.baselibrary.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.braterix.baselibrary.R;

/**
 * 加载失败
 */
public class LoadFailingDialog {
    private static LoadFailingDialog INSTANCE;
    private AlertDialog mDialog;
    private Activity mActivity;
    private AlertDialog.Builder mDialogBuilder;


    private LoadFailingDialog() {

    }

    /**
     * The instance is created on the first call and then reused, so its fields carry over from one
     * activity to the next.
     */
    public static LoadFailingDialog getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LoadFailingDialog();
        }
        return INSTANCE;
    }

    public void showDialog(Activity activity) {
        try {
            if(activity==null||activity.isFinishing()||activity.getPackageName().isEmpty()){
                return;
            }
            if(mDialogBuilder!=null&&mDialog!=null){
                return;
            }
            mActivity = activity;
            mDialogBuilder = new AlertDialog.Builder(activity);
            View v = LayoutInflater.from(activity).inflate(R.layout.load_failing_layout, null);
            mDialogBuilder.create();
            mDialog = mDialogBuilder.show();
            v.findViewById(R.id.tv_confirm_but).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mDialog!=null){
                        mDialog.dismiss();
                    }
                    mDialogBuilder = null;
                    mDialog = null;
                }
            });
            // The empty drawable replaces the default window background so that only the inflated
            // layout's own background shows, and the area behind is dimmed by 0.3.
            mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            mDialog.getWindow().setDimAmount(0.3f);
            mDialog.getWindow().setContentView(v);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check stops a late callback from an earlier dialog from
                    // clearing the fields of a dialog shown since.
                    if (mDialog == dialog) {
                        mDialogBuilder = null;
                        mDialog = null;
                    }
                }
            });
        } catch (Throwable e) {

        }
    }

    public void hideDialog() {
        // While the remembered activity is finishing, both references are dropped even when no
        // dismiss ran.
        if (mActivity != null && mActivity.isFinishing()) {
            // Once the activity is destroyed its windows are gone, and a dismiss would throw.
            if (mDialog != null && mDialog.isShowing() && !mActivity.isDestroyed()) {
                mDialog.dismiss();
            }
            mDialog = null;
            mDialogBuilder = null;
            return;
        }
        // Outside that case, mDialog is cleared only if it was showing, while the builder is
        // always dropped.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialogBuilder != null) {
            mDialogBuilder = null;
        }
    }
}
