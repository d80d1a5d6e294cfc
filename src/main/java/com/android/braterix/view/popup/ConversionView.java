/*
 * Shows a bottom-anchored popup that asks the user to confirm an exchange. It shows an amount in
 * GB and a price in USDT, both taken from the three-argument constructor. A caller sets a listener
 * with setMenuListener and then calls open. open inflates the layout, halves the host window alpha
 * and shows the popup at the bottom. dismiss first restores full alpha and clears the dim flag,
 * then hides the inflated view and closes. For that reason dismiss relies on open having inflated
 * the view.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;

public class ConversionView extends PopupWindow implements View.OnClickListener {
private Activity activity;
    private View mMenuView;
    private View decorView;
    private onMenuListener mMenuListener;
    /**
     * Amount shown with a "GB" suffix; stays 0 when the one-argument constructor is used.
     */
    private long mCount =0;
    /**
     * Price shown with a "USDT" suffix; also 0 by default.
     */
    private long mConsume =0;

    public ConversionView(Activity activity){
        this.activity = activity;
    }

    public ConversionView(Activity activity, long count, long consume){
        this.activity = activity;
        this.mCount = count;
        this.mConsume = consume;
    }

    public interface onMenuListener{
        void onConfirmClick();
    }
    public ConversionView setMenuListener(onMenuListener confirmEvent){
        this.mMenuListener = confirmEvent;
        return this;
    }

    /**
     * Builds a fresh layout on every call. When the activity is finishing nothing is inflated,
     * decorView stays null and open skips showing.
     */
    private void loadView(){
        if(activity.getWindow()==null){
            return;
        }
        if(activity !=null && !activity.isFinishing()){
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.conversion_layout_view, null);
            Button confirm = mMenuView.findViewById(R.id.b_confirm_but);
            confirm.setOnClickListener(this);
            TextView cancel =  mMenuView.findViewById(R.id.tv_cancel_but);
            cancel.setOnClickListener(this);
            TextView tvCount =  mMenuView.findViewById(R.id.tv_content);
            // Long concatenation with no separator: count 10 becomes "10GB", and consume 5 becomes
            // "5USDT" two lines below.
            tvCount.setText(mCount + "GB");
            TextView tvConsume =  mMenuView.findViewById(R.id.tv_usdt_text);
            tvConsume.setText(mConsume + "USDT");
            setContentView(mMenuView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setFocusable(true);
            setAnimationStyle(R.style.ShareAnimation);
            // The background drawable lets a touch outside, or the back key, close the focusable
            // popup.
            setBackgroundDrawable(new BitmapDrawable());

            // Cached anchor for showAtLocation in open.
            if(decorView ==null){
                decorView = activity.getWindow().getDecorView();
            }
        }
    }

    /**
     * Values below 1 add the dim-behind flag before the attributes are applied; 1 clears it
     * afterwards. open passes 0.5f and dismiss passes 1.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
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
        setBackgroundAlpha(1);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    public ConversionView open(){
        loadView();
        if (!(activity == null || activity.isFinishing()) && decorView!=null && decorView.getRootView()!=null) {
                setBackgroundAlpha(0.5f);
                showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons are inert, cancel as well.
        if(mMenuListener!=null){
            switch (v.getId()){
                case R.id.b_confirm_but:
                    // The listener is called first, then the popup closes.
                    mMenuListener.onConfirmClick();
                    dismiss();
                    break;
                case R.id.tv_cancel_but:
                    dismiss();
                    break;

            }
        }
    }

}
