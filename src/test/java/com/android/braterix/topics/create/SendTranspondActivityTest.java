/*
 * Drives SendTranspondActivity, the forward composer, both when it is reached from a message's
 * comment list and when it is opened directly with title and item_id extras. The first test opens
 * MessagesDetailsActivity for item 9 and waits for its comments and author to load. It then taps
 * the forward icon of the first comment and builds the composer from the intent that tap started.
 * The second test mentions two followed users. Both tests read the form of the recorded
 * api/info/publish request.
 */
package com.android.braterix.topics.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.topics.MessagesCommentFragment;
import com.android.braterix.topics.MessagesDetailsActivity;
import com.android.braterix.topics.TopicsStandIn;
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

@RunWith(RobolectricTestRunner.class)
public class SendTranspondActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        // Copies the topic answers into the per-test folder and starts serving them before any
        // screen is built.
        mStandIn = new TopicsStandIn(mFolder.getRoot());
        // A saved token lets the send go out at once, with no login step in between.
        UserInfoUtils.saveUserToken("t-1");
    }

    @After
    public void stop() throws Exception {
        mStandIn.shutdown();
    }

    @Test
    public void aCommentForwardedFromAMessageGoesOutWithTheReasonTyped() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessagesDetailsActivity.class)
                .putExtra("item_id", 9L).putExtra("item_type", 1);
        MessagesDetailsActivity message = Robolectric.buildActivity(MessagesDetailsActivity.class, open).setup().get();
        RecyclerView comments = null;
        for (Fragment fragment : message.getSupportFragmentManager().getFragments()) {
            // If there are several comment fragments, the last one found wins.
            if (fragment instanceof MessagesCommentFragment) {
                comments = fragment.getView().findViewById(R.id.rv_content_list);
            }
        }
        // Copied to an effectively final local so the lambdas below can read it.
        RecyclerView list = comments;
        // Waits for two comment rows and the author name, so the tap below lands on a bound row.
        TopicsStandIn.idleUntil(() -> list.getChildCount() == 2 && "小明".equals(TopicsStandIn.text(message, R.id.tv_user_name)));
        TopicsStandIn.tap(list.getChildAt(0).findViewById(R.id.iv_forward_count_img));
        Intent forward = shadowOf(message).getNextStartedActivity();
        assertEquals(SendTranspondActivity.class.getName(), forward.getComponent().getClassName());

        // Built from the started intent, so it carries the extras the message screen put in.
        SendTranspondActivity screen = Robolectric.buildActivity(SendTranspondActivity.class, forward).setup().get();
        ((EditText) screen.findViewById(R.id.et_content_view)).getText().insert(0, "赞同");
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        assertEquals("0", sent.form.get("item_type"));
        // original_id is the item_id 9 that the message screen was opened with.
        assertEquals("9", sent.form.get("original_id"));
        assertTrue(sent.form.get("content").startsWith("赞同//[url=user/8]@Ann[/url]"));
        assertTrue(sent.form.get("content").endsWith("同意"));
        TopicsStandIn.idleUntil(screen::isFinishing);
    }

    @Test
    public void aForwardMentioningAnnAndAnnaLinksEachOfThem() throws Exception {
        mStandIn.put("api/attention/users.json", "{\"status\":1,\"data\":[{\"user_id\":8,\"nickname\":\"Ann\"},"
                + "{\"user_id\":9,\"nickname\":\"Anna\"}]}");
        Intent forward = new Intent(RuntimeEnvironment.getApplication(), SendTranspondActivity.class)
                .putExtra("title", "小明:看多比特币").putExtra("item_id", 9L);
        SendTranspondActivity screen = Robolectric.buildActivity(SendTranspondActivity.class, forward).setup().get();
        for (int i = 0; i < 2; i++) {
            TopicsStandIn.mention(screen, i, 2);
        }
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        // With no text typed, the content holds only the two mention tags, each followed by a
        // space.
        assertEquals("[url=user/8]@Ann[/url] [url=user/9]@Anna[/url] ", sent.form.get("content"));
        // inform_users lists the later mention first: Anna (9), then Ann (8).
        assertEquals("[{\"user_id\": 9,\"nickname\":\"Anna\"},{\"user_id\": 8,\"nickname\":\"Ann\"}]", sent.form.get("inform_users"));
    }
}
