/*
 * Finds the activity's bound views in a view tree, stores them in its fields and attaches
 * debounced click handlers that call onBackClick and onSaveClick. The one-argument constructor
 * searches the window's decor view. unbind nulls the fields and removes both listeners; a second
 * call throws IllegalStateException.
 */
package com.android.braterix.topics.create;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class SendXExcellentActivity_ViewBinding implements Unbinder {
  private SendXExcellentActivity target;

  /**
   * Kept so unbind can remove the listener again.
   */
  private View viewBackBut;

  private View viewRightBut;

  public SendXExcellentActivity_ViewBinding(SendXExcellentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendXExcellentActivity_ViewBinding(final SendXExcellentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.kpsrll_content_layout, "field 'mLayout'", KPSwitchRootLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_but, "method 'onSaveClick'");
    viewRightBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendXExcellentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mTitle = null;
    target.mLayout = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewRightBut.setOnClickListener(null);
    viewRightBut = null;
  }
}
