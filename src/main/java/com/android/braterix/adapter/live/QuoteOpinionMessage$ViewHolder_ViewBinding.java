/*
 * Connects a QuoteOpinionMessage.ViewHolder to its inflated row. The constructor finds six views
 * by id and assigns them to the holder. unbind nulls the same six fields and clears its own
 * target, so the holder no longer references the row's views. A second unbind throws.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class QuoteOpinionMessage$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value marks the bindings as already cleared.
   */
  private QuoteOpinionMessage.ViewHolder target;

  public QuoteOpinionMessage$ViewHolder_ViewBinding(QuoteOpinionMessage.ViewHolder target,
      View source) {
    this.target = target;

    // A view that is absent or of another class makes the lookup throw. The quoted field name
    // appears in that message.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", LinearLayout.class);
    target.mEssence = Utils.findRequiredViewAsType(source, R.id.iv_is_essence, "field 'mEssence'", ImageView.class);
    target.mOriginalText = Utils.findRequiredViewAsType(source, R.id.ll_msg_original_view, "field 'mOriginalText'", TextView.class);
    target.mAnswerText = Utils.findRequiredViewAsType(source, R.id.ll_msg_answer_view, "field 'mAnswerText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the fields can be reset after this.target is set
    // to null.
    QuoteOpinionMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mContentLayout = null;
    target.mEssence = null;
    target.mOriginalText = null;
    target.mAnswerText = null;
  }
}
