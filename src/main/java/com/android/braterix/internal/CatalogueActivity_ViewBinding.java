/*
 * Binds CatalogueActivity's title and list views, wires the back button to onBackClick, and undoes
 * this in unbind. The one-argument constructor searches the window's decor view, and the other
 * accepts any root view. unbind clears the fields and the listener and may run only once.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class CatalogueActivity_ViewBinding implements Unbinder {

    private CatalogueActivity target;

    /**
     * Kept only so unbind can remove the click listener.
     */
    private View viewBackBut;

    @UiThread
    public CatalogueActivity_ViewBinding(CatalogueActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CatalogueActivity_ViewBinding(final CatalogueActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if its id is missing or the view has another class, so a layout
        // mismatch fails during binding.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");

        viewBackBut = view;

        // Debouncing drops a tap that follows one just handled, so rapid taps finish the activity
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CatalogueActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mRecyclerView = null;

        // The listener is detached before the view reference is dropped, so the button keeps no
        // path back to the activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
