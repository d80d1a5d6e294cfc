/*
 * Finds the single content TextView of an InformMessage.ViewHolder by id when the holder is built,
 * and clears it on unbind. A second unbind throws.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InformMessage$ViewHolder_ViewBinding implements Unbinder {
  private InformMessage.ViewHolder target;

  public InformMessage$ViewHolder_ViewBinding(InformMessage.ViewHolder target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_sys_content, "field 'mContent'", TextView.class);
  }

  @Override
  public void unbind() {
    InformMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released first, which is what makes a repeated unbind detectable.
    this.target = null;

    target.mContent = null;
  }
}
