/*
 * Binds AddressManageActivity's fields and click handlers to views in its layout and undoes that
 * on unbind. The constructor looks up each required view, casts it into the activity's field and
 * attaches a debouncing click listener that calls the matching activity method. The views that
 * carry listeners are kept so unbind can detach them. unbind may run only once: after it clears
 * the target, a second call throws.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    private View rightButView;
    private View addButView;
    private View backButView;
    private View nextButView;

    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        // Uses the window's decor view as the root when searching for the layout views.
        this(target,target.getWindow().getDecorView());
    }

    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;
        target.mTitle = Utils.findRequiredViewAsType(source,R.id.tv_title,"field 'mTitle'",TextView.class);
        View view;
        // A single lookup serves both the field and the click handler for this id.
        view = Utils.findRequiredView(source, R.id.tv_right_but, "field 'mRightBut' and method 'onToggleTypeClick'");
        target.mRightBut = Utils.castView(view, R.id.tv_right_but, "field 'mRightBut'" ,TextView.class);
        rightButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onToggleTypeClick();
            }
        });

        view = Utils.findRequiredView(source,R.id.iv_add_but,"field 'mAddBut' and method 'onAddClick'");
        target.mAddBut =Utils.castView(view,R.id.iv_add_but, "field 'mAddBut'",Button.class);
        addButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAddClick();
            }
        });

        target.mRecyclerView =Utils.findRequiredViewAsType(source,R.id.rv_content_list,"field 'mRecyclerView'", RecyclerView.class);
        target.mAddView=Utils.findRequiredViewAsType(source, R.id.rl_add_view, "field 'mAddView'", RelativeLayout.class);

        
        view=Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        // iv_next_but and iv_add_but both route to onAddClick, so either one starts adding an
        // address.
        view = Utils.findRequiredView(source,R.id.iv_next_but,"method 'onAddClick'");
        nextButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAddClick();
            }
        });
    }

    public void unbind() {
        // The target is read into a local first so its fields can still be nulled after
        // this.target is cleared.
        AddressManageActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target =  null;
            target.mTitle = null;
            target.mRightBut = null;
            target.mAddBut = null;
            target.mRecyclerView = null;
            target.mAddView = null;

            // Listeners are removed so the views no longer hold references into the activity.
            rightButView.setOnClickListener(null);
            rightButView = null;
            addButView.setOnClickListener(null);
            addButView = null;
            backButView.setOnClickListener(null);
            backButView = null;
            nextButView.setOnClickListener(null);
            nextButView = null;
        }
    }
}
