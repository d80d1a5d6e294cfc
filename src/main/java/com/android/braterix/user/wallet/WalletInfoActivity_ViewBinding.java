/*
 * Connects WalletInfoActivity to its layout through ButterKnife: the constructor looks up each
 * required view, stores it in the activity's fields and wires five clickable views to the
 * activity's handler methods, and unbind undoes all of it. A required view that is missing from
 * the layout makes binding fail, and the quoted field or method name identifies which one.
 */
package com.android.braterix.user.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletInfoActivity_ViewBinding implements Unbinder {
  private WalletInfoActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBackBut;

  private View viewExchangeCoin;

  private View viewFetchCoin;

  private View viewRechargeCoin;

  private View viewRightBut;

  public WalletInfoActivity_ViewBinding(WalletInfoActivity target) {
    // Binds against the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public WalletInfoActivity_ViewBinding(final WalletInfoActivity target, View source) {
    this.target = target;

    View view;
    // The view fields are filled before any click listener is attached.
    target.mBtcMoney = Utils.findRequiredViewAsType(source, R.id.tv_rmb_money, "field 'mBtcMoney'", TextView.class);
    target.mRmbMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_rmb_text, "field 'mRmbMoney'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not fire the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange_coin, "method 'onExtractGbClick'");
    viewExchangeCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExtractGbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fetch_coin, "method 'onExtractUsdtClick'");
    viewFetchCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onExtractUsdtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_coin, "method 'onUsdtRechargeClick'");
    viewRechargeCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUsdtRechargeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_but, "method 'onOrderClick'");
    viewRightBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    WalletInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtcMoney = null;
    target.mRmbMoney = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mStatusBarView = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // their anonymous listener classes.
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewExchangeCoin.setOnClickListener(null);
    viewExchangeCoin = null;
    viewFetchCoin.setOnClickListener(null);
    viewFetchCoin = null;
    viewRechargeCoin.setOnClickListener(null);
    viewRechargeCoin = null;
    viewRightBut.setOnClickListener(null);
    viewRightBut = null;
  }
}
