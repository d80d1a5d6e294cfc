/*
 * Shows dialogs over an Activity by building an AlertDialog, showing it, then replacing its window
 * content with an inflated custom layout filled from the arguments. Each method returns without
 * showing anything when the activity is finishing or, on API 17 and later, destroyed. Button
 * clicks close the dialog and, where a listener is passed, report the choice through
 * OnViewClickListener. Closing by the back key or an outside touch calls no listener, because the
 * builders are cancelable and no cancel listener is set.
 */
package com.android.braterix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;
import com.braterix.library.model.user.UserHeadimgApply;

/**
 * dialog的提示框
 */
public class DialogUtils {


    /**
     * 获取权限的dialog
     *
     * @param context
     * @param titleStr
     * @param contentStr
     */
    public static void showPermissionDialog(Activity context, String titleStr, String contentStr, OnViewClickListener listener) {
        // The builder only supplies the dialog shell; the inflated view is installed later with
        // setContentView, so any title or message set on the builder would be replaced.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        // Inflated with a null parent because the view is attached to the dialog window only after
        // show().
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_permission_layout, null);
        mBuilder.setCancelable(true);
        TextView cancelBut = mView.findViewById(R.id.tv_cancel_but);
        TextView confirmBut = mView.findViewById(R.id.tv_confirm_but);
        TextView title = mView.findViewById(R.id.tv_title);
        TextView content = mView.findViewById(R.id.tv_content);
        title.setText(titleStr);
        content.setText(contentStr);
        // Adding a window for an activity that is finishing or destroyed fails on Android, so
        // these checks come before show(); isDestroyed is read only from API 17, where it exists.
        if (context.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        // show() creates and displays the dialog; the window calls below run after it, and
        // setContentView then replaces the default content the builder put in.
        final AlertDialog mDialog = mBuilder.show();
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog closes before the callback runs. The listener is dereferenced
                // only at click time, so passing null fails on the first click rather than here.
                mDialog.dismiss();
                mDialog.cancel();
                listener.onCancelClick();
            }
        });
        confirmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog.cancel();
                listener.onConfirmClick();
            }
        });
        // An empty BitmapDrawable draws nothing, so the default dialog frame disappears and only
        // the custom layout's own background shows; 0.3 sets how much the screen behind is
        // darkened.
        mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        mDialog.getWindow().setDimAmount(0.3f);
        mDialog.getWindow().setContentView(mView);
    }

    /**
     * 确认dialog
     *
     * @param context
     * @param titleStr
     * @param contentStr
     */
    public static void showConfirmDialog(Activity context, String titleStr, String contentStr) {
        // Single-button variant with no callback: the confirm button only closes the dialog, and
        // the cancel button keeps whatever visibility the layout gives it.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        mBuilder.setCancelable(true);
        TextView confirmBut = mView.findViewById(R.id.tv_confirm_but);
        TextView title = mView.findViewById(R.id.tv_title);
        TextView content = mView.findViewById(R.id.tv_content);
        title.setText(titleStr);
        content.setText(contentStr);
        if (context.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        final AlertDialog mDialog = mBuilder.show();
        confirmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mDialog.cancel();

            }
        });
        mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        mDialog.getWindow().setDimAmount(0.3f);
        mDialog.getWindow().setContentView(mView);
    }

    /**
     * 带取消按钮的确认dialog
     *
     * @param context
     * @param titleStr
     * @param contentStr
     * @param confirmText
     */
    public static void showConfirmDialog(Activity context, String titleStr, String contentStr,String confirmText, final OnViewClickListener listener) {
        // Uses the same layout as the single-button form, but makes the cancel button visible and
        // takes the confirm label from confirmText. Unlike showPermissionDialog, each handler
        // calls the listener first and closes the dialog afterwards.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        mBuilder.setCancelable(true);
        TextView confirmBut = mView.findViewById(R.id.tv_confirm_but);
        TextView title = mView.findViewById(R.id.tv_title);
        TextView content = mView.findViewById(R.id.tv_content);
        TextView cancelBut = mView.findViewById(R.id.tv_cancel_but);
        cancelBut.setVisibility(View.VISIBLE);
        confirmBut.setText(confirmText);
        title.setText(titleStr);
        content.setText(contentStr);
        if (context.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        final AlertDialog mDialog = mBuilder.show();
        confirmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick();
                mDialog.dismiss();
                mDialog.cancel();
            }
        });
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
                mDialog.dismiss();
                mDialog.cancel();
            }
        });
        mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        mDialog.getWindow().setDimAmount(0.3f);
        mDialog.getWindow().setContentView(mView);
    }


    /**
     * 登录错误dialog
     *
     * @param context
     * @param titleStr
     * @param contentStr
     */
    public static void showLoginErrorDialog(Activity context, String titleStr, String contentStr, final OnViewClickListener listener) {
        // Reuses the confirm layout with fixed button labels and a colour on the cancel button, so
        // only the title and content vary; confirm and cancel map to onConfirmClick and
        // onCancelClick.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_layout, null);
        mBuilder.setCancelable(true);
        TextView confirmBut = mView.findViewById(R.id.tv_confirm_but);
        TextView title = mView.findViewById(R.id.tv_title);
        TextView content = mView.findViewById(R.id.tv_content);
        TextView cancelBut = mView.findViewById(R.id.tv_cancel_but);
        cancelBut.setVisibility(View.VISIBLE);
        cancelBut.setText("关闭");
        cancelBut.setTextColor(context.getResources().getColor(R.color.default_color_0e79cc));
        confirmBut.setText("找回密码");
        title.setText(titleStr);
        content.setText(contentStr);
        if (context.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        final AlertDialog mDialog = mBuilder.show();
        confirmBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirmClick();
                mDialog.dismiss();
                mDialog.cancel();
            }
        });
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelClick();
                mDialog.dismiss();
                mDialog.cancel();
            }
        });
        mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        mDialog.getWindow().setDimAmount(0.3f);
        mDialog.getWindow().setContentView(mView);
    }


    /***
     * 头像审核弹框
     */

    public static void showHeadImgerApplyDialog(Activity context, UserHeadimgApply userHeadimg, final OnViewClickListener listener) {
        // Checked before inflating and before Glide.with, because Glide refuses to start a load
        // for a destroyed activity.
        if (context.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.isDestroyed()) {
            return;
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_head_img_apply_layout, null);
        mBuilder.setCancelable(true);
        ImageView image = mView.findViewById(R.id.iv_head_img);


        // Builds the URL from IMG_URL, a slash, then the small-size name from
        // ImageUrlUtils.getHeadImgUrl. For example, headImg "u/1.png" loads IMG_URL +
        // "/u/1_sm.png", cropped to a circle and showing a grey placeholder while loading.
        Glide.with(context).load(ApiConfig.IMG_URL + "/" + ImageUrlUtils.getHeadImgUrl(userHeadimg.headImg)).
                placeholder(R.mipmap.grey_circle).transform(new GlideCircleTransform(context)).into(image);
        TextView content = mView.findViewById(R.id.tv_content);
        TextView confirmBut = mView.findViewById(R.id.tv_confirm_but);
        // Status 0 shows an in-review message, 1 an approval message, and 2 a coloured prefix
        // followed by failureReason, which is parsed as HTML with it. Any other value leaves the
        // layout's own text and button label.
        switch (userHeadimg.status) {
            case 0:
                content.setText(Html.fromHtml("<font color=\"#2390e7\">审核中:</font>请耐心等待。"));
                confirmBut.setText("重新上传");
                break;
            case 1:
                content.setText(Html.fromHtml("<font color=\"#55b549\">审核通过</font>"));
                confirmBut.setText("重新上传");
                break;
            case 2:
                content.setText(Html.fromHtml("<font color=\"#fe0000\">拒绝原因:</font>" + userHeadimg.failureReason));
                confirmBut.setText("重新上传");
                break;

        }
        final AlertDialog mDialog = mBuilder.show();
        confirmBut.setOnClickListener(v -> {
            listener.onConfirmClick();
            mDialog.dismiss();
            mDialog.cancel();
        });
        // This cancel view is never made visible here, so it appears only if the layout itself
        // shows it.
        mView.findViewById(R.id.tv_cancel_but).setOnClickListener(v -> {
            listener.onCancelClick();
            mDialog.dismiss();
            mDialog.cancel();
        });
        mDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        mDialog.getWindow().setDimAmount(0.3f);
        mDialog.getWindow().setContentView(mView);
    }



    /*********
     * dialog点击监听
     *****/
    public interface OnViewClickListener {

        /**
         * Called from a cancel-button click on the UI thread; not called when the dialog closes by
         * back key or outside touch.
         */
        void onCancelClick();

        /**
         * Called from a confirm-button click; in showHeadImgerApplyDialog this is the re-upload
         * button.
         */
        void onConfirmClick();
    }


}
