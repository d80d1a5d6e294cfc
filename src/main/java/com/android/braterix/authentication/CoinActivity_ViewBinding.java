/*
 * Binds CoinActivity's tab bar, pager, balance texts and buttons to the views of its layout and
 * routes clicks to the activity's handlers, then reverses that on unbind. Two pairs of ids share a
 * handler: both extract buttons call onExtractClick and both recharge buttons call
 * onRechargeClick. The back control has a handler but no field. Each clickable view is also held
 * here so unbind can detach its listener, and unbind clears the target first and throws if called
 * again.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.flyco.tablayout.TabLayout;

public class CoinActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it doubles as the already-unbound flag.
   */
  private CoinActivity target;

  /**
   * One retained view per click target, seven in all, each needed only to remove its listener in
   * unbind.
   */
  private View viewRechargeBut;

  private View viewExchangeBut;

  private View viewExtractBut;

  private View viewExchangeGbBut;

  private View viewExtractBtcBut;

  private View viewRechargeBtcBut;

  private View viewBackBut;

  public CoinActivity_ViewBinding(CoinActivity target) {
    // Uses the window's decor view as the search root, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public CoinActivity_ViewBinding(final CoinActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent or the view is not of the stated class. The
    // quoted text names the field in that error.
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tl_live_tab, "field 'mTabView'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content_view, "field 'mViewPager'", ViewPager.class);
    target.mIconNameText = Utils.findRequiredViewAsType(source, R.id.tv_icon_name, "field 'mIconNameText'", TextView.class);
    target.mNormalCount = Utils.findRequiredViewAsType(source, R.id.tv_normal_count, "field 'mNormalCount'", TextView.class);
    target.mFreezeCount = Utils.findRequiredViewAsType(source, R.id.tv_freeze_count, "field 'mFreezeCount'", TextView.class);
    target.mRmbView = Utils.findRequiredViewAsType(source, R.id.tv_rmb_view, "field 'mRmbView'", TextView.class);
    target.mRmbCount = Utils.findRequiredViewAsType(source, R.id.tv_rmb_count, "field 'mRmbCount'", TextView.class);
    // A view that is both a field and a click target is found once and cast for the field, then
    // given a listener. The field and the listener therefore share the same instance.
    view = Utils.findRequiredView(source, R.id.tv_recharge_but, "field 'mRechargeBut' and method 'onRechargeClick'");
    target.mRechargeBut = Utils.castView(view, R.id.tv_recharge_but, "field 'mRechargeBut'", TextView.class);
    viewRechargeBut = view;
    // Debouncing filters a rapid second tap, so one tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_but, "field 'mExchangeBut' and method 'onExchangeClick'");
    target.mExchangeBut = Utils.castView(view, R.id.tv_exchange_but, "field 'mExchangeBut'", TextView.class);
    viewExchangeBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extract_but, "field 'mExtractBut' and method 'onExtractClick'");
    target.mExtractBut = Utils.castView(view, R.id.tv_extract_but, "field 'mExtractBut'", TextView.class);
    viewExtractBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtractClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_gb_but, "field 'mExchangeGbBut' and method 'onExchangeGbClick'");
    target.mExchangeGbBut = Utils.castView(view, R.id.tv_exchange_gb_but, "field 'mExchangeGbBut'", TextView.class);
    viewExchangeGbBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeGbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_extract_btc_but, "field 'mExtractBtcBut' and method 'onExtractClick'");
    target.mExtractBtcBut = Utils.castView(view, R.id.tv_extract_btc_but, "field 'mExtractBtcBut'", TextView.class);
    viewExtractBtcBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExtractClick();
      }
    });
    // The recharge BTC id fills the field named mExchangeBtcBut and calls onRechargeClick,
    // matching CoinActivity's @BindView and @OnClick declarations.
    view = Utils.findRequiredView(source, R.id.tv_recharge_btc_but, "field 'mExchangeBtcBut' and method 'onRechargeClick'");
    target.mExchangeBtcBut = Utils.castView(view, R.id.tv_recharge_btc_but, "field 'mExchangeBtcBut'", TextView.class);
    viewRechargeBtcBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    // The BTC layout is display-only, so it gets no listener and no retained view.
    target.mBtcLayoutView = Utils.findRequiredViewAsType(source, R.id.ll_btc_layout_view, "field 'mBtcLayoutView'", LinearLayout.class);
    // The back control is found without a cast since only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CoinActivity target = this.target;
    // A second unbind throws because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabView = null;
    target.mViewPager = null;
    target.mIconNameText = null;
    target.mNormalCount = null;
    target.mFreezeCount = null;
    target.mRmbView = null;
    target.mRmbCount = null;
    target.mRechargeBut = null;
    target.mExchangeBut = null;
    target.mExtractBut = null;
    target.mExchangeGbBut = null;
    target.mExtractBtcBut = null;
    target.mExchangeBtcBut = null;
    target.mBtcLayoutView = null;

    // Listeners are removed before the references are dropped. The anonymous listeners capture the
    // activity, so leaving them would keep it reachable from these views.
    viewRechargeBut.setOnClickListener(null);
    viewRechargeBut = null;
    viewExchangeBut.setOnClickListener(null);
    viewExchangeBut = null;
    viewExtractBut.setOnClickListener(null);
    viewExtractBut = null;
    viewExchangeGbBut.setOnClickListener(null);
    viewExchangeGbBut = null;
    viewExtractBtcBut.setOnClickListener(null);
    viewExtractBtcBut = null;
    viewRechargeBtcBut.setOnClickListener(null);
    viewRechargeBtcBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
