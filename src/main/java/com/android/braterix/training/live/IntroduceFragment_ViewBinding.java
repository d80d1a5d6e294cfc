/*
 * Wires IntroduceFragment's thirteen bound view fields to views in its inflated layout by resource
 * id, and clears all of them on unbind. Each lookup throws if the id is absent or the view is not
 * of the expected type, so a layout change that drops or retypes one of these ids fails at bind
 * time.
 */
package com.android.braterix.training.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private IntroduceFragment target;

  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.iv_live_state_img, "field 'stateImg'", ImageView.class);
    target.mLiveImg = Utils.findRequiredViewAsType(source, R.id.iv_live_img, "field 'mLiveImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTitle'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mStartView = Utils.findRequiredViewAsType(source, R.id.ll_start_view, "field 'mStartView'", LinearLayout.class);
    target.mGuestView = Utils.findRequiredViewAsType(source, R.id.ll_guest_view, "field 'mGuestView'", LinearLayout.class);
    target.mGuest = Utils.findRequiredViewAsType(source, R.id.tv_user_guest, "field 'mGuest'", TextView.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mIntroduce'", TextView.class);
    target.mTeacherIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_teacher_introduce, "field 'mTeacherIntroduce'", TextView.class);
    target.mGuestIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_guest_introduce_view, "field 'mGuestIntroduce'", LinearLayout.class);
    // tv_guest_introduce must be a LinearLayout, because the fragment removes and adds guest rows
    // in it.
    target.mGuestContent = Utils.findRequiredViewAsType(source, R.id.tv_guest_introduce, "field 'mGuestContent'", LinearLayout.class);
    target.mStateText = Utils.findRequiredViewAsType(source, R.id.tv_live_state_text, "field 'mStateText'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // destroyed views.
    target.stateImg = null;
    target.mLiveImg = null;
    target.mTitle = null;
    target.mUserName = null;
    target.mStartView = null;
    target.mGuestView = null;
    target.mGuest = null;
    target.mStartTime = null;
    target.mIntroduce = null;
    target.mTeacherIntroduce = null;
    target.mGuestIntroduce = null;
    target.mGuestContent = null;
    target.mStateText = null;
  }
}
