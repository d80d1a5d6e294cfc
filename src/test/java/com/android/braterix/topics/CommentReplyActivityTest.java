/*
 * Robolectric test of the comment reply screen against a TopicsStandIn made fresh for each test.
 * The test saves a token and a user, and registers itself on the default EventBus to catch
 * CommentEvents the screen posts. It opens comment 30, checks its header and first reply, and
 * pulls up to load more replies by cursor. It then praises, forwards and deletes the first reply,
 * checking each request or event and the updated counts.
 */
package com.android.braterix.topics;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.ShareMenuAdapter;
import com.android.braterix.model.CommentEvent;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

@RunWith(RobolectricTestRunner.class)
public class CommentReplyActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;
    /**
     * Collects every CommentEvent posted while this test is registered.
     */
    private final List<CommentEvent> mForwarded = new ArrayList<>();

    @Before
    public void start() throws Exception {
        mStandIn = new TopicsStandIn(mFolder.getRoot());
        UserInfoUtils.saveUserToken("t-1");
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"level\":0}");
        // The default EventBus is process-wide: the @After method unregisters first, so a finished
        // test object gets no further events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() throws Exception {
        EventBus.getDefault().unregister(this);
        mStandIn.shutdown();
    }

    /**
     * With the default posting thread mode, the event is added on the thread that posts it, so the
     * assertions right after the forward tap can read it without idling.
     */
    @Subscribe
    public void onCommentEvent(CommentEvent event) {
        mForwarded.add(event);
    }

    @Test
    public void repliesComeByCursorAndOneIsPraisedForwardedAndDeletedByItsWriter() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class)
                .putExtra("id", 30L).putExtra("item_type", 11).putExtra("time", 5L);
        CommentReplyActivity screen = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        TopicsStandIn.idleUntil(() -> "全部回复 12".equals(TopicsStandIn.text(screen, R.id.tv_title_comm_count)));
        assertEquals("30", mStandIn.last("api/comment/detail").query.get("comment_id"));
        assertEquals("同意", TopicsStandIn.text(screen, R.id.tv_content));
        RecyclerView replies = screen.findViewById(R.id.rv_comments_list);
        TopicsStandIn.idleUntil(() -> replies.getChildCount() == 1);

        // the comment and its reply are higher than the screen: scroll to their end, then pull up
        screen.findViewById(R.id.nsv_content_view).scrollTo(0, 10000);
        // pullUp drives the pull-up gesture on the refresh layout to load the next replies.
        TopicsStandIn.pullUp(screen.findViewById(R.id.srf_strategy_layout));
        StandIn.Request more = mStandIn.last("api/comment/list");
        assertEquals("30", more.query.get("parent_id"));
        // The cursor is 41, the id of the one reply already shown; the same reply is later praised
        // at child 0.
        assertEquals("41", more.query.get("lt_comment_id"));
        // The one reply shown plus two more from the next page makes three.
        TopicsStandIn.idleUntil(() -> replies.getAdapter().getItemCount() == 3);

        TopicsStandIn.tap(replies.getChildAt(0).findViewById(R.id.iv_praise_count_img));
        StandIn.Request praise = mStandIn.last("api/praise/add");
        assertEquals("41", praise.form.get("item_id"));
        // The reply is praised with the item_type the screen was opened with, "11".
        assertEquals("11", praise.form.get("item_type"));

        TopicsStandIn.tap(replies.getChildAt(0).findViewById(R.id.tv_forward_count));
        assertEquals(1, mForwarded.get(0).getType());
        assertEquals(41, mForwarded.get(0).getComment().commentId);
        // The create time 5 is the "time" extra passed when the screen was opened.
        assertEquals(5, mForwarded.get(0).getCreateTime());

        TopicsStandIn.tap(replies.getChildAt(0).findViewById(R.id.iv_more_but));
        // The delete entry is handed straight to the screen's menu listener rather than tapped in
        // the popup.
        screen.mCollectListener.onMenuItemClick(new ShareMenuAdapter.ItemModel(R.mipmap.share_delete, "删除", 0));
        assertEquals("41", mStandIn.last("api/comment/delete").form.get("comment_id"));
        TopicsStandIn.idleUntil(() -> ShadowToast.showedToast("删除成功"));
        assertEquals(2, replies.getAdapter().getItemCount());
        // Deleting one reply updates both numbers: 3 − 1 = 2 rows, and the header goes from 12 to
        // 11.
        assertEquals("全部回复 11", TopicsStandIn.text(screen, R.id.tv_title_comm_count));
    }
}
