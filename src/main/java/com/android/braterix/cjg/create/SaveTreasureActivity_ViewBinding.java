/*
 * Connects SaveTreasureActivity to its layout: the constructor looks up each bound view by id and
 * stores it in the activity's fields. It also attaches debounced click listeners that forward to
 * onBackClick, onEndTimeClick, onStopTimeClick and onSaveClick. The clickable views are kept in
 * this object's own fields so unbind can later detach their listeners and null every reference.
 */
package com.android.braterix.cjg.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class SaveTreasureActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private SaveTreasureActivity target;

    private View viewBack;
    private View viewEndPayTime;
    private View viewStopTime;
    private View viewNext;

    public SaveTreasureActivity_ViewBinding(SaveTreasureActivity target) {
        // Uses the window's decor view as the search root, so every id below must be inside the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public SaveTreasureActivity_ViewBinding(final SaveTreasureActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source, and the AsType versions also check
        // the view's class; the quoted text names the member in that error.
        target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
        target.mEndTimeText = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTimeText'", TextView.class);
        target.mStopTimeText = Utils.findRequiredViewAsType(source, R.id.tv_stop_time_text, "field 'mStopTimeText'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mMoney'", EditText.class);
        target.mVariety = Utils.findRequiredViewAsType(source, R.id.et_variety, "field 'mVariety'", EditText.class);
        target.mPoint = Utils.findRequiredViewAsType(source, R.id.et_point_location, "field 'mPoint'", EditText.class);
        target.mStopProfit = Utils.findRequiredViewAsType(source, R.id.et_stop_profit, "field 'mStopProfit'", EditText.class);
        target.mStopLoss = Utils.findRequiredViewAsType(source, R.id.et_stop_loss, "field 'mStopLoss'", EditText.class);
        target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mIntroduce'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBack = view;
        // DebouncingOnClickListener drops clicks arriving in quick succession, so a fast double
        // tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_end_pay_time, "method 'onEndTimeClick'");
        viewEndPayTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked row is passed on and becomes the view the picker is shown for.
                target.onEndTimeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_stop_time_view, "method 'onStopTimeClick'");
        viewStopTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onStopTimeClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_but, "method 'onSaveClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SaveTreasureActivity target = this.target;
        // Copying target into a local first lets its fields be cleared after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusBar = null;
        target.mEndTimeText = null;
        target.mStopTimeText = null;
        target.mMoney = null;
        target.mVariety = null;
        target.mPoint = null;
        target.mStopProfit = null;
        target.mStopLoss = null;
        target.mIntroduce = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which in turn hold the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEndPayTime.setOnClickListener(null);
        viewEndPayTime = null;
        viewStopTime.setOnClickListener(null);
        viewStopTime = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
