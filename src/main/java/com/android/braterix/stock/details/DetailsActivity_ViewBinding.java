/*
 * Binds DetailsActivity's annotated fields to views in the inflated layout and wires five click
 * targets to its handler methods, then undoes all of it in unbind. The constructor looks up each
 * id in the source view, casts it to the field's type and stores it on the target; the clickable
 * views are also kept here so unbind can detach their listeners. unbind clears the target first,
 * so a second call throws.
 */
package com.android.braterix.stock.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

/**
 * @desc: 币种详情
 */

public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private DetailsActivity target;

  private View viewMore;
  private View viewNorm;
  private View viewSetting;
  private View viewAddOptional;
  private View viewBack;

  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Using the decor view as the source lets the lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing, so each listed id must exist in whichever layout, portrait or landscape, was
    // inflated.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab1, "field 'mTabView'", TabLayout.class);
    // Views with both a field and a click handler are looked up once, cast for the field and kept
    // for unbinding.
    View viewMore1 = Utils.findRequiredView(source, R.id.ll_more_view, "field 'mMoreView' and method 'onMoreClick'");
    target.mMoreView = Utils.castView(viewMore1, R.id.ll_more_view, "field 'mMoreView'", LinearLayout.class);
    viewMore = viewMore1;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables clicks, so a
    // quick double tap runs the handler once.
    viewMore1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    View viewNorm1 = Utils.findRequiredView(source, R.id.ll_norm_view, "field 'mNormView' and method 'onNormClick'");
    target.mNormView = Utils.castView(viewNorm1, R.id.ll_norm_view, "field 'mNormView'", LinearLayout.class);
    viewNorm = viewNorm1;
    viewNorm1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNormClick();
      }
    });

    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.tv_price_view, "field 'mPriceView'", TextView.class);
    target.mValView = Utils.findRequiredViewAsType(source, R.id.tv_flow_val, "field 'mValView'", TextView.class);
    target.mLimitView = Utils.findRequiredViewAsType(source, R.id.tv_limit_text, "field 'mLimitView'", TextView.class);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.tv_val_text, "field 'mCountView'", TextView.class);
    target.mRangeValView = Utils.findRequiredViewAsType(source, R.id.tv_range_val, "field 'mRangeValView'", TextView.class);
    target.mRangeView = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mRangeView'", TextView.class);

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_title_label, "field 'mTitleLabel'", TextView.class);
    View viewSetting1 = Utils.findRequiredView(source, R.id.iv_set_but, "field 'mNightImg' and method 'onSettingClick'");
    target.mNightImg = Utils.castView(viewSetting1, R.id.iv_set_but, "field 'mNightImg'", ImageView.class);
    viewSetting = viewSetting1;
    viewSetting1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });

    View viewAddOptional1 = Utils.findRequiredView(source, R.id.iv_add_optional_but, "field 'mAddOptional' and method 'onAddOptionalClick'");
    target.mAddOptional = Utils.castView(viewAddOptional1, R.id.iv_add_optional_but, "field 'mAddOptional'", ImageView.class);
    viewAddOptional = viewAddOptional1;
    viewAddOptional1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddOptionalClick();
      }
    });

    target.mTendencyImg = Utils.findRequiredViewAsType(source, R.id.iv_tendency_img, "field 'mTendencyImg'", ImageView.class);

    // The back button has no field; it is bound only for its click.
    View viewBack1 = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBack = viewBack1;
    viewBack1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the field assignments makes any later unbind throw instead of
    // running twice.
    this.target = null;

    target.mTabView = null;
    target.mMoreView = null;
    target.mNormView = null;
    target.mPriceView = null;
    target.mValView = null;
    target.mLimitView = null;
    target.mCountView = null;
    target.mRangeValView = null;
    target.mRangeView = null;
    target.mTitle = null;
    target.mTitleLabel = null;
    target.mNightImg = null;
    target.mAddOptional = null;
    target.mTendencyImg = null;

    // Listeners are removed so the views no longer hold references to the activity's handlers.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewNorm.setOnClickListener(null);
    viewNorm = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAddOptional.setOnClickListener(null);
    viewAddOptional = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
