/*
 * Connects TaskActivity's layout to its fields and click handlers when ButterKnife.bind(this) runs
 * in onCreate. The constructor looks up each view by id inside the source view and stores it in
 * the activity field. For clickable views it also keeps its own reference and attaches a
 * DebouncingOnClickListener that calls the matching activity method. unbind reverses this by
 * clearing the activity fields, detaching every listener and dropping the references, and a second
 * call throws.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private TaskActivity target;

  /**
   * Own references to the clickable views, so unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View scoreButView;
  private View inviteButView;
  private View liveButView;
  private View quickButView;
  private View registerButView;
  private View updateHeadView;
  private View rightButView;
  private View backButView;

  public TaskActivity_ViewBinding(TaskActivity target) {
    // Searches the whole window through the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_score_but, "field 'mScoreBut' and method 'onScoreClick'");
    target.mScoreBut = Utils.castView(view, R.id.tv_score_but, "field 'mScoreBut'", TextView.class);
    scoreButView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // runs, so a fast double tap reaches onScoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_but, "field 'mInviteBut' and method 'onInviteClick'");
    target.mInviteBut = Utils.castView(view, R.id.tv_invite_but, "field 'mInviteBut'", TextView.class);
    inviteButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_live_but, "field 'mLiveBut' and method 'onLiveClick'");
    target.mLiveBut = Utils.castView(view, R.id.tv_live_but, "field 'mLiveBut'", TextView.class);
    liveButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quick_but, "field 'mQuickBut' and method 'onQuickClick'");
    target.mQuickBut = Utils.castView(view, R.id.tv_quick_but, "field 'mQuickBut'", TextView.class);
    quickButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_but, "field 'mRegisterBut' and method 'onRegisterClick'");
    target.mRegisterBut = Utils.castView(view, R.id.tv_register_but, "field 'mRegisterBut'", TextView.class);
    registerButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_head, "field 'mUpdateHead' and method 'onUpdateHeadClick'");
    target.mUpdateHead = Utils.castView(view, R.id.tv_update_head, "field 'mUpdateHead'", TextView.class);
    updateHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateHeadClick();
      }
    });
    // These views get no click listener, so no reference is kept for them.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentLayout'", RelativeLayout.class);
    target.mHeadLine = Utils.findRequiredView(source, R.id.v_head_line_view, "field 'mHeadLine'");
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mRightBut' and method 'onRighClick'");
    target.mRightBut = Utils.castView(view, R.id.iv_right_but, "field 'mRightBut'", ImageView.class);
    rightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRighClick();
      }
    });
    target.mCandiesCount = Utils.findRequiredViewAsType(source, R.id.tv_candies_count, "field 'mCandiesCount'", TextView.class);
    // The back button has no field, so only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    TaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScoreBut = null;
    target.mInviteBut = null;
    target.mLiveBut = null;
    target.mQuickBut = null;
    target.mRegisterBut = null;
    target.mUpdateHead = null;
    target.mStatusBar = null;
    target.mTitle = null;
    target.mContentLayout = null;
    target.mHeadLine = null;
    target.mRightBut = null;
    target.mCandiesCount = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    scoreButView.setOnClickListener(null);
    scoreButView = null;
    inviteButView.setOnClickListener(null);
    inviteButView = null;
    liveButView.setOnClickListener(null);
    liveButView = null;
    quickButView.setOnClickListener(null);
    quickButView = null;
    registerButView.setOnClickListener(null);
    registerButView = null;
    updateHeadView.setOnClickListener(null);
    updateHeadView = null;
    rightButView.setOnClickListener(null);
    rightButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
