/*
 * Looks up the avatar, name/time text, content text and two badge images of an
 * InteractionMessage.ViewHolder by id, and clears them on unbind. mUserName is read from the time
 * id and mContentLayout is a TextView, so all four interaction and opinion layouts must provide
 * these ids with these types. A second unbind throws.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InteractionMessage$ViewHolder_ViewBinding implements Unbinder {
  private InteractionMessage.ViewHolder target;

  public InteractionMessage$ViewHolder_ViewBinding(InteractionMessage.ViewHolder target,
      View source) {
    this.target = target;

    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", TextView.class);
    target.mIsVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mIsVip'", ImageView.class);
    target.mVipLevel = Utils.findRequiredViewAsType(source, R.id.iv_live_head_level, "field 'mVipLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    InteractionMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the target before clearing the fields makes the bindings single-use.
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mContentLayout = null;
    target.mIsVip = null;
    target.mVipLevel = null;
  }
}
