package com.android.braterix.user.message;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.android.braterix.user.about.CopyrightActivity;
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
public class MessagesTest {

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
    public void theMessageCentreListsTheNotices() throws Exception {
        UserCentre.logIn();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The wait ends only when both texts are found under the pager, so both lists have loaded.
        UserCentre.settle(() -> UserCentre.findText(messages.findViewById(R.id.vp_content_view), "小红") != null
                && UserCentre.findText(messages.findViewById(R.id.vp_content_view), "系统升级通知") != null);
        assertEquals("t-7", UserCentre.last(sStandIn, "api/notice/index").query.get("token"));
    }

    @Test
    public void theContactPagesShowTheServiceAndTheVersion() throws Exception {
        // The about package's CustomerActivity is named in full because the simple name used below
        // is the one in this package; it is opened before any login.
        com.android.braterix.user.about.CustomerActivity qr =
                Robolectric.buildActivity(com.android.braterix.user.about.CustomerActivity.class).setup().get();
        UserCentre.settle(() -> "添加客服微信: 客服小李".equals(((TextView) qr.findViewById(R.id.tv_qr_name)).getText().toString()));
        // The QR page asks for the advertising entry with index "1".
        assertEquals("1", UserCentre.last(sStandIn, "api/app/advertising").query.get("index"));

        UserCentre.logIn();
        CustomerActivity chat = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        UserCentre.settle(() -> UserCentre.findText(chat.findViewById(R.id.rv_list_view), "您好，有什么可以帮您") != null);

        // The version label is read with no wait, so it is set during setup rather than from a
        // request.
        CopyrightActivity about = Robolectric.buildActivity(CopyrightActivity.class).setup().get();
        assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.tv_versions)).getText().toString());
    }
}
