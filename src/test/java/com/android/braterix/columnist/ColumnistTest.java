/*
 * Opens a column from the ColumnistFragment list, then drives ColumnistInfoActivity through
 * loading its articles, following and unfollowing. It uses the Reading helpers against the StandIn
 * that Reading.start returns. Each step waits on the view it changes, then reads the last recorded
 * request for a path to check the column id sent. The StandIn is kept in a static field and shut
 * down after the class.
 */
package com.android.braterix.columnist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColumnistTest {

    /**
     * Static, so that stop() shuts down the same instance start() created.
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
    public void aColumnOpensFromTheListWithItsArticlesAndIsFollowedAndUnfollowed() throws Exception {
        ColumnistFragment columns = ColumnistFragment.newInstance();
        FragmentActivity host = Reading.host(columns);
        RecyclerView list = columns.getView().findViewById(R.id.rv_list_view);
        Reading.until(() -> list.getAdapter().getItemCount() == 1);
        Reading.tap(list, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(ColumnistInfoActivity.class.getName(), open.getComponent().getClassName());
        // The tapped row passes its column as special_id 3, read as a long.
        assertEquals(3, open.getLongExtra("special_id", 0));

        // The token is saved before the column screen is created, so it is in place for the
        // requests that screen makes.
        UserInfoUtils.saveUserToken("t-7");
        ColumnistInfoActivity column = Robolectric.buildActivity(ColumnistInfoActivity.class, open).setup().get();
        RecyclerView articles = column.findViewById(R.id.rv_video_list);
        Reading.until(() -> articles.getAdapter().getItemCount() == 1);
        assertEquals("3", Reading.last(sStandIn, "api/special/articles").query.get("special_id"));
        // The introduction shows with the 作者简介： prefix in front of the text from the data.
        assertEquals("作者简介：十年宏观", ((TextView) column.findViewById(R.id.tv_introduction)).getText().toString());
        TextView follow = column.findViewById(R.id.tv_attention_but);
        // Each click toggles the follow state. The first sends api/special/attend and the label
        // becomes 已关注; the second sends api/special/cancel-attend and the label returns to + 关注.
        // Both pass column_id 3.
        follow.performClick();
        Reading.until(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("3", Reading.last(sStandIn, "api/special/attend").query.get("column_id"));
        follow.performClick();
        Reading.until(() -> "+ 关注".equals(follow.getText().toString()));
        assertEquals("3", Reading.last(sStandIn, "api/special/cancel-attend").query.get("column_id"));
    }
}
