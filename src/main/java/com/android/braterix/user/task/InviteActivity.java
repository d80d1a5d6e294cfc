/*
 * Shows the invite screen. onCreate inflates the layout, binds its views, creates an
 * InvitePresenter and asks it for the invite summary using the stored user token. setData later
 * fills the views and keeps the model. The click handlers read that stored model to copy the
 * invite code or link to the clipboard, or to open QR and poster popups, and they do nothing until
 * setData has run. getLifecycleTransformer ties requests to the activity and ends them on destroy.
 */
package com.android.braterix.user.task;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.braterix.R;
import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.util.LoadingDialogUtils;
import com.android.braterix.util.ToastUtils;
import com.android.braterix.util.UserInfoUtils;
import com.android.braterix.view.popup.PosterInviteView;
import com.android.braterix.view.popup.QrInviteView;
import com.google.common.base.Preconditions;
import com.android.braterix.BaseActivity;
import com.braterix.baselibrary.widgets.text.UpDownTextView;
import com.braterix.library.ApiConfig;
import com.braterix.library.model.invite.InviteHome;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class InviteActivity extends BaseActivity implements InviteContract.View {

  @BindView(R.id.view_status_bar)
  View mStatusBar;

  @BindView(R.id.tv_user_acquisition)
  UpDownTextView mTextView;

  @BindView(R.id.tv_more_reward_ratio)
  TextView mMoreRewardRatioView;

  @BindView(R.id.tv_reward_ratio_view)
  TextView mRewardRatioView;

  @BindView(R.id.tv_invite_code)
  TextView mInviteCodeView;

  @BindView(R.id.tv_invite_url_view)
  TextView mInviteUrlView;

  @BindView(R.id.tv_invite_count)
  TextView mInviteCountView;

  @BindView(R.id.tv_customer_count)
  TextView mCustomerCountView;

  @BindView(R.id.tv_acquire_count)
  TextView mAcquireCountView;

  @BindView(R.id.tv_hint_content)
  TextView mHintView;

  private InviteContract.Presenter mPresenter;

  /**
   * Last summary passed to setData; it is null until the first load arrives, which is what the
   * click handlers check.
   */
  private InviteHome mModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, because binding looks the views up in it.
    setContentView(R.layout.user_task_activity_invite);
    ButterKnife.bind(this);

    mPresenter = new InvitePresenter(this);

    transparencyBar();
    // Runs after bind, since mStatusBar is only assigned by binding.
    setStatusBarViewHeight(mStatusBar);

    if (mPresenter != null) {
      String userToken = UserInfoUtils.getUserToken();
      mPresenter.getData(userToken);
    }
  }

  @OnClick(R.id.iv_back_but)
  public void onBackClick() {
    finish();
  }

  @OnClick(R.id.iv_invite_more_but)
  public void onInviteListClick() {
    Intent intent = new Intent(this, InviteRankingActivity.class);
    startActivity(intent);
  }

  @OnClick(R.id.iv_qr_invite_but)
  public void onQrInviteClick() {
    // Taps before the summary arrives are ignored rather than opening a popup with no link.
    if (null == mModel) {
      return;
    }
    new QrInviteView(this, mModel.inviteUrl).open();
  }

  @OnClick(R.id.b_poster_but)
  public void onPosterInviteClick() {
    if (null == mModel) {
      return;
    }
    new PosterInviteView(this, mModel.inviteUrl).open();
  }

  @OnClick(R.id.ll_url_line_view)
  public void onInviteCodeClick() {
    if (null == mModel) {
      return;
    }
    // Copies the invite code as plain text; the handler for the URL copy row below copies the link
    // instead.
    ClipboardManager manager = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
    manager.setPrimaryClip(ClipData.newPlainText("text", mModel.inviteCode));
    showToast("复制成功");
  }

  @OnClick(R.id.ll_url_cope_but)
  public void onInviteUrlClick() {
    if (null == mModel) {
      return;
    }
    ClipboardManager manager = ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE));
    manager.setPrimaryClip(ClipData.newPlainText("text", mModel.inviteUrl));
    showToast("复制成功");
  }

  @OnClick({R.id.iv_query_but, R.id.tv_learn_view})
  public void onIntroductionClick() {
    Intent intent = new Intent(this, AdvertisingActivity.class);
    // Both the help icon and the learn text open the same web page, built from the API base
    // address plus a fixed path.
    intent.putExtra("url", ApiConfig.ACT_URL + "/h5/invite_detail.html");
    intent.putExtra("title", "详情");
    startActivity(intent);
  }

  @Override
  public void loadView() {
  }

  @Override
  public void showToast(String message) {
    ToastUtils.getInstance().showToast(this, message, Gravity.CENTER);
  }

  @Override
  public void setData(InviteHome inviteHome) {
    mModel = inviteHome;
    // A null or empty rebate list hides the scrolling ticker instead of starting it with nothing
    // to show.
    if (null != inviteHome.rebateItems && inviteHome.rebateItems.size() > 0) {
      List<String> list = new ArrayList<>();
      for (InviteHome.RebateItem rebateItem : inviteHome.rebateItems) {
        // Each line is the nickname, a fixed phrase, the amount rounded to two places and the coin
        // type; for example, nickname N with coinAmount 3.456 and coinType USDT gives "N 赚了 3.46
        // USDT".
        list.add(rebateItem.nickname + " 赚了 " + String.format("%.2f", rebateItem.coinAmount) + " " + rebateItem.coinType);
      }
      mTextView.setTextSize(11);
      mTextView.setTextColor(getResources().getColor(R.color.default_color_ffffff));
      mTextView.setTextList(list);
      mTextView.startAutoScroll();
      mTextView.setVisibility(View.VISIBLE);
    }else{
      mTextView.setVisibility(View.GONE);
    }
    // Going through String.valueOf keeps the decimal as printed: a ratio of 0.15 becomes 15.00 and
    // intValue gives 15, whereas new BigDecimal(0.15) would start from 0.1499… and yield 14.
    // intValue also drops any leftover fraction, so 0.155 shows as 15.
    int maxRewardRatio = new BigDecimal(String.valueOf(inviteHome.maxRewardRatio)).multiply(BigDecimal.valueOf(100)).intValue();
    int moreRewardRatio = new BigDecimal(String.valueOf(inviteHome.moreRewardRatio)).multiply(BigDecimal.valueOf(100)).intValue();
    int rewardRatio = new BigDecimal(String.valueOf(inviteHome.rewardRatio)).multiply(BigDecimal.valueOf(100)).intValue();
    // This label shows the maximum ratio; moreRewardRatio is used only in the hint below.
    mMoreRewardRatioView.setText(maxRewardRatio + "% USDT奖励");
    mRewardRatioView.setText(rewardRatio + "%");
    mInviteCodeView.setText(inviteHome.inviteCode);
    mInviteUrlView.setText(inviteHome.inviteUrl);
    mInviteCountView.setText(String.valueOf(inviteHome.inviteCount));
    mCustomerCountView.setText(String.valueOf(inviteHome.inviteConsumeCount));
    // Two decimal places, so a rebate amount of 12.5 shows as "12.50".
    mAcquireCountView.setText(String.format("%.2f", inviteHome.rebateAmount));
    // The two percentages are wrapped in font tags so Html.fromHtml renders them in the highlight
    // colour, with a line break between the two sentences.
    mHintView.setText(Html.fromHtml("当前最高可获得<font color=\"#2390e7\">" +
            "奖励" + maxRewardRatio + "%" + "</font><br/>提升奖励，可<font color=\"#2390e7\">多赚" + moreRewardRatio + "%</font>"));

  }


  @Override
  public void loadingView(boolean show) {
    // Shows or cancels the shared loading dialog held by LoadingDialogUtils.
    if (show){
      LoadingDialogUtils.getInstance().show(this);
    }else{
      LoadingDialogUtils.getInstance().cancel();
    }
  }

  @Override
  public void setPresenter(InviteContract.Presenter presenter) {
    // Rejects a null presenter with a NullPointerException.
    mPresenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels a toast still on screen, so it does not outlast this activity.
    ToastUtils.getInstance().cancelToast();
  }

  @Override
  public LifecycleTransformer getLifecycleTransformer() {
    // Streams composed with this transformer stop at DESTROY, so no callback reaches the views
    // after the activity is destroyed.
    return super.bindUntilEvent(ActivityEvent.DESTROY);
  }
}
