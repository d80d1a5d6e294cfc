/*
 * Adjusts how an AppBarLayout responds to flings inside a CoordinatorLayout. A non-touch nested
 * scroll is stopped once the bar's offset is back at zero. A new finger press cancels any fling
 * still animating the bar; the scroller is reached through reflection on a private field of an
 * ancestor class.
 */
package com.android.braterix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FlingBehavior extends AppBarLayout.Behavior {
    private static final int TOP_CHILD_FLING_THRESHOLD = 3;
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // Type TYPE_NON_TOUCH marks fling-driven scrolling. At offset 0 that nested scroll is
        // stopped on the target, and the base class still handles this call afterwards.
        if (type == ViewCompat.TYPE_NON_TOUCH && getTopAndBottomOffset() == 0) {
            ViewCompat.stopNestedScroll(target, type);
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Any failure in the lookup yields null, and the touch is then handled by the base
            // class alone.
            Object object = getSuperSuperField(this, "mScroller");
            if (object != null && object instanceof OverScroller) {
                OverScroller overScroller = (OverScroller) object;
                overScroller.abortAnimation();
            }
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private Object getSuperSuperField(Object obj, String name) {
        Object r = null;
        try {
            // The search starts two classes above the runtime class, so a subclass of
            // FlingBehavior would shift which class is searched.
            Field declaredField = obj.getClass().getSuperclass().getSuperclass().getDeclaredField(name);
            declaredField.setAccessible(true);
            r = declaredField.get(obj);
        } catch (Exception e) {
        }
        return r;
    }

}
