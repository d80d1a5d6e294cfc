/*
 * Sends comments on an article and on a strategy, and checks that an oversized reward is refused.
 * It drives both DetailActivity classes against the StandIn from Reading.start. The article flow
 * checks that the send bar stays hidden while empty, that a sent comment reloads api/article/info
 * and clears the box, and that tapping a comment prefills a reply. The strategy flow posts to
 * api/message/add-comment and adds the new comment to its list. Both tests save token t-7 first.
 */
package com.android.braterix.comments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.library.model.wallet.WalletFrom;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Static, so that stop() shuts down the StandIn that start() created.
     */
    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = Reading.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void anArticleCommentAReplyAndAStrategyCommentAreSentAndAnEmptyOneCannotBe() throws Exception {
        UserInfoUtils.saveUserToken("t-7");
        // Named in full because the plain DetailActivity in this package is the strategy screen.
        com.android.braterix.article.DetailActivity article = Robolectric.buildActivity(
                com.android.braterix.article.DetailActivity.class, new Intent().putExtra("id", 11L)).setup().get();
        RecyclerView comments = article.findViewById(R.id.rv_comment_list);
        EditText box = article.findViewById(R.id.et_content_view);
        View send = article.findViewById(R.id.tv_send_but);
        Reading.until(() -> comments.getAdapter().getItemCount() == 1);
        // the bar offers no send while it is empty
        assertEquals(View.GONE, send.getVisibility());
        box.setText("不错");
        send.performClick();
        // once sent, the article is loaded again with its comments and the bar is emptied
        Reading.until(() -> Reading.count(sStandIn, "api/article/info") == 2 && box.length() == 0);
        StandIn.Request comment = Reading.last(sStandIn, "api/comment/add");
        assertEquals("12", comment.form.get("item_type"));
        assertEquals("11", comment.form.get("item_id"));
        // A top-level comment sends parent_id 0, unlike the reply below.
        assertEquals("0", comment.form.get("parent_id"));
        assertEquals("不错", comment.form.get("content"));
        assertEquals("t-7", comment.form.get("token"));

        // a tap on a comment answers it
        Reading.tap(comments, 0, R.id.ll_content_view);
        // The tapped comment's author, 小李, is put in the box behind a [回复] prefix.
        assertEquals("[回复]小李:", box.getText().toString());
        box.append("同意");
        send.performClick();
        // Waiting for both a second add and a third info load ensures the reply's reload has
        // happened before it is inspected.
        Reading.until(() -> Reading.count(sStandIn, "api/comment/add") == 2 && Reading.count(sStandIn, "api/article/info") == 3);
        StandIn.Request reply = Reading.last(sStandIn, "api/comment/add");
        assertEquals("31", reply.form.get("parent_id"));
        // The reply carries the tapped comment's id 31 as its parent_id. Only the typed text is
        // sent as content, without the [回复]小李: prefix.
        assertEquals("同意", reply.form.get("content"));

        // a strategy's comment goes to its own path and comes first in its list
        DetailActivity strategy = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", 21L)).setup().get();
        RecyclerView strategyComments = strategy.findViewById(R.id.rv_comments_list);
        Reading.until(() -> strategyComments.getAdapter().getItemCount() == 1);
        ((EditText) strategy.findViewById(R.id.et_live_content)).setText("好策略");
        strategy.findViewById(R.id.tv_send_but).performClick();
        Reading.until(() -> strategyComments.getAdapter().getItemCount() == 2);
        StandIn.Request sent = Reading.last(sStandIn, "api/message/add-comment");
        assertEquals("好策略", sent.form.get("content"));
        // The strategy id 21 from the intent is sent as sn, and a new comment sends reply_id 0.
        assertEquals("21", sent.form.get("sn"));
        assertEquals("0", sent.form.get("reply_id"));
    }

    @Test
    public void aRewardTooLargeForTheAmountIsNotSentAndDoesNotCloseTheApp() throws Exception {
        UserInfoUtils.saveUserToken("t-7");
        DetailActivity strategy = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", 21L)).setup().get();
        Reading.until(() -> ((RecyclerView) strategy.findViewById(R.id.rv_comments_list)).getAdapter().getItemCount() == 1);
        WalletFrom wallet = new WalletFrom();
        wallet.coin = 100;
        // setWalletData is called directly with a balance of 100 coins, which opens the reward
        // popup read on the next line.
        strategy.setWalletData(wallet);
        // The reward view is the content of the latest popup window that the shadow application
        // recorded.
        View reward = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) reward.findViewById(R.id.et_money)).setText("99999999999");
        reward.findViewById(R.id.b_send_but).performClick();
        // An amount beyond an int's range and over the 100-coin balance sends no reward request,
        // and no exception ends the test.
        assertEquals(0, Reading.count(sStandIn, "api/reward/send"));
    }
}
