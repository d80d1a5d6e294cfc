/*
 * Binds the user profile screen's views to fields of UserActivity and attaches debounced click
 * listeners to ten views, each calling a handler method. The constructor looks up each view by id
 * in the given source view, and findRequiredView fails if one is missing. When a view is both a
 * field and a click target, it is looked up once and then cast to the field's type. unbind nulls
 * every field, detaches each listener and clears the held views, and it throws
 * IllegalStateException if it is called twice.
 */
package com.android.braterix.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  /**
   * These views are held only so that unbind can detach their click listeners.
   */
  private View reportView;

  private View levelView;

  private View privilegeButView;

  private View idcardView;

  private View headLayoutView;

  private View vipButView;

  private View yunsuanliButView;

  private View walletButView;

  private View myCollectButView;

  private View myAttentionButView;

  public UserActivity_ViewBinding(UserActivity target) {
    // Binds against the activity's decor view, so the content view must be set before this runs or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    // mStatusBar is bound as a plain View, without a cast to a subtype.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mMenuRecycler = Utils.findRequiredViewAsType(source, R.id.rv_menu_view, "field 'mMenuRecycler'", RecyclerView.class);
    target.mMenuRecycler1 = Utils.findRequiredViewAsType(source, R.id.rv_menu_view1, "field 'mMenuRecycler1'", RecyclerView.class);
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    target.mUserView = Utils.findRequiredViewAsType(source, R.id.rl_user_info_view, "field 'mUserView'", RelativeLayout.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mReportImg = Utils.findRequiredViewAsType(source, R.id.iv_report_img, "field 'mReportImg'", ImageView.class);
    // The report view is both a field and a click target, so it is found once and the same view is
    // cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.iv_report_view, "field 'mReportView' and method 'reportOnClick'");
    target.mReportView = Utils.castView(view, R.id.iv_report_view, "field 'mReportView'", LinearLayout.class);
    reportView = view;
    // Debounced, so rapid repeat taps call reportOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportOnClick();
      }
    });
    target.mReportText = Utils.findRequiredViewAsType(source, R.id.tv_report_text, "field 'mReportText'", TextView.class);
    target.mCollectText = Utils.findRequiredViewAsType(source, R.id.tv_collect_count, "field 'mCollectText'", TextView.class);
    target.mAttentionText = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'mAttentionText'", TextView.class);
    target.mFansText = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mFansText'", TextView.class);
    target.mPraiseText = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'mPraiseText'", TextView.class);
    // Both the level image and the VIP button further down call onVipClick, so two views lead to
    // the same handler.
    view = Utils.findRequiredView(source, R.id.iv_level_view, "field 'mLevelImg' and method 'onVipClick'");
    target.mLevelImg = Utils.castView(view, R.id.iv_level_view, "field 'mLevelImg'", ImageView.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privilege_but, "field 'mPrivilegeBut' and method 'onPrivilegeClick'");
    target.mPrivilegeBut = Utils.castView(view, R.id.iv_privilege_but, "field 'mPrivilegeBut'", ImageView.class);
    privilegeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivilegeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attestation_but, "field 'mIdcardImg' and method 'onIdcardClick'");
    target.mIdcardImg = Utils.castView(view, R.id.iv_attestation_but, "field 'mIdcardImg'", ImageView.class);
    idcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIdcardClick();
      }
    });
    // From here on the views are click targets only and no field is assigned to them, so the
    // holder fields are their only references.
    view = Utils.findRequiredView(source, R.id.rl_head_layout, "method 'onHeadClick'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_but, "method 'onVipClick'");
    vipButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yunsuanli_but, "method 'onYunSuanLiClick'");
    yunsuanliButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYunSuanLiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_but, "method 'onWalletClick'");
    walletButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect_but, "method 'onCollectClick'");
    myCollectButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_attention_but, "method 'onMyAttentionClick'");
    myAttentionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyAttentionClick();
      }
    });
  }

  @Override
  public void unbind() {
    UserActivity target = this.target;
    // target is nulled straight after this check, so any repeated unbind fails here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity with no view references after unbind.
    target.mStatusBar = null;
    target.mMenuRecycler = null;
    target.mMenuRecycler1 = null;
    target.mUserHead = null;
    target.mUserView = null;
    target.mUserName = null;
    target.mReportImg = null;
    target.mReportView = null;
    target.mReportText = null;
    target.mCollectText = null;
    target.mAttentionText = null;
    target.mFansText = null;
    target.mPraiseText = null;
    target.mLevelImg = null;
    target.mPrivilegeBut = null;
    target.mIdcardImg = null;

    // Each held view drops its listener, which captured target, and then its holder field is
    // cleared.
    reportView.setOnClickListener(null);
    reportView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    privilegeButView.setOnClickListener(null);
    privilegeButView = null;
    idcardView.setOnClickListener(null);
    idcardView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    vipButView.setOnClickListener(null);
    vipButView = null;
    yunsuanliButView.setOnClickListener(null);
    yunsuanliButView = null;
    walletButView.setOnClickListener(null);
    walletButView = null;
    myCollectButView.setOnClickListener(null);
    myCollectButView = null;
    myAttentionButView.setOnClickListener(null);
    myAttentionButView = null;
  }
}
