/*
 * Fills the two TextViews of a RewardMessage.ViewHolder by id. unbind nulls them and allows itself
 * only one call.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class RewardMessage$ViewHolder_ViewBinding implements Unbinder {
  private RewardMessage.ViewHolder target;

  public RewardMessage$ViewHolder_ViewBinding(RewardMessage.ViewHolder target, View source) {
    this.target = target;

    // The lookup throws when the id is absent or the view is not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mContent'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_award_price, "field 'mPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied locally, so the fields can be cleared after the target reference is dropped.
    RewardMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mPrice = null;
  }
}
