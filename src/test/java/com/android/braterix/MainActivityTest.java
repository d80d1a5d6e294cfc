/*
 * Robolectric tests of the main screen. They cover four things: each visible tab shows exactly one
 * fragment in the content frame; unread-notice events set the badge `tv_msg_count`; the screen
 * requests `app/config` and saves the ad it gets; a launch intent of type 100 opens the saved ad's
 * link. One StandIn server runs for the whole class and answers from a temporary folder that
 * `start()` fills. Each test keeps its `ActivityController` in `mMain`, so `close()` can tear the
 * screen down before the next test.
 */
package com.android.braterix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.braterix.article.AdvertisingActivity;
import com.android.braterix.model.NoticesUnreadEvent;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.model.home.AdvertisingInfo;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * As a class rule, the folder exists before `start()` runs and is deleted after `stop()`, so
     * the server's data lasts exactly as long as the class.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    /**
     * Set by each test that builds the screen and read only by `close()`; null if a test fails
     * before building one.
     */
    private ActivityController<MainActivity> mMain;

    @BeforeClass
    public static void start() throws Exception {
        // Lays out the server's data: a config answer whose ad has id 7 and image `ad/7.png`, and
        // that picture under `img/ad`. The launch-ad test expects id 7 and a downloaded file.
        File data = sFolder.getRoot();
        new File(data, "app").mkdirs();
        Files.write(new File(data, "app/config.json").toPath(), ("{\"status\":1,\"data\":{\"version\":\"0\","
                + "\"ad\":{\"ad_id\":7,\"title\":\"新品\",\"url\":\"http://127.0.0.1/ad\",\"img\":\"ad/7.png\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        new File(data, "img/ad").mkdirs();
        // The source path is relative, so the tests must run with the module directory as the
        // working directory. The target is in a fresh folder, so the copy never meets an existing
        // file.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), new File(data, "img/ad/7.png").toPath());
        sStandIn = StandIn.start(data);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    // Closed, as on a phone: its tabs stop taking the login broadcasts and EventBus events of later tests
    @After
    public void close() {
        if (mMain != null) mMain.pause().stop().destroy();
    }

    @Test
    public void theMainScreenShowsItsTabsAndSwitchesBetweenThem() {
        // `setup()` takes the screen through create, start and resume; the controller goes into
        // `mMain` so `close()` can finish it.
        MainActivity main = (mMain = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // The tabs are found as the siblings of the home tab, so every child of that parent counts
        // as a tab.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tv_tab_home).getParent();
        Set<Class<?>> shown = new HashSet<>();
        // Clicks each visible tab, last child first. Idling the main looper lets the posted
        // fragment transaction run before the checks.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            View tab = tabs.getChildAt(i);
            if (tab.getVisibility() != View.VISIBLE) continue;
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tab.isSelected());
            Fragment visible = null;
            // At most one fragment may be unhidden: if a second one turns up, `assertEquals(null,
            // visible)` fails.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (!fragment.isHidden()) {
                    assertEquals(null, visible);
                    visible = fragment;
                }
            }
            // The visible fragment must sit in `fl_main_content`. `shown.add` returns false if two
            // tabs showed the same fragment class.
            assertEquals(R.id.fl_main_content, visible.getId());
            assertTrue(shown.add(visible.getClass()));
        }
        // Without this check, a layout with no visible tab would pass.
        assertTrue(shown.size() > 0);
    }

    // The service posts one type-1 event per notice that comes in; the message list and the feed post the total
    @Test
    public void eachNewNoticeAddsOneToTheMeTabsBadgeAndATotalSetsIt() {
        MainActivity main = (mMain = Robolectric.buildActivity(MainActivity.class).setup()).get();
        main.findViewById(R.id.tv_tab_user).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView badge = main.findViewById(R.id.tv_msg_count);
        // Traced: the badge goes 0 → 1 → 2 for the two type-1 events, then the type-0 event
        // replaces 2 with 5 rather than adding to make 7. No idle is needed, because the text is
        // read right after each `post`.
        EventBus.getDefault().post(new NoticesUnreadEvent(1, 1));
        EventBus.getDefault().post(new NoticesUnreadEvent(1, 1));
        assertEquals("2", badge.getText().toString());
        EventBus.getDefault().post(new NoticesUnreadEvent(0, 5));
        assertEquals("5", badge.getText().toString());
    }

    @Test
    public void theMainScreenFetchesTheLaunchAdThatTheNextStartShows() throws Exception {
        // the system's sticky broadcast of the network that is up
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        mMain = Robolectric.buildActivity(MainActivity.class).setup();
        AdvertisingInfo info = null;
        // Polls up to 100 times, 50 ms apart (about 5 s), until an ad is saved. The fetch and the
        // picture download finish off the main thread, and idling lets their posted results land.
        for (int i = 0; i < 100 && info == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            info = UserInfoUtils.getAdvertisingInfo();
        }
        assertNotNull(info);
        assertEquals(7, info.adId);
        // The saved path must name a picture file that was actually written, not just a URL.
        assertTrue(new File(info.filePath).isFile());
        String type = null;
        // If `app/config` was requested more than once, the last request's `type` query is the one
        // checked.
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals("app/config")) type = request.query.get("type");
        }
        assertEquals("android", type);
    }

    @Test
    public void theAdTappedOnTheLaunchPageOpensItsLink() {
        // The ad is saved before the screen is built, so the launch handling of the type-100
        // intent finds it.
        UserInfoUtils.saveAdvertisingInfo("{\"ad_id\":7,\"url\":\"http://127.0.0.1/ad\",\"title\":\"新品\"}");
        Intent intent = new Intent().putExtra("target_id", 0L).putExtra("type", 100);
        MainActivity main = (mMain = Robolectric.buildActivity(MainActivity.class, intent).setup()).get();
        // `getNextStartedActivity` returns the earliest started intent not yet taken, so the ad
        // screen must be the first one started.
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad", ad.getStringExtra("url"));
    }
}
