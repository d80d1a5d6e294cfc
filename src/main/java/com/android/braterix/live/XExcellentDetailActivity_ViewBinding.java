/*
 * Wires views of a detail screen's layout into fields of XExcellentDetailActivity and routes four
 * click targets to its handler methods, using ButterKnife helpers. Each constructor looks up every
 * view at once, so the layout must already be set on the target. A missing ID or a wrong view type
 * fails right there rather than later. The four listener views are kept in fields so that unbind
 * can detach their listeners and clear every bound field, after which the binding cannot be used
 * again.
 */
package com.android.braterix.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XExcellentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private XExcellentDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener, since the listener's anonymous class holds
   * a reference to the target.
   */
  private View viewMoreView;

  private View viewRewardBut;

  private View viewBackBut;

  private View viewBannedBut;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window;
   * setContentView must have run first or the required lookups fail.
   */
  public XExcellentDetailActivity_ViewBinding(XExcellentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XExcellentDetailActivity_ViewBinding(final XExcellentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the ID is absent or the view has another class; the
    // quoted text only names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_strategy_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_strategy_name, "field 'mUserName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_strategy_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_strategy_content, "field 'mContent'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_strategy_head_img, "field 'mHeadImg'", ImageView.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_user_reward_img, "field 'mUserHeadImg'", ImageView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.ll_strategy_img, "field 'mImgLayout'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mCommCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'mCommCount'", TextView.class);
    target.mPraiseContent = Utils.findRequiredViewAsType(source, R.id.ll_praise_content, "field 'mPraiseContent'", LinearLayout.class);
    target.mPraiseView = Utils.findRequiredViewAsType(source, R.id.ll_praise_view, "field 'mPraiseView'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up untyped first, cast
    // separately for the field, and the raw view is kept for the listener.
    view = Utils.findRequiredView(source, R.id.fl_more_view, "field 'mMoreView' and method 'onDeleteClick'");
    target.mMoreView = Utils.castView(view, R.id.fl_more_view, "field 'mMoreView'", FrameLayout.class);
    viewMoreView = view;
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap doesn't run onDeleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    target.mCommentsNoData = Utils.findRequiredViewAsType(source, R.id.ll_comments_no_data, "field 'mCommentsNoData'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootLinearLayout.class);
    // Method-only bindings set no target field; only the listener view is kept.
    view = Utils.findRequiredView(source, R.id.tv_reward_but, "method 'onRewardClick'");
    viewRewardBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banned_but, "method 'onBannedClick'");
    viewBannedBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannedClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before touching the fields makes a repeated call hit the
    // IllegalStateException instead of working on already cleared references.
    XExcellentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mUserName = null;
    target.mTime = null;
    target.mContent = null;
    target.mHeadImg = null;
    target.mUserHeadImg = null;
    target.mImgLayout = null;
    target.mNestedScrollView = null;
    target.mCommCount = null;
    target.mPraiseContent = null;
    target.mPraiseView = null;
    target.mMoreView = null;
    target.mCommentsNoData = null;
    target.mContentView = null;

    // Listeners are removed before the view references are dropped, since these views may outlive
    // the binding and would otherwise keep calling into the target.
    viewMoreView.setOnClickListener(null);
    viewMoreView = null;
    viewRewardBut.setOnClickListener(null);
    viewRewardBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewBannedBut.setOnClickListener(null);
    viewBannedBut = null;
  }
}
