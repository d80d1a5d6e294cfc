/*
 * Wires a UserFragment to its inflated layout: the constructor looks up required child views of
 * the given root by resource id, casts them to the expected widget types and stores them in the
 * fragment's fields. It also attaches debounced click listeners that forward taps to the
 * fragment's handler methods. Clickable views are also kept in this object's own fields so their
 * listeners can be removed later. unbind is meant to be called once after construction; it nulls
 * the fragment's view fields and detaches the listeners, and a second call throws.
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

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click callbacks; set by the constructor and cleared by
   * unbind, which treats a null value as a sign the bindings were already released.
   */
  private UserFragment target;

  /**
   * Each View field in this class holds a clickable view found in the constructor, kept only so
   * unbind can remove its listener and drop the reference.
   */
  private View reportView;

  private View levelView;

  private View privilegeButView;

  private View idcardView;

  private View headView;

  private View loginView;

  private View attendanceView;

  private View loginTextView;

  private View vipButView;

  private View yunsuanliButView;

  private View walletButView;

  private View collectButView;

  private View attentionButView;

  private View inviteButView;

  private View lotteryButView;

  private View userInfoButView;

  private View msgCountView;

  /**
   * Each lookup passes a description naming the fragment field and/or handler method it serves,
   * which findRequiredView and castView use in the exception they raise when the id is missing
   * from the layout or the widget has another type.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    // The status bar is stored as a plain View, so it needs no cast.
    target.mStatusBar = view;
    view = Utils.findRequiredView(source, R.id.rv_menu_view, "field 'mMenuRecycler'");
    // castView checks the found view against the requested class before assigning it, so a layout
    // that uses a different widget type fails here during binding rather than later when the
    // fragment uses the field.
    target.mMenuRecycler = Utils.castView(view, R.id.rv_menu_view, "field 'mMenuRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rv_menu_view1, "field 'mMenuRecycler1'");
    target.mMenuRecycler1 = Utils.castView(view, R.id.rv_menu_view1, "field 'mMenuRecycler1'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mUserHead'");
    target.mUserHead = Utils.castView(view, R.id.iv_user_head, "field 'mUserHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info_view, "field 'mUserView'");
    target.mUserView = Utils.castView(view, R.id.rl_user_info_view, "field 'mUserView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName'");
    target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_report_img, "field 'mReportImg'");
    target.mReportImg = Utils.castView(view, R.id.iv_report_img, "field 'mReportImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_report_view, "field 'mReportView' and method 'reportOnClick'");
    target.mReportView = Utils.castView(view, R.id.iv_report_view, "field 'mReportView'", LinearLayout.class);
    // The report view is both a fragment field and a click target, so the same instance is cast
    // into mReportView and also remembered in reportView for unbind.
    reportView = view;
    // The debouncing listener suppresses rapid repeat taps, so a quick double tap reaches
    // reportOnClick once; the anonymous class captures target, which ties the view to the fragment
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_text, "field 'mReportText'");
    target.mReportText = Utils.castView(view, R.id.tv_report_text, "field 'mReportText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect_count, "field 'mCollectText'");
    target.mCollectText = Utils.castView(view, R.id.tv_collect_count, "field 'mCollectText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention_count, "field 'mAttentionText'");
    target.mAttentionText = Utils.castView(view, R.id.tv_attention_count, "field 'mAttentionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_fans_count, "field 'mFansText'");
    target.mFansText = Utils.castView(view, R.id.tv_fans_count, "field 'mFansText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_praise_count, "field 'mPraiseText'");
    target.mPraiseText = Utils.castView(view, R.id.tv_praise_count, "field 'mPraiseText'", TextView.class);
    // Tapping the level image goes to onVipClick, while the VIP button further down goes to
    // onServiceClick.
    view = Utils.findRequiredView(source, R.id.iv_level_view, "field 'mLevelImg' and method 'onVipClick'");
    target.mLevelImg = Utils.castView(view, R.id.iv_level_view, "field 'mLevelImg'", ImageView.class);
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_privilege_but, "field 'mPrivilegeBut' and method 'onPrivilegeClick'");
    target.mPrivilegeBut = Utils.castView(view, R.id.iv_privilege_but, "field 'mPrivilegeBut'", ImageView.class);
    privilegeButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivilegeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_attestation_but, "field 'mIdcardImg' and method 'onIdcardClick'");
    target.mIdcardImg = Utils.castView(view, R.id.iv_attestation_but, "field 'mIdcardImg'", ImageView.class);
    idcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdcardClick();
      }
    });
    // The head layout, the login view and the login text view (bound below) all route taps to the
    // same onHeadClick handler.
    view = Utils.findRequiredView(source, R.id.rl_head_layout, "field 'mUserHeadView' and method 'onHeadClick'");
    target.mUserHeadView = Utils.castView(view, R.id.rl_head_layout, "field 'mUserHeadView'", RelativeLayout.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_login_but, "field 'mLoginView' and method 'onHeadClick'");
    target.mLoginView = Utils.castView(view, R.id.ll_user_login_but, "field 'mLoginView'", RelativeLayout.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    // The count and unread-message views are bound as fields only; tapping the message count is
    // handled by a separate container bound at the end.
    view = Utils.findRequiredView(source, R.id.ll_tab_count_view, "field 'mCountView'");
    target.mCountView = Utils.castView(view, R.id.ll_tab_count_view, "field 'mCountView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_count, "field 'mUnMsgCountView'");
    target.mUnMsgCountView = Utils.castView(view, R.id.tv_msg_count, "field 'mUnMsgCountView'", TextView.class);
    // The attendance view calls onAttendanceClick. The separate lottery button further down calls
    // onLotteryButClick.
    view = Utils.findRequiredView(source, R.id.ll_attendance_but, "field 'mAttendanceView' and method 'onAttendanceClick'");
    target.mAttendanceView = Utils.castView(view ,R.id.ll_attendance_but, "field 'mAttendanceView'", LinearLayout.class);
    attendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttendanceClick();
      }
    });
    // From here on, views are bound for clicks only: the fragment gets no field for them, and the
    // view is remembered here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.tv_login_text, "method 'onHeadClick'");
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClick();
      }
    });
    // The VIP button calls onServiceClick, not onVipClick.
    view = Utils.findRequiredView(source, R.id.ll_vip_but, "method 'onServiceClick'");
    vipButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yunsuanli_but, "method 'onYunSuanLiClick'");
    yunsuanliButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYunSuanLiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet_but, "method 'onWalletClick'");
    walletButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWalletClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_collect_but, "method 'onCollectClick'");
    collectButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_attention_but, "method 'onMyAttentionClick'");
    attentionButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyAttentionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite_but, "method 'onInviteClick'");
    inviteButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lottery_but, "method 'onLotteryButClick'");
    lotteryButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLotteryButClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_info_but, "method 'onUserDetailsClick'");
    userInfoButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserDetailsClick();
      }
    });
    // The message-count container receives the click; the unread-count text inside it was bound
    // above as a field without a listener.
    view = Utils.findRequiredView(source, R.id.fl_msg_count_view, "method 'onMsgCountClick'");
    msgCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMsgCountClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first marks the binding as released, so a
    // second unbind hits the null check and throws IllegalStateException instead of running twice.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field stops the fragment from holding views of a layout that is being
    // torn down.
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
    target.mUserHeadView = null;
    target.mLoginView = null;
    target.mCountView = null;
    target.mUnMsgCountView = null;
    target.mAttendanceView = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // captures the fragment; without this the views would keep referencing the fragment through
    // their click listeners.
    reportView.setOnClickListener(null);
    reportView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    privilegeButView.setOnClickListener(null);
    privilegeButView = null;
    idcardView.setOnClickListener(null);
    idcardView = null;
    headView.setOnClickListener(null);
    headView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    attendanceView.setOnClickListener(null);
    attendanceView = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    vipButView.setOnClickListener(null);
    vipButView = null;
    yunsuanliButView.setOnClickListener(null);
    yunsuanliButView = null;
    walletButView.setOnClickListener(null);
    walletButView = null;
    collectButView.setOnClickListener(null);
    collectButView = null;
    attentionButView.setOnClickListener(null);
    attentionButView = null;
    inviteButView.setOnClickListener(null);
    inviteButView = null;
    lotteryButView.setOnClickListener(null);
    lotteryButView = null;
    userInfoButView.setOnClickListener(null);
    userInfoButView = null;
    msgCountView.setOnClickListener(null);
    msgCountView = null;
  }
}
