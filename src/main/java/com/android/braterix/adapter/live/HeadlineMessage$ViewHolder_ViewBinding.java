/*
 * Looks up the five views of a HeadlineMessage.ViewHolder by resource id in the inflated item and
 * stores them in the holder's fields. Each lookup fails if the id is absent or the view has an
 * unexpected type. unbind clears the holder's fields once and rejects any later call.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class HeadlineMessage$ViewHolder_ViewBinding implements Unbinder {
  private HeadlineMessage.ViewHolder target;

  public HeadlineMessage$ViewHolder_ViewBinding(HeadlineMessage.ViewHolder target, View source) {
    this.target = target;

    target.mHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mHead'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mTime'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HeadlineMessage.ViewHolder target = this.target;
    // A null target means unbind has already run, so a repeat call is reported as an error instead
    // of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHead = null;
    target.mTitle = null;
    target.mContent = null;
    target.mTime = null;
    target.mContentLayout = null;
  }
}
