/*
 * Drives the registration screen under Robolectric against an AccountStandIn built in a class-wide
 * temporary folder. It checks both the requests the screen sends and the ones it holds back. The
 * first test goes from the login screen to registration, asks for a code and fills in the form. It
 * then expects the register form fields, a finishing activity with result code 10002, and a stored
 * token and user id. The second test opens registration directly and expects each bad input to be
 * stopped by a toast before any request. Both tests share one backend, created before the first
 * test and shut down after the last.
 */
package com.android.braterix.user.register;

import static com.android.braterix.user.AccountStandIn.countdown;
import static com.android.braterix.user.AccountStandIn.next;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.type;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.android.braterix.R;
import com.android.braterix.user.AccountStandIn;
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
public class RegisterActivityTest {

    /**
     * As a class rule the folder exists before start() runs and is deleted after stop(); its root
     * is handed to the AccountStandIn constructor.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * One instance serves both tests, and its recorded requests are not cleared between them.
     */
    private static AccountStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        // Shuts down the object held in the backend's standIn field once all tests have finished.
        sBackend.standIn.shutdown();
    }

    @Test
    public void aPhoneRegistersWithTheCodeSentToItAndTheUserIsStored() throws Exception {
        // setup() takes the login screen through create, start and resume; tapping its right-hand
        // button must open registration, which next(...) then returns.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_right_but);
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.et_reg_phone, "13800000000");
        tap(register, R.id.tv_send_code_but);
        // await blocks until a send-code request arrives and returns it; the phone number travels
        // as the query parameter item_name.
        assertEquals("13800000000", sBackend.await("api/user/send-code").query.get("item_name"));
        // countdown(...) is handed the send-code button only after the code request has been seen.
        countdown(register, R.id.tv_send_code_but);

        type(register, R.id.et_reg_code, "123456");
        type(register, R.id.et_reg_name, "小红");
        type(register, R.id.et_reg_pwd, "secret1");
        type(register, R.id.et_confirm_reg_pwd, "secret1");
        tap(register, R.id.b_reg_but);
        StandIn.Request sent = sBackend.await("api/user/register");
        // The phone number goes out in the form field named email, and invite_type is sent as 5
        // although the test never enters it.
        assertEquals("13800000000", sent.form.get("email"));
        assertEquals("123456", sent.form.get("code"));
        assertEquals("小红", sent.form.get("nickname"));
        assertEquals("secret1", sent.form.get("password"));
        assertEquals("5", sent.form.get("invite_type"));
        // The result code and the stored user are read only after the activity finishes, so both
        // reflect the handled register answer.
        waitFor(register::isFinishing);
        assertEquals(10002, shadowOf(register).getResultCode());
        // Token t-8 and user id 8 come from the backend's answer to the register request and are
        // read back through UserInfoUtils.
        assertEquals("t-8", UserInfoUtils.getUserToken());
        assertEquals(8, UserInfoUtils.getUser().userId);
    }

    @Test
    public void anEmptyPhoneAMismatchedPasswordAndNoConsentAreRefusedWithoutSending() throws Exception {
        // Built directly instead of through the login screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone field still empty, the send-code tap must be refused locally with the
        // expected toast.
        tap(register, R.id.tv_send_code_but);
        assertEquals("请输入手机号", toast());

        // The phone field gets an address rather than digits; the test expects this to pass and
        // the flow to stop later at the password comparison.
        type(register, R.id.et_reg_phone, "a@b.com");
        type(register, R.id.et_reg_code, "123456");
        type(register, R.id.et_reg_name, "小红");
        type(register, R.id.et_reg_pwd, "secret1");
        type(register, R.id.et_confirm_reg_pwd, "secret2");
        tap(register, R.id.b_reg_but);
        // The confirmation differs from the password only in its last character, which is enough
        // for the mismatch toast.
        assertEquals("确认密码不一致", toast());
        type(register, R.id.et_confirm_reg_pwd, "secret1");
        // With the passwords now equal, the consent button is tapped before register, and the
        // expected toast still reports missing consent, so consent is the last check holding the
        // request back.
        tap(register, R.id.tv_consent_but);
        tap(register, R.id.b_reg_but);
        assertEquals("请同意协议", toast());
        // asked reports whether a path was requested at all; neither the code request nor the
        // register request may have gone out.
        assertFalse(sBackend.asked("api/user/send-code"));
        assertFalse(sBackend.asked("api/user/register"));
    }
}
