/*
 * Connects LotterySearchActivity's fields, text-change handler and back-button handler to the
 * layout views, and removes them on unbind. The search field is looked up once, cast to EditText
 * for the field, and given a TextWatcher that forwards only onTextChanged. The field and the
 * watcher are kept so unbind can detach that exact listener. unbind clears every field and
 * listener and throws if called a second time.
 */
package com.android.braterix.lottery;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class LotterySearchActivity_ViewBinding implements Unbinder {
  private LotterySearchActivity target;

  /**
   * Kept so unbind can reach the search field again to remove the watcher.
   */
  private View viewSearchView;

  /**
   * This exact instance must be passed to removeTextChangedListener; a new watcher would not
   * match.
   */
  private TextWatcher viewSearchViewTextWatcher;

  private View viewBackBut;

  @UiThread
  public LotterySearchActivity_ViewBinding(LotterySearchActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotterySearchActivity_ViewBinding(final LotterySearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the handler. The description string names both and is
    // used in the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.et_search_view, "field 'mEditText' and method 'onTextChange'");
    target.mEditText = Utils.castView(view, R.id.et_search_view, "field 'mEditText'", EditText.class);
    viewSearchView = view;
    // Only onTextChanged is forwarded; the other two callbacks do nothing. This matches the
    // TEXT_CHANGED callback declared on onTextChange.
    viewSearchViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSearchViewTextWatcher);
    target.mSearchImg = Utils.findRequiredViewAsType(source, R.id.iv_search_img, "field 'mSearchImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    viewBackBut = view;
    // The debouncing listener lets one burst of taps call onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotterySearchActivity target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mEditText = null;
    target.mSearchImg = null;
    target.mRecyclerView = null;

    ((TextView) viewSearchView).removeTextChangedListener(viewSearchViewTextWatcher);
    // Cleared only after removal, because removal needs this reference.
    viewSearchViewTextWatcher = null;
    viewSearchView = null;

    viewBackBut.setOnClickListener(null);
    viewBackBut = null;
  }
}
