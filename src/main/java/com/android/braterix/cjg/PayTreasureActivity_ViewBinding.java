/*
 * Binds the pay screen's views to the activity's fields and wires the pay and back clicks to
 * onPayClick and onBackClick. The constructor looks up every id, fails at once on a missing or
 * mistyped view, and keeps the two clicked views. unbind() clears the fields, detaches both
 * listeners and may run only once.
 */
package com.android.braterix.cjg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class PayTreasureActivity_ViewBinding implements Unbinder {
    private PayTreasureActivity target;

    private View payButListener;
    private View backButListener;

    public PayTreasureActivity_ViewBinding(PayTreasureActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public PayTreasureActivity_ViewBinding(PayTreasureActivity target, View source) {
        this.target = target;

        // Kept as a plain View, so no type check is needed.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        target.mStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mStatusTitle'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
        target.mStopTime = Utils.findRequiredViewAsType(source, R.id.tv_stop_time, "field 'mStopTime'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_but, "field 'mPriceText'", TextView.class);
        // One lookup serves two purposes: the view is cast for the field and also receives the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.tv_pay_but, "field 'mPayBut' and method 'onPayClick'");
        target.mPayBut = Utils.castView(view, R.id.tv_pay_but, "field 'mPayBut'", TextView.class);
        // Kept so unbind can remove the listener later.
        payButListener = view;
        // DebouncingOnClickListener filters repeated clicks in quick succession before calling
        // onPayClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick();
            }
        });
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_cjg_title, "field 'mTitle'", TextView.class);
        target.mPayView = Utils.findRequiredViewAsType(source, R.id.ll_pay_view, "field 'mPayView'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_coupons_info_view, "field 'mRecyclerView'", RecyclerView.class);
        // The back button is bound only for its click, not to a field.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backButListener = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayTreasureActivity target = this.target;
        // A second unbind throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mStatusTitle = null;
        target.mTime = null;
        target.mUserName = null;
        target.mPrice = null;
        target.mEndTime = null;
        target.mStopTime = null;
        target.mContent = null;
        target.mPriceText = null;
        target.mPayBut = null;
        target.mTitle = null;
        target.mPayView = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        payButListener.setOnClickListener(null);
        payButListener = null;
        backButListener.setOnClickListener(null);
        backButListener = null;
    }
}
