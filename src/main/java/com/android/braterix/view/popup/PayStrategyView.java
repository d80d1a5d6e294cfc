/*
 * Shows a full-screen bottom popup that asks the user to confirm paying a price in coins,
 * optionally with one coupon from a list. The caller builds it with the price, the balance and the
 * coupons, attaches a SubscribeListener, then calls open(). open() inflates and wires the layout
 * in loadView(), dims the activity window and shows the popup. mPayType is shared state:
 * loadView() sets it from whether the balance covers the price, and each coupon tap recomputes it
 * against the discounted price. The pay button reports mPayType and the first selected coupon's id
 * to the listener.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.strategy.StrategyCouponsAdapter;
import com.braterix.library.model.coupon.Coupon;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class PayStrategyView extends PopupWindow {
    /*******************
     * 控件
     ************************/
    private Activity mActivity;
    /**
     * decorView is the activity's decor view, cached by loadView() and used by open() as the
     * anchor for showAtLocation.
     */
    private View mMenuView, decorView;
    private SubscribeListener mListener;
    /**
     * Stays null when the coupon list is null or empty; the pay click then reports coupon id 0.
     */
    private StrategyCouponsAdapter mAdapter;
    private Button mPayBut;
    private TextView mCoinText, mTitle;
    private ImageView mCoinCheck;
    /*******************
     * 变量
     ************************/
    private long mPrice = 0;

    // 0 未选中  1 使用G币  2 提示兑换
    private int mPayType = 0;
    /**
     * The balance is a double compared against the long price, so a balance of 9.5 against a price
     * of 10 does not cover it.
     */
    private double coinCount = 0;
    private ArrayList<Coupon> mCouponList;

    /**
     * Nothing is inflated here; the views exist only after open() runs loadView(), and dismiss()
     * relies on that because it uses mMenuView.
     */
    public PayStrategyView(Activity context, long price, double count, ArrayList<Coupon> couponList) {
        this.mActivity = new WeakReference<>(context).get();
        this.coinCount = count;
        this.mPrice = price;
        mCouponList = couponList;
    }

    /**
     * Must be called before open(): loadView() attaches the pay button handler only if mListener
     * is already set at that moment.
     */
    public PayStrategyView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 加载控件
     */
    private void loadView() {
        LayoutInflater mInflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.strategy_dialog_pay, null);
        mPayBut = mMenuView.findViewById(R.id.b_send_but);
        mCoinText = mMenuView.findViewById(R.id.tv_coin_count);
        mTitle = mMenuView.findViewById(R.id.tv_title);
        mCoinCheck = mMenuView.findViewById(R.id.tv_coin_check);
        RecyclerView recyclerView = mMenuView.findViewById(R.id.rv_coupons_view);
        DecimalFormat df = new DecimalFormat("0.00");
        // Chooses the starting state from the full price. With balance 12.5 and price 10 the coin
        // box is checked and the type is 1; with balance 8 the type is 2 and the button asks to
        // exchange coins.
        if (coinCount >= mPrice) {
            mCoinCheck.setImageResource(R.mipmap.cjg_check);
            mPayType = 1;
        } else {
            mCoinCheck.setImageResource(R.mipmap.cjg_notcheck);
            mPayType = 2;
            mPayBut.setText("兑换G币");
        }
        // A null or empty list hides the coupon list and leaves mAdapter null.
        if (mCouponList != null && mCouponList.size() > 0) {
            setRecyclerView(recyclerView, mCouponList);
        } else {
            recyclerView.setVisibility(View.GONE);
        }

        mTitle.setText("您此次开通需消耗" + mPrice + "GB");
        // The "0.00" pattern shows two decimals, so a balance of 8.5 appears as 8.50.
        mCoinText.setText("余额：" + df.format(coinCount) + "GB");
        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // A tap on the background area closes the popup, just as the cancel button does.
        mMenuView.findViewById(R.id.v_background_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Attached only when the balance covers the full price at load time. A tap forces type 1
        // and sets the title back to the undiscounted price without changing the coupon selection.
        if (mPayType != 2 && coinCount >= mPrice) {
            mCoinCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCoinCheck.setImageResource(R.mipmap.cjg_check);
                    mTitle.setText("您此次开通需消耗" + mPrice + "GB");
                    mPayType = 1;
                }
            });
        }

        // Without a listener set before open(), the pay button gets no handler at all.
        if (mListener != null) {
            mPayBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long couponId = 0;
                    // Takes the first coupon flagged isSelect in the adapter data. If there is no
                    // adapter or no selected coupon, the id stays 0.
                    if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                        Coupon curr = null;
                        for (Coupon coupon : mAdapter.getData()) {
                            if (coupon.isSelect) {
                                curr = coupon;
                                break;
                            }
                        }
                        couponId = curr == null ? 0 : curr.couponId;
                    }
                    // Passes mPayType as it stands at click time, which may have been changed by
                    // coupon taps since load.
                    mListener.onSendClick(mPayType, couponId);
                }
            });
        }
        // 设置SPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SPopupWindow弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置SPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置SPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        // 设置SPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Cached only once, so a later loadView() reuses the first decor view.
        if (null == decorView) {
            decorView = mActivity.getWindow().getDecorView();
        }
    }


    /**
     * Sets up the vertical coupon list; each coupon tap recomputes the shown cost, the pay type
     * and the button text.
     */
    private void setRecyclerView(RecyclerView recyclerView, ArrayList<Coupon> couponList) {
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(mLayoutManager);
        //创建并设置Adapter
        mAdapter = new StrategyCouponsAdapter(mActivity, couponList);
        mAdapter.setOnItemViewListener(new StrategyCouponsAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Coupon selectItem, int position) {
                double reduce = 0;
                // The reduction is the coupon's price only when the tapped coupon's isSelect is
                // still false when this callback runs. Otherwise reduce stays 0 and the full price
                // is shown.
                if (selectItem != null && !selectItem.isSelect) {
                    reduce = selectItem.price;
                }
                // A long minus a double gives a double, so price 10 with a coupon worth 3 shows
                // 7.0 in the title.
                mTitle.setText("您此次开通需消耗" + (mPrice - reduce) + "GB");

                mPayType = 1;
                // Compares the balance with the discounted cost. With a cost of 7.0, a balance of
                // 7 gives type 1 and the confirm text; a balance of 6 gives type 2 and the
                // exchange text.
                if (coinCount >= mPrice - reduce) {
                    mCoinCheck.setImageResource(R.mipmap.cjg_check);
                    mPayType = 1;
                    mPayBut.setText("确认开通");
                } else {
                    mCoinCheck.setImageResource(R.mipmap.cjg_notcheck);
                    mPayType = 2;
                    mPayBut.setText("兑换G币");
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    // 设置添加屏幕的背景透明度
    private void setBackgroundAlpha(float bgAlpha) {
        // Dims by lowering the alpha of the whole activity window. When dimming, FLAG_DIM_BEHIND
        // is added before the attributes are applied; when alpha is back to 1, it is cleared after
        // they are applied.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(lp);
        if (bgAlpha == 1) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Restores full window opacity first, then hides the content view and closes the popup.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Always rebuilds the views and listeners through loadView(). It shows the popup, at 0.5 alpha
     * anchored at the bottom, only when the activity is not finishing and a decor view is cached,
     * and returns this in every case.
     */
    public PayStrategyView open() {
        loadView();
        if (mActivity == null || mActivity.isFinishing()) {
            return this;
        }
        if (decorView != null && decorView.getRootView() != null) {
            setBackgroundAlpha(0.5f);
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }


    /**
     * The true flag makes fontSize a dip value. The span covers the whole hint text, so only the
     * hint takes this size and typed text does not.
     */
    private static void setEditTextHintSize(EditText editText, String content, int fontSize) {
        SpannableString tooSmall = new SpannableString(content);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(fontSize, true);
        tooSmall.setSpan(size, 0, tooSmall.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 更新
        editText.setHint(new SpannedString(tooSmall));
    }

    public interface SubscribeListener {
        /**
         * payType receives mPayType, which loadView() always sets to 1 or 2 before any click
         * can fire.
         */
        void onSendClick(int payType, long id);
    }
}
