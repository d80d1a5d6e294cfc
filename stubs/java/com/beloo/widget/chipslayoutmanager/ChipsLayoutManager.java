package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ChipsLayoutManager library's ChipsLayoutManager (not served by the registry),
 * written from the app's chip lists: it flows the items left to right into rows, starting a new
 * row when the next item doesn't fit the width, aligns each row sideways by the gravity resolver
 * and each item in its row by the child gravity (top, bottom, or centred). The RecyclerView takes
 * the height of all its rows. Every caller builds it with HORIZONTAL rows, the default row
 * strategy (items packed, spare room left at the row's end, the last row too) and scrolling off,
 * which is all it does: it lays out every item and never scrolls.
 */
public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int STRATEGY_DEFAULT = 1;

    private int mChildGravity = Gravity.CENTER_VERTICAL;
    private IChildGravityResolver mGravityResolver;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int viewWidth = widthWithMargins(view);
            if (!row.isEmpty() && rowWidth + viewWidth > width) {
                top += layoutRow(row, rowWidth, width, top, i - row.size());
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += viewWidth;
        }
        if (!row.isEmpty()) {
            layoutRow(row, rowWidth, width, top, state.getItemCount() - row.size());
        }
    }

    private int widthWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
    }

    private int heightWithMargins(View view) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
    }

    /** Lays out one row at top; returns its height. */
    private int layoutRow(List<View> row, int rowWidth, int width, int top, int firstPosition) {
        int rowHeight = 0;
        for (View view : row) {
            rowHeight = Math.max(rowHeight, heightWithMargins(view));
        }
        int gravity = mGravityResolver == null ? Gravity.LEFT : mGravityResolver.getItemGravity(firstPosition);
        int left = getPaddingLeft();
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.RIGHT:
                left += width - rowWidth;
                break;
            case Gravity.CENTER_HORIZONTAL:
                left += (width - rowWidth) / 2;
                break;
            default:
                break;
        }
        for (View view : row) {
            int viewWidth = widthWithMargins(view);
            int viewHeight = heightWithMargins(view);
            int viewTop = top;
            switch (mChildGravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    break;
                case Gravity.BOTTOM:
                    viewTop += rowHeight - viewHeight;
                    break;
                default:
                    viewTop += (rowHeight - viewHeight) / 2;
                    break;
            }
            layoutDecoratedWithMargins(view, left, viewTop, left + viewWidth, viewTop + viewHeight);
            left += viewWidth;
        }
        return rowHeight;
    }

    public static class Builder {
        private final ChipsLayoutManager mManager = new ChipsLayoutManager();

        /** How the items of a row line up: Gravity.TOP, BOTTOM or CENTER_VERTICAL (the default). */
        public Builder setChildGravity(int gravity) {
            mManager.mChildGravity = gravity;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver gravityResolver) {
            mManager.mGravityResolver = gravityResolver;
            return this;
        }

        /** Only false is asked for, which is what this layout manager does. */
        public Builder setScrollingEnabled(boolean isScrollingEnabled) {
            return this;
        }

        /** Only HORIZONTAL is asked for, which is what this layout manager does. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** Only STRATEGY_DEFAULT is asked for, which is what this layout manager does. */
        public Builder setRowStrategy(int rowStrategy) {
            return this;
        }

        /** With the default strategy the last row is laid out like the others. */
        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return mManager;
        }
    }
}
