/*
 * Connects VideoDetailActivity's annotated fields and click handlers to the views in its layout.
 * The constructor finds each required view by id, checks it against the field's type and stores
 * it. It then gives the back, praise and share views a debouncing click listener that calls the
 * matching activity method. unbind undoes this one time: it clears the fields and the listeners,
 * and a second call throws.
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
import com.android.braterix.article.LollipopFixedWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is the "already cleared" marker.
   */
  private VideoDetailActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewBackBut;

  private View viewPriceView;

  private View viewShareBut;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Searches the window's decor view, so the content view must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_video_view, "field 'mWebView'", LollipopFixedWebView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_com_content, "field 'mEditText'", EditText.class);
    target.mVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'mVideoTitle'", TextView.class);
    target.mForwardCount = Utils.findRequiredViewAsType(source, R.id.tv_forward_count, "field 'mForwardCount'", TextView.class);
    target.mPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mPraiseCount'", TextView.class);
    target.mCorrelationRecycler = Utils.findRequiredViewAsType(source, R.id.rv_correlation_list, "field 'mCorrelationRecycler'", RecyclerView.class);
    target.mPraiseImg = Utils.findRequiredViewAsType(source, R.id.tv_praise_img, "field 'mPraiseImg'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener ignores clicks that follow too quickly, so a fast double tap calls
    // onBackClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_price_view, "method 'onPriceClick'");
    viewPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPriceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_but, "method 'onShareClick'");
    viewShareBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // The field is nulled right after this check, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mRecyclerView = null;
    target.mEditText = null;
    target.mVideoTitle = null;
    target.mForwardCount = null;
    target.mPraiseCount = null;
    target.mCorrelationRecycler = null;
    target.mPraiseImg = null;
    target.mSmartRefreshLayout = null;

    // Removing the listeners means the views no longer hold a reference to the activity.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewPriceView.setOnClickListener(null);
    viewPriceView = null;
    viewShareBut.setOnClickListener(null);
    viewShareBut = null;
  }
}
