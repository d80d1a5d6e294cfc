/*
 * Binds the five annotated view fields of ArticleListActivity by id from a source view, and clears
 * them again. Each lookup throws if a view is missing or has another type, so the layout must
 * contain all five ids. unbind may be called once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.android.braterix.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class ArticleListActivity_ViewBinding implements Unbinder {
  private ArticleListActivity target;

  public ArticleListActivity_ViewBinding(ArticleListActivity target) {
    // With only the activity given, lookups search its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_article_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mzb_banner, "field 'mMZBanner'", MZBannerView.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentLayout'", RelativeLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.ll_content_view, "field 'mContentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ArticleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at once instead of nulling the fields
    // again.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mMZBanner = null;
    target.mContentLayout = null;
    target.mContentView = null;
  }
}
