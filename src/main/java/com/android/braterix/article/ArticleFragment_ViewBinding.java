/*
 * Assigns ArticleFragment's @BindView fields from the layout root passed to ButterKnife.bind, and
 * sets them back to null on unbind. A missing id or wrong view type makes the constructor fail
 * with a message naming the field.
 */
package com.android.braterix.article;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhouwei.mzbanner.MZBannerView;

public class ArticleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, where clearing it makes a second unbind throw.
   */
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_article_list, "field 'recyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_article_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
    target.mMZBanner = Utils.findRequiredViewAsType(source, R.id.mzb_banner, "field 'mMZBanner'", MZBannerView.class);
    // mLineView is declared as a plain View, so it is looked up without a type cast.
    target.mLineView = Utils.findRequiredView(source, R.id.v_line_view, "field 'mLineView'");
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.rl_banner_view, "field 'mBannerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any repeated call hits the check above.
    this.target = null;

    target.recyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mContentView = null;
    target.mMZBanner = null;
    target.mLineView = null;
    target.mBannerView = null;
  }
}
