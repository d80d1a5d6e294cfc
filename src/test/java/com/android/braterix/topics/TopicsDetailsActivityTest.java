/*
 * Drives the topic detail screen under Robolectric against a local backend that a TopicsStandIn
 * serves from a fresh temporary folder, which records every request the screen sends. Each test
 * opens the screen with a topic_id extra and runs the main looper until a view or the request log
 * reaches the expected state. It then checks query and form fields of the recorded requests. One
 * test covers the header counts, the first tab's list load and the follow button's login gate. The
 * other makes paging fail and checks that the layout still sends a later pull.
 */
package com.android.braterix.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.braterix.R;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TopicsDetailsActivityTest {

    /**
     * Each test gets its own folder, so answers rewritten with put in one test never reach the
     * next.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        // Copies the topic answers into the folder and starts serving them; this must happen
        // before any screen is built, since the screen sends its first requests during setup.
        mStandIn = new TopicsStandIn(mFolder.getRoot());
    }

    @After
    public void stop() throws Exception {
        // Stops the server after each test, so every test starts its own.
        mStandIn.shutdown();
    }

    @Test
    public void theTopicShowsItsCountsAndMessagesAndIsFollowedOnceLoggedIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailsActivity.class)
                .putExtra("topic_id", 5L);
        // setup() takes the activity through create, start and resume, which sends the detail and
        // list requests; their answers arrive on other threads, hence the idleUntil waits.
        TopicsDetailsActivity screen = Robolectric.buildActivity(TopicsDetailsActivity.class, intent).setup().get();
        TopicsStandIn.idleUntil(() -> "#BTC#".equals(TopicsStandIn.text(screen, R.id.tv_title_name)));
        assertEquals("5", mStandIn.last("api/topic/detail").query.get("topic_id"));
        assertEquals("12人关注", TopicsStandIn.text(screen, R.id.tv_attention_count));
        assertEquals("3个观点", TopicsStandIn.text(screen, R.id.tv_msg_count));
        // the first of the topic's tabs ("hot", then "newest") loads its messages
        StandIn.Request hot = mStandIn.last("api/topic/info-list");
        assertEquals("5", hot.query.get("topic_id"));
        assertEquals("hot", hot.query.get("type"));

        // No token is saved yet, so this tap is expected to start the login screen and not send a
        // follow request.
        TopicsStandIn.tap(screen.findViewById(R.id.tv_attention_but));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // With a token saved, the same tap now sends the follow request, whose form is read below.
        UserInfoUtils.saveUserToken("t-1");
        TopicsStandIn.tap(screen.findViewById(R.id.tv_attention_but));
        StandIn.Request follow = mStandIn.last("api/attention/add");
        assertEquals("5", follow.form.get("item_id"));
        assertEquals("1", follow.form.get("item_type"));
        TopicsStandIn.idleUntil(() -> "已关注".equals(TopicsStandIn.text(screen, R.id.tv_attention_but)));
    }

    @Test
    public void aFailedLoadMoreOfTheTopicsMessagesSaysSoAndCanBePulledAgain() throws Exception {
        // Rewrites the list answer to status 0 before the screen starts, so in this test every
        // list request, the first page included, gets the failure answer.
        mStandIn.put("api/topic/info-list.json", "{\"status\":0,\"code\":0,\"msg\":\"网络不给力\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicsDetailsActivity.class)
                .putExtra("topic_id", 5L);
        TopicsDetailsActivity screen = Robolectric.buildActivity(TopicsDetailsActivity.class, intent).setup().get();
        // Waits for the first page request only, so a count of 2 below can come only from the
        // pull.
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/info-list") == 1);
        View hot = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Keeps the refresh layout of the first TopicsMessagesFragment found; later matches
            // are skipped because hot is no longer null.
            hot = hot == null && fragment instanceof TopicsMessagesFragment ? fragment.getView().findViewById(R.id.srf_home_layout) : hot;
        }
        // Drops toasts raised by the failed first page, so showedToast below can match only the
        // one from the load-more.
        ShadowToast.reset();
        TopicsStandIn.pullUp(hot);
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/info-list") == 2);
        // The pulled request asks for page 2, one past the first page.
        assertEquals("2", mStandIn.last("api/topic/info-list").query.get("page"));
        TopicsStandIn.idleUntil(() -> ShadowToast.showedToast("网络不给力"));
        // Moves the looper clock on by two seconds, so tasks posted with delays of up to that long
        // after the failure run before the second pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TopicsStandIn.pullUp(hot);
        // A third list request shows that a pull after a failed load-more is sent again.
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/info-list") == 3);
    }
}
