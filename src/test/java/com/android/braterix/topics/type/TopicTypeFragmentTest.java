/*
 * Robolectric tests of the topics tab on MainActivity, each run against its own TopicsStandIn
 * built on a fresh temporary folder and shut down after the test. Both tests open MainActivity,
 * tap the topics tab, pick the TopicTypeFragment's view out of the fragment manager and wait on
 * its ViewPager. The first checks a tab label and that tapping the first topic row starts
 * TopicsDetailsActivity with that topic's id. The second replaces the type answer with an empty
 * list and checks that a login broadcast leaves the pager with no pages.
 */
package com.android.braterix.topics.type;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.MainActivity;
import com.android.braterix.R;
import com.android.braterix.receiver.LoginReceiver;
import com.android.braterix.topics.TopicsDetailsActivity;
import com.android.braterix.topics.TopicsStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TopicTypeFragmentTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        mStandIn = new TopicsStandIn(mFolder.getRoot());
    }

    @After
    public void stop() throws Exception {
        // Shut down after every test, because the next test starts a new one on its own folder.
        mStandIn.shutdown();
    }

    @Test
    public void theTopicsTabOfTheMainScreenShowsTheTypesAndOpensATopic() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TopicsStandIn.tap(main.findViewById(R.id.tv_tab_topic));
        View topics = null;
        // Keeps the view of the last TopicTypeFragment found; if there is none, topics stays null
        // and the findViewById below throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            topics = fragment instanceof TopicTypeFragment ? fragment.getView() : topics;
        }
        ViewPager pager = topics.findViewById(R.id.vp_content_view);
        // The adapter and its pages arrive with the answer, so the test runs the looper until both
        // pages are attached.
        TopicsStandIn.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        // The tab layout's first child holds one view per tab; each tab's first child is its
        // label, so index 1 reads the second tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) topics.findViewById(R.id.tl_topic_tab)).getChildAt(0);
        assertEquals("行情", ((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).getText().toString());

        // getItem(0) gives the first page's fragment, whose list is then read once the topics have
        // come.
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_content_list);
        // Waits until exactly one row is bound and has its title view, so the text and the tap
        // below hit a filled row.
        TopicsStandIn.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("#BTC", TopicsStandIn.text(list.getChildAt(0), R.id.tv_title));
        TopicsStandIn.tap(list.getChildAt(0));
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicsDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check, just as a wrong id would.
        assertEquals(5, topic.getLongExtra("topic_id", 0));
        // Ends the activity's lifecycle before the @After shutdown runs.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLoginWithNoTopicTypesLeavesTheTabEmpty() throws Exception {
        // Written before the activity is built, so the very first type request already gets an
        // empty list.
        mStandIn.put("api/topic/get-type.json", "{\"status\":1,\"data\":[]}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TopicsStandIn.tap(main.findViewById(R.id.tv_tab_topic));
        View topics = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            topics = fragment instanceof TopicTypeFragment ? fragment.getView() : topics;
        }
        ViewPager pager = topics.findViewById(R.id.vp_content_view);
        // Only the adapter is awaited; with no types there are no pages to wait for.
        TopicsStandIn.idleUntil(() -> pager.getAdapter() != null);
        // The login broadcast with type 1 goes through LocalBroadcastManager, which delivers on
        // the main looper; the idle on the next line runs that delivery before the count is read.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(LoginReceiver.LOGIN_ACTION).putExtra("type", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
