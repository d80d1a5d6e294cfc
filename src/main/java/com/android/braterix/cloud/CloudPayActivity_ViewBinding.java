/*
 * Binds CloudPayActivity's views to its fields and wires their events to the activity's handlers.
 * The constructor finds each required view under source and assigns the fields. It attaches a
 * TextWatcher to the count field and debouncing click listeners to the buttons. Every view with a
 * listener is kept so unbind can detach it; unbind may run only once per binding.
 */
package com.android.braterix.cloud;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CloudPayActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; set to null by unbind to mark the bindings as cleared.
   */
  private CloudPayActivity target;

  private View editTextView;

  /**
   * Kept so the exact watcher instance can be removed from the count field during unbind.
   */
  private TextWatcher editTextWatcher;

  private View checkedView;

  private View backView;

  private View subtractView;

  private View addView;

  private View checkedTextView;

  private View agreementView;

  private View payView;

  public CloudPayActivity_ViewBinding(CloudPayActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CloudPayActivity_ViewBinding(final CloudPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mCloudName = Utils.findRequiredViewAsType(source, R.id.tv_cloud_name, "field 'mCloudName'", TextView.class);
    // Missing ids raise an error naming the quoted field and method.
    view = Utils.findRequiredView(source, R.id.et_count_text, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_count_text, "field 'mEditText'", EditText.class);
    editTextView = view;
    // Only text-changed events are forwarded; the before and after callbacks do nothing.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Forwards every keystroke and every programmatic setText on the field, so the activity's
        // own setText calls also reach onTextChanged.
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    target.mSuanliCount = Utils.findRequiredViewAsType(source, R.id.tv_suanli_count, "field 'mSuanliCount'", TextView.class);
    target.mPayCountView = Utils.findRequiredViewAsType(source, R.id.tv_pay_gb_count, "field 'mPayCountView'", TextView.class);
    target.mBalanceText = Utils.findRequiredViewAsType(source, R.id.tv_balance_text, "field 'mBalanceText'", TextView.class);
    // The check image and its label text both call onCheckedClick, so tapping either one toggles
    // the agreement.
    view = Utils.findRequiredView(source, R.id.iv_checked_but, "field 'mCheckedView' and method 'onCheckedClick'");
    target.mCheckedView = Utils.castView(view, R.id.iv_checked_but, "field 'mCheckedView'", ImageView.class);
    checkedView = view;
    // Debouncing listeners drop rapid repeat taps, which keeps a double tap on the pay button from
    // starting two purchases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtract_but, "method 'onSubtractClick'");
    subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_but, "method 'onAddClick'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checked_text, "method 'onCheckedClick'");
    checkedTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckedClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_view, "method 'onAgreementClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_pay_but, "method 'onPayClick'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    CloudPayActivity target = this.target;
    // Fails on a second call rather than dereferencing the views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mUserName = null;
    target.mCloudName = null;
    target.mEditText = null;
    target.mSuanliCount = null;
    target.mPayCountView = null;
    target.mBalanceText = null;
    target.mCheckedView = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    // The watcher reference is dropped only after the removal above, which needs the same instance
    // that was added.
    editTextWatcher = null;
    editTextView = null;
    // Each remaining view loses its listener, and with it the captured activity reference.
    checkedView.setOnClickListener(null);
    checkedView = null;
    backView.setOnClickListener(null);
    backView = null;
    subtractView.setOnClickListener(null);
    subtractView = null;
    addView.setOnClickListener(null);
    addView = null;
    checkedTextView.setOnClickListener(null);
    checkedTextView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
