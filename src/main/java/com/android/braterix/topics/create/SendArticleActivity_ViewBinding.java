/*
 * Binds SendArticleActivity's view fields to the views with matching ids and routes the back and
 * send buttons to onBackClick and onSaveClick. unbind clears those fields and removes the
 * listeners, and it may be called only once.
 */
package com.android.braterix.topics.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class SendArticleActivity_ViewBinding implements Unbinder {
    private View backView;
    private SendArticleActivity target;
    private View saveView;

    public SendArticleActivity_ViewBinding(SendArticleActivity sendArticleActivity) {
        // Uses the window's decor view as the root for the view lookups.
        this(sendArticleActivity, sendArticleActivity.getWindow().getDecorView());
    }

    public SendArticleActivity_ViewBinding(final SendArticleActivity target, View view) {
        this.target = target;
        // findRequiredViewAsType throws if a view is missing or of the wrong type, so the layout
        // must contain all four ids.
        target.mContentView = Utils.findRequiredViewAsType(view, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
        target.mTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(view, R.id.et_title_view, "field 'mTitleView'", EditText.class);
        target.mLayout = Utils.findRequiredViewAsType(view, R.id.kpsrll_content_layout, "field 'mLayout'", KPSwitchRootLinearLayout.class);
        View backButton = Utils.findRequiredView(view, R.id.iv_back_but, "method 'onBackClick'");
        this.backView = backButton;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
        // onSaveClick twice.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        View saveButton = Utils.findRequiredView(view, R.id.tv_right_but, "method 'onSaveClick'");
        this.saveView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SendArticleActivity target = this.target;
        // A second unbind fails fast instead of hitting the null fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContentView = null;
        target.mTitle = null;
        target.mTitleView = null;
        target.mLayout = null;
        // Removing the listeners drops their reference to the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.saveView.setOnClickListener(null);
        this.saveView = null;
    }
}
