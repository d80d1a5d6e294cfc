/*
 * Drives the treasure list screen against the Backend helper and checks the paging and filter
 * parameters that each list request carries, then checks that a row opens its detail screen. The
 * single test follows one path. The first page loads with lt_treasure_id 0, and a pull-up at row 9
 * asks for the page after the last shown id. Choosing the second teacher restarts paging with
 * user_id 3, and tapping row 0 starts DetailActivity, whose own request and title are then
 * checked. Backend starts once per class, and login(false) runs before each test.
 */
package com.android.braterix.cjg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TreasureTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(false);
    }

    @Test
    public void treasuresAreListedByLastIdFilteredByTeacherAndOpened() throws Exception {
        ActivityController<TreasureActivity> treasures = Robolectric.buildActivity(TreasureActivity.class).setup();
        TreasureActivity activity = treasures.get();
        View all = null;
        // The AllTreasureFragment sits among the child fragments of the activity's first fragment,
        // so the loop searches that nested manager. If nothing matches, all stays null and the
        // next line throws.
        for (Fragment page : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof AllTreasureFragment) all = page.getView();
        }
        final RecyclerView list = all.findViewById(R.id.rv_content_list);
        // The rows arrive asynchronously, so the recorded request is only read after the ten rows
        // it returned are shown.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("0", Backend.request("api/treasure/list").query.get("lt_treasure_id"));

        // pulled up at the end: the next page starts after the last treasure shown
        list.scrollToPosition(9);
        Backend.pullUp(all.findViewById(R.id.srf_content_layout));
        // The count growing from 10 to 20 shows that the pull-up appended a page rather than
        // replacing the list.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("91", Backend.request("api/treasure/list").query.get("lt_treasure_id"));

        final RecyclerView teachers = activity.findViewById(R.id.rv_teacher_list);
        // The teacher list fills on its own, so its adapter may still be null at first; the null
        // check keeps the poll from throwing.
        Backend.waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 2);
        Backend.click(activity, R.id.iv_teacher_list_but);
        Backend.click(Backend.row(teachers, 1));
        Backend.waitFor(() -> "3".equals(Backend.request("api/treasure/list").query.get("user_id")));
        // A new filter restarts paging, so lt_treasure_id goes back to 0.
        assertEquals("0", Backend.request("api/treasure/list").query.get("lt_treasure_id"));

        // the user's own treasure opens its detail
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 10);
        Backend.click(Backend.row(list, 0));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 of the filtered list is treasure 100, passed as a long extra; the default of 0
        // would show if the extra were missing.
        assertEquals(100L, detail.getLongExtra("treasure_id", 0));
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, detail).setup();
        final DetailActivity opened = controller.get();
        // The title is set only after the detail request answers, so the test polls for it instead
        // of reading it at once.
        Backend.waitFor(() -> "藏金阁第100期".equals(((TextView) opened.findViewById(R.id.tv_cjg_title)).getText().toString()));
        assertEquals("100", Backend.request("api/treasure/detail").query.get("treasure_id"));
        // closed, as on a phone: the lists stop taking the events that other screens post
        controller.pause().stop().destroy();
        treasures.pause().stop().destroy();
    }
}
