/*
 * Centered popup showing two privilege counts, each inserted as a colored number into HTML text.
 * The window has a fixed size converted from dp by DisplayUtil. open() builds the view from the
 * constructor counts and shows it over a half-dimmed activity. Only the cancel icon is wired, and
 * any click reaching onClick closes the popup and restores the window alpha.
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
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.baselibrary.utils.DisplayUtil;

import java.lang.ref.WeakReference;

public class PrivilegeView extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    private View mMenuView;
    private View decorView;
    private int treasureCount=0;
    private int courseCount=0;

    public PrivilegeView(Activity context, int treasureCount, int courseCount) {
        WeakReference<Activity> mActivity = new WeakReference<>(context);
        this.activity = mActivity.get();
        this.treasureCount=treasureCount;
        this.courseCount=courseCount;
    }
    /** 加载View視圖 */
    @SuppressLint("InflateParams")
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_privilege_dialog_photo,null);
        TextView treasureText = mMenuView.findViewById(R.id.tv_treasure_text);
        TextView courseText = mMenuView.findViewById(R.id.tv_course_text);
        // Each int count is concatenated into the markup, so a count of 3 shows as a colored 3
        // after its label.
        treasureText.setText(Html.fromHtml("藏金阁特权 <font color=\"#f36233\">"+treasureCount+"</font>"));
        courseText.setText(Html.fromHtml("私房课特权 <font color=\"#f36233\">"+courseCount+"</font>"));
        mMenuView.findViewById(R.id.iv_cancel_but).setOnClickListener(this);
        this.setContentView(mMenuView);
        // The size is fixed in dp and converted to pixels, so the popup keeps the same physical
        // size on every screen density.
        this.setWidth(DisplayUtil.dip2px(activity,298.0f));
        this.setHeight(DisplayUtil.dip2px(activity,133.0f));
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }
    @Override
    public void onClick(View v) {
        // Only the cancel icon uses this listener, so every click here closes the popup.
        dismiss();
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
        if (bgAlpha == 1) { activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); }
    }

    @Override
    public void dismiss() {
        // mMenuView is non-null here only after open has run.
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }
    /**弹出窗口 */
    public PrivilegeView open(){
        // Rebuilt on every open from the counts given to the constructor.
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
