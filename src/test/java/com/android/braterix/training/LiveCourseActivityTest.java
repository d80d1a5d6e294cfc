/*
 * Tests of LiveCourseActivity and LiveHistoryActivity against one CourseStandIn shared by the
 * whole class, started in @BeforeClass on a class-wide folder and shut down in @AfterClass.
 * Because the backend and its request log are shared, @Before clears the log, and each test that
 * writes its own answer file undoes or resets it in finally so later tests get the sample answers
 * again. The tests cover a course without read permission closing with a toast; a permitted course
 * showing its live room, title and history, with a history item opening LiveHistoryActivity; and
 * the teacher-only filter reloading the first page without the gift message.
 */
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
import com.android.braterix.adapter.live.LiveMessageAdapter;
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

    /**
     * A class rule, so the folder outlives every test and the shared backend can serve from it
     * throughout.
     */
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
        // The course id goes in as a long extra; setup drives the activity through create, start
        // and resume before it is returned.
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
        // No answer is written here, so the room gets the read-permission answer copied from the
        // sample folder; the test then waits until the room finishes.
        sBackend.await("api/course/read-permission");
        CourseStandIn.waitFor(room::isFinishing);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(room.isFinishing());
    }

    @Test
    public void aPaidCourseShowsItsLiveRoomIntroductionAndHistory() throws Exception {
        CourseStandIn.logIn(7, 2);
        // The granting answer is written before the room opens, and the finally block removes it
        // so the next test sees the sample answer again.
        sBackend.put("api/course/read-permission.json", "{\"status\":1,\"data\":\"ok\"}");
        try {
            LiveCourseActivity room = open();
            // await returns the last request on the path, so this reads the live id of the room's
            // message download; it is checked before the title so the room's answers have had time
            // to arrive.
            assertEquals("9", sBackend.await("api/message/down-message").query.get("live_id"));
            assertEquals("均线入门直播", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("5", sBackend.await("api/course/base-info").query.get("course_id"));

            CourseStandIn.tap(room.findViewById(R.id.tv_history_text));
            // The history tab turns the pager to page 2.
            assertEquals(2, ((ViewPager) room.findViewById(R.id.vp_content)).getCurrentItem());
            sBackend.await("api/course/items");
            HistoryListFragment history = null;
            for (Object fragment : room.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof HistoryListFragment) history = (HistoryListFragment) fragment;
            }
            RecyclerView items = history.getView().findViewById(R.id.rv_content_list);
            // the list shows its empty view until the answer
            CourseStandIn.waitFor(() -> !((HistoryListAdapter) items.getAdapter()).getData().isEmpty());
            // A view id of 0 makes tapRow tap the whole first row rather than a view inside it.
            CourseStandIn.tapRow(items, 0, 0);
            Intent next = shadowOf(room).getNextStartedActivity();
            assertEquals(LiveHistoryActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(41, next.getLongExtra("item_id", 0));

            // Clears the log, so the down-message request awaited below is the history screen's
            // and not the room's earlier one.
            forget();
            // The intent the room started is reused as is, so the history screen gets the same
            // item id and extras the row tap put in.
            LiveHistoryActivity messages = Robolectric.buildActivity(LiveHistoryActivity.class, next).setup().get();
            assertEquals("第一课", ((TextView) messages.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("asc", sBackend.await("api/message/down-message").query.get("order_by"));
        } finally {
            sBackend.remove("api/course/read-permission.json");
        }
    }

    /**
     * Builds a down-message answer holding two messages: a type 21 opinion with sequence number
     * opinionSn and the opinion as HTML, then a type 1 gift at opinionSn + 1; messages(101, ...)
     * gives numbers 101 and 102.
     */
    private static String messages(long opinionSn, String opinion) {
        return "{\"status\":1,\"data\":{\"messages\":["
                + "{\"type\":21,\"sn\":" + opinionSn + ",\"user_id\":8,\"created_at\":\"1700000000\",\"data\":{\"nickname\":\"老贵\",\"level\":10,\"content\":\"<p>" + opinion + "</p>\",\"created_at\":1700000000}},"
                + "{\"type\":1,\"sn\":" + (opinionSn + 1) + ",\"user_id\":9,\"created_at\":\"1700000060\",\"data\":{\"nickname\":\"小嘉\",\"level\":1,\"item_name\":\"鲜花\",\"item_img\":\"gift/1.png\",\"created_at\":1700000060,\"seller\":{\"nickname\":\"老贵\"}}}]}}";
    }

    @Test
    public void aLessonsHistorySetToTheTeacherOnlyLeavesTheGiftsOut() throws Exception {
        CourseStandIn.logIn(7, 2);
        // Written before the history screen is built, so its first page is this two-message
        // answer.
        sBackend.put("api/message/down-message.json", messages(101, "今天看多"));
        try {
            LiveHistoryActivity history = Robolectric.buildActivity(LiveHistoryActivity.class, new Intent()
                    .putExtra("item_id", 41L).putExtra("date", "1700000000").putExtra("title", "第一课")).setup().get();
            RecyclerView list = history.findViewById(R.id.rv_msg_list);
            // Both messages, the opinion and the gift, are shown before the filter is used.
            CourseStandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
            LiveMessageAdapter messages = (LiveMessageAdapter) list.getAdapter();

            // the teacher-only view asks for the first page again
            sBackend.put("api/message/down-message.json", messages(103, "先看支撑"));
            // The new answer, with numbers 103 and 104, is already in place when the filter is
            // tapped, so the reload can be told apart by its first number.
            CourseStandIn.tap(history.findViewById(R.id.iv_select_but));
            // Waits until the first item is 103, which means the reloaded page has replaced the
            // old one.
            CourseStandIn.waitFor(() -> messages.getData().size() > 0 && messages.getData().get(0).sn == 103);
            // The reloaded page still holds two messages, so a count of 1 shows the gift was left
            // out.
            assertEquals(1, messages.getItemCount());
        } finally {
            // The earlier put overwrote this answer file, so it is left holding an empty message
            // list for the tests after this one.
            sBackend.put("api/message/down-message.json", "{\"status\":1,\"data\":{\"messages\":[]}}");
        }
    }
}
