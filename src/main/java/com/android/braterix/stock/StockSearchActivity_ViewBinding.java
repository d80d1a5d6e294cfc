/*
 * Connects StockSearchActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, forwards text changes of the input to onTextChanged and
 * sends clicks to the matching handlers through debouncing listeners. unbind reverses this: it
 * nulls the activity's fields and detaches every listener, and it can run only once.
 */
package com.android.braterix.stock;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class StockSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private StockSearchActivity target;

  /**
   * These views are kept only so that unbind can detach their listeners.
   */
  private View mContentView;
  private TextWatcher mContentTextWatcher;
  private View mDeleteButView;
  private View mHistoryLayoutView;
  private View mBackView;
  private View mRightView;
  private View mDeleteAllView;

  public StockSearchActivity_ViewBinding(StockSearchActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public StockSearchActivity_ViewBinding(final StockSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mHistoryRecycler = Utils.findRequiredViewAsType(source, R.id.rv_history_view, "field 'mHistoryRecycler'", RecyclerView.class);
    // findRequiredView throws, naming the field and method in its message, if the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.et_content, "field 'mContent' and method 'onTextChanged'");
    target.mContent = Utils.castView(view, R.id.et_content, "field 'mContent'", EditText.class);
    mContentView = view;
    // Only onTextChanged is forwarded; the before and after callbacks do nothing.
    mContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(mContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_list_delete_but, "field 'mDeleteBut' and method 'onEmptyContentClick'");
    target.mDeleteBut = Utils.castView(view, R.id.iv_list_delete_but, "field 'mDeleteBut'", ImageView.class);
    mDeleteButView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyContentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_layout, "field 'mHistoryLayout' and method 'onHistoryClick'");
    target.mHistoryLayout = Utils.castView(view, R.id.ll_history_layout, "field 'mHistoryLayout'", LinearLayout.class);
    mHistoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHistoryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The right button reuses onBackClick, so both buttons close the screen the same way.
    view = Utils.findRequiredView(source, R.id.tv_right_but, "method 'onBackClick'");
    mRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_all_but, "method 'onDeleteAllClick'");
    mDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllClick();
      }
    });
  }

  @Override
  public void unbind() {
    StockSearchActivity target = this.target;
    // Stops a repeated unbind from detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryRecycler = null;
    target.mContent = null;
    target.mDeleteBut = null;
    target.mHistoryLayout = null;

    ((TextView) mContentView).removeTextChangedListener(mContentTextWatcher);
    mContentTextWatcher = null;
    mContentView = null;
    mDeleteButView.setOnClickListener(null);
    mDeleteButView = null;
    mHistoryLayoutView.setOnClickListener(null);
    mHistoryLayoutView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mRightView.setOnClickListener(null);
    mRightView = null;
    mDeleteAllView.setOnClickListener(null);
    mDeleteAllView = null;
  }
}
