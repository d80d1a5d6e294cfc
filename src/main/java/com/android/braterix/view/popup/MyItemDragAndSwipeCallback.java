/*
 * Gives items whose view tag reads "0" no drag or swipe flags; all other items keep the base
 * callback's flags.
 */
package com.android.braterix.view.popup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

class MyItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {
    public MyItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // tag为0的项不可拖动
        if (viewHolder.itemView.getTag().toString().equals(String.valueOf(0))) {
            int dragFlags = 0;
            int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }
}
