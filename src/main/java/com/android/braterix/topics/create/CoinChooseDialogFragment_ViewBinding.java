/*
 * Binds the coin choice dialog's recycler view and both buttons from a view tree, and sends clicks
 * on either button to onCancelClick through debounced listeners. unbind clears the field and the
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.android.braterix.topics.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CoinChooseDialogFragment_ViewBinding implements Unbinder {
  private CoinChooseDialogFragment target;

  private View viewCancelBut;

  private View viewConfirmBut;

  public CoinChooseDialogFragment_ViewBinding(final CoinChooseDialogFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the source view.
    target.mAttentionRecycler = Utils.findRequiredViewAsType(source, R.id.rv_attention_list, "field 'mAttentionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.b_cancel_but, "method 'onCancelClick'");
    viewCancelBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_confirm_but, "method 'onCancelClick'");
    viewConfirmBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    CoinChooseDialogFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAttentionRecycler = null;

    viewCancelBut.setOnClickListener(null);
    viewCancelBut = null;
    viewConfirmBut.setOnClickListener(null);
    viewConfirmBut = null;
  }
}
