/*
 * Checks the two skeleton screens built by Skeleton.bind. For a plain view, the placeholder layout
 * is swapped into the parent at the view's index, taking the view's layout params, and hide puts
 * the original view back in the same slot. For a RecyclerView, a placeholder adapter replaces the
 * real one until hide restores it. Calling show a second time must not insert a second
 * placeholder.
 */
package com.braterix.baselibrary.skeleton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braterix.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkeletonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPlaceholderTakesTheViewsPlaceUntilHidden() {
        LinearLayout parent = new LinearLayout(context);
        View before = new View(context), content = new View(context), after = new View(context);
        parent.addView(before);
        parent.addView(content, new LinearLayout.LayoutParams(100, 200));
        parent.addView(after);

        // load picks the placeholder layout, color and duration are set on the builder, and show
        // performs the swap into the parent.
        ViewSkeletonScreen screen = Skeleton.bind(content).load(R.layout.skeleton_view_home_recommend)
                .color(0x4CFFFFFF).duration(1000).show();
        View placeholder = parent.getChildAt(1);
        assertNotSame(content, placeholder);
        // The placeholder takes the content's 100x200 params, so its height is the 200 set above.
        assertEquals(200, placeholder.getLayoutParams().height);
        screen.show();
        // A repeated show still leaves three children: before, the placeholder and after.
        assertEquals(3, parent.getChildCount());

        screen.hide();
        assertSame(content, parent.getChildAt(1));
        assertSame(after, parent.getChildAt(2));
    }

    @Test
    public void aListShowsPlaceholderRowsUntilItGetsItsAdapterBack() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // An empty adapter that never creates holders is enough here, because only its identity is
        // checked after hide.
        RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p, int t) { return null; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int p) { }
            public int getItemCount() { return 0; }
        };
        list.setAdapter(adapter);
        RecyclerViewSkeletonScreen screen = Skeleton.bind(list).load(R.layout.skeleton_recycle_item_quick)
                .adapter(adapter).angle(20).color(0x4CFFFFFF).duration(1000).show();
        // Ten rows come from the placeholder adapter, not from the empty real adapter.
        assertEquals(10, list.getAdapter().getItemCount());
        screen.hide();
        assertSame(adapter, list.getAdapter());
    }
}
