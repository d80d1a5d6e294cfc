/*
 * Reserves a gap of dividerHeight pixels below every item and paints that gap with a solid colour
 * between the visible rows.
 */
package com.android.braterix.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();

    private int dividerHeight;

    public SimplePaddingDecoration(Context mContext, int dividerColor, int height) {
        // setColor takes a colour value, so dividerColor must already be a resolved colour.
        this.dividerPaint.setColor(dividerColor);
        this.dividerHeight = height;
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The bottom offset is added to every item, including the last, so the list also ends with
        // an empty gap.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw( Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // The loop stops before the last visible child, so 5 children get 4 bars, each spanning
        // from the parent's left padding to its width minus right padding, directly under a
        // child's bottom edge.
        for (int i = 0; i < count - 1; i++) {
            View view = parent.getChildAt(i);
            int top = view.getBottom();
            int bottom = view.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
