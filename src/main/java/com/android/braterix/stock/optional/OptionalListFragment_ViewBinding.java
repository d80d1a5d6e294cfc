/*
 * Connects an OptionalListFragment to its inflated layout. The constructor looks up seven views by
 * id and stores them in the fragment's fields. It then finds eleven clickable views and gives each
 * a listener that forwards the click to a no-argument handler on the fragment. The clickable views
 * are also kept in this object's own fields, because unbind needs them to detach the listeners.
 * unbind clears the fragment's view fields and every listener, and a second call throws.
 */
package com.android.braterix.stock.optional;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

/**
 * Holds the bound fragment until unbind, plus one reference per clickable view so its listener can
 * be removed later.
 */
public class OptionalListFragment_ViewBinding implements Unbinder {
    private OptionalListFragment target;
    private View deleteButView;
    private View upStickButView;
    private View nextStickButView;
    private View manageButView;
    private View addButView;
    private View changeButView;
    private View editorButView;
    private View callButView;
    private View callRightView;
    private View addOptionalTextButView;
    private View addOptionalLayoutButView;

    public OptionalListFragment_ViewBinding(final OptionalListFragment target, View source) {
        this.target = target;

        // Reused for each clickable view; each lookup result is copied into its own field straight
        // away.
        View view;
        // findRequiredViewAsType throws when the id is absent from source or the view is not of
        // the given class, so the layout must contain all seven ids; the quoted text names the
        // field in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_add_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mAddContentView = Utils.findRequiredViewAsType(source, R.id.rl_optonal_add_view, "field 'mAddContentView'", RelativeLayout.class);
        target.mMoreView = Utils.findRequiredViewAsType(source, R.id.fl_more_view, "field 'mMoreView'", FrameLayout.class);
        target.mContentRecycler = Utils.findRequiredViewAsType(source, R.id.rv_content_list, "field 'mContentRecycler'", RecyclerView.class);
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.rl_my_optional, "field 'mContentLayout'", RelativeLayout.class);
        target.mSortImg2 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view2, "field 'mSortImg2'", ImageView.class);
        target.mSortImg1 = Utils.findRequiredViewAsType(source, R.id.iv_sort_view1, "field 'mSortImg1'", ImageView.class);
        // Each click binding follows the same three steps: a required lookup that throws if the id
        // is absent, storing the view in a field for unbind, and setting a
        // DebouncingOnClickListener whose doClick calls the fragment handler, so rapid repeat taps
        // are filtered before they reach the fragment.
        view = Utils.findRequiredView(source, R.id.iv_delete_but, "method 'onDeleteClick'");
        deleteButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_up_stick_but, "method 'onUpStickClick'");
        upStickButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpStickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next_stick_but, "method 'onNextStickClick'");
        nextStickButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextStickClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_manage_but, "method 'onManageClick'");
        manageButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_add_but, "method 'onAddClick'");
        addButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_but, "method 'onChangeClick'");
        changeButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_editor_but, "method 'onEditorClick'");
        editorButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call_but, "method 'onCallOrderClick'");
        callButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_call_right, "method 'onCallOrderRightClick'");
        callRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCallOrderRightClick();
            }
        });
        // This text view and the layout bound next both call onSearchClick, so two separate ids
        // lead to the same handler.
        view = Utils.findRequiredView(source, R.id.tv_add_optional_but, "method 'onSearchClick'");
        addOptionalTextButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_optional_but, "method 'onSearchClick'");
        addOptionalLayoutButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
    }

    @Override
    public void unbind() {
        OptionalListFragment target = this.target;
        // Nulling this.target right after the check makes any later call hit this exception
        // instead of clearing the fragment a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's view references lets the view hierarchy be released while the
        // fragment object itself stays alive.
        target.mRecyclerView = null;
        target.mAddContentView = null;
        target.mMoreView = null;
        target.mContentRecycler = null;
        target.mContentLayout = null;
        target.mSortImg2 = null;
        target.mSortImg1 = null;

        // Each listener is removed before its field is cleared; the anonymous listeners capture
        // the fragment, so leaving them set would keep it reachable from the views.
        deleteButView.setOnClickListener(null);
        deleteButView = null;
        upStickButView.setOnClickListener(null);
        upStickButView = null;
        nextStickButView.setOnClickListener(null);
        nextStickButView = null;
        manageButView.setOnClickListener(null);
        manageButView = null;
        addButView.setOnClickListener(null);
        addButView = null;
        changeButView.setOnClickListener(null);
        changeButView = null;
        editorButView.setOnClickListener(null);
        editorButView = null;
        callButView.setOnClickListener(null);
        callButView = null;
        callRightView.setOnClickListener(null);
        callRightView = null;
        addOptionalTextButView.setOnClickListener(null);
        addOptionalTextButView = null;
        addOptionalLayoutButView.setOnClickListener(null);
        addOptionalLayoutButView = null;
    }
}
