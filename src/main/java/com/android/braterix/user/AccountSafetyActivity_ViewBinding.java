/*
 * Binds the account security activity's title, list, level text and progress bar to its fields,
 * and puts a debounced click listener on the back button that calls onBackClick. The one-argument
 * constructor binds against the window's decor view, so the content view must already be set.
 * unbind clears the fields and the listener. It works once only; a second call throws
 * IllegalStateException because target is already null.
 */
package com.android.braterix.user;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AccountSafetyActivity_ViewBinding implements Unbinder {
  private AccountSafetyActivity target;

  private View backButView;

  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafetyActivity_ViewBinding(final AccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_safety_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSafetyLevel = Utils.findRequiredViewAsType(source, R.id.tv_safety_level, "field 'mSafetyLevel'", TextView.class);
    target.mSafetyProgress = Utils.findRequiredViewAsType(source, R.id.safety_progress_bar, "field 'mSafetyProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
    backButView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls onBackClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafetyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mSafetyLevel = null;
    target.mSafetyProgress = null;

    backButView.setOnClickListener(null);
    backButView = null;
  }
}
