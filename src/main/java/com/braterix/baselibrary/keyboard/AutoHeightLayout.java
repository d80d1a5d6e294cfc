package com.braterix.baselibrary.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A layout that watches the soft keyboard: when the window's visible part shrinks by more than a
 * quarter of the screen the keyboard counts as open (OnSoftPop with its height), when it grows
 * back as closed (OnSoftClose). Subclasses size their panels to the keyboard in
 * onSoftKeyboardHeightChanged.
 */
public abstract class AutoHeightLayout extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    private boolean mIsSoftKeyboardPop = false;
    private int mSoftKeyboardHeight = 0;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int screenHeight = getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        if (keyboardHeight > screenHeight / 4) {
            if (!mIsSoftKeyboardPop) {
                mIsSoftKeyboardPop = true;
                OnSoftPop(keyboardHeight);
            }
        } else if (mIsSoftKeyboardPop) {
            mIsSoftKeyboardPop = false;
            OnSoftClose();
        }
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    /**
     * A keyboard (or a panel in its place) of this height is open; a new height is passed on.
     */
    public void OnSoftPop(int height) {
        if (height != mSoftKeyboardHeight) {
            mSoftKeyboardHeight = height;
            onSoftKeyboardHeightChanged(height);
        }
    }

    public void OnSoftClose() {
    }

    public abstract void onSoftKeyboardHeightChanged(int height);

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }
}
