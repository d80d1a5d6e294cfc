/*
 * Shows a full-width popup that starts at a given y and fills the rest of the screen height, with
 * a background area that closes it on tap. Callers construct it with y and then call open, which
 * inflates the layout, sizes the window and shows it offset y from the top. It never dims the
 * activity window.
 */
package com.android.braterix.stock.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.android.braterix.R;
import com.braterix.library.model.user.Wallet;

import java.lang.ref.WeakReference;

public class SizerView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private View decorView;
    //出现的高度
    private int mY = 0;
    private SubscribeListener mListener;
    private Wallet mWallet;


    public SizerView(Activity context, int y) {
        this.activity = new WeakReference<>(context).get();
        this.mY = y;
    }

    public SizerView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 加载布局
     */
    @SuppressLint("InflateParams")
    private void loadView() {

        // The height reaches the bottom edge: a display height of 1920 with mY 500 gives 1420.
        int heightPix = activity.getWindowManager().getDefaultDisplay().getHeight() - mY;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.stock_dialog_sizer, null);
        //左空白区域点击效果
        View backgroundView = mMenuView.findViewById(R.id.v_background_view);
        // Tapping the background area dismisses the popup.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(heightPix);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) decorView = activity.getWindow().getDecorView();

    }

    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            //不是透明状态
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void dismiss() {
        // No alpha reset is done because open never dims the window; mMenuView is set only by
        // loadView, so open must run first.
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * 打开选项
     */
    public SizerView open() {
        loadView();
        if (activity == null || activity.isFinishing() || decorView == null || decorView.getRootView() == null)
            return this;
        // Placed at the top edge, offset down by mY, matching the height computed in loadView.
        this.showAtLocation(decorView, Gravity.TOP, 0, mY);
        return this;
    }

    /**
     * Declares no callbacks; setListener stores the value, but nothing here calls it.
     */
    public interface SubscribeListener {

    }


}
