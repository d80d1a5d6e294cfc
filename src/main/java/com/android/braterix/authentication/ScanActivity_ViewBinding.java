/*
 * Binds a ScanActivity's scanner view and back button, and releases them in unbind. The
 * one-argument constructor uses the window's decor view. The scanner is stored in mScannerView,
 * and the back button forwards debounced clicks to onBackClick.
 */
package com.android.braterix.authentication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.shouzhong.scanner.ScannerView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View viewBackBut;

  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.sv_content_view, "field 'mScannerView'", ScannerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // target is nulled on the first call, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;

    // Detaching the listener keeps a later back click from reaching the released activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
