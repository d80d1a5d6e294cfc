package com.android.braterix.user.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.android.braterix.user.praise.PraiseActivity;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FansActivityTest {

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
    public void theFansAndTheLikesListTheirUsers() throws Exception {
        UserCentre.logIn();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(fans.findViewById(R.id.rv_content_list), "阿强") != null);
        assertEquals("t-7", UserCentre.last(sStandIn, "api/user/fans").query.get("token"));
        assertNotNull(UserCentre.findText(fans.findViewById(R.id.rv_content_list), "粉丝数：3"));

        // the likes page answers from its presenter at once, with no users
        PraiseActivity praise = Robolectric.buildActivity(PraiseActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(praise.findViewById(R.id.rl_content_layout), "暂无数据") != null);
    }
}
