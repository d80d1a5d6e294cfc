/*
 * Looks up child views of a fragment's layout by resource id, stores them in fields of
 * LiveDetailFragment, and connects click and text-change events to the fragment's handler methods.
 * The constructor does every lookup and every listener hookup in one pass, so the root view it
 * receives must already hold the whole layout. unbind reverses this by clearing the fragment's
 * view fields and then detaching each listener it attached. Views that carry a listener are also
 * kept in private fields here, because unbind still needs them after the fragment's own fields are
 * cleared. An instance binds once in its constructor and can be unbound once.
 */
package com.android.braterix.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.textutillib.RichEditText;

/**
 * Implements ButterKnife's Unbinder, so the fragment can hold this object and call unbind when its
 * view goes away, without knowing which fields or listeners were set.
 */
public class LiveDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private LiveDetailFragment target;

  /**
   * Kept apart from target.mEditText because unbind clears that field before it removes the
   * watcher, and it still needs the view at that point.
   */
  private View editTextView;

  /**
   * Held so that the same watcher instance can be passed to removeTextChangedListener. A new
   * instance would not match the registered one and would leave the original attached.
   */
  private TextWatcher editTextWatcher;

  /**
   * Each of these view fields holds a view that was given a click listener. It is kept only so
   * unbind can reset that listener to null.
   */
  private View sendBut1View;

  private View shieldButView;

  private View sendButView;

  private View replyButView;

  private View opinionReplyButView;

  private View emojiCatButView;

  private View giftButView;

  private View vipGiftButView;

  private View vvipGiftButView;

  private View unreadViewView;

  private View essenceTextView;

  private View askQuestButView;

  private View interactionRecommendButView;

  private View opinionRecommendButView;

  private View lotteryViewView;

  private View adImgView;

  private View rewardButView;

  private View opinionCopyView;

  private View closeAdvertisingButView;

  /**
   * Precondition: source must contain every id looked up below. Utils.findRequiredView throws
   * IllegalStateException, naming the field or method from its description string, when an id is
   * missing. Utils.castView throws when the view has another type. A layout lacking one view
   * therefore fails the bind partway through, with the fields bound before it already set.
   */
  public LiveDetailFragment_ViewBinding(final LiveDetailFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener. The found view is cast into the
    // fragment field and then stored in its own private field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.et_live_content, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_live_content, "field 'mEditText'", RichEditText.class);
    editTextView = view;
    // Only onTextChanged is forwarded, with all four arguments unchanged. beforeTextChanged and
    // afterTextChanged are left empty, so the fragment sees edits through onTextChanged alone.
    editTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        target.onTextChanged(charSequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editTextWatcher);
    // A view with no handler is looked up and cast in one step and is not kept here, since unbind
    // only has to clear its fragment field.
    target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_emoji_but, "field 'emojiBut'", ImageView.class);
    target.moreBut = Utils.findRequiredViewAsType(source, R.id.iv_more_but, "field 'moreBut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_but_view, "field 'sendBut1' and method 'onSendButClick'");
    target.sendBut1 = Utils.castView(view, R.id.tv_send_but_view, "field 'sendBut1'", TextView.class);
    sendBut1View = view;
    // Each click listener is a DebouncingOnClickListener, which forwards to doClick but drops
    // clicks that arrive before it has re-enabled itself, so a fast double tap reaches the handler
    // once. The anonymous class captures target, so the view keeps a reference to the fragment
    // until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on. sendBut (tv_send_but) below also calls onSendButClick, so
        // this argument is the only way the handler can tell the two buttons apart.
        target.onSendButClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_shield_user, "field 'mShieldBut' and method 'onUserShieldClick'");
    target.mShieldBut = Utils.castView(view, R.id.tv_msg_shield_user, "field 'mShieldBut'", TextView.class);
    shieldButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onUserShieldClick takes no argument, so the clicked view is dropped here.
        target.onUserShieldClick();
      }
    });
    target.selectBut = Utils.findRequiredViewAsType(source, R.id.iv_select_but, "field 'selectBut'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRecyclerView'", RecyclerView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'moreView'", LinearLayout.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.ll_emoji_view, "field 'emojiView'", LinearLayout.class);
    target.mMsgSeeView = Utils.findRequiredViewAsType(source, R.id.fl_no_see_msg_view, "field 'mMsgSeeView'", LinearLayout.class);
    target.mOperationView = Utils.findRequiredViewAsType(source, R.id.fl_operation_view, "field 'mOperationView'", FrameLayout.class);
    target.mOpinionView = Utils.findRequiredViewAsType(source, R.id.fl_opinion_view, "field 'mOpinionView'", FrameLayout.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
    target.giftViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'giftViewPager'", ViewPager.class);
    // This is the second of the two views routed to onSendButClick; see sendBut1 above.
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'sendBut' and method 'onSendButClick'");
    target.sendBut = Utils.castView(view, R.id.tv_send_but, "field 'sendBut'", TextView.class);
    sendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButClick(p0);
      }
    });
    target.mMsgSee = Utils.findRequiredViewAsType(source, R.id.tv_msg_not_see, "field 'mMsgSee'", TextView.class);
    target.mMsgDeleteBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_delete, "field 'mMsgDeleteBut'", TextView.class);
    target.mDeleteOpinionBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_opinion_delete, "field 'mDeleteOpinionBut'", TextView.class);
    target.mMsgBannedBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_banned, "field 'mMsgBannedBut'", TextView.class);
    target.mMsgCopyBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_copy, "field 'mMsgCopyBut'", TextView.class);
    // mMsgReplyBut and mOpinionReplyBut below both call onReplyClick with no argument. The call
    // itself does not tell the handler which of the two was tapped.
    view = Utils.findRequiredView(source, R.id.tv_msg_reply, "field 'mMsgReplyBut' and method 'onReplyClick'");
    target.mMsgReplyBut = Utils.castView(view, R.id.tv_msg_reply, "field 'mMsgReplyBut'", TextView.class);
    replyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_msg_reply, "field 'mOpinionReplyBut' and method 'onReplyClick'");
    target.mOpinionReplyBut = Utils.castView(view, R.id.tv_opinion_msg_reply, "field 'mOpinionReplyBut'", TextView.class);
    opinionReplyButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClick();
      }
    });
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live_more_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmojiPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmojiPageLayout'", LinearLayout.class);
    target.mGiftPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_gift_page_index, "field 'mGiftPageLayout'", LinearLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParentLayout'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    // castView fails here if the layout declares view_bot as a class other than
    // KPSwitchPanelLinearLayout.
    target.bView = Utils.findRequiredViewAsType(source, R.id.view_bot, "field 'bView'", KPSwitchPanelLinearLayout.class);
    // mEmojiBut (iv_emoji_cat_but) is a different view and field from emojiBut (iv_emoji_but)
    // bound earlier. Only this one gets a click handler.
    view = Utils.findRequiredView(source, R.id.iv_emoji_cat_but, "field 'mEmojiBut' and method 'onEmojiClick'");
    target.mEmojiBut = Utils.castView(view, R.id.iv_emoji_cat_but, "field 'mEmojiBut'", ImageView.class);
    emojiCatButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmojiClick();
      }
    });
    // Each of the three gift buttons calls its own handler: iv_gift_but calls onGiftClick,
    // iv_vip_gift_but calls onVipGiftClick and iv_vvip_gift_but calls onVVipGiftClick.
    view = Utils.findRequiredView(source, R.id.iv_gift_but, "field 'mGiftBut' and method 'onGiftClick'");
    target.mGiftBut = Utils.castView(view, R.id.iv_gift_but, "field 'mGiftBut'", ImageView.class);
    giftButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip_gift_but, "field 'mVipGiftBut' and method 'onVipGiftClick'");
    target.mVipGiftBut = Utils.castView(view, R.id.iv_vip_gift_but, "field 'mVipGiftBut'", ImageView.class);
    vipGiftButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vvip_gift_but, "field 'mVVipGiftBut' and method 'onVVipGiftClick'");
    target.mVVipGiftBut = Utils.castView(view, R.id.iv_vvip_gift_but, "field 'mVVipGiftBut'", ImageView.class);
    vvipGiftButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVVipGiftClick();
      }
    });
    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'mEmojiView'", FrameLayout.class);
    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.fl_gift_view, "field 'mGiftView'", FrameLayout.class);
    // The unread container, not the mUnreadText label inside it, is the click target.
    view = Utils.findRequiredView(source, R.id.ll_unread_view, "field 'mUnreadView' and method 'onUnreadClick'");
    target.mUnreadView = Utils.castView(view, R.id.ll_unread_view, "field 'mUnreadView'", LinearLayout.class);
    unreadViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnreadClick();
      }
    });
    target.mUnreadText = Utils.findRequiredViewAsType(source, R.id.tv_unread_text, "field 'mUnreadText'", TextView.class);
    target.mInformView = Utils.findRequiredViewAsType(source, R.id.ll_share_inform_view, "field 'mInformView'", LinearLayout.class);
    target.mIntegralContent = Utils.findRequiredViewAsType(source, R.id.tv_integral_content, "field 'mIntegralContent'", TextView.class);
    target.mIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'mIntegralCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_msg_essence, "field 'mEssenceText' and method 'onEssenceClick'");
    target.mEssenceText = Utils.castView(view, R.id.tv_msg_essence, "field 'mEssenceText'", TextView.class);
    essenceTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEssenceClick();
      }
    });
    // The view stored as mAskQuestBut calls onRankingClick, so the handler, not the field, decides
    // what a tap does.
    view = Utils.findRequiredView(source, R.id.iv_live_ask_quest_but, "field 'mAskQuestBut' and method 'onRankingClick'");
    target.mAskQuestBut = Utils.castView(view, R.id.iv_live_ask_quest_but, "field 'mAskQuestBut'", ImageView.class);
    askQuestButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRankingClick();
      }
    });
    target.mLiveTimeText = Utils.findRequiredViewAsType(source, R.id.tv_live_stream_text, "field 'mLiveTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_interaction_recommend, "field 'mInteractionRecommendBut' and method 'onInteractionRecommendClick'");
    target.mInteractionRecommendBut = Utils.castView(view, R.id.tv_interaction_recommend, "field 'mInteractionRecommendBut'", TextView.class);
    interactionRecommendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInteractionRecommendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_recommend, "field 'mOpinionRecommendBut' and method 'onOpinionRecommendClick'");
    target.mOpinionRecommendBut = Utils.castView(view, R.id.tv_opinion_recommend, "field 'mOpinionRecommendBut'", TextView.class);
    opinionRecommendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpinionRecommendClick();
      }
    });
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.rv_live_more_view, "field 'mMoreView'", RecyclerView.class);
    // The whole lottery container is the click target, so a tap anywhere inside it reaches
    // onLotteryOpenClick unless a child consumes it.
    view = Utils.findRequiredView(source, R.id.rl_lottery_view, "field 'mLotteryView' and method 'onLotteryOpenClick'");
    target.mLotteryView = Utils.castView(view, R.id.rl_lottery_view, "field 'mLotteryView'", RelativeLayout.class);
    lotteryViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLotteryOpenClick();
      }
    });
    target.mLotteryText = Utils.findRequiredViewAsType(source, R.id.tv_lottery_text, "field 'mLotteryText'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.rl_advertising_view, "field 'mAdView'", RelativeLayout.class);
    // Only the image inside the ad container has a click handler; the container mAdView does not.
    view = Utils.findRequiredView(source, R.id.iv_advertising_img, "field 'mAdImg' and method 'onAdvertisingClick'");
    target.mAdImg = Utils.castView(view, R.id.iv_advertising_img, "field 'mAdImg'", ImageView.class);
    adImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvertisingClick();
      }
    });
    // From here on, views get a listener but no fragment field, so the fragment cannot reach them
    // directly. The private field set here is the only reference kept to each one.
    view = Utils.findRequiredView(source, R.id.iv_live_reward_but, "method 'onRewardClick'");
    rewardButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_copy, "method 'onOpinonCopy'");
    opinionCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpinonCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_advertising_but, "method 'onCloseAdvertisingClick'");
    closeAdvertisingButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAdvertisingClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveDetailFragment target = this.target;
    // The first call sets this.target to null below, so calling unbind on an instance that is
    // already unbound throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the check above also trips if a later step in this call
    // throws.
    this.target = null;

    // Fragment fields are cleared first so the fragment keeps no references to views of a layout
    // that is being torn down. Fragment code that reads these fields after unbind gets null.
    target.mEditText = null;
    target.emojiBut = null;
    target.moreBut = null;
    target.sendBut1 = null;
    target.mShieldBut = null;
    target.selectBut = null;
    target.mRecyclerView = null;
    target.moreView = null;
    target.emojiView = null;
    target.mMsgSeeView = null;
    target.mOperationView = null;
    target.mOpinionView = null;
    target.emojiViewPager = null;
    target.giftViewPager = null;
    target.sendBut = null;
    target.mMsgSee = null;
    target.mMsgDeleteBut = null;
    target.mDeleteOpinionBut = null;
    target.mMsgBannedBut = null;
    target.mMsgCopyBut = null;
    target.mMsgReplyBut = null;
    target.mOpinionReplyBut = null;
    target.mSmartRefreshLayout = null;
    target.mEmojiPageLayout = null;
    target.mGiftPageLayout = null;
    target.mParentLayout = null;
    target.mContentView = null;
    target.bView = null;
    target.mEmojiBut = null;
    target.mGiftBut = null;
    target.mVipGiftBut = null;
    target.mVVipGiftBut = null;
    target.mEmojiView = null;
    target.mGiftView = null;
    target.mUnreadView = null;
    target.mUnreadText = null;
    target.mInformView = null;
    target.mIntegralContent = null;
    target.mIntegralCount = null;
    target.mEssenceText = null;
    target.mAskQuestBut = null;
    target.mLiveTimeText = null;
    target.mInteractionRecommendBut = null;
    target.mOpinionRecommendBut = null;
    target.mMoreView = null;
    target.mLotteryView = null;
    target.mLotteryText = null;
    target.mAdView = null;
    target.mAdImg = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    // The watcher is removed through the saved editTextView because mEditText was already set to
    // null above.
    editTextWatcher = null;
    editTextView = null;
    // Setting each listener to null drops the anonymous listener and the fragment reference it
    // captured, so these views no longer reach the fragment. Every view given a listener in the
    // constructor is reset here, including the three bound only for clicks.
    sendBut1View.setOnClickListener(null);
    sendBut1View = null;
    shieldButView.setOnClickListener(null);
    shieldButView = null;
    sendButView.setOnClickListener(null);
    sendButView = null;
    replyButView.setOnClickListener(null);
    replyButView = null;
    opinionReplyButView.setOnClickListener(null);
    opinionReplyButView = null;
    emojiCatButView.setOnClickListener(null);
    emojiCatButView = null;
    giftButView.setOnClickListener(null);
    giftButView = null;
    vipGiftButView.setOnClickListener(null);
    vipGiftButView = null;
    vvipGiftButView.setOnClickListener(null);
    vvipGiftButView = null;
    unreadViewView.setOnClickListener(null);
    unreadViewView = null;
    essenceTextView.setOnClickListener(null);
    essenceTextView = null;
    askQuestButView.setOnClickListener(null);
    askQuestButView = null;
    interactionRecommendButView.setOnClickListener(null);
    interactionRecommendButView = null;
    opinionRecommendButView.setOnClickListener(null);
    opinionRecommendButView = null;
    lotteryViewView.setOnClickListener(null);
    lotteryViewView = null;
    adImgView.setOnClickListener(null);
    adImgView = null;
    rewardButView.setOnClickListener(null);
    rewardButView = null;
    opinionCopyView.setOnClickListener(null);
    opinionCopyView = null;
    // Last of the listener resets. After it, this object holds no views, no watcher and no
    // fragment.
    closeAdvertisingButView.setOnClickListener(null);
    closeAdvertisingButView = null;
  }
}
