package com.android.braterix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.attention.AttentionActivity;
import com.android.braterix.user.collections.CollectionActivity;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    /**
     * A class rule, so one folder serves every test here and is deleted only after the last one.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = UserCentre.start(sFolder);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void theFollowsAndCollectionsLoadTheirLists() throws Exception {
        UserCentre.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class)
                .putExtra("user_id", 7L).putExtra("title", "关注");
        AttentionActivity follows = Robolectric.buildActivity(AttentionActivity.class, intent).setup().get();
        // The title and query are read only after the list has been asked for. last returns the
        // newest matching request, so a repeated fetch would be the one read.
        UserCentre.settle(() -> UserCentre.last(sStandIn, "api/live-attention/my-all") != null);
        assertEquals("关注", ((TextView) follows.findViewById(R.id.tv_title)).getText().toString());
        // The 7L extra arrives in the query as the text 7.
        assertEquals("7", UserCentre.last(sStandIn, "api/live-attention/my-all").query.get("user_id"));
        // findText returns the tab's label, so its parent, the tab itself, takes the click.
        UserCentre.tap((View) UserCentre.findText(follows.findViewById(R.id.tl_tab_view), "圈子").getParent());
        UserCentre.settle(() -> UserCentre.findText(follows.findViewById(R.id.vp_home_view), "比特币圈") != null);
        assertEquals("7", UserCentre.last(sStandIn, "api/group-attention/my-all").query.get("user_id"));

        Robolectric.buildActivity(CollectionActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.last(sStandIn, "api/collection/info") != null);
        assertEquals("t-7", UserCentre.last(sStandIn, "api/collection/info").query.get("token"));
    }

    @Test
    public void theOpinionTabShowsTheCollectedOpinions() throws Exception {
        UserCentre.logIn();
        UserCentre.put(sFolder, "api/collection/opinions.json", "{\"status\":1,\"data\":{\"total_count\":1,"
                + "\"opinions\":[{\"sn\":101,\"target_id\":5,\"data\":{\"nickname\":\"老贵\",\"content\":\"今天看多\"}}]}}");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        UserCentre.tap((View) UserCentre.findText(collection.findViewById(R.id.tl_live_tab), "观点").getParent());
        View pages = collection.findViewById(R.id.vp_content_view);
        UserCentre.settle(() -> UserCentre.findText(pages, "老贵") != null);
        // findText already requires the view to be shown. The visible rectangle also needs part of
        // it to lie on screen, so a row laid out off the page fails here.
        assertTrue(UserCentre.findText(pages, "老贵").getGlobalVisibleRect(new Rect()));
    }
}
