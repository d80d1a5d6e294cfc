/*
 * Bottom payment sheet for a subscription that costs mPrice coins or mKeyCount permission keys,
 * with an optional coupon taken off the coin price. mPayType records the state the confirm button
 * acts on: 0 pay with keys, 1 pay with coins, 2 not enough coins, 3 not enough keys. loadView()
 * picks the starting state from PayData, and the two option taps and coupon taps then change it.
 * The confirm button passes mPayType and the chosen coupon id (0 if none) to SubscribeListener.
 * setPayData, setIsTreasure and setListener are read only inside loadView(), so they must be
 * called before open(); setCouponsData also works after open.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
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
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.coupon.Coupon;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CjgSubscribeView extends PopupWindow {

    public interface SubscribeListener {
        void onSendClick(int payType, long couponId);
    }

    /**
     * Full coin price before any coupon; it is never changed, and each discounted price is
     * computed from it when needed.
     */
    private double mPrice = 0;
    /**
     * 0 keys, 1 coins, 2 coins short, 3 keys short; the value is passed unchanged to onSendClick.
     */
    private int mPayType = 0;
    /**
     * Number of keys one subscription uses; it keeps the value 1 throughout this class.
     */
    private int mKeyCount = 1;

    private PayData mPayData;
    private SubscribeListener mListener;
    private Activity activity;
    private View mMenuView;
    private View decorView;
    private Button mPayBut;
    private TextView mTitle;

    private ArrayList<Coupon> mList;
    private RecyclerView mRecyclerView;
    private StrategyCouponsAdapter mAdapter;
    //是否需要减去优惠券
    private Coupon mSelectModel;

    /**
     * Chooses between the two sets of label texts, the permission icon, and whether the discount
     * image is visible.
     */
    private boolean mIsTreasure = true;

    public CjgSubscribeView(Activity context, double price) {
        WeakReference<Activity> reference = new WeakReference<>(context);
        this.activity = reference.get();
        mPrice = price;
    }

    public CjgSubscribeView setIsTreasure(boolean isTreasure) {
        mIsTreasure = isTreasure;
        return this;
    }

    public CjgSubscribeView setListener(SubscribeListener listener) {
        this.mListener = listener;
        return this;
    }

    private void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.cjg_dialog_pay, null);

        mPayBut = mMenuView.findViewById(R.id.b_send_but);
        TextView permissionCount = mMenuView.findViewById(R.id.tv_permission_count);
        TextView coinCount = mMenuView.findViewById(R.id.tv_coin_count);
        mTitle = mMenuView.findViewById(R.id.tv_title);
        ImageView permissionCheck = mMenuView.findViewById(R.id.tv_permission_check);
        ImageView coinCheck = mMenuView.findViewById(R.id.tv_coin_check);
        mRecyclerView = mMenuView.findViewById(R.id.rv_coupons_view);
        ImageView permissionIcon = mMenuView.findViewById(R.id.iv_tequan_img);
        TextView keyNameText = mMenuView.findViewById(R.id.tv_tequan_text);

        // Makes sure the adapter always gets a list; coupons given earlier through setCouponsData
        // are reused here.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        setRecyclerView(mRecyclerView, mList);

        keyNameText.setText(mIsTreasure ? "特权钥匙" : "特权");
        // Without PayData nothing is preselected and mPayType stays 0; the option tap handlers
        // below read mPayData directly, so setPayData must have received non-null data before
        // open().
        if (mPayData != null) {
            // Checked in order: keys first if there are enough, then coins if the balance covers
            // the full price, otherwise coins with an exchange prompt. Example: 0 keys, 8 coins,
            // price 10 gives type 2.
            if (mPayData.permissionCount >= mKeyCount) {
                permissionCheck.setImageResource(R.mipmap.cjg_check);
                coinCheck.setImageResource(R.mipmap.cjg_notcheck);
                mTitle.setText("您此次订阅需消耗" + mKeyCount + (mIsTreasure ? "把钥匙" : "次特权"));
                mPayType = 0;
            } else if (mPayData.coinCount >= mPrice) {
                permissionCheck.setImageResource(R.mipmap.cjg_notcheck);
                coinCheck.setImageResource(R.mipmap.cjg_check);
                mTitle.setText("您此次订阅需消耗" + mPrice + "GB");
                mPayType = 1;
                // The coupon list is shown only in coin mode and only when the adapter has
                // coupons.
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            } else {
                permissionCheck.setImageResource(R.mipmap.cjg_notcheck);
                coinCheck.setImageResource(R.mipmap.cjg_check);
                mTitle.setText("您此次订阅需消耗" + mPrice + "GB");
                // Coins stay marked as the choice, but the button label switches to the exchange
                // prompt, and pressing it reports type 2.
                mPayType = 2;
                mPayBut.setText("兑换G币");
            }
            permissionIcon.setImageResource(mIsTreasure ? R.mipmap.v_students : R.mipmap.v_students1);
            mMenuView.findViewById(R.id.iv_youhui_img).setVisibility(mIsTreasure ? View.VISIBLE : View.GONE);

            permissionCount.setText("剩余：" + mPayData.permissionCount + (mIsTreasure ? "个" : "次"));
            // "0.00" keeps the leading zero: 5 shows as "5.00", 0.5 as "0.50", 0 as "0.00".
            coinCount.setText("余额：" + new DecimalFormat("0.00").format(mPayData.coinCount) + "GB");
        }

        mMenuView.findViewById(R.id.tv_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mMenuView.findViewById(R.id.v_background_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        permissionCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionCheck.setImageResource(R.mipmap.cjg_check);
                coinCheck.setImageResource(R.mipmap.cjg_notcheck);
                mRecyclerView.setVisibility(View.GONE);
                // Not enough keys puts the sheet in type 3 and turns the button into a
                // quick-exchange action instead of a confirmation.
                if (mPayData.permissionCount < mKeyCount) {
                    mPayType = 3;
                    mTitle.setText("您的" + (mIsTreasure ? "钥匙" : "特权") + "数量不足，请及时兑换");
                    mPayBut.setText("快速兑换");
                } else {
                    mPayType = 0;
                    mTitle.setText("您此次订阅需消耗" + mKeyCount + (mIsTreasure ? "把钥匙" : "次特权"));
                    mPayBut.setText("确认订阅");
                }
            }
        });
        coinCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissionCheck.setImageResource(R.mipmap.cjg_notcheck);
                coinCheck.setImageResource(R.mipmap.cjg_check);

                // The coupon discount applies only to the coin price. Example: price 10 with a
                // 3-coin coupon gives 7, and a balance of 5 is less than 7, so the type becomes 2.
                double price = mPrice;
                if (mSelectModel != null) {
                    price = mPrice - mSelectModel.price;
                }
                if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }

                if (mPayData.coinCount < price) {
                    mPayType = 2;
                    mTitle.setText("您的GB数量不足，请及时兑换");
                    mPayBut.setText("兑换G币");
                } else {
                    mPayType = 1;
                    // The price is a double, so the title shows for example "7.0" rather than "7".
                    mTitle.setText("您此次订阅需消耗" + price + "GB");
                    mPayBut.setText("确认订阅");
                }
            }
        });
        // The click handler is attached only if a listener exists when loadView() runs; calling
        // setListener after open() leaves the button without a handler.
        if (mListener != null) {
            mPayBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero stands for "no coupon" in the callback.
                    long couponId = 0;
                    if (mSelectModel != null) {
                        couponId = mSelectModel.couponId;
                    }
                    mListener.onSendClick(mPayType, couponId);
                }
            });
        }

        setContentView(mMenuView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.ShareAnimation);
        setBackgroundDrawable(new BitmapDrawable());
        if (decorView == null) {
            decorView = activity.getWindow().getDecorView();
        }
    }

    private void setRecyclerView(RecyclerView recyclerView, ArrayList<Coupon> list) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new StrategyCouponsAdapter(activity, list);
        mAdapter.setOnItemViewListener(new StrategyCouponsAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Coupon model, int position) {
                // isSelect is treated as the state before this tap: a coupon that is already
                // selected is cleared, and any other coupon becomes the selection with its price
                // subtracted. Example: price 10, unselected 3-coin coupon, balance 5 gives a title
                // price of 7.0 and type 2.
                if (model != null) {
                    mSelectModel = model.isSelect ? null : model;
                    double price = mPrice;
                    double select = model.isSelect ? 0 : model.price;
                    mTitle.setText("您此次订阅需消耗" + (price - select) + "GB");
                    // Only the coin states are recomputed, so choosing a coupon while keys are
                    // selected changes the title but not the pay type.
                    if (mPayType == 1 || mPayType == 2) {
                        mPayType = mPayData.coinCount < price - select ? 2 : 1;
                        mPayBut.setText(mPayType == 2 ? "兑换G币" : "确认订阅");
                    }
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public CjgSubscribeView setPayData(PayData data) {
        mPayData = data;
        return this;
    }

    /**
     * Before open() the adapter does not exist yet, so the data is only stored in mList for
     * loadView(). After open() the adapter is refilled, and the list stays hidden in the key
     * states 0 and 3.
     */
    public CjgSubscribeView setCouponsData(ArrayList<Coupon> data) {
        if (mRecyclerView != null && mAdapter != null) {
            if (data != null && data.size() > 0) {
                mAdapter.setNewData(data);
                if (mPayType == 0 || mPayType == 3) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.setNewData(null);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        // Stored even when null; loadView() turns a null list into an empty one.
        mList = data;
        return this;
    }

    /**
     * Below 1 the dim flag is added before the attributes are applied; at 1 it is cleared after
     * they are applied.
     */
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha != 1f) {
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

    public CjgSubscribeView open() {
        loadView();
        if (activity == null || activity.isFinishing()) {
            return this;
        }
        if (decorView == null || decorView.getRootView() == null) {
            return this;
        }
        // Dims the activity to half alpha while the sheet is showing; dismiss() sets it back to 1.
        setBackgroundAlpha(0.5f);
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);

        return this;
    }

    /**
     * Sets the hint with an AbsoluteSizeSpan over its whole length; the true argument makes
     * textSize a dp value rather than pixels.
     */
    private static void setEditTextHintSize(EditText editText, String hintText, int textSize) {
        SpannableString spannableString = new SpannableString(hintText);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spannedString = new SpannedString(spannableString);
        editText.setHint(spannedString);
    }

}
