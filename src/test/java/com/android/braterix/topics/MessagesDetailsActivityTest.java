/*
 * Robolectric tests of the message details screen against a TopicsStandIn made fresh for each
 * test, with a token saved first. A shared helper opens message 9 and waits until its author's
 * name shows. The tests cover praising, collecting and following a praiser, sending an emoticon
 * picked on the keyboard, and the forward toggle. They also cover mentioning two users whose names
 * start alike, and leaving out a picked file that is no picture.
 */
package com.android.braterix.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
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
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MessagesDetailsActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        mStandIn = new TopicsStandIn(mFolder.getRoot());
        UserInfoUtils.saveUserToken("t-1");
    }

    @After
    public void stop() throws Exception {
        mStandIn.shutdown();
    }

    /**
     * Opens message 9 with item_type 1; waiting for the name means the detail answer has been
     * shown before any test reads the screen.
     */
    private MessagesDetailsActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessagesDetailsActivity.class)
                .putExtra("item_id", 9L).putExtra("item_type", 1);
        MessagesDetailsActivity screen = Robolectric.buildActivity(MessagesDetailsActivity.class, intent).setup().get();
        TopicsStandIn.idleUntil(() -> "小明".equals(TopicsStandIn.text(screen, R.id.tv_user_name)));
        return screen;
    }

    @Test
    public void theMessageIsPraisedCollectedAndOneWhoPraisedItIsFollowed() throws Exception {
        MessagesDetailsActivity screen = open();
        assertEquals("9", mStandIn.last("api/info/detail").query.get("info_id"));
        assertEquals("看多比特币", TopicsStandIn.text(screen, R.id.tv_topic_content));
        // The comments count shows "2".
        assertEquals("2", TopicsStandIn.text(screen, R.id.tv_comments_count));
        assertEquals("9", mStandIn.last("api/comment/list").query.get("item_id"));

        TopicsStandIn.tap(screen.findViewById(R.id.fl_praise_view));
        assertEquals("9", mStandIn.last("api/praise/add").form.get("item_id"));
        TopicsStandIn.tap(screen.findViewById(R.id.iv_collect_but));
        assertEquals("9", mStandIn.last("api/collection/add").form.get("item_id"));

        TopicsStandIn.tap(screen.findViewById(R.id.ll_forward_but));
        // Tapping the forward tab asks for the forward list of the same item.
        assertEquals("9", mStandIn.last("api/info/forward-list").query.get("item_id"));
        TopicsStandIn.tap(screen.findViewById(R.id.ll_praise_but));
        assertEquals("9", mStandIn.last("api/praise/list").query.get("item_id"));
        RecyclerView praisers = null;
        // Fragments of any type are scanned; praisers keeps the list of the last
        // MessagesPraiseFragment found.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessagesPraiseFragment) {
                praisers = fragment.getView().findViewById(R.id.rv_content_list);
            }
        }
        // A lambda may only use effectively final locals, and praisers is reassigned in the loop,
        // so it is copied to list first.
        RecyclerView list = praisers;
        TopicsStandIn.idleUntil(() -> list.getChildCount() == 1);
        TopicsStandIn.tap(list.getChildAt(0).findViewById(R.id.tv_attention_but));
        StandIn.Request follow = mStandIn.last("api/attention/add");
        assertEquals("8", follow.form.get("item_id"));
        // Following the praiser sends that user's id "8" with item_type "0".
        assertEquals("0", follow.form.get("item_type"));
    }

    @Test
    public void anEmoticonPickedOnTheKeyboardGoesOutInAComment() throws Exception {
        MessagesDetailsActivity screen = open();
        TopicsStandIn.tap(screen.findViewById(R.id.ll_send_but));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.i_send_comments_view).getVisibility());
        TopicsStandIn.tap(screen.findViewById(R.id.iv_smile_but));

        ViewPager pages = screen.findViewById(R.id.vp_emoji);
        // The pager is measured and laid out at 700 by 700 so its pages get positions; unlaid-out
        // pages all sit at left 0.
        pages.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 700, 700);
        // the pager adds each page at its front: the first page is the one laid out at the left
        GridView first = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The loop keeps the last child laid out at left 0, which is the first page.
            first = pages.getChildAt(i).getLeft() == 0 ? (GridView) pages.getChildAt(i) : first;
        }
        // The grid needs its own layout before it has cells, or getChildAt(0) would be null.
        first.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY));
        first.layout(0, 0, 700, 700);
        first.getChildAt(0).performClick();
        // The first cell puts its tag text, "[img]emot/qq/50.gif[/img]", into the comment field.
        assertEquals("[img]emot/qq/50.gif[/img]", TopicsStandIn.text(screen, R.id.et_content_view));

        TopicsStandIn.tap(screen.findViewById(R.id.tv_send_comment_but));
        StandIn.Request sent = mStandIn.last("api/comment/add");
        assertEquals("[img]emot/qq/50.gif[/img]", sent.form.get("content"));
        assertEquals("9", sent.form.get("item_id"));
        // The comment is sent with item_type "11", while the screen was opened with item_type 1.
        assertEquals("11", sent.form.get("item_type"));
        // After a send, the comment box is hidden again.
        TopicsStandIn.idleUntil(() -> screen.findViewById(R.id.i_send_comments_view).getVisibility() == View.GONE);
    }

    @Test
    public void theForwardToggleShowsItIsOnAndTheCommentGoesOutForwarded() throws Exception {
        MessagesDetailsActivity screen = open();
        TopicsStandIn.tap(screen.findViewById(R.id.ll_send_but));
        TopicsStandIn.tap(screen.findViewById(R.id.tv_uncheck_text_but));
        ImageView toggle = screen.findViewById(R.id.iv_uncheck_img_but);
        // The shadow drawable tells which resource it was created from, here the _h image for the
        // toggle turned on.
        assertEquals(R.mipmap.a_article_uncheck_h, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        ((EditText) screen.findViewById(R.id.et_content_view)).setText("同意");
        TopicsStandIn.tap(screen.findViewById(R.id.tv_send_comment_but));
        // is_forward "1" because the toggle was on when sending.
        assertEquals("1", mStandIn.last("api/comment/add").form.get("is_forward"));
        TopicsStandIn.idleUntil(() -> screen.findViewById(R.id.i_send_comments_view).getVisibility() == View.GONE);
        // After the send the toggle is back to off.
        assertEquals(R.mipmap.a_article_uncheck, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCommentMentioningAnnAndAnnaLinksEachOfThem() throws Exception {
        // Two followed users, one name a prefix of the other, so a match on the first name could
        // also fit the second.
        mStandIn.put("api/attention/users.json", "{\"status\":1,\"data\":[{\"user_id\":8,\"nickname\":\"Ann\"},"
                + "{\"user_id\":9,\"nickname\":\"Anna\"}]}");
        MessagesDetailsActivity screen = open();
        TopicsStandIn.tap(screen.findViewById(R.id.ll_send_but));
        for (int i = 0; i < 2; i++) {
            // Each pass mentions one user by index, 0 then 1.
            TopicsStandIn.mention(screen, i, 2);
        }
        TopicsStandIn.tap(screen.findViewById(R.id.tv_send_comment_but));
        StandIn.Request sent = mStandIn.last("api/comment/add");
        // Each mention becomes its own url tag followed by a space, in the order picked.
        assertEquals("[url=user/8]@Ann[/url] [url=user/9]@Anna[/url] ", sent.form.get("content"));
        // The expected list holds Anna before Ann, the reverse of the picking order; it is
        // compared as an exact string, spacing included.
        assertEquals("[{\"user_id\": 9,\"nickname\":\"Anna\"},{\"user_id\": 8,\"nickname\":\"Ann\"}]", sent.form.get("inform_users"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsLeftOut() throws Exception {
        // Granting camera and storage access up front keeps a permission request from stopping the
        // upload tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MessagesDetailsActivity screen = open();
        TopicsStandIn.tap(screen.findViewById(R.id.iv_upload_but));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        // An empty text file is returned as the picked picture.
        picked.add(mFolder.newFile("notes.txt").getPath());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // No upload request was made for a file that is no picture.
        assertEquals(0, mStandIn.count("api/upload/multiple-img"));
    }
}
