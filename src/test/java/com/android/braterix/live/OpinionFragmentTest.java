/*
 * Checks the strategy and opinion lists of the live area against a StandIn server on the live data
 * set, started through LiveStandIn so that await sees its requests. One test opens room 5, shows
 * the strategy page, opens its first item's detail, then shows the opinions page. Two others host
 * OpinionFragment on its own in a BaseActivity and check its first row's text and its praise and
 * collection icons. The helpers rows and page find a page's list and wait for its first real row.
 */
package com.android.braterix.live;

import static com.android.braterix.live.LiveStandIn.await;
import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OpinionFragmentTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = LiveStandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    // Lets the answers arrive until the list's first row (not the empty view) has the view of that id
    private static RecyclerView rows(View parent, int id) throws Exception {
        // The list is looked up under the given parent, so the same list id on two different pages
        // does not get mixed up.
        RecyclerView list = parent.findViewById(R.id.rv_content_list);
        // Waits up to 300 idles until the first child holds the given view id; an empty-view row
        // does not have it.
        for (int i = 0; i < 300 && (list.getChildCount() == 0 || list.getChildAt(0).findViewById(id) == null); i++) idle(1);
        return list;
    }

    /**
     * Returns the view of the first fragment of the given class in the room's own fragment
     * manager; fragments inside child managers are not searched.
     */
    private static View page(LiveActivity room, Class<?> type) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    @Test
    public void theRoomsStrategyItemsAndOpinionsListAndAnItemOpens() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("live_id", 5L);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity room = controller.get();
        // Tapping the intro button shows the strategy page; idle lets the switch run before the
        // page is looked up.
        room.findViewById(R.id.ll_intro_but).performClick();
        idle(1);
        RecyclerView items = rows(page(room, XExcellentFragment.class), R.id.tv_content);
        assertTrue(((TextView) items.getChildAt(0).findViewById(R.id.tv_content)).getText().toString().contains("BTC"));
        // Clicking the first item starts the detail activity with that item's id, 201.
        items.getChildAt(0).performClick();
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(XExcellentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(201L, open.getLongExtra("id", 0));
        // Built from the recorded intent, since Robolectric records started activities without
        // launching them.
        XExcellentDetailActivity detail = Robolectric.buildActivity(XExcellentDetailActivity.class, open).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comments_list);
        // Waits for a comment row before checking the strategy's author and the single comment.
        for (int i = 0; i < 300 && comments.getChildCount() == 0; i++) idle(1);
        assertEquals("老贵", ((TextView) detail.findViewById(R.id.tv_strategy_name)).getText().toString());
        assertEquals(1, comments.getAdapter().getItemCount());

        room.findViewById(R.id.ll_history_but).performClick();
        idle(1);
        // The history button brings up the OpinionFragmentNight page, whose rows carry tv_name.
        RecyclerView opinions = rows(page(room, OpinionFragmentNight.class), R.id.tv_name);
        assertEquals("老贵", ((TextView) opinions.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // await returns the first get-opinions request, which must name room 5.
        assertEquals("5", await("api/live/get-opinions").query.get("live_id"));
        // closed, as on a phone: the room stops taking EventBus events and closes its socket
        controller.pause().stop().destroy();
    }

    // The day list's host (the older room) is out of the build: it stands alone here
    @Test
    public void theDayListOfOpinionsShowsTheRoomsOpinions() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // replace puts the fragment alone in the content area, and commitNow runs it before rows
        // is called.
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, OpinionFragment.newInstance(false, 5, true)).commitNow();
        RecyclerView opinions = rows(host.findViewById(android.R.id.content), R.id.iv_live_content);
        // trim drops whitespace around the row's text before comparing.
        assertEquals("今天看多", ((TextView) opinions.getChildAt(0).findViewById(R.id.iv_live_content)).getText().toString().trim());
    }

    // The server sends the praise and collection flags as 1 or 0
    @Test
    public void anOpinionPraisedAndCollectedShowsBothMarks() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, OpinionFragment.newInstance(false, 5, true)).commitNow();
        View row = rows(host.findViewById(android.R.id.content), R.id.iv_praise_img).getChildAt(0);
        // With both flags set to 1, the praise icon is expected as h_l_praise_h and the collection
        // icon as h_l_collection.
        assertEquals(R.mipmap.h_l_praise_h, shadowOf(((ImageView) row.findViewById(R.id.iv_praise_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.h_l_collection, shadowOf(((ImageView) row.findViewById(R.id.tv_operator_more)).getDrawable()).getCreatedFromResId());
    }
}
