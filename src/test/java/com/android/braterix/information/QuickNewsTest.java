/*
 * Drives the information area's news list and its quick-news edit screen under Robolectric,
 * against a StandIn server that Reading.start starts once for the class. The test opens
 * ListActivity and waits for three rows. It checks the month header and the two tags, then taps
 * the second tag and checks the filtered list and the news_type query. It then opens
 * EditInformationActivity with an sn and a bracketed content, changes the title, sends, and checks
 * the reedit form, the toast and that the screen finishes.
 */
package com.android.braterix.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.baselibrary.utils.DateTimeUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuickNewsTest {

    /**
     * Set once in start and shut down in stop; Reading.last reads the requests recorded on it.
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
    public void theFeedIsGroupedByDateFilteredByTagAndAnItemIsEdited() throws Exception {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Waits for the view and for an adapter count of three, because the rows come from the
        // server after setup returns; reading the count earlier would see an empty list.
        Reading.until(() -> list.findViewById(R.id.rv_infor_list) != null
                && ((RecyclerView) list.findViewById(R.id.rv_infor_list)).getAdapter().getItemCount() == 3);
        RecyclerView news = list.findViewById(R.id.rv_infor_list);
        RecyclerView tags = list.findViewById(R.id.rv_tag_list);
        // the first day heads the screen, the day before gets its own header row
        assertEquals(3, news.getAdapter().getItemCount());
        // The expected month text is built with DateTimeUtils from the first item's timestamp
        // rather than written out, and the month suffix is added after it.
        assertEquals(DateTimeUtils.getTimeData("1577836800", "MM") + "月",
                ((TextView) list.findViewById(R.id.tv_month_text)).getText().toString());
        // "全部" and the server's tag
        assertEquals(2, tags.getAdapter().getItemCount());
        // Row 1 of the tag list is the server's tag rather than the first, all-items row; after
        // the tap the news list reloads to a single item.
        Reading.tap(tags, 1, 0);
        Reading.until(() -> news.getAdapter().getItemCount() == 1);
        // The chosen tag reaches the server as news_type 3 on the most recent api/news/list
        // request.
        assertEquals("3", Reading.last(sStandIn, "api/news/list").query.get("news_type"));

        // Saves a user token before the edit screen is built, so a user is logged in when the edit
        // is sent.
        UserInfoUtils.saveUserToken("t-7");
        // The content extra holds the title inside 【】, then a space and the body; the two
        // assertions below show the screen splitting it into the title and content fields.
        EditInformationActivity edit = Robolectric.buildActivity(EditInformationActivity.class, new Intent()
                .putExtra("sn", 51L).putExtra("content", "【央行降准】 释放资金")).setup().get();
        EditText title = edit.findViewById(R.id.et_title_view);
        assertEquals("央行降准", title.getText().toString());
        assertEquals("释放资金", ((EditText) edit.findViewById(R.id.et_content_view)).getText().toString());
        title.setText("央行再降准");
        edit.findViewById(R.id.tv_right_but).performClick();
        Reading.until(edit::isFinishing);
        StandIn.Request sent = Reading.last(sStandIn, "api/msg-quick/reedit");
        assertEquals("51", sent.form.get("sn"));
        // On send, the edited title goes back inside the brackets ahead of the body, so the
        // content keeps the format it arrived in.
        assertEquals("【央行再降准】 释放资金", sent.form.get("content"));
        assertEquals("#333333", sent.form.get("font_color"));
        assertEquals("编辑快讯成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
    }
}
