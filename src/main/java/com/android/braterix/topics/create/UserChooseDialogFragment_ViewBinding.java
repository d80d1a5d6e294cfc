/*
 * Binds the user-choosing dialog's views and handlers onto the fragment: the constructor looks up
 * four views into the fragment's fields, sends cancel-button clicks to onCancelClick and sends
 * every search-text change to onTextChanged. It keeps the cancel view, the search view and its
 * watcher so that unbind can detach exactly those listeners and null the fields. unbind may run
 * only once, after the constructor.
 */
package com.android.braterix.topics.create;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class UserChooseDialogFragment_ViewBinding implements Unbinder {
  private UserChooseDialogFragment target;

  private View viewCancelBut;

  private TextWatcher viewSearchTextTextWatcher;

  private View viewSearchText;

  public UserChooseDialogFragment_ViewBinding(final UserChooseDialogFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type, so
    // the layout must hold all these ids.
    target.mAteRecycler = Utils.findRequiredViewAsType(source, R.id.rv_ate_list, "field 'mAteRecycler'", RecyclerView.class);
    target.mAttentionRecycler = Utils.findRequiredViewAsType(source, R.id.rv_attention_list, "field 'mAttentionRecycler'", RecyclerView.class);
    target.mSearchRecycler = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'mSearchRecycler'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search_view, "field 'mSearchView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.b_cancel_but, "method 'onCancelClick'");
    viewCancelBut = view;
    // Debouncing drops further clicks posted in the same frame, so a double tap calls
    // onCancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_text, "method 'onTextChanged'");
    // Only onTextChanged is forwarded, with all four arguments as Android passes them; the before
    // and after callbacks do nothing.
    viewSearchTextTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(viewSearchTextTextWatcher);
    viewSearchText = view;
  }

  @Override
  public void unbind() {
    UserChooseDialogFragment target = this.target;
    // A second unbind fails here instead of reaching the views nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAteRecycler = null;
    target.mAttentionRecycler = null;
    target.mSearchRecycler = null;
    target.mSearchView = null;

    viewCancelBut.setOnClickListener(null);
    viewCancelBut = null;
    ((TextView) viewSearchText).removeTextChangedListener(viewSearchTextTextWatcher);
    viewSearchTextTextWatcher = null;
    viewSearchText = null;
  }
}
