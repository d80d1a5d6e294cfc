/*
 * Connects ColumnistInfoActivity's fields and click handlers to views found under a root view, and
 * undoes this on unbind. The one-argument constructor uses the window's decor view as root, so it
 * must run after the layout has been set. Each required lookup throws an exception naming the
 * field if the id is absent or the view has another type. The follow and back views get click
 * listeners that call onAttentionClick and onBackClick. Their references are kept so that unbind
 * can remove those listeners.
 */
package com.android.braterix.columnist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ColumnistInfoActivity_ViewBinding implements Unbinder {

  private ColumnistInfoActivity target;

  private View attentionButView;

  private View backButView;

  public ColumnistInfoActivity_ViewBinding(ColumnistInfoActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public ColumnistInfoActivity_ViewBinding(ColumnistInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mSmartRefreshLayout = Utils
        .findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'",
            SmartRefreshLayout.class);
    target.mRecyclerView = Utils
        .findRequiredViewAsType(source, R.id.rv_video_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    // The follow view is looked up once as a plain View and then cast for the field, so one lookup
    // serves both the field and its click handler.
    view = Utils.findRequiredView(source, R.id.tv_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
    target.mAttentionBut = Utils.castView(view, R.id.tv_attention_but, "field 'mAttentionBut'", TextView.class);
    attentionButView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has finished
    // being handled, so a quick double tap reaches onAttentionClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttentionClick();
      }
    });
    target.mArticleCount = Utils
        .findRequiredViewAsType(source, R.id.tv_article_count, "field 'mArticleCount'", TextView.class);
    target.mClickCount = Utils.findRequiredViewAsType(source, R.id.tv_see_count, "field 'mClickCount'", TextView.class);
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mFansCount'", TextView.class);
    target.mIntroduction = Utils
        .findRequiredViewAsType(source, R.id.tv_introduction, "field 'mIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ColumnistInfoActivity target = this.target;
    // A second unbind throws, which also stops the listener removal below from running on view
    // references that are already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mStatusBar = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mUserHead = null;
    target.mUserName = null;
    target.mAttentionBut = null;
    target.mArticleCount = null;
    target.mClickCount = null;
    target.mFansCount = null;
    target.mIntroduction = null;

    // Removing the listeners stops these views from calling into the released activity.
    attentionButView.setOnClickListener(null);
    attentionButView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
