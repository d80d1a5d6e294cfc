/*
 * Connects HotAllFragment to its layout. The constructor finds each required view in source,
 * assigns the fragment's fields, and attaches debouncing click listeners that call the fragment's
 * handlers, keeping each clicked view so unbind can detach it. Each of the four click handlers is
 * reached from two different views. unbind clears the fields and listeners and may run once; a
 * second call throws IllegalStateException.
 */
package com.android.braterix.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotAllFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which makes it the flag that unbinding has already happened.
   */
  private HotAllFragment target;

  /**
   * These view fields exist only so unbind can remove the listeners attached to them.
   */
  private View liveUserLayoutView;

  private View liveButView;

  private View hotVideoButView;

  private View hotVideoImgView;

  private View topicAllButView;

  private View topicAllImgView;

  private View userAllButView;

  private View userAllImgView;

  public HotAllFragment_ViewBinding(final HotAllFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // class; the quoted text names the field in that error.
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_home_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mTopicsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_topics_list, "field 'mTopicsRecycler'", RecyclerView.class);
    target.mVideosRecycler = Utils.findRequiredViewAsType(source, R.id.rv_videos_list, "field 'mVideosRecycler'", RecyclerView.class);
    target.mLiveRecycler = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'mLiveRecycler'", RecyclerView.class);
    target.mUsersRecycler = Utils.findRequiredViewAsType(source, R.id.rv_users_list, "field 'mUsersRecycler'", RecyclerView.class);
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mListRecycler'", RecyclerView.class);
    target.mLievView = Utils.findRequiredViewAsType(source, R.id.rl_live_but, "field 'mLievView'", RelativeLayout.class);
    // This view fills a field and also gets a click handler, so it is looked up once and then cast
    // instead of being found twice.
    view = Utils.findRequiredView(source, R.id.rl_user_list_view, "field 'mLiveUserLayout' and method 'onLiveClick'");
    target.mLiveUserLayout = Utils.castView(view, R.id.rl_user_list_view, "field 'mLiveUserLayout'", RelativeLayout.class);
    liveUserLayoutView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap reaches
    // onLiveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.nsv_content_view, "field 'mContentView'", LinearLayout.class);
    // Looked up only for its listener; no fragment field keeps this view.
    view = Utils.findRequiredView(source, R.id.iv_live_but, "method 'onLiveClick'");
    liveButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_video_but, "method 'onVideoClick'");
    hotVideoButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hot_video_img, "method 'onVideoClick'");
    hotVideoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_all_but, "method 'onTopicAllClick'");
    topicAllButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_all_img, "method 'onTopicAllClick'");
    topicAllImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopicAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_all_but, "method 'onUserAllClick'");
    userAllButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_all_img, "method 'onUserAllClick'");
    userAllImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    HotAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind stops at the check above.
    this.target = null;

    // Fragment fields are nulled so the fragment does not keep the views alive after unbind.
    target.mSmartRefreshLayout = null;
    target.mTopicsRecycler = null;
    target.mVideosRecycler = null;
    target.mLiveRecycler = null;
    target.mUsersRecycler = null;
    target.mListRecycler = null;
    target.mLievView = null;
    target.mLiveUserLayout = null;
    target.mContentView = null;

    // Each listener captures target, so it is removed before the view reference is dropped,
    // cutting the path from the views back to the fragment.
    liveUserLayoutView.setOnClickListener(null);
    liveUserLayoutView = null;
    liveButView.setOnClickListener(null);
    liveButView = null;
    hotVideoButView.setOnClickListener(null);
    hotVideoButView = null;
    hotVideoImgView.setOnClickListener(null);
    hotVideoImgView = null;
    topicAllButView.setOnClickListener(null);
    topicAllButView = null;
    topicAllImgView.setOnClickListener(null);
    topicAllImgView = null;
    userAllButView.setOnClickListener(null);
    userAllButView = null;
    userAllImgView.setOnClickListener(null);
    userAllImgView = null;
  }
}
