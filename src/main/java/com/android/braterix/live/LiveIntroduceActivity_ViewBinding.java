/*
 * Connects the activity's annotated fields to views found by id under a root view, and attaches
 * click listeners that call the activity's four handler methods. Each lookup requires the id to
 * exist, so binding must run after the layout is set. Four clickable views are kept in fields so
 * that unbind can remove their listeners. unbind then nulls the activity's view fields and can run
 * only once per binding.
 */
package com.android.braterix.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class LiveIntroduceActivity_ViewBinding implements Unbinder {
  private LiveIntroduceActivity target;

  private View attentionButView;

  private View nightButView;

  private View backButView;

  private View historyButView;

  public LiveIntroduceActivity_ViewBinding(LiveIntroduceActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LiveIntroduceActivity_ViewBinding(final LiveIntroduceActivity target, View source) {
    this.target = target;

    View view;
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.iv_live_state_img, "field 'stateImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ll_teacher_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLiveIdea = Utils.findRequiredViewAsType(source, R.id.tv_live_idea, "field 'mLiveIdea'", TextView.class);
    target.mLiveContentText = Utils.findRequiredViewAsType(source, R.id.tv_live_content_text, "field 'mLiveContentText'", TextView.class);
    target.mLiveTime = Utils.findRequiredViewAsType(source, R.id.iv_live_time, "field 'mLiveTime'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.iv_teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherHead = Utils.findRequiredViewAsType(source, R.id.iv_teacher_head, "field 'mTeacherHead'", ImageView.class);
    target.mLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mLiveTitle'", TextView.class);
    target.mLiveImg = Utils.findRequiredViewAsType(source, R.id.iv_live_img, "field 'mLiveImg'", ImageView.class);
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mFansCount'", TextView.class);
    // The follow button is both a field and a click target, so it is looked up once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.b_live_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
    target.mAttentionBut = Utils.castView(view, R.id.b_live_attention_but, "field 'mAttentionBut'", TextView.class);
    attentionButView = view;
    // The debouncing listener drops further clicks that arrive before the next main-thread frame,
    // so a fast double tap calls onAttentionClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClick();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_night_but, "field 'mNightBut' and method 'onNightClick'");
    target.mNightBut = Utils.castView(view, R.id.iv_night_but, "field 'mNightBut'", ImageView.class);
    nightButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNightClick();
      }
    });
    // The back button has no field in the activity; only this binding keeps it, for removing the
    // listener later.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The history button, like the back button, is bound only to its click handler.
    view = Utils.findRequiredView(source, R.id.tv_history_but, "method 'onHistoryClick'");
    historyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveIntroduceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateImg = null;
    target.mRecyclerView = null;
    target.mLiveIdea = null;
    target.mLiveContentText = null;
    target.mLiveTime = null;
    target.mTeacherName = null;
    target.mTeacherHead = null;
    target.mLiveTitle = null;
    target.mLiveImg = null;
    target.mFansCount = null;
    target.mAttentionBut = null;
    target.mTitleView = null;
    target.mNightBut = null;

    // Removing each listener drops the views' references to the handlers that call into the
    // activity.
    attentionButView.setOnClickListener(null);
    attentionButView = null;
    nightButView.setOnClickListener(null);
    nightButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
    historyButView.setOnClickListener(null);
    historyButView = null;
  }
}
