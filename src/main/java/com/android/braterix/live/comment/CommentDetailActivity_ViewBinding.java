/*
 * Connects a CommentDetailActivity to its layout. The constructor looks up twenty views by
 * resource id and stores each one in a field of the activity. It also attaches debounced click
 * listeners that send four buttons to the activity's handler methods. The four clickable views are
 * kept here so that unbind can remove their listeners later. Construction and unbind work as a
 * pair: unbind clears every field the constructor set, and it fails if it is called a second time.
 */
package com.android.braterix.live.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CommentDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The other three view fields below
   * serve the same purpose for their buttons.
   */
  private View ivBackButView;

  private View tvDeleteButView;

  private View tvBannedButView;

  private View tvDisabledButView;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window. The window must already hold the activity's content view when this constructor runs.
   */
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has a different type. The
    // quoted description names the field in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comments_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_strategy_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_strategy_name, "field 'mUserName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_strategy_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_strategy_content, "field 'mContent'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_strategy_head_img, "field 'mHeadImg'", ImageView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.ll_strategy_img, "field 'mImgLayout'", RecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mCommCount = Utils.findRequiredViewAsType(source, R.id.tv_comments_count, "field 'mCommCount'", TextView.class);
    target.mPraiseContent = Utils.findRequiredViewAsType(source, R.id.ll_praise_content, "field 'mPraiseContent'", LinearLayout.class);
    target.mPraiseView = Utils.findRequiredViewAsType(source, R.id.ll_praise_view, "field 'mPraiseView'", LinearLayout.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.fl_more_view, "field 'mMoreView'", FrameLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_live_content, "field 'mEditText'", EditText.class);
    target.mMoreBut = Utils.findRequiredViewAsType(source, R.id.iv_more_but, "field 'mMoreBut'", ImageView.class);
    target.mCommentsNoData = Utils.findRequiredViewAsType(source, R.id.ll_comments_no_data, "field 'mCommentsNoData'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_parent_layout, "field 'mContentView'", KPSwitchRootLinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_strategy_content1, "field 'mReplyContent'", TextView.class);
    target.mReplyRecycler = Utils.findRequiredViewAsType(source, R.id.ll_strategy_img2, "field 'mReplyRecycler'", RecyclerView.class);
    // Click targets are fetched without a type cast because only setOnClickListener is needed on
    // them. The description names the handler method for the error message if the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    ivBackButView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. A quick double tap therefore calls onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_but, "method 'onDeleteClick'");
    tvDeleteButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banned_but, "method 'onBannedClick'");
    tvBannedButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBannedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_disabled_but, "method 'onDisabledClick'");
    tvDisabledButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDisabledClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared right away. A later unbind call then sees null
    // and throws.
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be collected after unbind. Any activity
    // code that reads these fields afterwards gets null.
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mUserName = null;
    target.mTime = null;
    target.mContent = null;
    target.mTitle = null;
    target.mHeadImg = null;
    target.mImgLayout = null;
    target.mNestedScrollView = null;
    target.mCommCount = null;
    target.mPraiseContent = null;
    target.mPraiseView = null;
    target.mMoreView = null;
    target.mEditText = null;
    target.mMoreBut = null;
    target.mCommentsNoData = null;
    target.mContentView = null;
    target.mContentLayout = null;
    target.mReplyContent = null;
    target.mReplyRecycler = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity. The stored view reference is then cleared as well.
    ivBackButView.setOnClickListener(null);
    ivBackButView = null;
    tvDeleteButView.setOnClickListener(null);
    tvDeleteButView = null;
    tvBannedButView.setOnClickListener(null);
    tvBannedButView = null;
    tvDisabledButView.setOnClickListener(null);
    tvDisabledButView = null;
  }
}
