/*
 * Drives TopicTypeActivity: the topic types from the backend become the tabs of a ViewPager, and
 * each page asks api/topic/get-list for its type's topics, passing the type as parent_id.
 * Following the single topic on the first page then posts api/attention/add. The token is saved
 * before the screen is built, so the follow request goes out at once.
 */
package com.android.braterix.topics.type;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.topics.TopicsStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicTypeActivityTest {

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
    public void theTypesBecomeTabsAndATopicOfTheFirstIsFollowed() throws Exception {
        UserInfoUtils.saveUserToken("t-1");
        TopicTypeActivity screen = Robolectric.buildActivity(TopicTypeActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.vp_content_view);
        // The pager's adapter may still be null until the types answer arrives, so both the
        // adapter and the two attached pages are awaited.
        TopicsStandIn.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() == 2);
        // The tab layout keeps its tabs in its first child, a strip holding one view per tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tl_topic_tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // The first child of each tab view is read as the tab's label.
        assertEquals("币种", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        // the pager makes the first two pages at once: each asks for the topics of its type
        TopicsStandIn.idleUntil(() -> mStandIn.count("api/topic/get-list") == 2);
        // Compared as sets because the two page requests may be recorded in either order.
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), new HashSet<>(mStandIn.queried("api/topic/get-list", "parent_id")));

        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.rv_content_list);
        // Waits for one bound row whose title view is in place before reading its counts.
        TopicsStandIn.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        assertEquals("12人关注", TopicsStandIn.text(list.getChildAt(0), R.id.tv_attention_count));
        TopicsStandIn.tap(list.getChildAt(0).findViewById(R.id.ll_attention_but));
        StandIn.Request follow = mStandIn.last("api/attention/add");
        // The form carries topic id 5 with item_type 1, the same pair the detail screen's follow
        // button sends.
        assertEquals("5", follow.form.get("item_id"));
        assertEquals("1", follow.form.get("item_type"));
        // A follow toast shows the answer was handled.
        TopicsStandIn.idleUntil(() -> ShadowToast.showedToast("关注成功"));
    }
}
