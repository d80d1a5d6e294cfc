/*
 * Connects a LiveActivity to its layout. The constructor looks up each required view by resource
 * id inside a source view and stores it in one of the activity's fields. For thirteen views it
 * also attaches a debounced click listener that forwards to a handler method on the activity. Five
 * views serve both as a field and as a click target. The other eight are looked up only to receive
 * a listener. unbind reverses all of this, clearing every field and listener, and may run only
 * once per binding.
 */
package com.android.braterix.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootRelativeLayout;

import com.android.braterix.R;
import com.opensource.svgaplayer.SVGAImageView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between construction and unbind; a null value marks the binding as
   * already released.
   */
  private LiveActivity target;

  /**
   * These thirteen fields keep each view that received a click listener, so unbind can detach it.
   * The listeners capture the activity, so leaving them attached would keep the activity reachable
   * from its views.
   */
  private View liveButClickView;
  private View shareButClickView;
  private View noticeClickView;
  private View noticeCountClickView;
  private View loadingTextClickView;
  private View backClickView;
  private View excellentClickView;
  private View homeClickView;
  private View strategyClickView;
  private View historyClickView;
  private View linkmanClickView;
  private View liveInfoClickView;
  private View updateTitleClickView;

  /**
   * Binds against the window's decor view, so the ids are searched across the whole activity
   * window. Call it only after the layout has been set, or the required lookups fail.
   */
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs every lookup eagerly. If an id is missing from source, or its view has another type,
   * ButterKnife's Utils throws IllegalStateException, and the quoted description names the field
   * or method in the message. Views found before the failure stay assigned on the target.
   */
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_head_title, "field 'mTitleView'", TextView.class);
    target.mLiveState = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'mLiveState'", TextView.class);
    target.mLivePopularity = Utils.findRequiredViewAsType(source, R.id.tv_live_popularity, "field 'mLivePopularity'", TextView.class);
    target.mIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro_text, "field 'mIntro'", TextView.class);
    target.mHome = Utils.findRequiredViewAsType(source, R.id.tv_home_text, "field 'mHome'", TextView.class);
    target.mStrategyView = Utils.findRequiredViewAsType(source, R.id.ll_strategy_view, "field 'mStrategyView'", LinearLayout.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.tv_history_text, "field 'mHistory'", TextView.class);
    // Reused for each view that gets a listener, so the same object can be cast into a field and
    // kept for unbind.
    View view;
    // One lookup serves both the mLiveBut field and the onLiveClick handler; castView only checks
    // the type and does not search again.
    view = Utils.findRequiredView(source, R.id.tv_live_but, "field 'mLiveBut' and method 'onLiveClick'");
    target.mLiveBut = Utils.castView(view, R.id.tv_live_but, "field 'mLiveBut'", TextView.class);
    liveButClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it by posting to the main thread. A fast double tap therefore runs onLiveClick
    // once, and a tap on any other debounced view in that same window is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.ll_live_head_view, "field 'mHeadView'", LinearLayout.class);
    target.mAuthorityView = Utils.findRequiredViewAsType(source, R.id.ll_authority_view, "field 'mAuthorityView'", LinearLayout.class);
    // Typed as KPSwitchRootRelativeLayout, not RelativeLayout; if the layout uses another class at
    // this id, the lookup throws.
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", KPSwitchRootRelativeLayout.class);
    // Looked up without a type, so mLineView stays a plain View and any widget at this id is
    // accepted.
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentLayout'", RelativeLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_head_layout, "field 'mHeadLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share_but, "field 'mShareBut' and method 'onShareClick'");
    target.mShareBut = Utils.castView(view, R.id.iv_share_but, "field 'mShareBut'", ImageView.class);
    shareButClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_notice_view, "field 'mNoticeView' and method 'onNoticeClick'");
    target.mNoticeView = Utils.castView(view, R.id.rl_notice_view, "field 'mNoticeView'", RelativeLayout.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeClick();
      }
    });
    target.mNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'mNoticeTitle'", TextView.class);
    target.mNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'mNoticeContent'", TextView.class);
    target.mNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'mNoticeTime'", TextView.class);
    target.mNoticeHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_msg_head_img, "field 'mNoticeHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_notice_count, "field 'mNoticeCountView' and method 'onNoticeCountClick'");
    target.mNoticeCountView = Utils.castView(view, R.id.tv_msg_notice_count, "field 'mNoticeCountView'", TextView.class);
    noticeCountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeCountClick();
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'mLoadingView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_loading_text, "field 'mLoadingText' and method 'onRefreshLoadingClick'");
    target.mLoadingText = Utils.castView(view, R.id.tv_loading_text, "field 'mLoadingText'", TextView.class);
    loadingTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshLoadingClick();
      }
    });
    target.mSvgaView = Utils.findRequiredViewAsType(source, R.id.svga_img_view, "field 'mSvgaView'", SVGAImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_live_content, "field 'mViewPager'", ViewPager.class);
    // The back, intro, home, strategy, history, linkman, live-info and update-title views are
    // required only for their click handlers. The activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only onBackClick receives the clicked view; every other handler here takes no argument.
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_intro_but, "method 'onExcellentClick'");
    excellentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcellentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home_but, "method 'onHomeClick'");
    homeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_strategy_but, "method 'onStrategyClick'");
    strategyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStrategyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_but, "method 'onHistoryClick'");
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_linkman_but, "method 'onLinkmanClick'");
    linkmanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkmanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_info_view, "method 'onLiveInfoClick'");
    liveInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update_title, "method 'onUpdateTitleClick'");
    updateTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the clearing below proceed, while
    // any repeated call sees null and throws.
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 25 view fields the constructor set, so the activity keeps no views after unbind.
    target.mTitleView = null;
    target.mLiveState = null;
    target.mLivePopularity = null;
    target.mIntro = null;
    target.mHome = null;
    target.mStrategyView = null;
    target.mHistory = null;
    target.mLiveBut = null;
    target.mHeadView = null;
    target.mAuthorityView = null;
    target.mContentView = null;
    target.mLineView = null;
    target.mContentLayout = null;
    target.mHeadLayout = null;
    target.mShareBut = null;
    target.mNoticeView = null;
    target.mNoticeTitle = null;
    target.mNoticeContent = null;
    target.mNoticeTime = null;
    target.mNoticeHeadImg = null;
    target.mNoticeCountView = null;
    target.mLoadingView = null;
    target.mLoadingText = null;
    target.mSvgaView = null;
    target.mViewPager = null;

    // Each listener is removed before its reference is dropped, which breaks the link from the
    // view back to the activity.
    liveButClickView.setOnClickListener(null);
    liveButClickView = null;
    shareButClickView.setOnClickListener(null);
    shareButClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    noticeCountClickView.setOnClickListener(null);
    noticeCountClickView = null;
    loadingTextClickView.setOnClickListener(null);
    loadingTextClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    excellentClickView.setOnClickListener(null);
    excellentClickView = null;
    homeClickView.setOnClickListener(null);
    homeClickView = null;
    strategyClickView.setOnClickListener(null);
    strategyClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
    linkmanClickView.setOnClickListener(null);
    linkmanClickView = null;
    liveInfoClickView.setOnClickListener(null);
    liveInfoClickView = null;
    updateTitleClickView.setOnClickListener(null);
    updateTitleClickView = null;
  }
}
