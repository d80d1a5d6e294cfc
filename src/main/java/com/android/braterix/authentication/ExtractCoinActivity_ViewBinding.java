/*
 * Connects an ExtractCoinActivity to its layout. The constructor finds each required view and
 * stores the typed ones in the activity's fields. It also attaches a text watcher and click
 * listeners that pass events to the activity's handler methods. Every view that gets a listener is
 * also kept here, so that unbind can detach exactly those listeners later. unbind clears the
 * activity's fields and all listeners, and it may run only once, because a second call throws.
 */
package com.android.braterix.authentication;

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

public class ExtractCoinActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ExtractCoinActivity target;

  /**
   * Kept with numberContentWatcher so unbind can remove that same watcher instance, since removal
   * works only with the identical object that was added.
   */
  private View numberContentView;

  private TextWatcher numberContentWatcher;

  /**
   * The click-bound views are held only so unbind can clear their listeners.
   */
  private View qrButView;

  private View managementButView;

  private View rightButView;

  private View backButView;

  private View submitButView;

  private View numberAllButView;

  public ExtractCoinActivity_ViewBinding(ExtractCoinActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The activity's content must already be set at this point.
    this(target, target.getWindow().getDecorView());
  }

  public ExtractCoinActivity_ViewBinding(final ExtractCoinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is absent or the view has the wrong
    // type. The quoted text is used only in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCoinRecycler = Utils.findRequiredViewAsType(source, R.id.rv_trading_list, "field 'mCoinRecycler'", RecyclerView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_coin_list, "field 'mRecycler'", RecyclerView.class);
    target.mAddressContent = Utils.findRequiredViewAsType(source, R.id.et_address_content, "field 'mAddressContent'", EditText.class);
    // The view is fetched untyped first, so one reference serves both the cast field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.et_number_content, "field 'mNumberContent' and method 'onNumberTextChanged'");
    target.mNumberContent = Utils.castView(view, R.id.et_number_content, "field 'mNumberContent'", EditText.class);
    numberContentView = view;
    // Only onTextChanged forwards to the activity, passing the text, start, before-length and
    // count through unchanged. The other two callbacks do nothing.
    numberContentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNumberTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(numberContentWatcher);
    target.mPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage_text, "field 'mPoundage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_but, "field 'mQrBut' and method 'onQrAddressClick'");
    target.mQrBut = Utils.castView(view, R.id.iv_qr_but, "field 'mQrBut'", ImageView.class);
    qrButView = view;
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending. This keeps a fast double tap from calling onQrAddressClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_address_management, "field 'mManagementBut' and method 'onAddressManagementClick'");
    target.mManagementBut = Utils.castView(view, R.id.iv_address_management, "field 'mManagementBut'", ImageView.class);
    managementButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressManagementClick();
      }
    });
    target.mTypeName = Utils.findRequiredViewAsType(source, R.id.iv_type_name, "field 'mTypeName'", TextView.class);
    target.mPoundageCoin = Utils.findRequiredViewAsType(source, R.id.tv_poundage_coin, "field 'mPoundageCoin'", TextView.class);
    target.mAccountCount = Utils.findRequiredViewAsType(source, R.id.tv_account_count, "field 'mAccountCount'", TextView.class);
    target.mCanUseCount = Utils.findRequiredViewAsType(source, R.id.tv_can_use_coin_count, "field 'mCanUseCount'", TextView.class);
    target.mExtractHant = Utils.findRequiredViewAsType(source, R.id.tv_extract_hant, "field 'mExtractHant'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onSelectCoinClick'");
    target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
    rightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCoinClick();
      }
    });
    // The back, submit and select-all views have no field in the activity. Only their handlers are
    // bound, so they are kept here alone.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_but, "method 'onSubmitClick'");
    submitButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_number_all, "method 'onNumberAllClick'");
    numberAllButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExtractCoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes the guard above reject any later unbind.
    this.target = null;

    target.mTitle = null;
    target.mCoinRecycler = null;
    target.mRecycler = null;
    target.mAddressContent = null;
    target.mNumberContent = null;
    target.mPoundage = null;
    target.mQrBut = null;
    target.mManagementBut = null;
    target.mTypeName = null;
    target.mPoundageCoin = null;
    target.mAccountCount = null;
    target.mCanUseCount = null;
    target.mExtractHant = null;
    target.mRightBut = null;

    ((TextView) numberContentView).removeTextChangedListener(numberContentWatcher);
    // The watcher was removed from the view just above. Only after that are both references
    // dropped.
    numberContentWatcher = null;
    numberContentView = null;
    // Setting the listener to null stops the view from keeping the anonymous listener, which
    // captures the activity.
    qrButView.setOnClickListener(null);
    qrButView = null;
    managementButView.setOnClickListener(null);
    managementButView = null;
    rightButView.setOnClickListener(null);
    rightButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    submitButView.setOnClickListener(null);
    submitButView = null;
    numberAllButView.setOnClickListener(null);
    numberAllButView = null;
  }
}
