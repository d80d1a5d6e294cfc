/*
 * Walks from the hot video list to a video's detail screen and through its comment features under
 * Robolectric, against a backend started once by Reading.start and shut down after the class.
 * Reading's helpers host the fragment, poll, tap rows and look up logged requests. This file adds
 * idle, a 20 ms sleep followed by a main-looper run, and pull, a four-event touch drag followed by
 * one idle. The test checks that ids pass from the list to the detail screen and on to the replies
 * dialog, what each answer fills in, that a pull reloads the replies from the first page, and how
 * the comment bar reacts when a reply prefix is deleted.
 */
package com.android.braterix.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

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
    public void aHotVideoOpensWithItsCommentsAndACommentsRepliesOpenBelowIt() throws Exception {
        VideoListFragment hot = VideoListFragment.newInstance();
        FragmentActivity host = Reading.host(hot);
        RecyclerView list = hot.getView().findViewById(R.id.rv_video_list);
        // The list answer holds one hot video; tapping row 0 must start VideoDetailActivity with
        // its id, 9.
        Reading.until(() -> list.getAdapter().getItemCount() == 1);
        Reading.tap(list, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9, open.getLongExtra("video_id", 0));

        // The detail screen is built from the exact intent the list started, so video_id reaches
        // it as it would on a device.
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, open).setup();
        VideoDetailActivity video = controller.get();
        RecyclerView comments = video.findViewById(R.id.rv_comment_list);
        Reading.until(() -> comments.getAdapter().getItemCount() == 1);
        // The detail request carries the id taken from the intent.
        assertEquals("9", Reading.last(sStandIn, "api/video/detail").query.get("video_id"));
        assertEquals("行情复盘", ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("4", ((TextView) video.findViewById(R.id.tv_praise_count)).getText().toString());
        assertEquals("https://video.example/9", shadowOf((WebView) video.findViewById(R.id.wv_video_view)).getLastLoadedUrl());
        // the answer's earlier videos fill 相关视频
        assertEquals(1, ((RecyclerView) video.findViewById(R.id.rv_correlation_list)).getAdapter().getItemCount());

        // "查看全部2条回复" opens the replies of that comment
        Reading.tap(comments, 0, R.id.tv_reply_count);
        video.getFragmentManager().executePendingTransactions();
        // The replies open as a fragment tagged comment_dialog on the activity's platform
        // FragmentManager; executePendingTransactions makes it findable at once.
        VideoCommentDialog dialog = (VideoCommentDialog) video.getFragmentManager().findFragmentByTag("comment_dialog");
        RecyclerView replies = dialog.getView().findViewById(R.id.rv_comment_list);
        Reading.until(() -> replies.getAdapter().getItemCount() == 2);
        // The replies request names the tapped comment, 61, as its parent.
        assertEquals("61", Reading.last(sStandIn, "api/video/children-comments").query.get("parent_id"));
        assertEquals("2条回复", ((TextView) dialog.getView().findViewById(R.id.tv_com_count)).getText().toString());
        // a pull on the replies asks for their first page from the start and shows it in place of the shown ones
        int asked = Reading.count(sStandIn, "api/video/children-comments");
        pull(dialog.getView().findViewById(R.id.srf_content_layout));
        Reading.until(() -> Reading.count(sStandIn, "api/video/children-comments") > asked);
        // Fifty idle rounds, about 1 s, let the answer land; the count stays 2 rather than 4, so
        // the page replaced the shown replies instead of being appended.
        for (int i = 0; i < 50; i++) idle();
        assertEquals(2, replies.getAdapter().getItemCount());
        // lt_comment_id 0 asks from the top rather than after the last shown reply.
        assertEquals("0", Reading.last(sStandIn, "api/video/children-comments").query.get("lt_comment_id"));
        dialog.dismiss();

        // a reply whose prefix is cut back leaves reply mode with the comment bar's buttons, not send
        Reading.tap(comments, 0, R.id.ll_content_view);
        EditText box = video.findViewById(R.id.et_com_content);
        // Removing only the last character is enough: the box ends up empty, so the whole prefix
        // goes, not just one character.
        box.getText().delete(box.length() - 1, box.length());
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, video.findViewById(R.id.tv_send_but).getVisibility());
        assertEquals(View.VISIBLE, video.findViewById(R.id.iv_praise_but).getVisibility());
        // closed, as on a phone: the screen stops taking the login broadcast of later tests
        controller.pause().stop().destroy();
    }

    /**
     * Sleeping first gives background answers time to arrive before the looper runs their
     * callbacks.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the refresh layout down and letting go. */
    private static void pull(View layout) throws InterruptedException {
        long time = SystemClock.uptimeMillis();
        // A drag at x 10 from y 10 to 610, 10 ms between events, then a release at the same point.
        float[] ys = {10, 70, 610, 610};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], 10, ys[i], 0));
        }
        idle();
    }
}
