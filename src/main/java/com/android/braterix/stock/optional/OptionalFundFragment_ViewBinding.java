/*
 * Looks up OptionalFundFragment's count label and three sort icons by id and attaches click
 * listeners that call the matching sort method on the three header layouts. The clickable views
 * are kept in fields so that unbind can remove their listeners as well as null the fragment's
 * fields. unbind may run only once, and a second call throws IllegalStateException.
 */
package com.android.braterix.stock.optional;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

/** @noinspection JBStyle*/
public class OptionalFundFragment_ViewBinding implements Unbinder {
    private OptionalFundFragment target;
    /**
     * Kept only so unbind can detach the listeners it set.
     */
    private View sortPriceView;
    private View callRightView;
    private View nameLayoutView;

    public OptionalFundFragment_ViewBinding(OptionalFundFragment target, View source) {
        this.target = target;
        target.mNameCount = Utils.findRequiredViewAsType(source, R.id.tv_name_count, "field 'mNameCount'", TextView.class);
        target.mSortImg2 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view2, "field 'mSortImg2'", ImageView.class);
        target.mSortImg1 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view1, "field 'mSortImg1'", ImageView.class);
        target.mSortImg3 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view3, "field 'mSortImg3'", ImageView.class);
        sortPriceView = Utils.findRequiredView(source, R.id.ll_sort_price, "method 'onSortPriceClick'");
        // DebouncingOnClickListener drops clicks that come while an earlier click is still being
        // handled, so rapid repeat taps do not each advance the sort cycle.
        sortPriceView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSortPriceClick();
          }
        });
        callRightView = Utils.findRequiredView(source, R.id.ll_call_right, "method 'onSortRightClick'");
        callRightView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSortRightClick();
          }
        });
        nameLayoutView = Utils.findRequiredView(source, R.id.ll_name_layout, "method 'onSortNameClick'");
        nameLayoutView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSortNameClick();
          }
        });
    }

    @Override
    public void unbind() {
        OptionalFundFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNameCount = null;
        target.mSortImg2 = null;
        target.mSortImg1 = null;
        target.mSortImg3 = null;
        // Removing the listeners stops the views from calling back into the fragment after unbind.
        sortPriceView.setOnClickListener(null);
        sortPriceView = null;
        callRightView.setOnClickListener(null);
        callRightView = null;
        nameLayoutView.setOnClickListener(null);
        nameLayoutView = null;
    }
}
