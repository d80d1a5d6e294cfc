/*
 * Attaches PayCostArticleActivity's article display fields and its back and pay click handlers to
 * views found under a root view, and unbind reverses both. Every id is resolved with
 * findRequiredView or findRequiredViewAsType, which throw when a view is missing or of the wrong
 * type, so a mismatched layout fails during binding. Both buttons get DebouncingOnClickListener,
 * so a rapid double tap on pay starts only one wallet request.
 */
package com.android.braterix.luckydraw;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class PayCostArticleActivity_ViewBinding implements Unbinder {
  private PayCostArticleActivity target;

  private View backButView;

  private View payButView;

  public PayCostArticleActivity_ViewBinding(PayCostArticleActivity target) {
    // The decor view is the root, so ids are searched across the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public PayCostArticleActivity_ViewBinding(final PayCostArticleActivity target, View source) {
    this.target = target;

    // The type-checked lookups below cast to the declared field type and throw if the view is of
    // another class.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.tv_article_title, "field 'mArticleTitle'", TextView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mHeadImg'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_count_score, "field 'mScore'", TextView.class);
    // The back and pay buttons have no fields; their views are stored only so their listeners can
    // be removed in unbind.
    View view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_but, "method 'onPayClick'");
    payButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayCostArticleActivity target = this.target;
    // Binding can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mTitle = null;
    target.mArticleTitle = null;
    target.mHeadImg = null;
    target.mUserName = null;
    target.mTime = null;
    target.mContent = null;
    target.mScore = null;

    // Detaching the listeners first stops clicks from reaching an activity whose fields are now
    // null.
    backButView.setOnClickListener(null);
    backButView = null;
    payButView.setOnClickListener(null);
    payButView = null;
  }
}
