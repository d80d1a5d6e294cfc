/*
 * Checks the ranking screen for two tabs: the first three entries fill the podium views and the
 * rest go to the list. The first tab is checked after its answer arrives, and the second right
 * after the tab is clicked. The class-wide StandIn serves answers from src/test/resources/live.
 */
package com.android.braterix.live.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
public class LiveRankingActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/live"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    /**
     * Reads a TextView's text by id, and the cast throws if the id names any other view type.
     */
    private static String text(LiveRankingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTopThreeStandOnThePodiumTheRestInTheListPerTab() throws Exception {
        LiveRankingActivity activity = Robolectric.buildActivity(LiveRankingActivity.class).setup().get();
        // Polls up to 300 rounds of 10 ms, idling the main looper, until the first podium name is
        // filled.
        for (int i = 0; i < 300 && text(activity, R.id.tv_first_name_text).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("排行榜", text(activity, R.id.tv_title));
        assertEquals("甲", text(activity, R.id.tv_first_name_text));
        assertEquals("V4", text(activity, R.id.tv_second_count_text));
        assertEquals("丙", text(activity, R.id.tv_third_name_text));
        RecyclerView list = activity.findViewById(R.id.rv_conten_list);
        // One entry is left for the list once the top three stand on the podium.
        assertEquals(1, list.getAdapter().getItemCount());

        // The tab layout's first child is taken as the strip that holds the tab views, so its
        // child 1 is the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tl_live_tab)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // These are checked right after the click with no idle, so the second tab's data must be
        // shown without waiting.
        assertEquals("乙", text(activity, R.id.tv_first_name_text));
        assertEquals("880", text(activity, R.id.tv_first_count_text));
        // With fewer than three entries on this tab, the third slot shows an empty name and a 0
        // count, and the list holds nothing.
        assertEquals("", text(activity, R.id.tv_third_name_text));
        assertEquals("0", text(activity, R.id.tv_third_count_text));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
