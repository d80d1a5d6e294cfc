/*
 * Connects the detail activity's annotated fields and click handlers to views found under a root,
 * and releases them again. Construction looks up each required view by id and fails if one is
 * missing or of the wrong type. It then attaches debouncing listeners that call the matching
 * activity method. The clickable views are kept so unbind can detach their listeners; unbind then
 * nulls every field and may run only once.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InternalDetailActivity_ViewBinding implements Unbinder {
    private InternalDetailActivity target;

    private View viewBackBut;
    private View viewCatalogueBut;
    private View viewFlowersBut;
    private View viewEggsBut;
    private View viewCommentsBut;

    /**
     * Uses the window's decor view as root, so it must run after setContentView has inflated the
     * layout.
     */
    public InternalDetailActivity_ViewBinding(InternalDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InternalDetailActivity_ViewBinding(final InternalDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field or method in the error raised when an id is
        // absent or of the wrong type.
        target.mBookContent = Utils.findRequiredViewAsType(source, R.id.fl_booke_content, "field 'mBookContent'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mBookMenuView = Utils.findRequiredViewAsType(source, R.id.ll_book_menu_bar, "field 'mBookMenuView'", LinearLayout.class);
        target.mFlowersImg = Utils.findRequiredViewAsType(source, R.id.iv_flowers_img, "field 'mFlowersImg'", ImageView.class);
        target.mEggsImg = Utils.findRequiredViewAsType(source, R.id.iv_eggs_img, "field 'mEggsImg'", ImageView.class);
        target.mFlowersText = Utils.findRequiredViewAsType(source, R.id.ll_flowers_text, "field 'mFlowersText'", TextView.class);
        target.mEggsText = Utils.findRequiredViewAsType(source, R.id.ll_eggs_text, "field 'mEggsText'", TextView.class);
        target.mCommentsText = Utils.findRequiredViewAsType(source, R.id.ll_comments_text, "field 'mCommentsText'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_layout, "field 'mContentView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        viewBackBut = view;
        // The debouncing listener drops a click that follows another too closely, so a fast double
        // tap does not fire the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_catalogue_but, "method 'onCatalogueClick'");
        viewCatalogueBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCatalogueClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_flowers_but, "method 'onFlowersClick'");
        viewFlowersBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlowersClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_eggs_but, "method 'onEggsClick'");
        viewEggsBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEggsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_comments_but, "method 'onCommentsClick'");
        viewCommentsBut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentsClick();
            }
        });
    }

    @Override
    public void unbind() {
        InternalDetailActivity target = this.target;
        // A second call throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBookContent = null;
        target.mTitle = null;
        target.mBookMenuView = null;
        target.mFlowersImg = null;
        target.mEggsImg = null;
        target.mFlowersText = null;
        target.mEggsText = null;
        target.mCommentsText = null;
        target.mContentView = null;

        // Each listener holds the activity through target, so removing them drops the views'
        // references to it.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
        viewCatalogueBut.setOnClickListener(null);
        viewCatalogueBut = null;
        viewFlowersBut.setOnClickListener(null);
        viewFlowersBut = null;
        viewEggsBut.setOnClickListener(null);
        viewEggsBut = null;
        viewCommentsBut.setOnClickListener(null);
        viewCommentsBut = null;
    }
}
