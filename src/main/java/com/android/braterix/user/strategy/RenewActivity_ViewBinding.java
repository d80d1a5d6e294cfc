/*
 * Binds RenewActivity's annotated views and click handlers; ButterKnife.bind(this) in the activity
 * finds this class by its _ViewBinding name. The constructor looks up each view by id under the
 * given root, stores it in the activity's field, and attaches debounced listeners that call
 * onPayClick, onBackClick and onDiscountCouponClick. The clickable views are kept so unbind can
 * detach them. unbind clears every field and listener and works once only.
 */
package com.android.braterix.user.strategy;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RenewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RenewActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View payButView;
    private View backButView;
    private View discountCouponButView;

    @UiThread
    public RenewActivity_ViewBinding(RenewActivity target) {
        // For an activity, the decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RenewActivity_ViewBinding(final RenewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mMyRecycler = Utils.findRequiredViewAsType(source, R.id.rv_my_list, "field 'mMyRecycler'", RecyclerView.class);
        target.mCjgCount = Utils.findRequiredViewAsType(source, R.id.tv_cjg_count, "field 'mCjgCount'", TextView.class);
        target.mTreasureCount = Utils.findRequiredViewAsType(source, R.id.tv_treasure_count, "field 'mTreasureCount'", TextView.class);
        target.mDiscountCoupon = Utils.findRequiredViewAsType(source, R.id.tv_discount_coupon, "field 'mDiscountCoupon'", TextView.class);
        target.mServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_service, "field 'mServiceTitle'", TextView.class);
        target.mServiceImg = Utils.findRequiredViewAsType(source, R.id.iv_vcelue_img, "field 'mServiceImg'", ImageView.class);
        target.mServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_time_view, "field 'mServiceTime'", TextView.class);
        target.mSalesContent = Utils.findRequiredViewAsType(source, R.id.tv_sales_content, "field 'mSalesContent'", TextView.class);
        // tv_pay_but is both a field and a click target, so it is found once, cast for the field
        // and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_pay_but, "field 'mPayBut' and method 'onPayClick'");
        target.mPayBut = Utils.castView(view, R.id.tv_pay_but, "field 'mPayBut'", TextView.class);
        payButView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on a
        // later main-thread pass, so a quick double tap calls onPayClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
        target.mSalesView = Utils.findRequiredViewAsType(source, R.id.rl_sales_view, "field 'mSalesView'", RelativeLayout.class);
        target.mServiceStatus = Utils.findRequiredViewAsType(source, R.id.iv_service_status, "field 'mServiceStatus'", ImageView.class);
        target.mServiceBgView = Utils.findRequiredViewAsType(source, R.id.iv_service_bg_view, "field 'mServiceBgView'", ImageView.class);
        // The back and coupon views have no fields; they are looked up only to attach handlers.
        View view1 = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backButView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_discount_coupon_but, "method 'onDiscountCouponClick'");
        discountCouponButView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDiscountCouponClick();
            }
        });

    }

    @Override
    public void unbind() {
        RenewActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mMyRecycler = null;
        target.mCjgCount = null;
        target.mTreasureCount = null;
        target.mDiscountCoupon = null;
        target.mServiceTitle = null;
        target.mServiceImg = null;
        target.mServiceTime = null;
        target.mSalesContent = null;
        target.mPayBut = null;
        target.mSalesView = null;
        target.mServiceStatus = null;
        target.mServiceBgView = null;

        // Removing the listeners stops these views from holding the captured activity.
        payButView.setOnClickListener(null);
        payButView = null;
        backButView.setOnClickListener(null);
        backButView = null;
        discountCouponButView.setOnClickListener(null);
        discountCouponButView = null;
    }
}
