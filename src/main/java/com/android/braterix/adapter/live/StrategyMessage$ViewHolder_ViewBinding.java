/*
 * Binds the four views of a StrategyMessage.ViewHolder by resource id. unbind sets each back to
 * null and rejects a second call.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StrategyMessage$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. Its null value is what makes a repeated unbind throw.
   */
  private StrategyMessage.ViewHolder target;

  public StrategyMessage$ViewHolder_ViewBinding(StrategyMessage.ViewHolder target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong class. The quoted field name is used in the
    // message.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content_text, "field 'mContent'", TextView.class);
    target.mCatBut = Utils.findRequiredViewAsType(source, R.id.tv_cat_strategy_but, "field 'mCatBut'", TextView.class);
  }

  @Override
  public void unbind() {
    StrategyMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mContent = null;
    target.mCatBut = null;
  }
}
