/*
 * Binds ListActivity's title and content container, wires its back button to backOnClick, and
 * undoes this in unbind. The one-argument constructor searches the window's decor view, and the
 * other accepts any root view. unbind may run only once, and a second call throws.
 */
package com.android.braterix.information;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.braterix.R;

public class ListActivity_ViewBinding implements Unbinder {

    private ListActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View viewBackBut;

    @UiThread
    public ListActivity_ViewBinding(ListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListActivity_ViewBinding(final ListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_countent, "field 'mContentView'", FrameLayout.class);
        // findRequiredView throws if the back button id is not in the layout, so the click binding
        // cannot silently go missing.
        view = Utils.findRequiredView(source, R.id.iv_back_but, "method 'backOnClick'");

        viewBackBut = view;

        // A DebouncingOnClickListener ignores a tap that comes right after one it has just
        // handled, so a burst of taps calls backOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {

                target.backOnClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ListActivity target = this.target;
        // A null target means unbind already ran, so the call fails instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mContentView = null;

        // The listener is removed before the reference is dropped so the button no longer holds
        // the activity.
        viewBackBut.setOnClickListener(null);
        viewBackBut = null;
    }
}
