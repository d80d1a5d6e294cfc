/*
 * Binds the conversion screen's fields to views under a root and connects its handlers. A text
 * watcher on the amount field passes each onTextChanged to onMoneyChanged, and debouncing click
 * listeners serve the bill, back and pay buttons. The one-argument form uses the window's decor
 * view as the root, so setContentView must have run first. unbind clears each field, removes the
 * watcher and listeners, and drops the stored views. It may be called only once; after that it
 * throws IllegalStateException.
 */
package com.android.braterix.user.wallet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class GbConversionActivity_ViewBinding implements Unbinder {
  private GbConversionActivity target;

  /**
   * The stored views and watcher are kept only so unbind can detach what was attached.
   */
  private View editMoneyView;

  private TextWatcher editMoneyWatcher;

  private View rightButView;

  private View backButView;

  private View payButView;

  public GbConversionActivity_ViewBinding(GbConversionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GbConversionActivity_ViewBinding(final GbConversionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gb_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mEtUsdtText = Utils.findRequiredViewAsType(source, R.id.tv_et_usdt_text, "field 'mEtUsdtText'", TextView.class);
    // The amount field is both a bound field and the source of onMoneyChanged, so one lookup
    // serves both and is then cast to EditText.
    view = Utils.findRequiredView(source, R.id.et_money_view, "field 'mEditText' and method 'onMoneyChanged'");
    target.mEditText = Utils.castView(view, R.id.et_money_view, "field 'mEditText'", EditText.class);
    editMoneyView = view;
    // Only onTextChanged is passed on; the before and after callbacks do nothing.
    editMoneyWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMoneyChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editMoneyWatcher);
    target.mUserCoinCountText = Utils.findRequiredViewAsType(source, R.id.tv_user_coin_count, "field 'mUserCoinCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onRighClick'");
    target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
    rightButView = view;
    // Debouncing keeps quick repeated taps from opening WalletActivity more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRighClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm_pay_but, "method 'onPayClick'");
    payButView = view;
    // Debouncing also guards the pay button, so quick repeated taps do not run onPayClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    GbConversionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields can be nulled before the listeners are removed because the listened-to views are
    // held in their own references.
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mEtUsdtText = null;
    target.mEditText = null;
    target.mUserCoinCountText = null;
    target.mRightBut = null;

    ((TextView) editMoneyView).removeTextChangedListener(editMoneyWatcher);
    // Once the watcher is removed, text changes no longer reach the activity.
    editMoneyWatcher = null;
    editMoneyView = null;

    rightButView.setOnClickListener(null);
    rightButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    payButView.setOnClickListener(null);
    payButView = null;
  }
}
