/*
 * Connects IntroduceFragment to its inflated layout. The constructor finds each view by id, stores
 * it in the fragment's fields, and attaches click listeners that call onAttentionClick,
 * onNightClick and onHistoryClick. unbind undoes all of this: it clears the fields and listeners
 * and drops its reference to the fragment. The constructor must run before any fragment code
 * touches those fields, and unbind may be called only once.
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

public class IntroduceFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds null and throws.
   */
  private IntroduceFragment target;

  private View viewLiveAttentionBut;

  private View viewNightBut;

  /**
   * The history button has no field in the fragment, so this is the only reference kept for
   * clearing its listener.
   */
  private View viewHistoryBut;

  public IntroduceFragment_ViewBinding(final IntroduceFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has the wrong type;
    // the quoted text names the field in that error message.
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
    // The attention and night views are each looked up once, then cast into their field and given
    // a listener.
    viewLiveAttentionBut = Utils.findRequiredView(source, R.id.b_live_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
    target.mAttentionBut = Utils.castView(viewLiveAttentionBut, R.id.b_live_attention_but, "field 'mAttentionBut'", TextView.class);
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a rapid
    // double tap does not send two attention requests.
    viewLiveAttentionBut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttentionClick();
      }
    });
    viewNightBut = Utils.findRequiredView(source, R.id.iv_night_but, "field 'mNightBut' and method 'onNightClick'");
    target.mNightBut = Utils.castView(viewNightBut, R.id.iv_night_but, "field 'mNightBut'", ImageView.class);
    viewNightBut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNightClick();
      }
    });
    viewHistoryBut = Utils.findRequiredView(source, R.id.tv_history_but, "method 'onHistoryClick'");
    viewHistoryBut.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistoryClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntroduceFragment target = this.target;
    // Guards against a second unbind.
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
    target.mNightBut = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewLiveAttentionBut.setOnClickListener(null);
    viewLiveAttentionBut = null;
    viewNightBut.setOnClickListener(null);
    viewNightBut = null;
    viewHistoryBut.setOnClickListener(null);
    viewHistoryBut = null;
  }
}
