/*
 * Hosts LiveListFragment in a bare BaseActivity against a StandIn server on the live data set and
 * waits for its first page of rooms. It checks the tab strip, the first room's title and the page
 * number of the list request. A click on the first room row and a click on the banner's first page
 * must each start LiveActivity with live_id 5.
 */
package com.android.braterix.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.braterix.standin.StandIn;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/live"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void theListShowsTheBannerTheTabsAndTheRoomsAndOpensARoom() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        LiveListFragment list = LiveListFragment.newInstance();
        // commitNow adds the fragment at once, so its views exist on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // the skeleton stands in the list's place until the first page comes
        RecyclerView rooms = list.mRecyclerView;
        // Waits, sleeping 10 ms and idling the main looper up to 300 times, until the list has a
        // child row.
        for (int i = 0; i < 300 && rooms.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tab layout's first child holds one view per tab, and each tab's first child is its
        // text; two tabs are expected.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tl_live_tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("贵币直播间", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());
        assertEquals("周一早盘", ((TextView) rooms.getChildAt(0).findViewById(R.id.tv_live_title)).getText().toString());
        // The first recorded api/live/list request must ask for page 1.
        assertEquals("1", sStandIn.requests().stream().filter(r -> r.path.equals("api/live/list"))
                .findFirst().get().query.get("page"));

        rooms.getChildAt(0).performClick();
        // getNextStartedActivity takes the recorded intent off the queue, so the banner check
        // below reads only the intent its own click started.
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5L, room.getLongExtra("live_id", 0));

        // the banner's page of type 3 opens the room that its url names
        ((ViewGroup) list.mMZBanner.getChildAt(0)).getChildAt(0).performClick();
        // The banner click must start LiveActivity for live_id 5, the same room the row opened.
        room = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(5L, room.getLongExtra("live_id", 0));
    }
}
