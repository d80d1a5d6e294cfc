/*
 * Binds an XExcellentBoxView to views found under a source view. Ten views are stored into the
 * target's fields, and six clickable views get listeners that forward taps to the target's handler
 * methods. The constructor does all lookups and wiring. unbind undoes both, clearing the fields
 * and detaching each listener, and it may be called only once.
 */
package com.android.braterix.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;

public class XExcellentBoxView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private XExcellentBoxView target;

  /**
   * Each clickable view is kept in a field like this only so unbind can remove its listener later.
   */
  private View coinButView;

  private View uploadButView;

  private View typeButView;

  private View disparkButView;

  private View reviewButView;

  private View welfareButView;

  public XExcellentBoxView_ViewBinding(XExcellentBoxView target, View source) {
    this.target = target;

    View view;
    // The coin button is both stored in a field and given a click handler; findRequiredView fails
    // with the quoted description when the id is absent from the source.
    view = Utils.findRequiredView(source, R.id.iv_coin_but, "field 'mCoinBut' and method 'onCoinClick'");
    target.mCoinBut = Utils.castView(view, R.id.iv_coin_but, "field 'mCoinBut'", ImageView.class);
    coinButView = view;
    // A debouncing listener drops rapid repeated taps, so a quick double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoinClick();
      }
    });
    // These views are only stored, with no listener, so unbind just nulls their fields;
    // findRequiredViewAsType also fails if the view is not of the given class.
    target.mPrivacyBut = Utils.findRequiredViewAsType(source, R.id.rl_privacy_view, "field 'mPrivacyBut'", LinearLayout.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
    target.mEmotPage = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmotPage'", LinearLayout.class);
    target.bView = Utils.findRequiredViewAsType(source, R.id.v_bottom_view, "field 'bView'", KPSwitchPanelLinearLayout.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'emojiView'", FrameLayout.class);
    target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_smile_but, "field 'emojiBut'", ImageView.class);
    target.lockImg = Utils.findRequiredViewAsType(source, R.id.iv_lock_img, "field 'lockImg'", ImageView.class);
    target.lockImg1 = Utils.findRequiredViewAsType(source, R.id.iv_lock_img1, "field 'lockImg1'", ImageView.class);
    target.lockImg2 = Utils.findRequiredViewAsType(source, R.id.iv_lock_img2, "field 'lockImg2'", ImageView.class);
    // From here on, views get a click handler but no field on the target.
    view = Utils.findRequiredView(source, R.id.iv_upload_but, "method 'onUploadImgClick'");
    uploadButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_type_but, "method 'onMoreClick'");
    typeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dispark_but, "method 'onDisparkClick'");
    disparkButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisparkClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_review_but, "method 'onReviewClick'");
    reviewButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReviewClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_welfare_but, "method 'onWelfareClick'");
    welfareButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWelfareClick();
      }
    });
  }

  @Override
  public void unbind() {
    XExcellentBoxView target = this.target;
    // A second call throws here rather than failing on the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the views.
    target.mCoinBut = null;
    target.mPrivacyBut = null;
    target.emojiViewPager = null;
    target.mEmotPage = null;
    target.bView = null;
    target.emojiView = null;
    target.emojiBut = null;
    target.lockImg = null;
    target.lockImg1 = null;
    target.lockImg2 = null;

    // Each listener's anonymous class holds the target, so the listener is removed before the view
    // reference is dropped.
    coinButView.setOnClickListener(null);
    coinButView = null;
    uploadButView.setOnClickListener(null);
    uploadButView = null;
    typeButView.setOnClickListener(null);
    typeButView = null;
    disparkButView.setOnClickListener(null);
    disparkButView = null;
    reviewButView.setOnClickListener(null);
    reviewButView = null;
    welfareButView.setOnClickListener(null);
    welfareButView = null;
  }
}
