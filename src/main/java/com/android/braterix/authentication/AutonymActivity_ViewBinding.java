/*
 * Binds AutonymActivity's title field and its back and next click handlers to layout views,
 * keeping the clickable views so unbind can detach their listeners. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package com.android.braterix.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class AutonymActivity_ViewBinding implements Unbinder {
    private AutonymActivity target;
    
    private View backButView;
    private View nextButView;

    public AutonymActivity_ViewBinding(AutonymActivity target) {
        // Searches from the window's decor view.
        this(target,target.getWindow().getDecorView());
    }
    
    public AutonymActivity_ViewBinding(AutonymActivity target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        
        View view;
        // The back view is bound only for its click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");
        backButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onBackClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_next_but, "method 'onNextClick'");
        nextButView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onNextClick();
            }
        });
    }
    
    public void unbind() {
        AutonymActivity target = this.target;
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the rest marks the bindings as released, even though the
        // views are cleaned up afterwards.
        this.target = null;

        target.mTitle  = null;
        
        backButView.setOnClickListener(null);
        backButView = null;
        nextButView.setOnClickListener(null);
        nextButView = null;
    }
}
