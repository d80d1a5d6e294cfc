package com.android.braterix.user.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CopyrightActivity_ViewBinding implements Unbinder {
  private CopyrightActivity target;

  private View viewBackBut;

  private View viewAbstractBut;

  private View viewSharedBut;

  public CopyrightActivity_ViewBinding(CopyrightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CopyrightActivity_ViewBinding(final CopyrightActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes the required lookup throw, naming the quoted field or
    // method.
    target.versionsView = Utils.findRequiredViewAsType(source, R.id.tv_versions, "field 'versionsView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onClickBack'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_abstract_but, "method 'onAbstractClick'");
    viewAbstractBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbstractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_shared_but, "method 'onSharedClick'");
    viewSharedBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSharedClick();
      }
    });
  }

  @Override
  public void unbind() {
    CopyrightActivity target = this.target;
    // Clearing the target first makes any later unbind on this binder throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionsView = null;

    // Each listener is removed because it holds the activity; the view reference is dropped after
    // it.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewAbstractBut.setOnClickListener(null);
    viewAbstractBut = null;
    viewSharedBut.setOnClickListener(null);
    viewSharedBut = null;
  }
}
