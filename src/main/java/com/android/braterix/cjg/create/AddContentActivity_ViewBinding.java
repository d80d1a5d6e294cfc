/*
 * Wires AddContentActivity's views and click handlers from its layout, and undoes that wiring on
 * unbind. The constructor looks up each required id, stores the views in the activity's fields,
 * and attaches debounced listeners that call onNextClick, onUploadClick and onBackClick. unbind
 * nulls those fields and detaches every listener.
 */
package com.android.braterix.cjg.create;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AddContentActivity_ViewBinding implements Unbinder {
  private AddContentActivity target;

  private View mNextButView;

  private View mUploadButView;

  private View mBackButView;

  /**
   * Searches from the window's decor view, so setContentView must already have run.
   */
  public AddContentActivity_ViewBinding(AddContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddContentActivity_ViewBinding(final AddContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so every id bound here must
    // exist in it.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_next_but, "field 'mNextBut' and method 'onNextClick'");
    target.mNextBut = Utils.castView(view, R.id.tv_next_but, "field 'mNextBut'", TextView.class);
    mNextButView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on submit runs onNextClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_upload_but, "field 'mUploadBut' and method 'onUploadClick'");
    target.mUploadBut = Utils.castView(view, R.id.iv_upload_but, "field 'mUploadBut'", ImageView.class);
    mUploadButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
    // The back button only receives a listener and is not stored in an activity field.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    mBackButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddContentActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mNextBut = null;
    target.mContent = null;
    target.mUploadBut = null;

    // Detaching the listeners drops their references to the activity, so it can be reclaimed after
    // unbinding.
    mNextButView.setOnClickListener(null);
    mNextButView = null;
    mUploadButView.setOnClickListener(null);
    mUploadButView = null;
    mBackButView.setOnClickListener(null);
    mBackButView = null;
  }
}
