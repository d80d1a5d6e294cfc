/*
 * Connects AddressEditActivity's layout to its fields and handlers. The constructor looks up each
 * view by id, stores it in the matching activity field, and attaches click listeners or text
 * watchers that call the activity's annotated methods. It also keeps its own reference to every
 * view that got a listener, plus both text watchers, because unbind needs them to detach those
 * listeners after the activity fields are cleared. Construction must come before unbind, and
 * unbind can run only once, since a second call finds no target and throws.
 */
package com.android.braterix.authentication;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AddressEditActivity target;

  private View rightButView;

  private View nextButView;

  private View addressContentView;

  /**
   * Kept so this exact instance can be removed from the address field in unbind, since
   * removeTextChangedListener needs the same watcher that was added.
   */
  private TextWatcher addressContentTextWatcher;

  private View cancelButView;

  private View remarkCancelButView;

  private View remarkContentView;

  private TextWatcher remarkContentTextWatcher;

  private View backButView;

  private View qrButView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the quoted description when the id is missing, and castView
    // throws when the view has a different type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mRightBut' and method 'onSaveClick'");
    target.mRightBut = Utils.castView(view, R.id.tv_right_but, "field 'mRightBut'", TextView.class);
    rightButView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, so a quick double tap calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_but, "field 'mNextBut' and method 'onNextClick'");
    target.mNextBut = Utils.castView(view, R.id.iv_next_but, "field 'mNextBut'", Button.class);
    nextButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_address_content, "field 'mAddressText' and method 'onTextChanged'");
    target.mAddressText = Utils.castView(view, R.id.et_address_content, "field 'mAddressText'", EditText.class);
    addressContentView = view;
    // Only onTextChanged forwards to the activity; the before and after callbacks do nothing.
    addressContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(addressContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_cancel_but, "field 'mCancelBut' and method 'onCancelClick'");
    target.mCancelBut = Utils.castView(view, R.id.iv_cancel_but, "field 'mCancelBut'", ImageView.class);
    cancelButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    // This view gets no listener, so it is bound without a stored reference.
    target.mHihtNext = Utils.findRequiredViewAsType(source, R.id.tv_hint_next, "field 'mHihtNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_remark_cancel_but, "field 'mRemarkCancelBut' and method 'onRemarkCancelClick'");
    target.mRemarkCancelBut = Utils.castView(view, R.id.iv_remark_cancel_but, "field 'mRemarkCancelBut'", ImageView.class);
    remarkCancelButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemarkCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_remark_content, "field 'mRemarkText' and method 'onRemarkTextChanged'");
    target.mRemarkText = Utils.castView(view, R.id.et_remark_content, "field 'mRemarkText'", EditText.class);
    remarkContentView = view;
    remarkContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onRemarkTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(remarkContentTextWatcher);
    // The back and QR buttons have no activity field; only their click handlers are bound, and the
    // view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_but, "method 'onQrScanClick'");
    qrButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQrScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddressEditActivity target = this.target;
    // Clearing target before anything else makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields drops the activity's references to these views.
    target.mTitle = null;
    target.mRightBut = null;
    target.mNextBut = null;
    target.mAddressText = null;
    target.mCancelBut = null;
    target.mHihtNext = null;
    target.mRemarkCancelBut = null;
    target.mRemarkText = null;

    // Each listener is removed before its stored reference is cleared, because that reference is
    // the only way to reach the view here.
    rightButView.setOnClickListener(null);
    rightButView = null;
    nextButView.setOnClickListener(null);
    nextButView = null;
    ((TextView) addressContentView).removeTextChangedListener(addressContentTextWatcher);
    addressContentTextWatcher = null;
    addressContentView = null;
    cancelButView.setOnClickListener(null);
    cancelButView = null;
    remarkCancelButView.setOnClickListener(null);
    remarkCancelButView = null;
    ((TextView) remarkContentView).removeTextChangedListener(remarkContentTextWatcher);
    remarkContentTextWatcher = null;
    remarkContentView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    qrButView.setOnClickListener(null);
    qrButView = null;
  }
}
