/*
 * Wires VideoCommentDialog to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the dialog's matching field, and attaches debounced click listeners that call
 * onCloseClick and onSendClick. A missing view makes the lookup throw, naming the field or method
 * it was needed for. unbind reverses all of this by nulling the fields and detaching the
 * listeners, and calling it a second time throws IllegalStateException.
 */
package com.android.braterix.videos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoCommentDialog_ViewBinding implements Unbinder {
  private VideoCommentDialog target;

  /**
   * The two clickable views are kept so unbind can detach their listeners.
   */
  private View viewCloseBut;

  private View viewSendBut;

  public VideoCommentDialog_ViewBinding(final VideoCommentDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_com_content, "field 'mEditText'", EditText.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mComCount = Utils.findRequiredViewAsType(source, R.id.tv_com_count, "field 'mComCount'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_but, "method 'onCloseClick'");
    viewCloseBut = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so quick repeated
    // taps do not each fire the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_but, "method 'onSendClick'");
    viewSendBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCommentDialog target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditText = null;
    target.mSmartRefreshLayout = null;
    target.mComCount = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mContentView = null;
    target.mTimeView = null;

    // Removing the listeners drops their references to the dialog along with the views.
    viewCloseBut.setOnClickListener(null);
    viewCloseBut = null;
    viewSendBut.setOnClickListener(null);
    viewSendBut = null;
  }
}
