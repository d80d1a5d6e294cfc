/*
 * Shows a bottom popup asking the user to confirm spending a price in candies from a Wallet
 * balance. loadView fills the title and balance text and picks the send label by comparing
 * Wallet.score with the price. The send click tells SubscribeListener whether the balance covers
 * the price. The popup stays open until the listener or the cancel button dismisses it. The
 * listener has to be set before open, since the send button is wired only when one exists.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.library.model.user.Wallet;

import java.lang.ref.WeakReference;

/**
 * 钱包订阅支付弹出框
 */
public class WalletPopupView extends PopupWindow {
    private Activity activity;
    private Wallet mWallet;
    private int mPrice = 0;
    private View mMenuView;

    /**
     * The activity is read back from the weak reference immediately. price is the cost shown in
     * the title and compared with the wallet score.
     */
    public WalletPopupView(Activity content, Wallet wallet, int price) {
        WeakReference<Activity> mActReference = new WeakReference<>(content);
        activity = mActReference.get();
        mWallet = wallet;
        mPrice = price;
    }

    private SubscribeListener mListener;

    public WalletPopupView setListener(SubscribeListener mListener) {
        this.mListener = mListener;
        return this;
    }

    private View decorView;


    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.wallet_dialog_pay, null);
        Button mSend = mMenuView.findViewById(R.id.b_send_but);
        TextView mRemind = mMenuView.findViewById(R.id.tv_coin_count);
        TextView mTitle = mMenuView.findViewById(R.id.tv_title);
        mTitle.setText("您此次订阅需消耗" + mPrice + "糖果");
        mRemind.setText("余额：" + mWallet.score + "糖果");
        // Example: score 50 with price 80 gives the mining label, and score 80 with price 80 gives
        // the confirm label. Score 0 with price 0 still gives the mining label because of the
        // first test.
        if (mWallet.score <= 0 || mWallet.score < mPrice)
            mSend.setText("去挖矿，免费获取");
        else
            mSend.setText("确认兑换");
        //取消
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁弹出框
                dismiss();
            }
        });
        //兑换
        if (mListener != null) {
            mSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is the exact negation of the label test above, so the confirm label
                    // always pairs with true and the mining label with false.
                    mListener.onSendClick((mWallet.score > 0 && mWallet.score >= mPrice) ? true : false);
                }
            });
        }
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
     * open passes 0.5 and dismiss passes 1. The dim flag is added before the new alpha is written
     * and removed only after full alpha is restored.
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
    public WalletPopupView open() {
        loadView();
        if (activity != null && !activity.isFinishing()) {
            if (decorView == null || decorView.getRootView() == null) return this;
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    /**
     * Puts one AbsoluteSizeSpan over the whole hint with the dip flag set, so size is taken in dp
     * rather than pixels. The spanned text is then copied into a SpannedString for setHint.
     */
    private static void setEditTextHintSize(EditText editText, String hintText, int size) {
        SpannableString ss = new SpannableString(hintText);
        // 新建一个属性对象,设置文字的大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        // 附加属性到文本
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置hint
        editText.setHint(new SpannedString(ss));
    }

    public interface SubscribeListener {
        public void onSendClick(boolean action);
    }
}
