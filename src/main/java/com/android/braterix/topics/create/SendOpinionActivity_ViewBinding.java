/*
 * Connects SendOpinionActivity's annotated fields and click handlers to views under a root view.
 * The constructor looks up five views by id and casts them to the field types, then gives the back
 * and send buttons debounced listeners that call onBackClick and onSaveClick. unbind clears those
 * fields and listeners; a second call throws IllegalStateException.
 */
package com.android.braterix.topics.create;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchRootLinearLayout;

import com.android.braterix.R;
import com.shuyu.textutillib.RichEditText;

public class SendOpinionActivity_ViewBinding implements Unbinder {
    public SendOpinionActivity_ViewBinding(SendOpinionActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SendOpinionActivity_ViewBinding(SendOpinionActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when a view is missing or has another
        // type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_img_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content_view, "field 'mContentView'", RichEditText.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.et_title_view, "field 'mTitleView'", EditText.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.kpsrll_content_layout, "field 'mLayout'", KPSwitchRootLinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        // Kept only so unbind can remove the listener.
        ivBackButView = view;
        // DebouncingOnClickListener ignores clicks that come too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_but, "method 'onSaveClick'");
        tvRightButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SendOpinionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated call fails at the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mContentView = null;
        target.mTitle = null;
        target.mTitleView = null;
        target.mLayout = null;

        ivBackButView.setOnClickListener(null);
        ivBackButView = null;
        tvRightButView.setOnClickListener(null);
        tvRightButView = null;
    }

    private SendOpinionActivity target;

    private View ivBackButView;
    private View tvRightButView;
}
