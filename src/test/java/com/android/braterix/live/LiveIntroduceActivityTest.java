/*
 * Opens LiveIntroduceActivity for room 5 against a StandIn server on the live data set and waits
 * for the room's details. It checks the teacher, idea and content texts and the live_id of the
 * teams-info request, then taps the night button and checks that the night skin is stored and the
 * button's image changes.
 */
package com.android.braterix.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LiveIntroduceActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        // Started directly rather than through LiveStandIn, so LiveStandIn's await would not see
        // this server.
        sStandIn = StandIn.start(new File("src/test/resources/live"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void theIntroductionShowsTheRoomAndSwitchesToNight() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveIntroduceActivity.class)
                .putExtra("live_id", 5L).putExtra("title", "贵币直播间");
        ActivityController<LiveIntroduceActivity> controller = Robolectric.buildActivity(LiveIntroduceActivity.class, intent).setup();
        LiveIntroduceActivity activity = controller.get();
        TextView teacher = activity.findViewById(R.id.iv_teacher_name);
        // Polls up to 300 times, sleeping 10 ms and running the main looper each time, until the
        // teacher name is filled; the sleep gives the server's answer time to reach the looper.
        for (int i = 0; i < 300 && teacher.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("老贵", teacher.getText().toString());
        assertEquals("稳健为先", ((TextView) activity.findViewById(R.id.tv_live_idea)).getText().toString());
        assertEquals("每日盘前\n晚间复盘", ((TextView) activity.findViewById(R.id.tv_live_content_text)).getText().toString());
        // Every recorded teams-info request must carry live_id 5.
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals("api/live/teams-info")) assertEquals("5", request.query.get("live_id"));
        }

        // Before the tap the button shows live_night; after it, live_night_h.
        assertEquals(R.mipmap.live_night, shadowOf(((ImageView) activity.findViewById(R.id.iv_night_but)).getDrawable())
                .getCreatedFromResId());
        activity.findViewById(R.id.iv_night_but).performClick();
        // ButterKnife opens its process-wide click guard again from the main looper
        shadowOf(Looper.getMainLooper()).idle();
        // The tap stores the night skin through UserInfoUtils, which is read back here.
        assertTrue(UserInfoUtils.getNightSkin());
        assertEquals(R.mipmap.live_night_h, shadowOf(((ImageView) activity.findViewById(R.id.iv_night_but)).getDrawable())
                .getCreatedFromResId());
        controller.destroy();
    }
}
