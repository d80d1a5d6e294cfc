/*
 * Robolectric tests of the topics screen against a TopicsStandIn made fresh for each test. One
 * test shows a composer asking for a topic and getting the picked recommended topic back as text.
 * Others check the requests of the hot and newest tabs and of the search, which shows from two
 * letters on. The last two check that a failed load-more shows the error message and that a second
 * pull asks again, for the tab pages and for the search results.
 */
package com.android.braterix.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.topics.create.SendOpinionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicsActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        mStandIn = new TopicsStandIn(mFolder.getRoot());
    }

    @After
    public void stop() throws Exception {
        mStandIn.shutdown();
    }

    @Test
    public void aComposerGetsTheTopicPickedAmongTheRecommendedOnes() throws Exception {
        SendOpinionActivity composer = Robolectric.buildActivity(SendOpinionActivity.class).setup().get();
        TopicsStandIn.tap(composer.findViewById(R.id.ll_topoc_view));
        // The composer starts TopicsActivity for a result; Robolectric records the intent instead
        // of starting it.
        Intent ask = shadowOf(composer).getNextStartedActivityForResult().intent;
        assertEquals(TopicsActivity.class.getName(), ask.getComponent().getClassName());

        // The topics screen is built from the very intent the composer asked with, so it gets the
        // same extras.
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, ask).setup().get();
        RecyclerView recommended = topics.findViewById(R.id.rv_hot_view);
        TopicsStandIn.idleUntil(() -> recommended.getChildCount() == 2);
        assertEquals("BTC", TopicsStandIn.text(recommended.getChildAt(0), R.id.tv_title));
        TopicsStandIn.tap(recommended.getChildAt(0));
        // A pick returns result code 10001 with topics_id 5 in the intent.
        assertEquals(10001, shadowOf(topics).getResultCode());
        Intent picked = shadowOf(topics).getResultIntent();
        assertEquals(5, picked.getLongExtra("topics_id", 0));

        // The result goes back to the composer with the same intent and code.
        shadowOf(composer).receiveResult(ask, 10001, picked);
        // The composer writes the topic as "#BTC#"; surrounding space is trimmed before comparing.
        assertEquals("#BTC#", TopicsStandIn.text(composer, R.id.et_content_view).trim());
    }

    @Test
    public void theHotAndNewestTabsAndTheSearchAskForTheirTopics() throws Exception {
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        ViewPager pager = topics.findViewById(R.id.vp_content_view);
        pager.setCurrentItem(1);
        // The hot tab asks at once, with no idling needed before reading its request.
        assertEquals("hot", mStandIn.last("api/topic/list").query.get("type"));
        pager.setCurrentItem(2);
        // The newest tab's request is the second topic list request.
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/list") == 2);
        assertEquals("newest", mStandIn.last("api/topic/list").query.get("type"));

        // the search list covers the tabs from two letters on
        ((EditText) topics.findViewById(R.id.et_search_text)).setText("B");
        // One letter is not enough to show the search list.
        assertEquals(View.GONE, topics.mSearchView.getVisibility());
        ((EditText) topics.findViewById(R.id.et_search_text)).setText("BT");
        assertEquals(View.VISIBLE, topics.mSearchView.getVisibility());
        // The search is the third list request, after the hot and newest tabs.
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/list") == 3);
        assertEquals("BT", mStandIn.last("api/topic/list").query.get("title"));
        TopicsStandIn.idleUntil(() -> topics.mRecyclerView.getAdapter().getItemCount() == 2);
        ((EditText) topics.findViewById(R.id.et_search_text)).setText("");
        assertEquals(View.GONE, topics.mSearchView.getVisibility());
    }

    @Test
    public void aTopicsLoadMoreThatFailsSaysSoAndTheListCanBePulledAgain() throws Exception {
        // A failed answer: status 0 with the message that should be shown as a toast.
        String failed = "{\"status\":0,\"code\":0,\"msg\":\"网络不给力\"}";
        // Both the recommended page and the topic list fail from their first request on.
        mStandIn.put("api/topic/recommend.json", failed);
        mStandIn.put("api/topic/list.json", failed);
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        ((ViewPager) topics.findViewById(R.id.vp_content_view)).setCurrentItem(1);
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/list") == 1);
        // the recommended and the hot page, each asked for its first page already and has shown that it failed
        TopicsStandIn.idleUntil(() -> ShadowToast.shownToastCount() == 2);
        List<Fragment> pages = topics.getSupportFragmentManager().getFragments();
        for (String path : new String[]{"api/topic/recommend", "api/topic/list"}) {
            // Fragment 1 is taken as the hot list page and fragment 0 as the recommended page.
            View list = pages.get(path.endsWith("list") ? 1 : 0).getView().findViewById(R.id.srf_home_layout);
            // Clears earlier toasts so the next check sees only this pull's message.
            ShadowToast.reset();
            TopicsStandIn.pullUp(list);
            TopicsStandIn.idleUntil(() -> mStandIn.count(path) == 2);
            // The pull-up asks for page "2" even though the first page failed.
            assertEquals("2", mStandIn.last(path).query.get("page"));
            TopicsStandIn.idleUntil(() -> ShadowToast.showedToast("网络不给力"));
            // Two seconds of main-looper time pass before the second pull.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TopicsStandIn.pullUp(list);
            // A second pull after the failure sends a third request.
            TopicsStandIn.idleUntil(() -> mStandIn.count(path) == 3);
        }
    }

    @Test
    public void aSearchLoadMoreThatFailsSaysSoAndTheResultsCanBePulledAgain() throws Exception {
        // Builds a page of ten topics, ids 1 to 10 and titles BT0 to BT9, all matching the search
        // "BT".
        StringBuilder page = new StringBuilder("{\"status\":1,\"data\":[");
        for (int i = 0; i < 10; i++) {
            page.append(i > 0 ? "," : "").append("{\"topic_id\":").append(i + 1).append(",\"title\":\"BT").append(i).append("\"}");
        }
        mStandIn.put("api/topic/list.json", page.append("]}").toString());
        TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class).setup().get();
        ((EditText) topics.findViewById(R.id.et_search_text)).setText("BT");
        TopicsStandIn.idleUntil(() -> topics.mRecyclerView.getAdapter().getItemCount() == 10);
        // From here on the list answer fails, so the next page cannot load.
        mStandIn.put("api/topic/list.json", "{\"status\":0,\"code\":0,\"msg\":\"网络不给力\"}");
        // Scrolls far past the end so the results are at their bottom before pulling up.
        topics.mRecyclerView.scrollBy(0, 100000);
        TopicsStandIn.pullUp(topics.mSearchView);
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/list") == 2);
        // The failed load-more asked for page "2".
        assertEquals("2", mStandIn.last("api/topic/list").query.get("page"));
        TopicsStandIn.idleUntil(() -> ShadowToast.showedToast("网络不给力"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TopicsStandIn.pullUp(topics.mSearchView);
        // Pulling again after the failure sends a third request.
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/list") == 3);
    }
}
