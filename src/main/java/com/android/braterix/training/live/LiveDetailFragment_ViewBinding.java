/*
 * Connects a LiveDetailFragment to the views under a layout root. The constructor looks up each
 * required id, stores the typed views in the fragment's fields, and attaches a text watcher and
 * click listeners that call back into the fragment. Views that carry a listener are also kept in
 * this object's own fields. unbind clears the fragment's fields first and still needs these views
 * afterwards to detach the listeners. unbind may run once after construction; a second call
 * throws.
 */
package com.android.braterix.training.live;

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
 * Implements Unbinder so the owner can release every view reference and listener with a single
 * unbind call.
 */
public class LiveDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment while the bindings are live. unbind sets it to null, and that null is
   * how a repeat unbind is detected.
   */
  private LiveDetailFragment target;

  /**
   * The edit text view and its watcher are kept as a pair because removeTextChangedListener needs
   * the same watcher instance that was added.
   */
  private View viewLiveContent;

  private TextWatcher viewLiveContentTextWatcher;

  /**
   * Each of these views gets a click listener in the constructor and is kept here only so unbind
   * can clear that listener.
   */
  private View viewSendBut;

  private View viewLiveRewardBut;

  private View viewEmojiCatBut;

  private View viewGiftBut;

  private View viewVipGiftBut;

  private View viewVvipGiftBut;

  private View viewUnreadView;

  private View viewLoadingText;

  private View viewSendButView;

  private View viewLiveAskQuestBut;

  private View viewOpinionCopy;

  /**
   * target is final so the anonymous listeners can capture it. They hold this parameter rather
   * than this.target, so nulling the field in unbind does not release them; only detaching the
   * listeners does.
   */
  public LiveDetailFragment_ViewBinding(final LiveDetailFragment target, View source) {
    this.target = target;

    // view is reused for every lookup that also needs a listener. Its current value is copied into
    // a field before the next lookup overwrites it.
    View view;
    // findRequiredView fails when source has no view with this id, and the description string
    // names the field and method in that error. castView then checks that the view is a
    // RichEditText.
    view = Utils.findRequiredView(source, R.id.et_live_content, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_live_content, "field 'mEditText'", RichEditText.class);
    viewLiveContent = view;
    // Only onTextChanged is forwarded, with its four arguments unchanged. The before and after
    // callbacks are empty, so the fragment sees each edit exactly once.
    viewLiveContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        target.onTextChanged(charSequence, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewLiveContentTextWatcher);
    // Views with no handler are looked up and type-checked in one step and are not stored here,
    // because unbind only has to null the fragment's fields for them.
    target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_emoji_but, "field 'emojiBut'", ImageView.class);
    target.moreBut = Utils.findRequiredViewAsType(source, R.id.iv_more_but, "field 'moreBut'", ImageView.class);
    target.selectBut = Utils.findRequiredViewAsType(source, R.id.iv_select_but, "field 'selectBut'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'mRecyclerView'", RecyclerView.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'moreView'", LinearLayout.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.ll_emoji_view, "field 'emojiView'", LinearLayout.class);
    target.takingBut = Utils.findRequiredViewAsType(source, R.id.ll_taking_pictures_but, "field 'takingBut'", LinearLayout.class);
    target.mMsgSeeView = Utils.findRequiredViewAsType(source, R.id.fl_no_see_msg_view, "field 'mMsgSeeView'", LinearLayout.class);
    target.mOperationView = Utils.findRequiredViewAsType(source, R.id.fl_operation_view, "field 'mOperationView'", FrameLayout.class);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
    target.giftViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'giftViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_send_but, "field 'sendBut' and method 'onSnedButClick'");
    target.sendBut = Utils.castView(view, R.id.tv_send_but, "field 'sendBut'", TextView.class);
    viewSendBut = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // handled, so a quick double tap reaches onSnedButClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSnedButClick();
      }
    });
    target.mMsgSee = Utils.findRequiredViewAsType(source, R.id.tv_msg_not_see, "field 'mMsgSee'", TextView.class);
    target.mMsgDeleteBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_delete, "field 'mMsgDeleteBut'", TextView.class);
    target.mMsgBannedBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_banned, "field 'mMsgBannedBut'", TextView.class);
    target.mMsgCopyBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_copy, "field 'mMsgCopyBut'", TextView.class);
    target.mMsgReplyBut = Utils.findRequiredViewAsType(source, R.id.tv_msg_reply, "field 'mMsgReplyBut'", TextView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_live_more_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mEmojiPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmojiPageLayout'", LinearLayout.class);
    target.mGiftPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_gift_page_index, "field 'mGiftPageLayout'", LinearLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParentLayout'", LinearLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    // bView must be a KPSwitchPanelLinearLayout; any other view type under this id makes the
    // lookup fail.
    target.bView = Utils.findRequiredViewAsType(source, R.id.view_bot, "field 'bView'", KPSwitchPanelLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_emoji_cat_but, "field 'mEmojiBut' and method 'onEmojiClick'");
    target.mEmojiBut = Utils.castView(view, R.id.iv_emoji_cat_but, "field 'mEmojiBut'", ImageView.class);
    viewEmojiCatBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmojiClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift_but, "field 'mGiftBut' and method 'onGiftClick'");
    target.mGiftBut = Utils.castView(view, R.id.iv_gift_but, "field 'mGiftBut'", ImageView.class);
    viewGiftBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vip_gift_but, "field 'mVipGiftBut' and method 'onVipGiftClick'");
    target.mVipGiftBut = Utils.castView(view, R.id.iv_vip_gift_but, "field 'mVipGiftBut'", ImageView.class);
    viewVipGiftBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVipGiftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_vvip_gift_but, "field 'mVVipGiftBut' and method 'onVVipGiftClick'");
    target.mVVipGiftBut = Utils.castView(view, R.id.iv_vvip_gift_but, "field 'mVVipGiftBut'", ImageView.class);
    viewVvipGiftBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVVipGiftClick();
      }
    });
    target.mEmojiView = Utils.findRequiredViewAsType(source, R.id.fl_emoji_view, "field 'mEmojiView'", FrameLayout.class);
    target.mGiftView = Utils.findRequiredViewAsType(source, R.id.fl_gift_view, "field 'mGiftView'", FrameLayout.class);
    // The unread view is both stored in the fragment as a LinearLayout and given a click handler,
    // so it goes through the two-step lookup like the send button.
    view = Utils.findRequiredView(source, R.id.ll_unread_view, "field 'mUnreadView' and method 'onUnreadClick'");
    target.mUnreadView = Utils.castView(view, R.id.ll_unread_view, "field 'mUnreadView'", LinearLayout.class);
    viewUnreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnreadClick();
      }
    });
    target.mUnreadText = Utils.findRequiredViewAsType(source, R.id.tv_unread_text, "field 'mUnreadText'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.fl_loading_view, "field 'mLoadingView'", FrameLayout.class);
    // mLoadingText also acts as a button: tapping it calls onRefreshLoadingClick on the fragment.
    view = Utils.findRequiredView(source, R.id.tv_loading_text, "field 'mLoadingText' and method 'onRefreshLoadingClick'");
    target.mLoadingText = Utils.castView(view, R.id.tv_loading_text, "field 'mLoadingText'", TextView.class);
    viewLoadingText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshLoadingClick();
      }
    });
    target.mPreviewView = Utils.findRequiredViewAsType(source, R.id.ll_preview_view, "field 'mPreviewView'", LinearLayout.class);
    target.mPreviewTitle = Utils.findRequiredViewAsType(source, R.id.tv_preview_title, "field 'mPreviewTitle'", TextView.class);
    target.mPreviewContentList = Utils.findRequiredViewAsType(source, R.id.ll_content_list, "field 'mPreviewContentList'", LinearLayout.class);
    target.mPreviewTime = Utils.findRequiredViewAsType(source, R.id.tv_preview_time, "field 'mPreviewTime'", TextView.class);
    target.mOpinionView = Utils.findRequiredViewAsType(source, R.id.fl_opinion_view, "field 'mOpinionView'", FrameLayout.class);
    // A second send view calls the same onSnedButClick as tv_send_but. Each is wired with its own
    // listener, and unbind detaches each one separately.
    view = Utils.findRequiredView(source, R.id.tv_send_but_view, "field 'mSendBut' and method 'onSnedButClick'");
    target.mSendBut = Utils.castView(view, R.id.tv_send_but_view, "field 'mSendBut'", TextView.class);
    viewSendButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSnedButClick();
      }
    });
    // These last three ids bind only a handler. The fragment gets no field for them, and each view
    // is kept here solely so its listener can be removed.
    view = Utils.findRequiredView(source, R.id.iv_live_reward_but, "method 'onRewardClick'");
    viewLiveRewardBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_ask_quest_but, "method 'onAskQuestionClick'");
    viewLiveAskQuestBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_opinion_copy, "method 'onOpinonCopy'");
    viewOpinionCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpinonCopy();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the rest of the method can still
    // reach the fragment after this binding is marked as cleared.
    LiveDetailFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment drop its view references. The listener views below
    // are reached through this object's own fields, which is why the fragment's fields can be
    // cleared first.
    target.mEditText = null;
    target.emojiBut = null;
    target.moreBut = null;
    target.selectBut = null;
    target.mRecyclerView = null;
    target.moreView = null;
    target.emojiView = null;
    target.takingBut = null;
    target.mMsgSeeView = null;
    target.mOperationView = null;
    target.emojiViewPager = null;
    target.giftViewPager = null;
    target.sendBut = null;
    target.mMsgSee = null;
    target.mMsgDeleteBut = null;
    target.mMsgBannedBut = null;
    target.mMsgCopyBut = null;
    target.mMsgReplyBut = null;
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
    target.mLoadingView = null;
    target.mLoadingText = null;
    target.mPreviewView = null;
    target.mPreviewTitle = null;
    target.mPreviewContentList = null;
    target.mPreviewTime = null;
    target.mOpinionView = null;
    target.mSendBut = null;

    ((TextView) viewLiveContent).removeTextChangedListener(viewLiveContentTextWatcher);
    // The watcher was removed just above using the same instance that was added; after that, both
    // references are dropped.
    viewLiveContentTextWatcher = null;
    viewLiveContent = null;
    // Each clickable view loses its listener before its reference is dropped, so the view no
    // longer holds the captured fragment.
    viewSendBut.setOnClickListener(null);
    viewSendBut = null;
    viewEmojiCatBut.setOnClickListener(null);
    viewEmojiCatBut = null;
    viewGiftBut.setOnClickListener(null);
    viewGiftBut = null;
    viewVipGiftBut.setOnClickListener(null);
    viewVipGiftBut = null;
    viewVvipGiftBut.setOnClickListener(null);
    viewVvipGiftBut = null;
    viewUnreadView.setOnClickListener(null);
    viewUnreadView = null;
    viewLoadingText.setOnClickListener(null);
    viewLoadingText = null;
    viewSendButView.setOnClickListener(null);
    viewSendButView = null;
    viewLiveRewardBut.setOnClickListener(null);
    viewLiveRewardBut = null;
    viewLiveAskQuestBut.setOnClickListener(null);
    viewLiveAskQuestBut = null;
    viewOpinionCopy.setOnClickListener(null);
    viewOpinionCopy = null;
  }
}
