/*
 * Connects CustomerActivity's view fields and handlers to the layout. The constructor looks up
 * each required view under a root and casts it into the matching activity field. It also attaches
 * a TextWatcher and debounced click listeners that forward to the activity's annotated methods.
 * unbind reverses all of this in one call, nulling the fields and detaching the listeners, and a
 * second call throws because target is already null. Views that carry listeners are kept in their
 * own fields, because unbind still needs them after the activity's fields are cleared.
 */
package com.android.braterix.user.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.textutillib.RichEditText;

public class CustomerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CustomerActivity target;

  private View viewLiveContent;

  /**
   * Kept so unbind can remove exactly this watcher from the edit text.
   */
  private TextWatcher viewLiveContentTextWatcher;

  private View viewSendButView;

  private View viewBackBut;

  private View viewTakingPicturesBut;

  @UiThread
  public CustomerActivity_ViewBinding(CustomerActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerActivity_ViewBinding(final CustomerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, so a
    // layout mismatch fails at bind time rather than at first use.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.bView = Utils.findRequiredViewAsType(source, R.id.view_bot, "field 'bView'", KPSwitchPanelLinearLayout.class);
    target.moreView = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'moreView'", LinearLayout.class);
    target.emojiView = Utils.findRequiredViewAsType(source, R.id.ll_emoji_view, "field 'emojiView'", LinearLayout.class);
    target.emojiBut = Utils.findRequiredViewAsType(source, R.id.iv_emoji_but, "field 'emojiBut'", ImageView.class);
    target.moreBut = Utils.findRequiredViewAsType(source, R.id.iv_more_but, "field 'moreBut'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_live_content, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_live_content, "field 'mEditText'", RichEditText.class);
    viewLiveContent = view;
    // Only onTextChanged is forwarded; the before and after callbacks are left empty.
    viewLiveContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewLiveContentTextWatcher);
    target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.vp_emoji, "field 'emojiViewPager'", ViewPager.class);
    target.mEmojiPageLayout = Utils.findRequiredViewAsType(source, R.id.vp_emot_page_index, "field 'mEmojiPageLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_but_view, "field 'sendBut1' and method 'onSendClick'");
    target.sendBut1 = Utils.castView(view, R.id.tv_send_but_view, "field 'sendBut1'", TextView.class);
    viewSendButView = view;
    // The debouncing listener ignores further clicks until a posted re-enable has run, so a double
    // tap on send does not call onSendClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_taking_pictures_but, "method 'onClickTakingBut'");
    viewTakingPicturesBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTakingBut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerActivity target = this.target;
    // A second unbind fails immediately instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.bView = null;
    target.moreView = null;
    target.emojiView = null;
    target.emojiBut = null;
    target.moreBut = null;
    target.mEditText = null;
    target.emojiViewPager = null;
    target.mEmojiPageLayout = null;
    target.sendBut1 = null;

    ((TextView) viewLiveContent).removeTextChangedListener(viewLiveContentTextWatcher);
    viewLiveContentTextWatcher = null;
    viewLiveContent = null;
    viewSendButView.setOnClickListener(null);
    viewSendButView = null;
    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
    viewTakingPicturesBut.setOnClickListener(null);
    viewTakingPicturesBut = null;
  }
}
