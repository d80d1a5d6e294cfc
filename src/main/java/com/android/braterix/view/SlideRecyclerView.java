/*
 * A list whose rows slide left to show a menu placed past the row's width. onInterceptTouchEvent
 * picks the row under each press and closes any other open row, startsSliding decides when a
 * sideways drag takes the gesture, onTouchEvent scrolls the row's content and snaps it, and the
 * Scroller with computeScroll animates the snap. mItem and mMenuWidth are shared by all of these
 * and cleared when that row is detached.
 */
package com.android.braterix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 侧滑菜单列表：行向左滑出其最后一个子View（行宽之外的菜单，如删除按钮），
 * 松手后按滑出是否过半展开或收起；按下别的行时收起已展开的行
 */
public class SlideRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private final Scroller mScroller;
    // 正在滑动或已展开的行，及其菜单宽度
    private View mItem;
    private int mMenuWidth;
    /**
     * Press point, used to tell a sideways slide from a vertical scroll.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Last x applied to the row, so each move scrolls only by its own step.
     */
    private float mLastX;
    /**
     * True from the move that starts a slide until the finger lifts.
     */
    private boolean mSliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = e.getX();
            mDownY = e.getY();
            mSliding = false;
            View child = findChildViewUnder(e.getX(), e.getY());
            // Pressing the open row again leaves it open; another row stops any snap and closes
            // the old one first.
            if (child != mItem) {
                mScroller.forceFinished(true);
                if (mItem != null) {
                    mItem.scrollTo(0, 0);
                }
                mItem = child;
                // The menu is the row's last child, so its width is how far the row may slide; a
                // row with one child, or one that is not a ViewGroup, gets 0 and never slides.
                mMenuWidth = mItem instanceof ViewGroup && ((ViewGroup) mItem).getChildCount() > 1
                        ? ((ViewGroup) mItem).getChildAt(((ViewGroup) mItem).getChildCount() - 1).getWidth() : 0;
            }
        } else if (startsSliding(e)) {
            // Taking the gesture here sends the rest of it to onTouchEvent and a cancel to the
            // row's children.
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding && !startsSliding(e)) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging left raises scrollX; e.g. last x 500 and now 470 adds 30.
                int scrollX = (int) (mItem.getScrollX() + mLastX - e.getX());
                // Clamped between closed (0) and fully open (mMenuWidth).
                mItem.scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                mLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSliding = false;
                // Snaps to the nearer end; e.g. with a 200 px menu, 120 opens fully and 80 closes.
                smoothTo(mItem.getScrollX() > mMenuWidth / 2 ? mMenuWidth : 0);
                break;
        }
        return true;
    }

    /**
     * 横向移动超过触摸阈值且大于纵向时开始侧滑
     */
    private boolean startsSliding(MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_MOVE || mItem == null || mMenuWidth <= 0) {
            return false;
        }
        float dx = e.getX() - mDownX;
        // A slide needs more than the touch slop sideways and more sideways than vertical travel.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
            mSliding = true;
            // Restarting from here keeps the slop distance from jumping the row on the first move.
            mLastX = e.getX();
            // Stops parent views from taking the gesture away mid-slide.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mSliding;
    }

    private void smoothTo(int x) {
        // A 200 ms animation from the current offset to x.
        mScroller.startScroll(mItem.getScrollX(), 0, x - mItem.getScrollX(), 0, 200);
        // The redraw calls computeScroll, which steps the row until the Scroller ends.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mItem != null && mScroller.computeScrollOffset()) {
            mItem.scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        // 复用的行不带着展开状态
        child.scrollTo(0, 0);
        if (child == mItem) {
            // Ends any snap so computeScroll no longer moves a detached view.
            mScroller.forceFinished(true);
            mItem = null;
        }
    }
}
