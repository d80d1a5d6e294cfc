/*
 * Connects SendLotteryActivity's annotated fields and handlers to the views of its layout, and
 * undoes that in unbind. The constructor looks up each id in the source view and stores it in the
 * activity field. Clickable views get a DebouncingOnClickListener that calls the matching activity
 * method, and the money field gets a TextWatcher that forwards only onTextChanged. Views carrying
 * listeners are also kept here so unbind can detach exactly those listeners. unbind nulls the
 * target first, so calling it a second time throws.
 */
package com.android.braterix.lottery.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class SendLotteryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private SendLotteryActivity target;

  private View backView;

  private View moreView;

  private View searchView;

  private View contentView;

  private View coverView;

  private View checkedView;

  private View sendView;

  private View moneyView;

  private TextWatcher moneyViewTextWatcher;

  /**
   * Searches from the window's decor view, so every id must exist somewhere in the activity's
   * window.
   */
  public SendLotteryActivity_ViewBinding(SendLotteryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendLotteryActivity_ViewBinding(final SendLotteryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, naming
    // the field or method given in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Looked up once and used both as a field and as the click source, since this view has both a
    // field binding and a click handler.
    view = Utils.findRequiredView(source, R.id.iv_right_but, "field 'mMoreView' and method 'onMoreClick'");
    target.mMoreView = Utils.castView(view, R.id.iv_right_but, "field 'mMoreView'", ImageView.class);
    moreView = view;
    // The debouncing listener ignores further clicks that arrive before the main thread re-enables
    // it after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTypeView'", TextView.class);
    target.mDefaultView = Utils.findRequiredViewAsType(source, R.id.ll_default_view, "field 'mDefaultView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_search_view, "field 'mSoleView' and method 'onSearchClick'");
    target.mSoleView = Utils.castView(view, R.id.ll_search_view, "field 'mSoleView'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_money_view, "field 'mMoneyView' and method 'onMoneyTextChange'");
    target.mMoneyView = Utils.castView(view, R.id.et_money_view, "field 'mMoneyView'", EditText.class);
    moneyView = view;
    // Only onTextChanged forwards, matching the TEXT_CHANGED callback declared on
    // onMoneyTextChange; the other two callbacks do nothing.
    moneyViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onMoneyTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(moneyViewTextWatcher);
    target.mCountView = Utils.findRequiredViewAsType(source, R.id.et_count_view, "field 'mCountView'", EditText.class);
    target.mRemarkView = Utils.findRequiredViewAsType(source, R.id.et_remark_view, "field 'mRemarkView'", EditText.class);
    target.mCountMoneyView = Utils.findRequiredViewAsType(source, R.id.tv_count_money_view, "field 'mCountMoneyView'", TextView.class);
    target.mHeadImgView = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mHeadImgView'", ImageView.class);
    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserNameView'", TextView.class);
    target.mUserCountView = Utils.findRequiredViewAsType(source, R.id.rl_red_count_view, "field 'mUserCountView'", RelativeLayout.class);
    // Views bound only for a click handler are not stored on the target, only in this object for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content_view, "method 'onContentClick'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cover_view, "method 'onCoverClick'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_checked_view, "method 'onCheckedTypeClick'");
    checkedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckedTypeClick();
      }
    });
    // The send button routes to onSendClick, which runs every input check before calling the
    // presenter.
    view = Utils.findRequiredView(source, R.id.b_send_but, "method 'onSendClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    SendLotteryActivity target = this.target;
    // Stops a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields drops its references to the bound views.
    target.mTitle = null;
    target.mMoreView = null;
    target.mTypeView = null;
    target.mDefaultView = null;
    target.mSoleView = null;
    target.mMoneyView = null;
    target.mCountView = null;
    target.mRemarkView = null;
    target.mCountMoneyView = null;
    target.mHeadImgView = null;
    target.mUserNameView = null;
    target.mUserCountView = null;

    // Listeners are detached from the stored views so the views no longer hold the target through
    // them.
    moreView.setOnClickListener(null);
    moreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    ((TextView) moneyView).removeTextChangedListener(moneyViewTextWatcher);
    // The watcher was kept in a field because removal needs the same instance that was added.
    moneyViewTextWatcher = null;
    moneyView = null;
    backView.setOnClickListener(null);
    backView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    checkedView.setOnClickListener(null);
    checkedView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
