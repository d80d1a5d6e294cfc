/*
 * Connects an IdentityActivity's views and click handlers when constructed, and releases them in
 * unbind. The constructor finds the title text and the two identity image views and stores them in
 * the activity's fields. It also gives four views debounced click listeners that forward to the
 * activity, and keeps those views here so unbind can detach them. unbind may run only once; after
 * it the activity's view fields are null.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class IdentityActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the binding as already released, so a second unbind
   * throws.
   */
  private IdentityActivity target;

  private View viewFrontImg;

  private View viewReverseImg;

  private View viewBackBut;

  private View viewSubmitBut;

  public IdentityActivity_ViewBinding(IdentityActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public IdentityActivity_ViewBinding(final IdentityActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // findRequiredView throws if the id is absent from the layout. The description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.iv_front_identity_img, "field 'mFrontImg' and method 'onFrontImgClick'");
    target.mFrontImg = Utils.castView(view, R.id.iv_front_identity_img, "field 'mFrontImg'", ImageView.class);
    viewFrontImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrontImgClick(v);
      }
    });
    // The reverse image forwards to the same handler as the front image. The clicked view is
    // passed, so the two sources can still be told apart.
    view = Utils.findRequiredView(source, R.id.iv_reverse_identity_img, "field 'mReverseImg' and method 'onFrontImgClick'");
    target.mReverseImg = Utils.castView(view, R.id.iv_reverse_identity_img, "field 'mReverseImg'", ImageView.class);
    viewReverseImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFrontImgClick(v);
      }
    });
    // The back and submit buttons are bound only for clicks, so the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_submit_but, "method 'onSubmitClick'");
    viewSubmitBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    IdentityActivity target = this.target;
    // Reading and nulling target first makes a repeat call fail before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mFrontImg = null;
    target.mReverseImg = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity.
    viewFrontImg.setOnClickListener(null);
    viewFrontImg = null;
    viewReverseImg.setOnClickListener(null);
    viewReverseImg = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewSubmitBut.setOnClickListener(null);
    viewSubmitBut = null;
  }
}
