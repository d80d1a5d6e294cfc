/*
 * Binds the views of a CloudFragment layout to the fragment's fields and sends taps on them to its
 * click handlers. The constructor looks up each required view under source, assigns the fields on
 * target, and attaches debouncing click listeners that call onHintClick or onExplainClick. Views
 * that carry a listener are also kept in private fields so unbind can detach them later. unbind
 * clears target first, so calling it a second time throws IllegalStateException.
 */
package com.android.braterix.cloud;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CloudFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private CloudFragment target;

  private View hintButView;

  private View explainImgView;

  private View explainTextView;

  private View promptViewLayout;

  public CloudFragment_ViewBinding(final CloudFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent from source, so
    // a layout missing any of these views fails at bind time.
    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_conten_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf_content_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.ll_not_data_veiw, "field 'mNoDataView'", LinearLayout.class);
    target.mHintView = Utils.findRequiredViewAsType(source, R.id.ll_hint_view, "field 'mHintView'", LinearLayout.class);
    // One view serves as both the mHintBut field and an onHintClick target, which is why the
    // description string names both.
    view = Utils.findRequiredView(source, R.id.iv_hint_but, "field 'mHintBut' and method 'onHintClick'");
    target.mHintBut = Utils.castView(view, R.id.iv_hint_but, "field 'mHintBut'", ImageView.class);
    hintButView = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick(p0);
      }
    });
    target.mPromptText = Utils.findRequiredViewAsType(source, R.id.tv_prompt_text, "field 'mPromptText'", TextView.class);
    // The explain image and the explain text both call onExplainClick, so either one opens the
    // same explanation.
    view = Utils.findRequiredView(source, R.id.iv_explain_img, "method 'onExplainClick'");
    explainImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplainClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_explain_text, "method 'onExplainClick'");
    explainTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExplainClick(p0);
      }
    });
    // The whole prompt layout also calls onHintClick, so tapping the prompt area acts like tapping
    // the hint button.
    view = Utils.findRequiredView(source, R.id.ll_prompt_view, "method 'onHintClick'");
    promptViewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHintClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CloudFragment target = this.target;
    // The guard comes before the reset, so a repeated unbind fails loudly instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mNoDataView = null;
    target.mHintView = null;
    target.mHintBut = null;
    target.mPromptText = null;

    // Removing each listener drops the captured fragment reference held by the view; nulling the
    // field afterwards releases the view itself.
    hintButView.setOnClickListener(null);
    hintButView = null;
    explainImgView.setOnClickListener(null);
    explainImgView = null;
    explainTextView.setOnClickListener(null);
    explainTextView = null;
    promptViewLayout.setOnClickListener(null);
    promptViewLayout = null;
  }
}
