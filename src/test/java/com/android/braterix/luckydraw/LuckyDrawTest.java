/*
 * Checks the lucky-draw wheel and the ranking screens against a StandIn built from a temporary
 * folder that lasts for the class. Each test logs in with UserCentre.logIn, builds its activity
 * and uses UserCentre.settle to poll until the screen shows an expected text. The requests that
 * sStandIn recorded are then checked by path, either the latest one through UserCentre.last or a
 * running tally from count, to prove which calls the screens sent.
 */
package com.android.braterix.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.UserCentre;
import com.braterix.standin.StandIn;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * Shared by both tests, so the requests it records pile up across them; count results are
     * compared only as before-and-after differences.
     */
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
    public void theWheelSpinsToThePrizeTheServerDraws() throws Exception {
        UserCentre.logIn();
        TurnplateActivity wheel = Robolectric.buildActivity(TurnplateActivity.class).setup().get();
        // The cost label is filled from the server's answer, so the test waits for it before
        // tapping the wheel.
        UserCentre.settle(() -> "每抽奖1次消耗20糖果".equals(((TextView) wheel.findViewById(R.id.tv_awards_count)).getText().toString()));

        wheel.findViewById(com.braterix.baselibrary.R.id.iv_wheel_go).performClick();
        // the wheel turns for some seconds once the draw's answer is in
        UserCentre.settle(() -> {
            // Each poll moves the main looper's clock on by 10 seconds so the spin can end and the
            // prize toast can show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            return ShadowToast.showedToast("恭喜您，获得1GB");
        });
        assertEquals("t-7", UserCentre.last(sStandIn, "api/ranking/lottery").query.get("token"));
    }

    /**
     * Tallies every recorded request whose path equals the given one since the StandIn started,
     * over all tests of the class; two earlier week-score loads plus one reload give 3.
     */
    private static int count(String path) {
        int count = 0;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    @Test
    public void theRankingShowsTheWeekAndTheRecentPrizes() throws Exception {
        UserCentre.logIn();
        LuckyDrawActivity ranking = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        // Names come from the week ranking's answer; finding one inside the pager shows that the
        // page has loaded.
        UserCentre.settle(() -> UserCentre.findText(ranking.findViewById(R.id.vp_content), "阿强") != null);

        // a log in reloads the week ranking through the login receiver
        int before = count("api/ranking/week-score");
        // sendBroadcast of LocalBroadcastManager delivers later on the main thread, so the reload
        // is polled for: exactly one more week-score request than the count just taken.
        LocalBroadcastManager.getInstance(ranking).sendBroadcast(new Intent(LoginReceiver.LOGIN_ACTION).putExtra("type", 1));
        UserCentre.settle(() -> count("api/ranking/week-score") == before + 1);

        // The prize tab switches the pager to the recent prizes, which must come from
        // api/ranking/rewards.
        ranking.findViewById(R.id.tv_prize_but).performClick();
        UserCentre.settle(() -> UserCentre.findText(ranking.findViewById(R.id.vp_content), "小红") != null);
        assertNotNull(UserCentre.last(sStandIn, "api/ranking/rewards"));
    }
}
