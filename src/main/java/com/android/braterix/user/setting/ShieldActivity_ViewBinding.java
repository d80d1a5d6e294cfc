/*
 * Connects ShieldActivity's annotated view fields and its back-button click to the inflated
 * layout, and undoes both on unbind.
 */
package com.android.braterix.user.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.android.braterix.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShieldActivity_ViewBinding implements Unbinder {
  private ShieldActivity target;

  private View viewBackBut;

  @UiThread
  public ShieldActivity_ViewBinding(ShieldActivity target) {
    // This form searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShieldActivity_ViewBinding(final ShieldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and names the field in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conten_list, "field 'mRecyclerView'", SlideRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener makes a rapid double tap on back call onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShieldActivity target = this.target;
    // A second unbind fails fast; clearing target first is what marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
