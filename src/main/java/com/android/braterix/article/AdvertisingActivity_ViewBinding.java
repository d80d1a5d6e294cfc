/*
 * Connects AdvertisingActivity's annotated fields to views found by id under a root view, casting
 * each view to its field type, and wires the back button to onBackClick. The one-argument
 * constructor uses the activity window's decor view as the root. unbind clears every field and the
 * back button's listener; a second call throws IllegalStateException.
 */
package com.android.braterix.article;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AdvertisingActivity_ViewBinding implements Unbinder{

    private AdvertisingActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View backButton;

    @UiThread
    public AdvertisingActivity_ViewBinding(AdvertisingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisingActivity_ViewBinding(final AdvertisingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id fails the lookup, and the description string names the field in the
        // resulting error.
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitleText'");
        target.mTitleText = Utils.castView(view, R.id.tv_title, "field 'mTitleText'", TextView.class);

        view = Utils.findRequiredView(source, R.id.wv_article_view, "field 'mWebView'");
        target.mWebView = Utils.castView(view, R.id.wv_article_view, "field 'mWebView'", LollipopFixedWebView.class);

        view = Utils.findRequiredView(source, R.id.rl_content_view, "field 'mContentView'");
        target.mContentView = Utils.castView(view, R.id.rl_content_view, "field 'mContentView'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mStatusView'");
        // The status bar spacer is stored as a plain View, so it needs no cast.
        target.mStatusView = view;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_webview_bar, "field 'mProgressBar'",
                ProgressBar.class);

        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backButton = view;

        // The debouncing listener drops clicks that come too soon after a previous one, so a quick
        // double tap finishes the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdvertisingActivity target = this.target;
        // target is cleared first, which makes every later unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mWebView = null;
        target.mContentView = null;
        target.mStatusView = null;
        target.mProgressBar = null;

        // Removes the listener so it stops holding a reference to the activity.
        backButton.setOnClickListener(null);
        backButton = null;
    }
}
