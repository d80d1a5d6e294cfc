/*
 * Checks three parts of the room history: the day list for room 5 with the replay of a day's
 * messages, a pull gesture on room 10003 whose screen shows its authority view, and a retry tapped
 * offline whose delayed work ends after the screen is destroyed. Unlike most of these tests, it
 * starts StandIn directly on src/test/resources/live. It reads sStandIn.requests() to see which
 * requests arrived. awaitRows waits for real list rows, and texts gathers every TextView's text
 * under a view.
 */
package com.android.braterix.live.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.android.braterix.R;
import com.braterix.standin.StandIn;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/live"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    // Lets the answers arrive until the list has rows (an empty view stands in their place until then)
    private static RecyclerView awaitRows(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Keeps looping while there is no adapter, no data or no child, or while the first child
        // is still the adapter's empty view. Each round sleeps 10 ms and idles the main looper,
        // for at most 300 rounds. The list is returned even if rows never came, so callers fail on
        // their own assertions.
        for (int i = 0; i < 300 && (list.getAdapter() == null || ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()
                || list.getChildCount() == 0 || list.getChildAt(0) == ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text to out. Nothing is cleared,
     * so repeated calls on the same list add duplicates.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theRoomsHistoryListsItsDaysAndADayReplaysItsMessages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class).putExtra("live_id", 5L);
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class, intent).setup().get();
        RecyclerView days = awaitRows(activity, R.id.rv_content_list);
        View day = days.getChildAt(0);
        assertEquals("周一早盘", ((TextView) day.findViewById(R.id.tv_training_name)).getText().toString());

        day.performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveHistoryActivity.class.getName(), replay.getComponent().getClassName());
        // The tapped day's id reaches the replay screen as the long extra item_id. The 0 here is
        // only the default used when the extra is missing.
        assertEquals(31L, replay.getLongExtra("item_id", 0));
        LiveHistoryActivity history = Robolectric.buildActivity(LiveHistoryActivity.class, replay).setup().get();
        RecyclerView messages = awaitRows(history, R.id.rv_msg_list);
        List<String> shown = new ArrayList<>();
        // RecyclerView binds only rows near the viewport, so each position is scrolled to and the
        // looper idled before collecting text. Rows get collected more than once, which contains()
        // tolerates.
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) {
            messages.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            texts(messages, shown);
        }
        assertTrue(shown.toString(), shown.contains("今天看多"));
        assertTrue(shown.toString(), shown.contains("小嘉打赏老贵"));
        assertTrue(shown.toString(), shown.contains("先看支撑"));
        assertTrue(shown.toString(), shown.contains("开工大吉"));
        assertTrue(shown.toString(), shown.contains("发布一条关于【短线出击】的V策略"));
        StandIn.Request request = null;
        // Keeps the last recorded down-message request. If none was made, request stays null and
        // the next line throws NullPointerException.
        for (StandIn.Request r : sStandIn.requests()) if (r.path.equals("api/message/down-message")) request = r;
        assertEquals("5", request.query.get("live_id"));
    }

    @Test
    public void aPullOnTheClosedAdvancedRoomAsksForNoMessages() throws Exception {
        // The replay is opened directly for room 10003, without going through the day list.
        Intent replay = new Intent(RuntimeEnvironment.getApplication(), LiveHistoryActivity.class)
                .putExtra("live_id", 10003L).putExtra("item_id", 31L).putExtra("date", "1700000000").putExtra("title", "周一早盘");
        LiveHistoryActivity history = Robolectric.buildActivity(LiveHistoryActivity.class, replay).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The authority view must already be visible right after setup for this room.
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_authority_view).getVisibility());

        View layout = history.findViewById(R.id.srl_live_history_layout);
        long time = SystemClock.uptimeMillis();
        // Four events at x=10, 10 ms apart: down at y=10, moves to 70 and then 610, and up at 610.
        // Together they drag 600 pixels downward on the refresh layout.
        float[] ys = {10, 70, 610, 610};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], 10, ys[i], 0));
        }
        // Gives any request the pull might start time to reach the StandIn before the recorded
        // requests are scanned.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Passes only if no down-message request for live_id 10003 was recorded. The first test's
        // request uses live_id 5, so it does not match.
        for (StandIn.Request r : sStandIn.requests()) {
            assertTrue(r.toString(), !(r.path.equals("api/message/down-message") && "10003".equals(r.query.get("live_id"))));
        }
    }

    @Test
    public void aRetryTappedOfflineEndsQuietlyWhenTheScreenIsClosedMeanwhile() throws Exception {
        // the phone is offline: its mobile network, the only one up, goes down
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class).putExtra("live_id", 5L);
        ActivityController<HistoryListActivity> controller = Robolectric.buildActivity(HistoryListActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView retry = controller.get().findViewById(R.id.tv_msg_but);
        // This text shows the screen has taken its offline path.
        assertEquals("点击重新加载", retry.getText().toString());
        retry.performClick();
        // Destroying the screen right after the click leaves the retry's delayed work still
        // pending on the main looper.
        controller.pause().stop().destroy();
        // the retry's one-second wait ends after the screen has gone; what the app throws then would end it
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // Anything that reaches the thread's uncaught handler while the looper runs is stored in
        // crash[0]. The finally block restores the previous handler for later tests.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // 200 rounds of 10 ms give about two seconds, which is past the one-second wait.
            for (int i = 0; i < 200; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertNull(String.valueOf(crash[0]), crash[0]);
    }
}
