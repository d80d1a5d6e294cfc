/*
 * Binds the activity's list, edit text and root layout by id and wires the back and save buttons
 * to onBackClick and onSaveClick through debouncing click listeners. unbind undoes every binding
 * and may run only once.
 */
package com.android.braterix.topics.create;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class SendTranspondActivity_ViewBinding implements Unbinder {
  private SendTranspondActivity target;

  private View viewBackBut;

  private View viewRightBut;

  @UiThread
  public SendTranspondActivity_ViewBinding(SendTranspondActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendTranspondActivity_ViewBinding(final SendTranspondActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the view is missing or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.kpsrll_content_layout, "field 'mLayout'", KPSwitchRootLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap cannot run onSaveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_but, "method 'onSaveClick'");
    viewRightBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendTranspondActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mContentView = null;
    target.mLayout = null;

    // Removing the listeners drops their references to the activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewRightBut.setOnClickListener(null);
    viewRightBut = null;
  }
}
