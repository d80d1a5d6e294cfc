/*
 * Connects DetailActivity to its layout: it looks up ten view fields by id and attaches click
 * handlers that call onAttentionClick, onBackClick and onRewardClick. The three clicked views are
 * kept in fields so that unbind can detach their listeners. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind nulls every field and listener and may run only
 * once.
 */
package com.android.braterix.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  private View attentionView;

  private View backView;

  private View praiseView;

  public DetailActivity_ViewBinding(DetailActivity target) {
    // Lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    // mHeadView is taken as a plain View, so no type check is made for it.
    target.mHeadView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mHeadView'");
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mHeadTitle'", TextView.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mArticleTitle'", TextView.class);
    target.mTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'mTimeName'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_article_view, "field 'mWebView'", LollipopFixedWebView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_webview_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img_but, "field 'mUserHeadImg'", ImageView.class);
    // The attention button is both a field and a click target: it is found once, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_attention_but, "field 'mAttentionBut' and method 'onAttentionClick'");
    target.mAttentionBut = Utils.castView(view, R.id.tv_attention_but, "field 'mAttentionBut'", TextView.class);
    attentionView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // does not run onAttentionClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praise_view, "method 'onRewardClick'");
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mHeadTitle = null;
    target.mArticleTitle = null;
    target.mTimeName = null;
    target.mWebView = null;
    target.mUserName = null;
    target.mUserHead = null;
    target.mProgressBar = null;
    target.mUserHeadImg = null;
    target.mAttentionBut = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners after unbind.
    attentionView.setOnClickListener(null);
    attentionView = null;
    backView.setOnClickListener(null);
    backView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
  }
}
