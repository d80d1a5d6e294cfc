/*
 * Connects ForbiddenActivity's annotated fields and handlers to its views. It looks up each view
 * by id under the source view, casts it, and stores it in the activity's field. It attaches click
 * listeners that call onDeleteClick and onBackClick, and a text watcher that forwards
 * onTextChanged. The listener views and the watcher are kept so that unbind can detach them and
 * clear the activity's fields; unbind may run only once.
 */
package com.android.braterix.live.manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.android.braterix.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ForbiddenActivity_ViewBinding implements Unbinder {
  private ForbiddenActivity target;

  private View deleteButView;

  private TextWatcher searchTextWatcher;

  private View searchTextView;

  private View backButView;

  public ForbiddenActivity_ViewBinding(ForbiddenActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ForbiddenActivity_ViewBinding(final ForbiddenActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the error that is raised when a
    // required view is missing.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_but, "field 'mDeleteBut' and method 'onDeleteClick'");
    target.mDeleteBut = Utils.castView(view, R.id.iv_delete_but, "field 'mDeleteBut'", ImageView.class);
    deleteButView = view;
    // Debounces repeated clicks, so a burst of taps runs onDeleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search_text, "field 'mEditText' and method 'onTextChanged'");
    target.mEditText = Utils.castView(view, R.id.et_search_text, "field 'mEditText'", EditText.class);
    searchTextView = view;
    // Only onTextChanged is forwarded. The other two callbacks do nothing.
    searchTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", SlideRecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The back button has no field. Its view is stored only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ForbiddenActivity target = this.target;
    // A second unbind call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDeleteBut = null;
    target.mEditText = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    deleteButView.setOnClickListener(null);
    deleteButView = null;
    ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    searchTextView = null;
    backButView.setOnClickListener(null);
    backButView = null;
  }
}
