/*
 * Follows a third-party sign-in whose openid has no account: the login's presenter is called
 * directly with the service's answer, the backend's oauth-login reply makes the login screen start
 * the register screen, and that screen sends a code and registers with the openid. AccountStandIn,
 * built over a class-wide temporary folder, supplies helpers that drive the views and await
 * requests, and its standIn is shut down after the class.
 */
package com.android.braterix.user.register;

import static com.android.braterix.user.AccountStandIn.countdown;
import static com.android.braterix.user.AccountStandIn.next;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.text;
import static com.android.braterix.user.AccountStandIn.type;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.android.braterix.R;
import com.android.braterix.user.AccountStandIn;
import com.android.braterix.user.login.LoginActivity;
import com.android.braterix.user.login.LoginPresenter;
import com.android.braterix.util.UserInfoUtils;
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
public class OauthActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static AccountStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    /** The sign-in service is a stand-in: the test hands its answer to the login's presenter. */
    @Test
    public void aThirdPartyUserWithoutAnAccountRegistersWithTheOpenid() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new presenter over the built activity takes the service type, openid and nickname; its
        // last argument is passed as null.
        new LoginPresenter(login).oauthLogin("weixin", "openid-9", "微信用户", null);
        StandIn.Request asked = sBackend.await("api/user/oauth-login");
        assertEquals("openid-9", asked.query.get("openid"));
        // peekNextStartedActivity leaves the started intent in place, so it is still there for
        // next.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        OauthActivity oauth = next(login, OauthActivity.class);
        // The nickname given to oauthLogin fills the user name field.
        assertEquals("微信用户", text(oauth, R.id.et_user_name));

        type(oauth, R.id.et_reg_phone, "13900000000");
        tap(oauth, R.id.tv_send_code_but);
        // The code request made while registering carries notify_type "1".
        assertEquals("1", sBackend.await("api/user/send-code").query.get("notify_type"));
        countdown(oauth, R.id.tv_send_code_but);
        type(oauth, R.id.et_reg_code, "654321");
        tap(oauth, R.id.b_register_click);
        StandIn.Request sent = sBackend.await("api/user/oauth-register");
        assertEquals("weixin", sent.query.get("type"));
        assertEquals("openid-9", sent.query.get("openid"));
        assertEquals("微信用户", sent.query.get("nickname"));
        assertEquals("13900000000", sent.query.get("phone"));
        assertEquals("654321", sent.query.get("code"));
        // The test never types invite_type, so "5" is added by the register screen itself.
        assertEquals("5", sent.query.get("invite_type"));
        waitFor(oauth::isFinishing);
        assertEquals(10002, shadowOf(oauth).getResultCode());
        // Registering ends with result code 10002 and stores the token from the backend's answer.
        assertEquals("t-9", UserInfoUtils.getUserToken());
    }
}
