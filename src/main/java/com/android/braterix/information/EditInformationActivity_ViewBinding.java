/*
 * Wires the edit screen's views and click handlers. The constructor looks up required views by id
 * under a source view, assigns them to the activity's fields, and sets debounced click listeners
 * that call the matching activity methods. The views that carry listeners are kept so that unbind
 * can detach them. unbind clears every field and listener and works once; a second call throws
 * IllegalStateException.
 */
package com.android.braterix.information;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class EditInformationActivity_ViewBinding implements Unbinder {
  private EditInformationActivity target;

  private View viewNextBut;
  private View viewAddColos;
  private View viewBackBut;

  public EditInformationActivity_ViewBinding(EditInformationActivity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public EditInformationActivity_ViewBinding(final EditInformationActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing.
    target.mHeadView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mHeadView'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    View view;
    // One lookup serves both the mNextBut field and the onNextClick listener; castView checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mNextBut' and method 'onNextClick'");
    target.mNextBut = Utils.castView(view, R.id.tv_right_but, "field 'mNextBut'", TextView.class);
    viewNextBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.et_title_view, "field 'mTitleView'", EditText.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_colos, "field 'mAddColosBut' and method 'onAddColosClick'");
    target.mAddColosBut = Utils.castView(view, R.id.iv_add_colos, "field 'mAddColosBut'", ImageView.class);
    viewAddColos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddColosClick();
      }
    });
    // The back button has no field; its view is kept only so that unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditInformationActivity target = this.target;
    // target is checked before it is cleared, so a repeated unbind fails instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mTitle = null;
    target.mNextBut = null;
    target.mTitleView = null;
    target.mContentView = null;
    target.mAddColosBut = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity.
    viewNextBut.setOnClickListener(null);
    viewNextBut = null;
    viewAddColos.setOnClickListener(null);
    viewAddColos = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
