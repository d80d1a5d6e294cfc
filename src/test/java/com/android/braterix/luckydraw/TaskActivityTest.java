/*
 * Exercises the task centre and the candies page against a StandIn that lasts for the class. One
 * test reads the candy count and task buttons, signs in with a tap, reloads on a login broadcast
 * and opens the records screen. The other hosts CandiesFragment in a plain BaseActivity and checks
 * its article list request and its wheel button. Both log in with UserCentre.logIn, wait with
 * UserCentre.settle for server answers to reach the screen, then check what sStandIn recorded.
 */
package com.android.braterix.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.user.UserCentre;
import com.android.braterix.user.task.RewardsActivity;
import com.braterix.standin.StandIn;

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
public class TaskActivityTest {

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

    /**
     * Reads a TextView's current text as a String; an id of another kind of view throws
     * ClassCastException and an id missing from the screen throws NullPointerException.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTaskCentreSignsInAndOpensTheCandyRecords() throws Exception {
        UserCentre.logIn();
        TaskActivity tasks = Robolectric.buildActivity(TaskActivity.class).setup().get();
        // The candy total comes from the server's answer, so it is waited for; at 120 the sign-in
        // button still reads 去完成 while the live task reads 已完成.
        UserCentre.settle(() -> "120".equals(text(tasks, R.id.tv_candies_count)));
        assertEquals("去完成", text(tasks, R.id.tv_score_but));
        assertEquals("已完成", text(tasks, R.id.tv_live_but));

        // Signing in adds 10 candies, so the total goes from 120 to 130, the button turns to 已完成
        // and a toast reports the +10.
        UserCentre.tap(tasks.findViewById(R.id.tv_score_but));
        UserCentre.settle(() -> "130".equals(text(tasks, R.id.tv_candies_count)));
        assertEquals("t-7", UserCentre.last(sStandIn, "api/user/sign").query.get("token"));
        assertEquals("已完成", text(tasks, R.id.tv_score_but));
        assertEquals("签到成功 +10糖果", ShadowToast.getTextOfLatestToast());

        // a log in fetches the tasks again through the login receiver
        int before = count("api/ranking/tasks");
        // The broadcast is delivered later on the main thread, so one more tasks request than the
        // count just taken is polled for rather than checked at once.
        LocalBroadcastManager.getInstance(tasks).sendBroadcast(new Intent(LoginReceiver.LOGIN_ACTION).putExtra("type", 1));
        UserCentre.settle(() -> count("api/ranking/tasks") == before + 1);

        // The right-hand button must start RewardsActivity with type 2; since Robolectric does not
        // launch it, only the started intent is checked.
        UserCentre.tap(tasks.findViewById(R.id.iv_right_but));
        Intent records = shadowOf(tasks).getNextStartedActivity();
        assertEquals(RewardsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(2, records.getIntExtra("type", 0));
    }

    @Test
    public void theCandiesPageListsThePaidArticlesAndOpensTheWheel() throws Exception {
        UserCentre.logIn();
        // commitNow runs the transaction before it returns, so the fragment's view exists when
        // getView is called below.
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CandiesFragment candies = CandiesFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, candies).commitNow();
        // 解锁全文 is the text looked for in a row; finding it means the first page of articles has
        // been bound.
        UserCentre.settle(() -> UserCentre.findText(candies.getView().findViewById(R.id.rv_content_list), "解锁全文") != null);
        StandIn.Request list = UserCentre.last(sStandIn, "api/article/all");
        // The first load asks for page 1 and carries the session token.
        assertEquals("1", list.query.get("page"));
        assertEquals("t-7", list.query.get("token"));

        UserCentre.tap(candies.getView().findViewById(R.id.ll_tunplate_but));
        assertEquals(TurnplateActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The same tally as in the lucky-draw test: every recorded request with exactly that path,
     * across both tests of this class.
     */
    private static int count(String path) {
        int count = 0;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }
}
