/*
 * Shows a bottom popup explaining how to get a benefit, with an inline contact number that copies
 * itself to the clipboard when tapped. loadView builds the message from a plain prefix, a colored
 * clickable span and a plain suffix, then sets a movement method on the text view. open dims the
 * window and shows the popup. dismiss, also triggered by the close icon, restores the window.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.CustomMovementMethod;
import com.android.braterix.util.SpanClickable;
import com.android.braterix.util.ToastUtils;

/**
 * X权益
 */
public class XExcellentView extends PopupWindow {
    private Activity activity;
    private View mMenuView;

    public XExcellentView(Activity content) {
        activity = content;
    }

    private View decorView;

    /**
     * When the activity is finishing, nothing is inflated and decorView stays null, so open
     * returns without showing.
     */
    public void loadView() {
        if (activity.getWindow() == null) return;
        if (activity == null || activity.isFinishing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.live_popup_x_excellent, null);
        mMenuView.findViewById(R.id.iv_close_but).setOnClickListener(v -> dismiss());
        TextView mTv = mMenuView.findViewById(R.id.tv_content_view);
        SpannableStringBuilder build = new SpannableStringBuilder();
        build.append("只要您是ExampleEx的粉丝用户，联系您的专属ExampleApp小助手，或者客服小例（");
        // Both spans run from 0 to 11, the full length of this string, so the whole contact text
        // is clickable and colored. Changing this text means changing that end index too; an end
        // past the length makes setSpan throw.
        SpannableString mQQ = new SpannableString("QQ：12345678");
        // The three empty strings go to SpanClickable as they are. The lambda ignores its
        // arguments, puts the digits on the clipboard as plain text labelled "text", and shows a
        // centered toast.
        mQQ.setSpan(new SpanClickable("", "", "", (color, span, url) -> {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", "12345678"));
            ToastUtils.getInstance().showToast(activity, "复制成功", Gravity.CENTER);
        }), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mQQ.setSpan(new ForegroundColorSpan(Color.parseColor("#1783ff")), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        build.append(mQQ);
        build.append("），符合条件即可免费获得权限。");
        mTv.setText(build);
        // Set after the text so taps on the text are handled by this movement method, which is
        // what the span's copy action goes through.
        mTv.setMovementMethod(CustomMovementMethod.getInstance());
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
        if (decorView == null) {
            decorView = this.activity.getWindow().getDecorView();
        }
    }

    /**
     * open passes 0.5 and dismiss passes 1, so the dim applies only while the popup is up. The
     * flag change is ordered around the attribute write so both apply together.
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
    public XExcellentView open() {
        loadView();
        if (activity != null && !activity.isFinishing()) {
            if (decorView == null || decorView.getRootView() == null) return this;
            setBackgroundAlpha(0.5f);
            // Anchored to the bottom of the decor view. The dim stays until dismiss resets alpha
            // to 1.
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }
}
