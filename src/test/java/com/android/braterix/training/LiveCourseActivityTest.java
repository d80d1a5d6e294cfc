package com.android.braterix.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.adapter.HistoryListAdapter;
import com.android.braterix.training.live.HistoryListFragment;
import com.android.braterix.training.live.LiveCourseActivity;
import com.android.braterix.training.live.LiveHistoryActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveCourseActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static CourseStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new CourseStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    private static LiveCourseActivity open() {
        return Robolectric.buildActivity(LiveCourseActivity.class, new Intent().putExtra("course_id", 5L)).setup().get();
    }

    /** Each test awaits its own requests, not those of the one before. */
    @Before
    public void forget() {
        sBackend.standIn.requests().clear();
    }

    @Test
    public void withoutReadPermissionTheCourseIsNotShown() throws Exception {
        CourseStandIn.logIn(7, 2);
        LiveCourseActivity room = open();
        sBackend.await("api/course/read-permission");
        CourseStandIn.waitFor(room::isFinishing);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aPaidCourseShowsItsLiveRoomIntroductionAndHistory() throws Exception {
        CourseStandIn.logIn(7, 2);
        sBackend.put("api/course/read-permission.json", "{\"status\":1,\"data\":\"ok\"}");
        try {
            LiveCourseActivity room = open();
            assertEquals("9", sBackend.await("api/message/down-message").query.get("live_id"));
            assertEquals("均线入门直播", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("5", sBackend.await("api/course/base-info").query.get("course_id"));

            CourseStandIn.tap(room.findViewById(R.id.tv_history_text));
            assertEquals(2, ((ViewPager) room.findViewById(R.id.vp_content)).getCurrentItem());
            sBackend.await("api/course/items");
            HistoryListFragment history = null;
            for (Object fragment : room.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HistoryListFragment) history = (HistoryListFragment) fragment;
            }
            RecyclerView items = history.getView().findViewById(R.id.rv_content_list);
            // the list shows its empty view until the answer
            CourseStandIn.waitFor(() -> !((HistoryListAdapter) items.getAdapter()).getData().isEmpty());
            CourseStandIn.tapRow(items, 0, 0);
            Intent next = shadowOf(room).getNextStartedActivity();
            assertEquals(LiveHistoryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(41, next.getLongExtra("item_id", 0));

            forget();
            LiveHistoryActivity messages = Robolectric.buildActivity(LiveHistoryActivity.class, next).setup().get();
            assertEquals("第一课", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("asc", sBackend.await("api/message/down-message").query.get("order_by"));
        } finally {
            sBackend.remove("api/course/read-permission.json");
        }
    }
}
