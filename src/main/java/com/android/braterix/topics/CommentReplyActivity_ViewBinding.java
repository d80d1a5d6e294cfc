/*
 * Connects CommentReplyActivity's @BindView fields to views in its layout and clears them again.
 * The one-argument constructor uses the window's decor view as the root; the two-argument one
 * looks up each id under that root and assigns it to the matching field. unbind nulls every bound
 * field and drops the activity reference.
 */
package com.android.braterix.topics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentReplyActivity_ViewBinding implements Unbinder {
  private CommentReplyActivity target;

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target) {
    // The decor view exists only after setContentView, so binding must follow it.
    this(target, target.getWindow().getDecorView());
  }

  public CommentReplyActivity_ViewBinding(CommentReplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_strategy_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootLinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mScrollView'", NestedScrollView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeView'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mTransmitCount = Utils.findRequiredViewAsType(source, R.id.tv_transmit_count, "field 'mTransmitCount'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mPraiseCount'", TextView.class);
    target.mCatBut = Utils.findRequiredViewAsType(source, R.id.tv_cat_but, "field 'mCatBut'", TextView.class);
    target.mCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_comm_count, "field 'mCommentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentReplyActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mContentView = null;
    target.mScrollView = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mTimeView = null;
    target.mContent = null;
    target.mTransmitCount = null;
    target.mPraiseCount = null;
    target.mCatBut = null;
    target.mCommentTitle = null;
  }
}
