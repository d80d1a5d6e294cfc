/*
 * Centered popup showing a user name and a total praise count, with the count written in bold and
 * color through Html.fromHtml. open() builds the view from the constructor values and shows it
 * over a half-dimmed activity. The cancel button is the only wired control; it closes the popup
 * and restores the window alpha.
 */
package com.android.braterix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class PraisePopupView extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    private View mMenuView;
    private View decorView;
    private long mCount=0;
    private String mUserName="";
    private TextView mCountText;

    public PraisePopupView(Activity context, String name, long count) {
        WeakReference<Activity> mActivity = new WeakReference<>(context);
        this.activity = mActivity.get();
        this.mCount=count;
        this.mUserName=name;
    }

    /** 加载View視圖 */
    @SuppressLint("InflateParams")
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_info_dialog_praise, null);
        mCountText = mMenuView.findViewById(R.id.tv_usdt_text);
        TextView mCountHintText = mMenuView.findViewById(R.id.tv_count_text);
        // The long count is concatenated into the markup as a decimal number, so a count of 12
        // appears as a bold, colored 12 inside the sentence.
        mCountHintText.setText(Html.fromHtml("共获得<b><font color=\"#2290e7\">"+mCount+"</font></b>个赞"));
        TextView mNameText = mMenuView.findViewById(R.id.tv_user_name);
        mNameText.setText(mUserName);
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(this);
        this.setContentView(mMenuView);
        // Both dimensions wrap the content, so the popup takes the layout's own size and open
        // places it in the center.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Looked up only once and reused when open is called again.
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the cancel button has this listener; any other id falls through and leaves the
        // popup open.
        switch (v.getId()){
            case R.id.tv_cancel_but: //取消按钮
                dismiss();
                break;

        }
    }
    /**设置窗口的相关属性 */
    private void setBackgroundAlpha(float bgAlpha) {
        // Below 1 the dim flag is added before the alpha is applied; at 1 the alpha is restored
        // and then the flag cleared.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // mMenuView is non-null here only after open has run.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }
    /**弹出窗口 */
    public PraisePopupView open(){
        // Rebuilt on every open from the name and count given to the constructor.
        loadView();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        // Half alpha while shown; dismiss sets it back to 1.
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.CENTER, 0, 0);
        return this;
    }
}
