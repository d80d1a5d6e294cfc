/*
 * Covers the forgotten-password reset from the login screen and the two change-password paths,
 * which one is taken depending on whether the logged-in user has an email. AccountStandIn, built
 * over a class-wide temporary folder, supplies static helpers that tap, type, read text, wait,
 * step to the next screen and run the send-code countdown, and its await returns the request seen
 * on a path. Each test fills a form, submits it, checks the query the backend received and the
 * result code or logged-out state the screen leaves.
 */
package com.android.braterix.user.password;

import static com.android.braterix.user.AccountStandIn.countdown;
import static com.android.braterix.user.AccountStandIn.logIn;
import static com.android.braterix.user.AccountStandIn.next;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.text;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.type;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.braterix.R;
import com.android.braterix.user.AccountStandIn;
import com.android.braterix.user.UserInfoActivity;
import com.android.braterix.user.login.LoginActivity;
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
public class PasswordTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * Its standIn field is the backend that stop shuts down.
     */
    private static AccountStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void aForgottenPasswordIsResetOnlyAfterACodeWasSent() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forgot_pwd_but);
        ResetActivity reset = next(login, ResetActivity.class);
        type(reset, R.id.et_reg_phone, "a@b.com");
        type(reset, R.id.et_reg_code, "123456");
        type(reset, R.id.et_reg_pwd, "newpass1");
        type(reset, R.id.et_reg_confirm_pwd, "newpass1");
        // Submitting before any code was sent is refused on the device with a toast, and no
        // update-pwd request is made.
        tap(reset, R.id.b_reg_but);
        assertEquals("请重新获取验证码", toast());
        assertFalse(sBackend.asked("api/user/update-pwd"));

        tap(reset, R.id.tv_send_code_but);
        // The typed account goes as item_name, and exist is "0" on this reset path.
        StandIn.Request code = sBackend.await("api/user/send-code");
        assertEquals("a@b.com", code.query.get("item_name"));
        assertEquals("0", code.query.get("exist"));
        countdown(reset, R.id.tv_send_code_but);
        tap(reset, R.id.b_reg_but);
        // Once a code was sent the same form is accepted, and the typed account is posted as
        // email.
        StandIn.Request sent = sBackend.await("api/user/update-pwd");
        assertEquals("a@b.com", sent.query.get("email"));
        assertEquals("123456", sent.query.get("code"));
        assertEquals("newpass1", sent.query.get("password"));
        waitFor(reset::isFinishing);
        // The reset screen finishes with result code 10003 and a toast asking for a new login.
        assertEquals(10003, shadowOf(reset).getResultCode());
        assertEquals("密码已设置成功，请重新登录", toast());
    }

    @Test
    public void aUserWithoutAnEmailChangesThePasswordWithTheOldOneAndIsLoggedOut() throws Exception {
        // logIn appends its argument to the stored user's JSON, here adding no email, so the
        // old-password form is shown and the code form hidden.
        logIn("");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(info, R.id.rl_pwd_but);
        UpdateActivity update = next(info, UpdateActivity.class);
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_former_view).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.ll_phone_verification).getVisibility());
        type(update, R.id.et_former_pwd, "oldpass1");
        type(update, R.id.et_password, "oldpass1");
        type(update, R.id.et_confirm_pwd, "oldpass1");
        // Equal old and new passwords are refused on the device with a toast, before any request.
        tap(update, R.id.b_confirm_but);
        assertEquals("旧密码与新密码相同", toast());

        type(update, R.id.et_password, "newpass1");
        type(update, R.id.et_confirm_pwd, "newpass1");
        tap(update, R.id.b_confirm_but);
        // The old password, the new one and the session token all travel in the query.
        StandIn.Request sent = sBackend.await("api/user/former-pwd");
        assertEquals("oldpass1", sent.query.get("former"));
        assertEquals("newpass1", sent.query.get("password"));
        assertEquals("t-7", sent.query.get("token"));
        waitFor(update::isFinishing);
        // A changed password clears the stored token and user.
        assertNull(UserInfoUtils.getUserToken());
        assertNull(UserInfoUtils.getUser());
        // the info screen closes behind it and tells its own caller
        shadowOf(info).receiveResult(new Intent(info, UpdateActivity.class), shadowOf(update).getResultCode(), null);
        // The info screen passes the update on by finishing with result code 10001.
        assertEquals(10001, shadowOf(info).getResultCode());
    }

    @Test
    public void aUserWithAnEmailChangesThePasswordWithTheCodeSentThere() throws Exception {
        logIn(",\"email\":\"a@b.com\"");
        // With an email on the stored user, the update screen shows it and sends the code there
        // instead of asking for the old password.
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("a@b.com", text(update, R.id.tv_phone));
        tap(update, R.id.tv_send_but);
        assertEquals("a@b.com", sBackend.await("api/user/send-code").query.get("item_name"));
        type(update, R.id.et_pwd_code, "654321");
        type(update, R.id.et_password, "newpass1");
        type(update, R.id.et_confirm_pwd, "newpass1");
        tap(update, R.id.b_confirm_but);
        StandIn.Request sent = sBackend.await("api/user/update-pwd");
        assertEquals("654321", sent.query.get("code"));
        assertEquals("newpass1", sent.query.get("password"));
        waitFor(update::isFinishing);
        // This path ends with result code 10005, not the 10003 that the reset screen sets.
        assertEquals(10005, shadowOf(update).getResultCode());
    }
}
