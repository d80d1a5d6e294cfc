/*
 * A bottom popup for paying a subscription with a GB balance, with an optional coupon and an
 * optional teacher. The builder-style setters only store the listener, balance, coupons and
 * teachers; open() then calls loadView, which reads them once to build the coupon and teacher
 * lists and pick the first pay type. It then dims the activity window and shows the popup at the
 * bottom. Coupon clicks and the coin switch subtract the selected coupon's price and set mPayType
 * to 1 (balance covers it) or 2 (balance short). The pay button reports that type, the coupon id
 * and the teacher id to SubscribeListener.
 */
package com.android.braterix.view.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.adapter.strategy.StrategyCouponsAdapter;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.braterix.library.model.coupon.Coupon;
import com.braterix.library.model.strategy.StrategyTeacher;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 订阅支付弹窗
 */
public class PackagesView extends PopupWindow {
    /**
     * Root of the inflated layout, created again on every open(); dismiss hides it before closing
     * the popup.
     */
    private View mMenuView;
    /**
     * Anchor for showAtLocation, taken once from the activity window.
     */
    private View decorView;
    private Button mPayBut;
    private TextView mTitle;
    /**
     * 价格
     */
    private double mPrice = 0;
    /**
     * 优惠券列表
     */
    private ArrayList<Coupon> mList;
    private RecyclerView mRecyclerView;
    private StrategyCouponsAdapter mAdapter;
    /**
     * Coupon currently chosen, or null for none; its price is subtracted from mPrice when the cost
     * is recomputed.
     */
    private Coupon mSelectModel;
    private RecyclerView mTeacherRecycler;
    /**
     * 支付方式：1直接付款 2GB不足
     */
    private int mPayType = 0;
    /**
     * GB余额
     */
    private double mCoin = 0;
    /**
     * 用户老师列表
     */
    private ArrayList<StrategyTeacher> mTeachers = null;
    /**
     * Teacher whose userId becomes the third listener argument; when it is null, 0 is sent.
     */
    private StrategyTeacher mSelectTeacher;
    private PayStrategyTeacherAdapter mTeacherAdapter;
    private Activity activity;
    /**
     * Each teacher whose userId equals this value is marked selected when the teacher list is
     * built.
     */
    private long mUserId = 0;
    /**
     * 老师的position位置
     */
    private int mTeacherPosition = -1;
    private SubscribeListener mListener;

    /**
     * Must be called before open(), because loadView attaches the pay button click only when a
     * listener is already set.
     */
    public PackagesView setListener(SubscribeListener mListener){
        this.mListener = mListener;
        return this;
    }

    /**
     * Stores only the activity and the base price; coupons, balance, teachers and listener come
     * from the setters.
     */
    public PackagesView(Activity activity, final double price){
        WeakReference<Activity> wr = new WeakReference<>(activity);
        this.activity = wr.get();
        mSelectTeacher = null;
        mPrice = price;
    }

    @SuppressLint({"ClickableViewAccessibility", "InflateParams", "ResourceType"})
    private void loadView(){
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_dialog_gift_bag_pay, null);
        mPayBut = (Button) mMenuView.findViewById(R.id.b_send_but);
        TextView mCoinCount = (TextView) mMenuView.findViewById(R.id.tv_coin_count);
        mTitle = (TextView) mMenuView.findViewById(R.id.tv_title);
        ImageView mCoinSwitch = (ImageView) mMenuView.findViewById(R.id.tv_coin_check);
        mRecyclerView = (RecyclerView) mMenuView.findViewById(R.id.rv_coupons_view);

        // A null coupon list becomes empty so the adapter always receives a list; the list is then
        // hidden below.
        if(mList == null){
            mList = new ArrayList<>();
        }
        setRecyclerView(mRecyclerView, mList);

        mCoinSwitch.setImageResource(R.mipmap.cjg_check);

