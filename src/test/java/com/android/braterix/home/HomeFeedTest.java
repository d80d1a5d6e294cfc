/*
 * Drives the main screen's home tab, the user list screen and the opinion search against a StandIn
 * started from src/test/resources/start. It checks the rows each list shows and the paging and
 * filter parameters of its requests. home() builds MainActivity and returns its HomeFragment, and
 * child() finds a nested fragment by type. pull() fakes a drag on a refresh layout, and waitFor()
 * idles the main looper between polls. count() and last() scan the recorded requests by path, and
 * close() destroys the activity that home() keeps in sMain.
 */
package com.android.braterix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.MainActivity;
import com.android.braterix.R;
import com.android.braterix.adapter.home.HomeAdapter;
import com.android.braterix.adapter.home.HotTopicsAdapter;
import com.android.braterix.adapter.home.RecommendUserAdapter;
import com.android.braterix.user.info.UserDetailsActivity;
import com.braterix.library.model.user.SquareUser;
import com.braterix.standin.StandIn;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab of the main screen (its recommend, hot and follow lists), the user lists and the
 * opinion search, on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Started once for the class; count() and last() read its recorded requests.
     */
    private static StandIn sStandIn;

    /**
     * Set by home() and cleared by close(). It stays null when a test never builds the main
     * screen, which is why close() checks it.
     */
    private static ActivityController<MainActivity> sMain;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/start"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    // Closed, as on a phone: its tabs stop taking the login broadcasts and EventBus events of later tests
    @After
    public void close() {
        if (sMain != null) sMain.pause().stop().destroy();
        sMain = null;
    }

    @Test
    public void theRecommendListRefreshesAndLoadsTheRowsAfterItsLastOne() throws Exception {
        Fragment home = home();
        View recommend = child(home, RecommendFragment.class).getView();
        RecyclerView list = recommend.findViewById(R.id.rv_live_list);
        // Rows load asynchronously, so the test polls until info ids 105 and 104 are shown.
        waitFor(() -> infoIds(list).equals(Arrays.asList(105L, 104L)));

        // Counting first lets the wait below detect exactly one new api/recommend/index request.
        int asked = count("api/recommend/index");
        View layout = recommend.findViewById(R.id.srf_home_layout);
        pull(layout, 600);
        waitFor(() -> count("api/recommend/index") == asked + 1);
        // the answer comes, the header shows the result, then closes
        waitFor(() -> {
            // Each poll advances the main looper by 500 ms so that delayed header work runs. A
            // translationY of 0 on the layout's first child means the header is back in place.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return ((ViewGroup) layout).getChildAt(0).getTranslationY() == 0;
        });

        // scrolled to its end, then pulled up
        recommend.findViewById(R.id.nsv_content_view).scrollTo(0, 100000);
        pull(layout, -600);
        waitFor(() -> infoIds(list).equals(Arrays.asList(105L, 104L, 103L)));
        // The next page is asked for with lt_recommend_id 4, not the last row's info id of 104, so
        // this list pages by a different id.
        assertEquals("4", last("api/recommend/infos").query.get("lt_recommend_id"));
    }

    @Test
    public void theHotAndFollowTabsLoadTheirListsAndTheFollowListLoadsMore() throws Exception {
        Fragment home = home();
        // The tab strip's first child holds one view per tab; the test taps child 1 for hot and
        // child 2 for follow.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tl_tab_view)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        // HotAllFragment is nested inside HotFragment, so two child lookups are needed.
        View hot = child(child(home, HotFragment.class), HotAllFragment.class).getView();
        waitFor(() -> infoIds(hot.findViewById(R.id.rv_content_list)).equals(Arrays.asList(201L, 202L)));
        RecyclerView topics = hot.findViewById(R.id.rv_topics_list);
        assertEquals("BTC", ((HotTopicsAdapter) topics.getAdapter()).getData().get(0).title);
        // The hot list comes from api/info/list with type set to hot.
        assertEquals("hot", last("api/info/list").query.get("type"));

        tabs.getChildAt(2).performClick();
        View follow = child(home, AttentionFragment.class).getView();
        waitFor(() -> infoIds(follow.findViewById(R.id.rv_content_list)).equals(Arrays.asList(301L)));
        assertEquals(View.VISIBLE, follow.findViewById(R.id.srf_home_layout).getVisibility());
        pull(follow.findViewById(R.id.srf_home_layout), -600);
        waitFor(() -> infoIds(follow.findViewById(R.id.rv_content_list)).equals(Arrays.asList(301L, 300L)));
        // The follow list's next page starts below the last row's info id, 301.
        assertEquals("301", last("api/attention/infos").query.get("lt_info_id"));
    }

    @Test
    public void theUserListsShowTheirUsersAndOpenOne() throws Exception {
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class).setup().get();
        // Idling runs posted work so that the page fragments exist before the list of fragments is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> pages = users.getSupportFragmentManager().getFragments();
        RecyclerView recommended = pages.get(0).getView().findViewById(R.id.rv_content_list);
        waitFor(() -> nicknames(recommended).equals(Arrays.asList("Lena", "Marco")));

        ViewGroup tabs = (ViewGroup) ((ViewGroup) users.findViewById(R.id.tl_tab_view)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        RecyclerView popular = pages.get(1).getView().findViewById(R.id.rv_content_list);
        waitFor(() -> nicknames(popular).equals(Arrays.asList("Ada")));
        // The first popular page is requested as page 1.
        assertEquals("1", last("api/square/popularity").query.get("page"));

        // Measuring and laying out the list at 480 by 800 creates its view holders, so position 0
        // has an itemView to click.
        popular.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        popular.layout(0, 0, 480, 800);
        popular.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent user = shadowOf(users).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), user.getComponent().getClassName());
        // The popular user Ada opens UserDetailsActivity with user_id 9.
        assertEquals(9L, user.getLongExtra("user_id", 0));
    }

    @Test
    public void theHomeSearchFindsOpinionsByKeywordAndAUsersSearchKeepsToTheUser() throws Exception {
        Fragment home = home();
        home.getView().findViewById(R.id.iv_search_but).performClick();
        Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(OpinionSearchActivity.class.getName(), intent.getComponent().getClassName());
        OpinionSearchActivity search = Robolectric.buildActivity(OpinionSearchActivity.class, intent).setup().get();
        RecyclerView list = search(search, "BTC");
        waitFor(() -> infoIds(list).equals(Arrays.asList(201L, 202L)));
        StandIn.Request request = last("api/info/list");
        assertEquals("BTC", request.query.get("title"));
        // Opened from the home tab, the search has no user id and sends none.
        assertFalse(request.query.containsKey("user_id"));

        // as a user's page opens it
        OpinionSearchActivity mine = Robolectric.buildActivity(OpinionSearchActivity.class,
                new Intent().putExtra("user_id", 7L)).setup().get();
        // Counting first lets the wait detect the one new request made by this search.
        int asked = count("api/info/list");
        search(mine, "ETH");
        waitFor(() -> count("api/info/list") == asked + 1);
        // With a user_id extra of 7, the search sends user_id 7 along with the title.
        assertEquals("7", last("api/info/list").query.get("user_id"));
        assertEquals("ETH", last("api/info/list").query.get("title"));
    }

    /**
     * Types the keyword, presses search and returns the result list; callers wait for its rows
     * themselves.
     */
    private static RecyclerView search(OpinionSearchActivity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.et_search_view)).setText(keyword);
        screen.findViewById(R.id.tv_search_but).performClick();
        return screen.findViewById(R.id.rv_content_list);
    }

    /**
     * Collects the nicknames in adapter order; both user pages use RecommendUserAdapter, and the
     * cast fails for any other adapter.
     */
    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (SquareUser user : ((RecommendUserAdapter) list.getAdapter()).getData()) {
            names.add(user.nickname);
        }
        return names;
    }

    /** The main screen, which opens on the home tab. */
    private static Fragment home() {
        sMain = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = sMain.get();
        // Idling lets the transaction that places the home tab run before findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertTrue(home instanceof HomeFragment);
        return home;
    }

    /**
     * Idles first so that pending child transactions are done, then returns the first child of the
     * given type, or throws an AssertionError naming the type.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) return type.cast(child);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static List<Long> infoIds(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        if (list == null) return ids; // the loading placeholder stands in the list's place
        // Reads infoId from each item's model in adapter order.
        for (HomeAdapter.ItemModel item : ((HomeAdapter) list.getAdapter()).getData()) {
            ids.add(item.mModel.infoId);
        }
        return ids;
    }

    /** A finger pulling the refresh layout down (dy > 0) or up by dy and letting go. */
    private static void pull(View layout, int dy) {
        // Starts at y 10 for a pull down or y 700 for a pull up, moves by a tenth of dy, then by
        // the full dy, and releases there, 10 ms apart. For dy 600 that is 10, 70, 610, 610; for
        // -600 it is 700, 640, 100, 100.
        long time = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : 700;
        float[] ys = {y, y + dy / 10f, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], 10, ys[i], 0));
        }
        // Idling runs whatever work the release posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, about four seconds, idling the main looper between
     * tries so posted callbacks run. The final assertTrue fails the test if the condition never
     * held, and any exception from the condition propagates.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Counts recorded requests whose path equals the given one exactly.
     */
    private static int count(String path) {
        int count = 0;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    /**
     * Returns the last recorded request with the path, or null if there is none.
     */
    private static StandIn.Request last(String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }
}
