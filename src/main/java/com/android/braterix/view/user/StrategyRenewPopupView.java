/*
 * A full-screen popup rising from the bottom, where the user picks one product and optionally one
 * teacher, then hands both to a listener with the send button. open() builds and wires the views
 * through loadView, dims the activity window to half alpha and shows the popup at the bottom of
 * the decor view; dismiss() restores full alpha. The selection lives in mProduct, mSelectTeacher
 * and mTeacherPosition, and the adapter click callbacks update them. Picking a product also shows
 * or hides the bonus-day row, the coupon image and the coupon list, based on that product's
 * giveDay and activitys.
 */
package com.android.braterix.view.user;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.strategy.CouponActivityAdapter;
import com.android.braterix.adapter.strategy.PayStrategyTeacherAdapter;
import com.android.braterix.adapter.user.StrategyPayAdapter;
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.braterix.library.model.strategy.Product;
import com.braterix.library.model.strategy.ProductInfo;
import com.braterix.library.model.strategy.StrategyTeacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class StrategyRenewPopupView extends PopupWindow implements View.OnClickListener {
    /**
     * Host activity, used for inflating, for the window alpha and flags, and as the source of the
     * decor view that anchors the popup.
     */
    private Activity mActivity;
    private View mMenuView;
    private SelectListener mListener;
    private View mDecorView;
    private RecyclerView mRecyclerView;
    private ImageView mCouponsImg;
    private RecyclerView mCouponsRecycler;
    private LinearLayoutManager mLayoutManager;
    private StrategyPayAdapter mAdapter;
    private RecyclerView mTeacherRecycler;
    private PayStrategyTeacherAdapter mTeacherAdapter;
    private CouponActivityAdapter mCouponAdapter;
    private LinearLayout mGiveDayView;
    private TextView mGiveDayTitle;
    /**
     * products feed the product list and users feed the teacher chips; loadView reads products
     * without a null check, so data must carry it.
     */
    private ProductInfo mData;
    /**
     * Stays null until a product row is tapped, and the send button passes it on as it is, so the
     * listener can receive null.
     */
    private Product mProduct;
    /**
     * Any teacher whose userId equals this value starts out selected.
     */
    private long mUserId = 0L;
    private StrategyTeacher mSelectTeacher;
    /**
     * Label for the send button; the constructor always replaces this default with its sendBut
     * argument.
     */
    private String mSnedBut = "立即开通";
    /**
     * Adapter index of the selected teacher, or -1 while none is selected.
     */
    private int mTeacherPosition = -1;

    public StrategyRenewPopupView setListener(SelectListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Only stores its arguments; no view exists until open() calls loadView.
     */
    public StrategyRenewPopupView(Activity activity, ProductInfo data, long userId, String sendBut){
        this.mActivity = new WeakReference<>(activity).get();
        this.mData = data;
        this.mUserId = userId;
        this.mSnedBut = sendBut;
    }

    /**
     * Inflates the layout, sets up the coupon, product and teacher lists with their click
     * handling, and configures the popup window; it runs on each call to open().
     */
    private void loadView(){
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.user_stragegy_dialog_renew, null);
        mMenuView.findViewById(R.id.b_send_but).setOnClickListener(this);
        mMenuView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mMenuView.findViewById(R.id.v_background_view).setOnClickListener(this);

        Button button = mMenuView.findViewById(R.id.b_send_but);
        button.setText(mSnedBut);

        mRecyclerView = mMenuView.findViewById(R.id.rv_list_view);
        mCouponsRecycler = mMenuView.findViewById(R.id.rv_coupons_view);
        mGiveDayView = mMenuView.findViewById(R.id.ll_give_day_view);
        mGiveDayTitle = mMenuView.findViewById(R.id.tv_give_day_title);
        mCouponsImg = mMenuView.findViewById(R.id.iv_coupons_img);

        // 优惠券
        LinearLayoutManager couponsLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        couponsLayoutManager.setSmoothScrollbarEnabled(true);
        couponsLayoutManager.setAutoMeasureEnabled(true);
        mCouponsRecycler.setNestedScrollingEnabled(false);
        mCouponsRecycler.setLayoutManager(couponsLayoutManager);

        mCouponAdapter = new CouponActivityAdapter(mActivity, new ArrayList<>());
        mCouponsRecycler.setAdapter(mCouponAdapter);

        // 设置布局
        mLayoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        // Fixed size lets the product list skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new StrategyPayAdapter(mActivity, mData.products);

        // 老师
        mTeacherRecycler = mMenuView.findViewById(R.id.rv_teacher_list_view);

        // Lays out teacher chips in horizontal rows that wrap, each chip top-aligned and packed to
        // the left, with the manager's own scrolling turned off.
        ChipsLayoutManager newLayoutManager = ChipsLayoutManager.newBuilder(mActivity)
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(false)
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int i) {
                        return Gravity.LEFT;
                    }
                })
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_DEFAULT)
                .withLastRow(true)
                .build();

        mTeacherRecycler.setLayoutManager(newLayoutManager);

        // With no users, no teacher adapter is attached and mSelectTeacher stays null, so send
        // passes a null teacher.
        if (mData.users != null && mData.users.size()>0) {
            ArrayList<StrategyTeacher> teacherStrategyList = new ArrayList<>();

            int position = 0;
            for (StrategyTeacher teacher : mData.users) {
                // For example, with mUserId 7 and users with ids 3, 7 and 9, only the second is
                // flagged and mTeacherPosition becomes 1; if several users matched, all would be
                // flagged but the last match would set the position and teacher.
                teacher.isSelect = teacher.userId == mUserId;
                if(teacher.userId == mUserId){
                    mTeacherPosition = position;
                    mSelectTeacher = teacher;
                }
                teacherStrategyList.add(teacher);
                position++;
            }

            mTeacherAdapter = new PayStrategyTeacherAdapter(mActivity, teacherStrategyList);
            mTeacherAdapter.setOnItemViewListener(new PayStrategyTeacherAdapter.OnItemViewListener() {
                @Override
                public void onItemClick(StrategyTeacher teacher, int position) {
                    // Tapping the teacher that is already selected changes nothing.
                    if(mTeacherPosition == position){
                        return;
                    }

                    // Clears the flag on the previous teacher and writes it back through setData,
                    // so that row redraws as unselected before the new one is marked.
                    if(mTeacherPosition > -1){
                        StrategyTeacher teacherStrategy = mTeacherAdapter.getItem(mTeacherPosition);
                        teacherStrategy.isSelect = false;

                        mTeacherAdapter.setData(mTeacherPosition, teacherStrategy);
                    }

                    teacher.isSelect = true;
                    mTeacherAdapter.setData(position, teacher);

                    mTeacherPosition = position;
                    mSelectTeacher = teacher;
                }
            });

            mTeacherRecycler.setAdapter(mTeacherAdapter);
        }

        mAdapter.setOnItemClickListener(new StrategyPayAdapter.OnItemViewClickListener() {
            @Override
            public void onItemClick(Product product, int position) {
                // Passes the row index to the adapter to mark it, and records the product that the
                // send button reports.
                mAdapter.setSelectItem(position);
                mProduct = product;

                // The coupon image shows when the product has a bonus day or at least one
                // activity, and is hidden only when it has neither.
                if(product.giveDay != null
                        || (product.activitys != null && product.activitys.size() > 0)){
                    mCouponsImg.setVisibility(View.VISIBLE);
                }else{
                    mCouponsImg.setVisibility(View.GONE);
                }

                if(product.giveDay != null){
                    mGiveDayTitle.setText(product.giveDay.title);
                    mGiveDayView.setVisibility(View.VISIBLE);
                }else{
                    mGiveDayTitle.setText("");
                    mGiveDayView.setVisibility(View.GONE);
                }

                if(product.activitys != null && product.activitys.size() > 0){
                    mCouponAdapter.setNewData(product.activitys);
                    mCouponsRecycler.setVisibility(View.VISIBLE);
                }else{
                    // An empty or missing activity list clears the coupon adapter as well as
                    // hiding it, so no coupons from a previous product remain.
                    mCouponAdapter.setNewData(null);
                    mCouponsRecycler.setVisibility(View.GONE);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        // The window fills the screen; taps on v_background_view, outside the visible panel,
        // dismiss it through onClick.
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.ShareAnimation);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // Cached on the first load and reused as the anchor for showAtLocation.
        if(mDecorView == null){
            mDecorView = mActivity.getWindow().getDecorView();
        }
    }

    @Override
    public void onClick(View v) {
        // Send only notifies the listener and leaves the popup open; cancel and the background
        // both dismiss.
        switch (v.getId()) {
            case R.id.b_send_but:
                if(mListener != null){
                    mListener.onClick(mProduct, mSelectTeacher);
                }
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.v_background_view:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sets the alpha of the whole activity window; dimming adds FLAG_DIM_BEHIND before applying
     * the attributes, and restoring to 1 clears the flag after applying them. open() passes 0.5
     * and dismiss() passes 1.
     */
    private void setBackgroundAlpha(float f) {
        WindowManager.LayoutParams layoutParams = mActivity.getWindow().getAttributes();
        layoutParams.alpha = f;
        if (f != 1f) {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mActivity.getWindow().setAttributes(layoutParams);
        if (f == 1f) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Restores the activity window's alpha before hiding the content, so the screen stays dimmed
     * only while the popup is showing.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1f);
        mMenuView.setVisibility(View.GONE);
        super.dismiss();
    }

    /**
     * Shows the popup only while the activity is not finishing and a decor view is available, and
     * returns this so calls can be chained, e.g. new StrategyRenewPopupView(a, info, id,
     * label).setListener(l).open().
     */
    public StrategyRenewPopupView open(){
        this.loadView();
        if (mActivity != null && !mActivity.isFinishing()) { //Activity没被销毁
            if (mDecorView != null) { //弹窗可以正常显示
                if (mDecorView.getRootView() != null) { //获得root view
                    //设置弹窗弹出时背景半透明
                    setBackgroundAlpha(0.5f);
                    //弹出PopupWindow
                    this.showAtLocation(mDecorView, Gravity.BOTTOM, 0, 0);
                }
            }
        }
        return this;
    }

    /**
     * Receives the chosen product and teacher when send is tapped; either may be null if nothing
     * was chosen.
     */
    public interface SelectListener{
        void onClick(Product product, StrategyTeacher teacher);
    }
}
