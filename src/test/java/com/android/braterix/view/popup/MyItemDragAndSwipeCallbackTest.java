/*
 * Checks the drag rules of MyItemDragAndSwipeCallback on a four-column grid. Rows are detached
 * view holders told apart only by their view's tag. A row tagged "0" gets no movement flags, and a
 * row tagged "1" may be dragged in all four directions but never swiped. onMove refuses any move
 * whose target is the "0" row.
 */
package com.android.braterix.view.popup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyItemDragAndSwipeCallbackTest {

    /**
     * Wraps a bare view carrying the given tag in a view holder that belongs to no adapter, so the
     * tag is the only thing that distinguishes one row from another.
     */
    private RecyclerView.ViewHolder row(String tag) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setTag(tag);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Test
    public void theAllEntryStaysInPlaceWhileTheOthersDragAcrossTheGrid() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4));
        MyItemDragAndSwipeCallback callback = new MyItemDragAndSwipeCallback(null);

        assertEquals(0, callback.getMovementFlags(grid, row("0")));
        int everyWay = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // makeMovementFlags(everyWay, 0) packs the four drag directions with no swipe directions,
        // which is the exact value a movable row must report.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(everyWay, 0), callback.getMovementFlags(grid, row("1")));
        // the entry in place can't be pushed aside by one dragged onto it
        assertEquals(false, callback.onMove(grid, row("1"), row("0")));
    }
}
