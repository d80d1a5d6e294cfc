/*
 * Connects UserCloudActivity to its layout: the constructor looks up each view by id, assigns it
 * to the matching activity field and wires three clickable views to activity methods. Lookups
 * throw if a view is missing or of the wrong type. The clickable views are kept so that unbind can
 * remove their listeners, and unbind then nulls every field it set.
 */
package com.android.braterix.cloud;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserCloudActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also lets unbind detect a second call.
   */
  private UserCloudActivity target;

  private View viewEarningsBut;

  private View viewPayBut;

  private View viewBackBut;

  @UiThread
  public UserCloudActivity_ViewBinding(UserCloudActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCloudActivity_ViewBinding(final UserCloudActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mRmbView = Utils.findRequiredViewAsType(source, R.id.tv_rmb_count, "field 'mRmbView'", TextView.class);
    target.mLastRmbView = Utils.findRequiredViewAsType(source, R.id.tv_last_rmb_count, "field 'mLastRmbView'", TextView.class);
    target.mOpenDayView = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'mOpenDayView'", TextView.class);
    target.mCloudCount = Utils.findRequiredViewAsType(source, R.id.tv_cloud_count, "field 'mCloudCount'", TextView.class);
    target.mOwnerCount = Utils.findRequiredViewAsType(source, R.id.tv_suanli_count, "field 'mOwnerCount'", TextView.class);
    target.mAwardCount = Utils.findRequiredViewAsType(source, R.id.tv_award_count, "field 'mAwardCount'", TextView.class);
    target.mInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mInviteCount'", TextView.class);
    // One lookup serves both as the mEarningsBut field and as the click target for
    // onEarningsClick; the pay button below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.tv_earnings_but, "field 'mEarningsBut' and method 'onEarningsClick'");
    target.mEarningsBut = Utils.castView(view, R.id.tv_earnings_but, "field 'mEarningsBut'", TextView.class);
    viewEarningsBut = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not run the
    // tab switch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEarningsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_but, "field 'mPayBut' and method 'onPayButClick'");
    target.mPayBut = Utils.castView(view, R.id.tv_pay_but, "field 'mPayBut'", TextView.class);
    viewPayBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayButClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conten_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_no_data_view, "field 'mNoDataView'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The back view is bound only for its click handler and has no field on the activity.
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
    UserCloudActivity target = this.target;
    // A second call throws instead of failing on the already-nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRmbView = null;
    target.mLastRmbView = null;
    target.mOpenDayView = null;
    target.mCloudCount = null;
    target.mOwnerCount = null;
    target.mAwardCount = null;
    target.mInviteCount = null;
    target.mEarningsBut = null;
    target.mPayBut = null;
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mSmartRefreshLayout = null;

    // Listeners are removed so the views no longer hold anonymous classes that point back at the
    // activity.
    viewEarningsBut.setOnClickListener(null);
    viewEarningsBut = null;
    viewPayBut.setOnClickListener(null);
    viewPayBut = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
