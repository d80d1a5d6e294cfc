/*
 * Shows a bottom popup for rewarding a user with coins: avatar and name, the current balance, six
 * preset amounts in a three-column grid, and a field for a custom amount. A preset and typed text
 * exclude each other: picking a preset empties the field, and typing clears the preset selection.
 * The send button either opens GbConversionActivity when the balance is zero or below, or reports
 * the chosen amount to RewarListener. The listener must be set before open, because loadView wires
 * the send button only when one is present.
 */
package com.android.braterix.view.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.strategy.RewarAdapter;
import com.android.braterix.user.wallet.GbConversionActivity;
import com.bumptech.glide.Glide;
import com.braterix.library.ApiConfig;
import com.braterix.library.glide.GlideCircleTransform;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 打赏
 */
public class RewarView extends PopupWindow {
    private Activity activity;
    private View mMenuView;
    private long mTeacherId = 0;
    private long mTargetId = 0;
    private long mMoney = 0;
    private double mCoin = 200;
    private String mTeacherName = null;
    private String mHeadImg = null;

    /**
     * The activity is read back from the weak reference at once and kept in an ordinary field.
     * coin is the balance that is shown and tested on send; target_id and teach_id are handed back
     * unchanged in the callback.
     */
    public RewarView(Activity content, long target_id, long teach_id, String mName, String mUrl, double coin) {
        WeakReference<Activity> mActReference = new WeakReference<>(content);
        activity = mActReference.get();
        this.mTargetId = target_id;
        this.mTeacherId = teach_id;
        this.mTeacherName = mName;
        this.mCoin = coin;
        this.mHeadImg = mUrl;
    }

    private RewarListener mRewarListener;

    /**
     * Returns this so it can be chained before open. Set after open, it leaves the send button
     * without a click handler until the next open.
     */
    public RewarView setRewarListener(RewarListener mListener) {
        this.mRewarListener = mListener;
        return this;
    }

    private View decorView;

    public void loadView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.strategy_dialog_reward, null);
        EditText mMoneyText = mMenuView.findViewById(R.id.et_money);
        ImageView mUserHead = mMenuView.findViewById(R.id.iv_user_head);
        TextView mUserName = mMenuView.findViewById(R.id.tv_user_name);
        RecyclerView mListView = mMenuView.findViewById(R.id.rv_rewar_list);
        TextView mUserBalance = mMenuView.findViewById(R.id.tv_user_coin);
        Button mReward = mMenuView.findViewById(R.id.b_send_but);
        GridLayoutManager mManager = new GridLayoutManager(activity, 3);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        mListView.setHasFixedSize(true);
        mListView.setNestedScrollingEnabled(false);
        mListView.setLayoutManager(mManager);
        // Presets are 2, 5, 10, 20, 30 and 50. Only the first is built with a true flag.
        ArrayList<RewarAdapter.RewarModel> mList = new ArrayList<>();
        mList.add(new RewarAdapter.RewarModel(2, true));
        mList.add(new RewarAdapter.RewarModel(5, false));
        mList.add(new RewarAdapter.RewarModel(10, false));
        mList.add(new RewarAdapter.RewarModel(20, false));
        mList.add(new RewarAdapter.RewarModel(30, false));
        mList.add(new RewarAdapter.RewarModel(50, false));
        RewarAdapter mAdapter = new RewarAdapter(activity, mList);
        mAdapter.setOnItemClickListener(new RewarAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(RewarAdapter.RewarModel data) {
                // Emptying the field here fires onTextChanged with empty text. The selection just
                // made survives, because that watcher only acts on non-empty text.
                mMoneyText.setText("");
            }
        });
        mListView.setAdapter(mAdapter);
        // When mHeadImg is null, no load starts. Otherwise the image address is ApiConfig.IMG_URL,
        // a slash and the name, drawn through the circle transform.
        if (mHeadImg != null) {
            Glide.with(activity).load(ApiConfig.IMG_URL + "/" + mHeadImg)
                    .placeholder(R.mipmap.grey_circle)
                    .transform(new GlideCircleTransform(activity))
                    .into(mUserHead);
        }
        // "0.00" always shows two decimals and a leading zero: 200 gives "200.00", 0.5 gives
        // "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        mUserBalance.setText("当前账户余额：" + df.format(mCoin) + "GB");
        // This label test and the branch in the click handler both check mCoin <= 0. mCoin is only
        // assigned in the constructor, so the label and the action always agree.
        if (mCoin <= 0)
            mReward.setText("兑换G币");
        else
            mReward.setText("确认打赏");
        mMoneyText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) mAdapter.onClearSelectClick();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //底部确定按钮
        if (mRewarListener != null) {
            mReward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a balance of zero or below, the button leaves for GbConversionActivity
                    // and closes the popup without calling the listener.
                    if (mCoin <= 0) {
                        Intent intent = new Intent(activity, GbConversionActivity.class);
                        activity.startActivity(intent);
                        dismiss();
                        return;
                    } else {
                        // The amount starts at 0 and takes the selected preset if there is one. A
                        // non-empty trimmed field then replaces it. For example, nothing selected
                        // and " 25 " typed sends 25. Empty field and no selection sends 0. Text
                        // that is not an int returns silently and sends nothing.
                        int mMoney = 0;
                        if (mAdapter.getSelectItem() != null) mMoney = mAdapter.getSelectItem().money;
                        String tag = mMoneyText.getText().toString();
                        if (tag != null && tag.trim().length() > 0) {
                            try {
                                mMoney = Integer.valueOf(tag.trim()).intValue();
                            } catch (NumberFormatException e) {
                                return;
                            }
                        }
                        // targetId receives the target id; the popup stays open after sending.
                        mRewarListener.onSendClick(mTargetId, mTeacherId, mMoney);
                    }
                }
            });
        }
        //底部取消按钮
        mMenuView.findViewById(R.id.b_cancel_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //销毁弹出框
                dismiss();
            }
        });
        mUserName.setText("打赏" + mTeacherName);
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        BitmapDrawable drawable = new BitmapDrawable();
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(drawable);
        if (decorView == null) {
            decorView = this.activity.getWindow().getDecorView();
        }
    }

    /**
     * open passes 0.5 to dim the activity and dismiss passes 1 to restore it. The dim flag is
     * added before the new alpha is written and cleared only after alpha 1 is written.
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
    public RewarView open() {
        loadView();
        if (activity != null && !activity.isFinishing()) {
            if (decorView == null || decorView.getRootView() == null) return this;
            setBackgroundAlpha(0.5f);
            // Anchored to the bottom of the decor view. The half-alpha dim lasts until dismiss
            // resets it.
            this.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        }
        return this;
    }

    public boolean isRandomMoney = true;

    public static interface RewarListener {
        public void onSendClick(long targetId, long teach_id, long score);
    }
}