        if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // The first pay type ignores coupons because none is selected yet. For example, balance 10
        // and price 12 give type 2 and the exchange text. In type 1 the button keeps its layout
        // text.
        if(mCoin >= mPrice){
            mTitle.setText("您此次订阅需消耗"+ mPrice +"GB");
            mPayType = 1;
        } else {
            mTitle.setText("您的GB数量不足，请及时兑换");
            mPayType = 2;
            mPayBut.setText("兑换G币");
        }
        // "0.00" always shows two decimals and an integer digit, so 5 becomes "5.00" and 0.5
        // becomes "0.50".
        mCoinCount.setText("余额："+new DecimalFormat("0.00").format(mCoin)+"GB");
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
        // Recomputes cost after the selected coupon. For example, price 30, coupon 5 and balance
        // 25 give 25 >= 25, so type 1 with the title showing 25.0GB, since a double is
        // concatenated.
        mCoinSwitch.setOnClickListener(v -> {
            mCoinSwitch.setImageResource(R.mipmap.cjg_check);
            double price = mPrice;
            if(mSelectModel != null){
                price -= mSelectModel.price;
            }
            if(mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0){
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
            if(mCoin < price){
                mPayType = 2;
                mTitle.setText("您的GB数量不足，请及时兑换");
                mPayBut.setText("兑换G币");
            } else {
                mPayType = 1;
                mTitle.setText("您此次订阅需消耗"+ price +"GB");
                mPayBut.setText("确认购买");
            }
        });

        // Runs after inflation because it looks up views inside mMenuView.
        setTeacherView();

        if(mListener != null){
            mPayBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 0 stands for "no coupon" and "no teacher" in the callback.
                    long couponId = 0;
                    if(mSelectModel != null){
                        couponId = mSelectModel.couponId;
                    }
                    long userId = 0;
                    if(mSelectTeacher != null){
                        userId = mSelectTeacher.userId;
                    }
                    mListener.onSendClick(mPayType, couponId, userId);
                }
            });
        }

        this.setContentView(mMenuView);
        // Full-width, content-height popup sliding from the bottom; focusable so it takes input
        // while shown.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.ShareAnimation);
        this.setBackgroundDrawable(new BitmapDrawable());
        if(this.decorView == null){
            this.decorView = activity.getWindow().getDecorView();
        }
    }

    /**
     * 用户老师列表
     * @return
     */
    public PackagesView setTeacherData(ArrayList<StrategyTeacher> mTeachers){
        this.mTeachers = mTeachers;
        return this;
    }

    /**
     * Shows the teacher list only when at least one teacher exists; otherwise it hides both the
     * list and its label.
     */
    private void setTeacherView(){
        mTeacherRecycler = (RecyclerView) mMenuView.findViewById(R.id.rv_teacher_list_view);
        TextView mNickname = (TextView) mMenuView.findViewById(R.id.tv_nickname);
        if(mTeachers != null && mTeachers.size() > 0){
            mNickname.setVisibility(View.VISIBLE);
            mTeacherRecycler.setVisibility(View.VISIBLE);

            // Lays teachers out as left-aligned wrapping rows with scrolling off, so every row is
            // shown at once.
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this.activity)
                    //set vertical gravity for all items in a row. Default = Gravity.CENTER_VERTICAL
                    .setChildGravity(Gravity.TOP)
                    //whether RecyclerView can scroll. TRUE by default
                    .setScrollingEnabled(false)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return Gravity.LEFT;
                        }
                    })
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    // row strategy for views in completed row
                    .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                    // whether strategy is applied to last row. FALSE by default
                    .withLastRow(true)
                    .build();
            mTeacherRecycler.setLayoutManager(chipsLayoutManager);

            ArrayList<StrategyTeacher> list = new ArrayList<>();
            int i = 0;
            // Sets isSelect on the caller's teacher objects themselves. If several teachers match
            // mUserId, the last one becomes the selection.
            for (StrategyTeacher users : mTeachers) {
                users.isSelect = users.userId == mUserId ? true : false;
                if(users.userId == mUserId){
                    mTeacherPosition = i;
                    mSelectTeacher = users;
                }
                list.add(users);
                i++;
            }
            mTeacherAdapter = new PayStrategyTeacherAdapter(this.activity, list);
            mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
                @Override
                public void onItemClick(StrategyTeacher model, int pos) {
                    // Tapping the selected teacher does nothing, so a chosen teacher can be
                    // switched but not cleared.
                    if(mTeacherPosition == pos){
                        return;
                    }
                    // Unmarks the previous teacher in the adapter before marking the new one, so
                    // only one item shows as selected.
                    if(mTeacherPosition > -1){
                        StrategyTeacher teacher = mTeacherAdapter.getItem(mTeacherPosition);
                        teacher.isSelect = false;
                        mTeacherAdapter.setData(mTeacherPosition, teacher);
                    }
                    model.isSelect = true;
                    mTeacherAdapter.setData(pos, model);
                    mTeacherPosition = pos;
                    mSelectTeacher = model;
                }
            });
            mTeacherRecycler.setAdapter(mTeacherAdapter);
        } else {
            mNickname.setVisibility(View.GONE);
            mTeacherRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠券列表
     * @param list
     */
    private void setRecyclerView(RecyclerView recyclerView, ArrayList<Coupon> list){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);// 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new StrategyCouponsAdapter(this.activity, list);
        mAdapter.setOnItemViewListener(new StrategyCouponsAdapter.OnItemViewListener() {
            @Override
            public void onItemClick(Coupon model, int pos) {
                // Treats a coupon whose isSelect is already true as a deselection and clears
                // mSelectModel. For example, price 30, an unselected coupon of 5 and a balance of
                // 20 give 20 < 25, so type 2.
                if(model != null){
                    //点击逻辑处理
                    mSelectModel = model.isSelect ? null : model;
                    double price = model.isSelect ? 0 : model.price;
                    if(mCoin < (mPrice - price)){
                        mPayType = 2;
                        mTitle.setText("您的GB数量不足，请及时兑换");
                        mPayBut.setText("兑换G币");
                    } else {
                        mPayType = 1;
                        mTitle.setText("您此次订阅需消耗"+ (mPrice - price) +"GB");
                        mPayBut.setText("确认购买");
                    }
                }
            }
        });

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置GB余额
     * @param coin
     * @return
     */
    public PackagesView setCoinData(double coin){
        this.mCoin = coin;
        return this;
    }

    /**
     * 设置优惠券列表
     * @param list
     * @return
     */
    public PackagesView setCouponsData(ArrayList<Coupon> list){
        if(mRecyclerView != null && mAdapter != null){
            if(list != null && list.size() > 0){
                mAdapter.setNewData(list);
                if(mPayType == 0){
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {
                mAdapter.setNewData(null);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
        this.mList = list;
        return this;
    }

    /**
     * Below 1 the flag is added before the new alpha is applied. At 1 the alpha is restored first
     * and the flag is cleared afterwards.
     */
    private void setBackgroundAlpha(float bg_Alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bg_Alpha;
        if (bg_Alpha != 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
        if (bg_Alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Cancel, background tap and outside dismissal all pass through here, so the window brightness
     * is restored on each.
     */
    public void dismiss(){
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * loadView runs first; showing is skipped if the activity is finishing or there is no decor
     * view to anchor to.
     */
    public PackagesView open(){
        loadView();
        if(this.activity == null || this.activity.isFinishing()){
            return this;
        }
        if(this.decorView == null || decorView.getRootView() == null){
            return this;
        }
        setBackgroundAlpha(0.5f);
        this.showAtLocation(this.decorView, Gravity.BOTTOM, 0, 0);
        return this;
    }

    /**
     * payType is 1 or 2 after loadView; couponsId and teacherId are 0 when nothing is selected.
     */
    public interface SubscribeListener {
        void onSendClick(int payType, long couponsId, long teacherId);
    }
}
