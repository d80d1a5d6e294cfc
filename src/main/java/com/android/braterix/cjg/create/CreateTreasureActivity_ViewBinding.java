/*
 * Wires CreateTreasureActivity's views and handlers from its layout, and undoes that wiring on
 * unbind. The constructor looks up each required id and stores the views in the activity's fields.
 * It attaches debounced click listeners for next, upload and back, and a focus listener on the
 * body field that drives the upload button's visibility. unbind nulls the fields and detaches all
 * four listeners.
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

public class CreateTreasureActivity_ViewBinding implements Unbinder {
  private CreateTreasureActivity target;

  private View mNextButView;

  private View mContentView;

  private View mUploadButView;

  private View mBackButView;

  public CreateTreasureActivity_ViewBinding(CreateTreasureActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CreateTreasureActivity_ViewBinding(final CreateTreasureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is absent from the layout, so each bound id must exist
    // there.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_next_but, "field 'mNextBut' and method 'onNextClick'");
    target.mNextBut = Utils.castView(view, R.id.tv_next_but, "field 'mNextBut'", TextView.class);
    mNextButView = view;
    // Repeat clicks in quick succession are dropped, so a double tap on next starts
    // SaveTreasureActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mContent' and method 'onContentFocusChange'");
    target.mContent = Utils.castView(view, R.id.et_content, "field 'mContent'", EditText.class);
    mContentView = view;
    // The focus listener is not debounced, so every focus change reaches onContentFocusChange and
    // the upload button's visibility stays in step with the body field's focus.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onContentFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_but, "field 'mUploadBut' and method 'onUploadClick'");
    target.mUploadBut = Utils.castView(view, R.id.iv_upload_but, "field 'mUploadBut'", ImageView.class);
    mUploadButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClick();
      }
    });
    // The back button only receives a listener and is not kept in an activity field.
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
    CreateTreasureActivity target = this.target;
    // Calling unbind twice throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mNextBut = null;
    target.mTitle = null;
    target.mContent = null;
    target.mUploadBut = null;

    mNextButView.setOnClickListener(null);
    mNextButView = null;
    // The focus listener is cleared as well, so no listener keeps a reference to the activity
    // after unbinding.
    mContentView.setOnFocusChangeListener(null);
    mContentView = null;
    mUploadButView.setOnClickListener(null);
    mUploadButView = null;
    mBackButView.setOnClickListener(null);
    mBackButView = null;
  }
}
