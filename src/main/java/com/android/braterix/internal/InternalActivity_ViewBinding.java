/*
 * Binds InternalActivity's content container, wires its back button to onBackClick, and undoes
 * both in unbind. The one-argument constructor searches the window's decor view, and the other
 * accepts any root view. unbind may run only once, and a second call throws.
 */
package com.android.braterix.internal;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class InternalActivity_ViewBinding implements Unbinder {

    private InternalActivity target;

    /**
     * Kept only so unbind can remove the listener from the back button.
     */
    private View viewBackBut;

    @UiThread
    public InternalActivity_ViewBinding(InternalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InternalActivity_ViewBinding(final InternalActivity target, View source) {
        this.target = target;

        View view;
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_countent, "field 'mContentView'", FrameLayout.class);
        // findRequiredView throws if the back button id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'onBackClick'");

        viewBackBut = view;

        // Debouncing drops a tap that follows one just handled, so repeated taps call onBackClick
        // once.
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
        InternalActivity target = this.target;
        // A null target shows that unbind already ran, so the call fails instead of nulling the
        // field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentView = null;

        // The listener is cleared before the reference is dropped so the button no longer points
        // to the activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
