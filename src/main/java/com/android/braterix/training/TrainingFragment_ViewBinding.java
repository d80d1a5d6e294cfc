/*
 * Connects a TrainingFragment to its layout by looking up the status bar view, the content
 * RelativeLayout and the WebView in the given root view and storing them in the fragment's fields.
 * unbind() later sets those same three fields back to null.
 */
package com.android.braterix.training;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class TrainingFragment_ViewBinding implements Unbinder {
  private TrainingFragment target;

  public TrainingFragment_ViewBinding(TrainingFragment target, View source) {
    this.target = target;

    target.mStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusBar'");
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_advertising, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    TrainingFragment target = this.target;
    // The target is set to null on the first unbind, so calling unbind a second time throws
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBar = null;
    target.mContentView = null;
    target.mWebView = null;
  }
}
