/*
 * Binds the five views of a GuickMessage.ViewHolder from its inflated item view by resource id,
 * and releases them again on unbind. The constructor looks up each view and casts it to its
 * field's type, and the lookup fails if the id is missing or the view has another type. unbind
 * clears every field once; a second call throws because the target reference is already gone.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class GuickMessage$ViewHolder_ViewBinding implements Unbinder {
  private GuickMessage.ViewHolder target;

  public GuickMessage$ViewHolder_ViewBinding(GuickMessage.ViewHolder target, View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mHead'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mTime'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuickMessage.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind call lands here and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mTitle = null;
    target.mContent = null;
    target.mTime = null;
    target.mContentLayout = null;
  }
}
