/*
 * Binds RewardActivity's view fields from a layout root and connects three callbacks: text changes
 * in the amount field go to onMoneyChanged, and clicks on the send and back buttons go to
 * onSendClick and onClickBack. Every view is required, so a missing id or a wrong type fails
 * during construction with a message naming the field or method. unbind detaches each listener and
 * clears the fields, and it can run only once.
 */
package com.android.braterix.live.reward;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RewardActivity_ViewBinding implements Unbinder {

    private RewardActivity target;

    private View backButView;
    private View payButView;
    /**
     * Kept together with moneyTextWatcher so unbind can remove the same watcher instance it added.
     */
    private View moneyTextView;
    private TextWatcher moneyTextWatcher;

    /**
     * The decor view is the lookup root, so setContentView must have run first.
     */
    public RewardActivity_ViewBinding(RewardActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RewardActivity_ViewBinding(final RewardActivity target, View source) {
        this.target = target;

        target.mBackView = Utils.findRequiredViewAsType(source, R.id.rl_back_view, "field 'mBackView'", RelativeLayout.class);
        // One lookup serves both the field and the text callback. castView then checks that the
        // view is an EditText.
        View moneyView = Utils.findRequiredView(source, R.id.et_money, "field 'mMoneyText' and method 'onMoneyChanged'");
        target.mMoneyText = Utils.castView(moneyView, R.id.et_money, "field 'mMoneyText'", EditText.class);
        moneyTextView = moneyView;
        moneyTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onMoneyChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        ((TextView) moneyView).addTextChangedListener(moneyTextWatcher);

        target.mMoneyCount = Utils.findRequiredViewAsType(source, R.id.tv_money_count, "field 'mMoneyCount'", TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money_view, "field 'mMoney'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_teacher_view, "field 'mRecyclerView'", RecyclerView.class);
        View payView = Utils.findRequiredView(source, R.id.b_send_but, "field 'mPayBut' and method 'onSendClick'");
        target.mPayBut = Utils.castView(payView, R.id.b_send_but, "field 'mPayBut'", Button.class);
        payButView = payView;
        // Debouncing drops rapid repeat taps, so a double tap does not start two send attempts at
        // once.
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSendClick();
            }
        });

        backButView = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
        backButView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        RewardActivity activity = this.target;
        // target is cleared first, so a second unbind throws instead of acting on released state.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        activity.mBackView = null;
        activity.mMoneyText = null;
        activity.mMoneyCount = null;
        activity.mMoney = null;
        activity.mRecyclerView = null;
        activity.mPayBut = null;

        ((TextView) moneyTextView).removeTextChangedListener(moneyTextWatcher);
        moneyTextWatcher = null;
        moneyTextView = null;

        // Each listener is detached before its view reference is dropped, which releases the
        // anonymous listeners that hold the activity.
        payButView.setOnClickListener(null);
        payButView = null;

        backButView.setOnClickListener(null);
        backButView = null;
    }
}
