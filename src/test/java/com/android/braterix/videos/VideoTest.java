package com.android.braterix.videos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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
        Reading.until(() -> list.getAdapter().getItemCount() == 1);
        Reading.tap(list, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(9, open.getLongExtra("video_id", 0));

        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class, open).setup();
        VideoDetailActivity video = controller.get();
        RecyclerView comments = video.findViewById(R.id.rv_comment_list);
        Reading.until(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("9", Reading.last(sStandIn, "api/video/detail").query.get("video_id"));
        assertEquals("行情复盘", ((TextView) video.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("4", ((TextView) video.findViewById(R.id.tv_praise_count)).getText().toString());
        assertEquals("https://video.example/9", shadowOf((WebView) video.findViewById(R.id.wv_video_view)).getLastLoadedUrl());
        // the answer's earlier videos fill 相关视频
        assertEquals(1, ((RecyclerView) video.findViewById(R.id.rv_correlation_list)).getAdapter().getItemCount());

        // "查看全部2条回复" opens the replies of that comment
        Reading.tap(comments, 0, R.id.tv_reply_count);
        video.getFragmentManager().executePendingTransactions();
        VideoCommentDialog dialog = (VideoCommentDialog) video.getFragmentManager().findFragmentByTag("comment_dialog");
        RecyclerView replies = dialog.getView().findViewById(R.id.rv_comment_list);
        Reading.until(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("61", Reading.last(sStandIn, "api/video/children-comments").query.get("parent_id"));
        assertEquals("2条回复", ((TextView) dialog.getView().findViewById(R.id.tv_com_count)).getText().toString());
        // closed, as on a phone: the screen stops taking the login broadcast of later tests
        controller.pause().stop().destroy();
    }
}
