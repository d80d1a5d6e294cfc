/*
 * Finds the image, time and content views of a system-image message row in the given item view and
 * stores them on the holder, with Utils.findRequiredViewAsType failing on a missing view. unbind
 * nulls those fields again.
 */
package com.android.braterix.adapter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class SysImgMessage$ViewHolder_ViewBinding implements Unbinder {
  private SysImgMessage.ViewHolder target;

  public SysImgMessage$ViewHolder_ViewBinding(SysImgMessage.ViewHolder target, View source) {
    this.target = target;

    target.mSysImg = Utils.findRequiredViewAsType(source, R.id.iv_sys_img, "field 'mSysImg'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mTime'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SysImgMessage.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSysImg = null;
    target.mTime = null;
    target.mContentView = null;
  }
}
