/*
 * Connects a QuestionMessage.ViewHolder to its inflated row. The constructor looks up each view by
 * resource id and stores it in the holder's fields. unbind later sets those same fields back to
 * null. Each instance serves one holder, and unbind may run only once.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class QuestionMessage$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is detected
   * and rejected.
   */
  private QuestionMessage.ViewHolder target;

  public QuestionMessage$ViewHolder_ViewBinding(QuestionMessage.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_live_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mUserName'", TextView.class);
    target.mOriginalLayout = Utils.findRequiredViewAsType(source, R.id.ll_msg_original_view, "field 'mOriginalLayout'", TextView.class);
    target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.ll_msg_answer_view, "field 'mAnswerLayout'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.iv_live_content, "field 'mContentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied locally before this.target is cleared, so the fields below can still be
    // reset.
    QuestionMessage.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mOriginalLayout = null;
    target.mAnswerLayout = null;
    target.mContentLayout = null;
  }
}
