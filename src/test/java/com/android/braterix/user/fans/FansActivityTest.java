/*
 * Drives the fans list and the likes page under Robolectric against a StandIn backend that
 * UserCentre starts over a temporary folder shared by the whole class. Each test logs in, builds
 * the activity, then waits with UserCentre.settle until the expected text shows inside the list.
 * The failure test rewrites the fans answer file in that folder to get an error, and copies the
 * normal file back in a finally block so later tests see the usual answer.
 */
package com.android.braterix.user.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.android.braterix.user.praise.PraiseActivity;
import com.braterix.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

    /**
     * One folder lives for the whole class, and the failure test edits a file inside it, so any
     * change must be undone before the test ends.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = UserCentre.start(sFolder);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void theFansAndTheLikesListTheirUsers() throws Exception {
        UserCentre.logIn();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(fans.findViewById(R.id.rv_content_list), "阿强") != null);
        // last returns the newest request seen on that path; the fans request must carry the token
        // of the logged-in session.
        assertEquals("t-7", UserCentre.last(sStandIn, "api/user/fans").query.get("token"));
        assertNotNull(UserCentre.findText(fans.findViewById(R.id.rv_content_list), "粉丝数：3"));

        // the likes page answers from its presenter at once, with no users
        PraiseActivity praise = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(praise.findViewById(R.id.rl_content_layout), "暂无数据") != null);
    }

    @Test
    public void aFailedRefreshEndsWithItsFailureShown() throws Exception {
        UserCentre.logIn();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(fans.findViewById(R.id.rv_content_list), "阿强") != null);
        // the first page's finish has shown and closed before the pull
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UserCentre.put(sFolder, "api/user/fans.json", "{\"status\":0,\"msg\":\"服务繁忙\"}");
        try {
            View layout = fans.findViewById(R.id.srf_home_layout);
            long time = SystemClock.uptimeMillis();
            // A drag from y=10 down to y=710 in two moves 10 ms apart, released at 710: a
            // 700-pixel pull down the middle of the layout, enough to start a refresh.
            float[] ys = {10, 110, 710, 710};
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < ys.length; i++) {
                layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], layout.getWidth() / 2f, ys[i], 0));
            }
            // Polls at most 60 times, each round sleeping 50 ms for background work and advancing
            // the main looper by 100 ms, so the wait ends after about 3 s of real time even if the
            // text never shows.
            for (int i = 0; i < 60 && UserCentre.findText(layout, "刷新失败") == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertNotNull(UserCentre.findText(layout, "刷新失败"));
        } finally {
            // Restores the fixture from the test resources even when the assertion fails, because
            // the folder and its answers are shared with the other test.
            Files.copy(Paths.get("src/test/resources/user/api/user/fans.json"),
                    sFolder.getRoot().toPath().resolve("api/user/fans.json"), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
