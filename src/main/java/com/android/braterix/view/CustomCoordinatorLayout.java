package com.android.braterix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A CoordinatorLayout with a pull-to-zoom header: while the app bar is fully expanded, pulling
 * down scales up the zoom view (the header's background) from its top and moves the move view (the
 * header's content) down by the same distance; letting go brings both back. setForbidZoom(true) turns the pull off,
 * e.g. while the pager below is being swiped. Touches are only watched, never taken.
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {
    private View mMoveView;
    private View mZoomView;
    private boolean mForbidZoom = false;
    /** Where the pull started, or -1 when the app bar was not expanded at the touch down. */
    private float mDownY = -1;

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmMoveView(View moveView) {
        mMoveView = moveView;
    }

    public void setmZoomView(View zoomView) {
        mZoomView = zoomView;
    }

    public void setForbidZoom(boolean forbidZoom) {
        mForbidZoom = forbidZoom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = isExpanded() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && !mForbidZoom && mZoomView != null && isExpanded()) {
                    zoom(Math.max(0, (ev.getY() - mDownY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                if (mZoomView != null) {
                    mZoomView.animate().scaleX(1).scaleY(1).start();
                }
                if (mMoveView != null) {
                    mMoveView.animate().translationY(0).start();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isExpanded() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppBarLayout) {
                return getChildAt(i).getTop() >= 0;
            }
        }
        return false;
    }

    private void zoom(float distance) {
        int height = mZoomView.getHeight();
        if (height <= 0) {
            return;
        }
        float scale = (height + distance) / height;
        mZoomView.setPivotX(mZoomView.getWidth() / 2f);
        mZoomView.setPivotY(0);
        mZoomView.setScaleX(scale);
        mZoomView.setScaleY(scale);
        if (mMoveView != null) {
            mMoveView.setTranslationY(distance);
        }
    }
}
