/*
 * Connects an InviteActivity to its layout. The constructor fills ten view fields by id and gives
 * eight clickable views debounced listeners that call the activity's handlers, two of them sharing
 * onIntroductionClick. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind clears the activity fields and listeners, and it throws if called again.
 */
package com.android.braterix.user.task;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.braterix.baselibrary.widgets.text.UpDownTextView;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the binding as spent.
   */
  private InviteActivity target;

  private View backButtonView;

  private View inviteMoreButtonView;

  private View qrInviteButtonView;

  private View posterButtonView;

  private View urlLineView;

  private View urlCopyButtonView;

  private View queryButtonView;

  private View learnView;

  /**
   * Searches from the window's decor view, so every id in the activity's window is reachable.
   */
  public InviteActivity_ViewBinding(InviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View because the activity only passes it to setStatusBarViewHeight.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    // Each typed lookup throws, with the quoted field in its message, when the id is absent or the
    // view has another class, so the layout and the activity must agree on these ids and types.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_acquisition, "field 'mTextView'", UpDownTextView.class);
    target.mMoreRewardRatioView = Utils.findRequiredViewAsType(source, R.id.tv_more_reward_ratio, "field 'mMoreRewardRatioView'", TextView.class);
    target.mRewardRatioView = Utils.findRequiredViewAsType(source, R.id.tv_reward_ratio_view, "field 'mRewardRatioView'", TextView.class);
    target.mInviteCodeView = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'mInviteCodeView'", TextView.class);
    target.mInviteUrlView = Utils.findRequiredViewAsType(source, R.id.tv_invite_url_view, "field 'mInviteUrlView'", TextView.class);
    target.mInviteCountView = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'mInviteCountView'", TextView.class);
    target.mCustomerCountView = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'mCustomerCountView'", TextView.class);
    target.mAcquireCountView = Utils.findRequiredViewAsType(source, R.id.tv_acquire_count, "field 'mAcquireCountView'", TextView.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.tv_hint_content, "field 'mHintView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButtonView = view;
    // The debounce drops quick repeat taps; for example, a double tap on the invite list button
    // starts InviteRankingActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invite_more_but, "method 'onInviteListClick'");
    inviteMoreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr_invite_but, "method 'onQrInviteClick'");
    qrInviteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQrInviteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_poster_but, "method 'onPosterInviteClick'");
    posterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPosterInviteClick();
      }
    });
    // The URL line row calls onInviteCodeClick, which copies the invite code, while the next row
    // copies the link.
    view = Utils.findRequiredView(source, R.id.ll_url_line_view, "method 'onInviteCodeClick'");
    urlLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_url_cope_but, "method 'onInviteUrlClick'");
    urlCopyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteUrlClick();
      }
    });
    // The help icon and the learn text both call onIntroductionClick but are held in separate
    // fields, so both listeners can be removed.
    view = Utils.findRequiredView(source, R.id.iv_query_but, "method 'onIntroductionClick'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroductionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_learn_view, "method 'onIntroductionClick'");
    learnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIntroductionClick();
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // Guards against a second unbind, after which the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the activity's references to the views.
    target.mStatusBar = null;
    target.mTextView = null;
    target.mMoreRewardRatioView = null;
    target.mRewardRatioView = null;
    target.mInviteCodeView = null;
    target.mInviteUrlView = null;
    target.mInviteCountView = null;
    target.mCustomerCountView = null;
    target.mAcquireCountView = null;
    target.mHintView = null;

    // Clearing the listeners drops their captured target, so the views no longer keep the activity
    // reachable.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    inviteMoreButtonView.setOnClickListener(null);
    inviteMoreButtonView = null;
    qrInviteButtonView.setOnClickListener(null);
    qrInviteButtonView = null;
    posterButtonView.setOnClickListener(null);
    posterButtonView = null;
    urlLineView.setOnClickListener(null);
    urlLineView = null;
    urlCopyButtonView.setOnClickListener(null);
    urlCopyButtonView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
    learnView.setOnClickListener(null);
    learnView = null;
  }
}
