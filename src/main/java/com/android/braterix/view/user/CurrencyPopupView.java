/*
 * Bottom sheet for picking one currency type from GB, USDT and an optional Privilege row while the
 * activity behind it is dimmed. open() inflates the layout, marks the current type and shows the
 * sheet. A tap on a row highlights that row and, when a SelectListener is set, closes the sheet
 * and reports the choice; the cancel button only closes it. dismiss() uses mMenuView, which only
 * loadView sets, so open must run before it.
 */
package com.android.braterix.view.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

import java.lang.ref.WeakReference;

public class CurrencyPopupView extends PopupWindow implements View.OnClickListener {
    private Activity activity;
    private View mMenuView;
    private View decorView;
    /**
     * Type highlighted when the view is built; taps do not write back to it, so a reopened sheet
     * shows the constructor's type again.
     */
    private CurrencyType mType;
    private SelectListener mListener;
    private TextView mUsdtText,mGbText,mPrivilegeText;
    private ImageView mUsdtImg,mGbImg,mPrivilegeImg;
    /**
     * When false, the Privilege row and its divider are hidden, so only GB and USDT can be picked.
     */
    private boolean mShowPrivilege=false;

    public CurrencyPopupView(Activity context, CurrencyType type, boolean privilege) {
        WeakReference<Activity> mActivity = new WeakReference<>(context);
        this.activity = mActivity.get();
        this.mType=type;
        this.mShowPrivilege=privilege;

    }
    /** 设置监听事件 */
    public CurrencyPopupView setListener(SelectListener listener) {
        this.mListener=listener;
        return this;
    }

    /** 加载View視圖 */
    @SuppressLint("InflateParams")
    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_wallet_dialog_currency, null);
        mUsdtText = mMenuView.findViewById(R.id.tv_usdt_text);
        mGbText = mMenuView.findViewById(R.id.tv_gb_text);
        mUsdtImg = mMenuView.findViewById(R.id.tv_usdt_check);
        mGbImg = mMenuView.findViewById(R.id.tv_gb_check);
        mPrivilegeText = mMenuView.findViewById(R.id.tv_privilege_text);
        mPrivilegeImg = mMenuView.findViewById(R.id.tv_privilege_check);
        // Runs after all six views are looked up, since setSelectView writes to each of them.
        setSelectView(mType);
        // A GONE row takes no touches, so its click listener below has no effect while hidden.
        mMenuView.findViewById(R.id.rl_privilege_but).setVisibility(mShowPrivilege?View.VISIBLE:View.GONE);
        mMenuView.findViewById(R.id.v_privilege_line).setVisibility(mShowPrivilege?View.VISIBLE:View.GONE);
        mMenuView.findViewById(R.id.rl_gb_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_usdt_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.rl_privilege_but).setOnClickListener(this);
        // This id is the cancel button, which closes without reporting a choice.
        mMenuView.findViewById(R.id.b_send_but).setOnClickListener(this);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Looked up only once and reused when open is called again.
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * Resets all three rows to the plain color with their checks hidden, then highlights the one
     * matching type; type must not be null, since switching on a null enum throws.
     */
    private void setSelectView(CurrencyType type) {
        mUsdtText.setTextColor(activity.getResources().getColor(R.color.default_font_333333));
        mGbText.setTextColor(activity.getResources().getColor(R.color.default_font_333333));
        mPrivilegeText.setTextColor(activity.getResources().getColor(R.color.default_font_333333));
        mUsdtImg.setVisibility(View.GONE);
        mGbImg.setVisibility(View.GONE);
        mPrivilegeImg.setVisibility(View.GONE);
        switch (type){
            case GB:
                mGbText.setTextColor(activity.getResources().getColor(R.color.default_color_2290e7));
                mGbImg.setVisibility(View.VISIBLE);
                break;
            case USDT:
                mUsdtText.setTextColor(activity.getResources().getColor(R.color.default_color_2290e7));
                mUsdtImg.setVisibility(View.VISIBLE);
                break;
            case Privilege:
                mPrivilegeText.setTextColor(activity.getResources().getColor(R.color.default_color_2290e7));
                mPrivilegeImg.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_gb_but:
                // The highlight changes even without a listener, and the sheet then stays open.
                setSelectView(CurrencyType.GB);
                if(mListener!=null){
                    // Dismissing before the callback restores the window alpha before the listener
                    // runs.
                    dismiss();
                    mListener.onClick(CurrencyType.GB);
                }
                break;
            case R.id.rl_usdt_but:
                setSelectView(CurrencyType.USDT);
                if(mListener!=null){
                    dismiss();
                    mListener.onClick(CurrencyType.USDT);
                }
                break;
            case R.id.rl_privilege_but:
                setSelectView(CurrencyType.Privilege);
                if(mListener!=null){
                    dismiss();
                    mListener.onClick(CurrencyType.Privilege);
                }
                break;
            case R.id.b_send_but: //取消按钮
                dismiss();
                break;
        }
    }
    /**设置窗口的相关属性 */
    private void setBackgroundAlpha(float bgAlpha) {
        // Below 1 the dim flag is added before the alpha is applied; at 1 the alpha is restored
        // and then the flag cleared. open passes 0.5f and dismiss passes 1f.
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
    public CurrencyPopupView open(){
        // Inflated anew on every open, rebuilt from mType and mShowPrivilege.
        loadView();
        // A finishing activity returns without dimming or showing.
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        // Half alpha while shown; dismiss sets it back to 1.
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**点击事件返回值*/
    public interface SelectListener{
        void onClick(CurrencyType type);
    }
    public enum CurrencyType{
        GB,
        USDT,
        Privilege
    }
}
