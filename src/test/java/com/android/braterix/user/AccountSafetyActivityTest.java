/*
 * Tests of AccountSafetyActivity and the binding screens it opens, against an AccountStandIn
 * shared by the class and driven through helpers imported from AccountStandIn. Each test logs in,
 * writes the get-bind answer with bind, opens the account centre and waits for the safety level
 * that answer gives. It then clicks a row (0 phone, 1 email, 2 authenticator), follows the screen
 * that click starts, types and taps, and checks the form each request sends. Tests whose flow
 * makes the centre ask for the bindings again await that request, so no later test takes it for
 * its own, and @After destroys the centre.
 */
package com.android.braterix.user;

import static com.android.braterix.user.AccountStandIn.logIn;
import static com.android.braterix.user.AccountStandIn.next;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.text;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.type;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.user.setting.EmailVerifiedActivity;
import com.android.braterix.user.setting.GoogleActivity;
import com.android.braterix.user.setting.PhoneActivity;
import com.android.braterix.user.setting.PhoneEmailVerifiedActivity;
import com.android.braterix.user.setting.PhoneVerifiedActivity;
import com.android.braterix.user.setting.UpdateEmailActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSafetyActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static AccountStandIn sBackend;

    private ActivityController<AccountSafetyActivity> mController;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Before
    public void login() {
        // The token asserted in open, "t-7", comes from this login.
        logIn("");
    }

    /** The screen stays subscribed to the bus until it is destroyed. */
    @After
    public void close() {
        if (mController != null) mController.destroy();
    }

    /**
     * Writes the get-bind answer: the phone and email as strings, with an empty string meaning not
     * bound, and googleSecret as a number; bind("13800000000", "", 0) binds the phone only.
     */
    private void bind(String phone, String email, int googleSecret) throws Exception {
        sBackend.put("api/user/get-bind.json", "{\"status\":1,\"data\":{\"user_id\":7,\"phone\":\"" + phone
                + "\",\"email\":\"" + email + "\",\"google_secret\":" + googleSecret + "}}");
    }

    /** Opens the account centre and waits for the level that the bindings give. */
    private AccountSafetyActivity open(String level) throws Exception {
        mController = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
        AccountSafetyActivity safety = mController.get();
        // The request must carry the logged-in token, and awaiting it means the bindings have been
        // asked for before the level is awaited.
        assertEquals("t-7", sBackend.await("api/user/get-bind").query.get("token"));
        waitFor(() -> level.equals(text(safety, R.id.tv_safety_level)));
        return safety;
    }

    /**
     * A RecyclerView lays out no rows until it is measured and laid out, so this gives it a 1080
     * px width and at most 1920 px of height before asking for the row at the position.
     */
    private static View row(AccountSafetyActivity safety, int position) {
        RecyclerView list = safety.findViewById(R.id.rv_safety_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String state(AccountSafetyActivity safety, int position) {
        return ((TextView) row(safety, position).findViewById(R.id.tv_state_view)).getText().toString();
    }

    @Test
    public void theLevelCountsWhatIsBoundAndBindingAnEmailRaisesIt() throws Exception {
        bind("13800000000", "", 0);
        AccountSafetyActivity safety = open("低");
        // With one of the three rows on (the phone) the bar shows 33; the test below shows 66 once
        // two are on.
        assertEquals(33, ((ProgressBar) safety.findViewById(R.id.safety_progress_bar)).getProgress());
        assertEquals("已开启", state(safety, 0));
        assertEquals("未绑定", state(safety, 1));

        // Row 1 is the email row; performClick is used directly, without a settle, before the
        // started screen is looked up.
        row(safety, 1).performClick();
        EmailVerifiedActivity email = next(safety, EmailVerifiedActivity.class);
        type(email, R.id.et_phone, "a@b.com");
        tap(email, R.id.tv_send_but);
        StandIn.Request code = sBackend.await("api/user/get-code");
        assertEquals("a@b.com", code.form.get("item_name"));
        // Email codes are asked with notify type 2; the phone test below asserts 1 for a phone
        // code.
        assertEquals("2", code.form.get("notify_type"));
        type(email, R.id.txt_pin_entry, "123456");
        // The bindings answer is changed before the bind tap, so the centre's repeat get-bind
        // already includes the new email.
        bind("13800000000", "a@b.com", 0);
        tap(email, R.id.iv_next_but);
        StandIn.Request sent = sBackend.await("api/user/bind-email");
        assertEquals("a@b.com", sent.form.get("email"));
        assertEquals("123456", sent.form.get("code"));
        waitFor(email::isFinishing);
        assertEquals("邮箱绑定成功", toast());
        // the account centre hears of it and asks again
        sBackend.await("api/user/get-bind");
        // Email now bound as well, so the level reads "中" and the bar 66.
        waitFor(() -> "中".equals(text(safety, R.id.tv_safety_level)));
        assertEquals(66, ((ProgressBar) safety.findViewById(R.id.safety_progress_bar)).getProgress());
        assertEquals("已开启", state(safety, 1));
    }

    @Test
    public void aBoundPhoneIsVerifiedBeforeANewOneIsBound() throws Exception {
        bind("13800000000", "", 0);
        AccountSafetyActivity safety = open("低");
        row(safety, 0).performClick();
        PhoneVerifiedActivity verified = next(safety, PhoneVerifiedActivity.class);
        assertEquals("您的手机号码为：13800000000", text(verified, R.id.et_phone));
        tap(verified, R.id.tv_send_but);
        // A phone code, so the notify type is 1.
        assertEquals("1", sBackend.await("api/user/get-code").form.get("notify_type"));
        type(verified, R.id.txt_pin_entry, "111111");
        tap(verified, R.id.iv_next_but);
        assertEquals("111111", sBackend.await("api/user/check-code").form.get("code"));
        waitFor(verified::isFinishing);

        // The new-phone screen is opened by the verify screen as it finishes.
        PhoneActivity phone = next(verified, PhoneActivity.class);
        assertEquals("更换绑定", text(phone, R.id.tv_title));
        type(phone, R.id.et_phone, "13900000000");
        tap(phone, R.id.tv_send_but);
        assertEquals("13900000000", sBackend.await("api/user/get-code").form.get("item_name"));
        type(phone, R.id.txt_pin_entry, "222222");
        tap(phone, R.id.iv_next_but);
        StandIn.Request sent = sBackend.await("api/user/bind-phone");
        assertEquals("13900000000", sent.form.get("phone"));
        assertEquals("222222", sent.form.get("code"));
        // The new binding carries both codes: the new phone's code and, as original_code, the code
        // checked on the verify screen.
        assertEquals("111111", sent.form.get("original_code"));
        waitFor(phone::isFinishing);
        assertEquals(10004, shadowOf(phone).getResultCode());
        // The stored user's phone is updated to the new number as well.
        assertEquals("13900000000", UserInfoUtils.getUser().phone);
        // the account centre asks again (awaited here, so that no later test takes it for its own)
        sBackend.await("api/user/get-bind");
    }

    @Test
    public void aBoundEmailIsChangedWithTheOldCodeTheNewCodeAndThePassword() throws Exception {
        bind("", "a@b.com", 0);
        AccountSafetyActivity safety = open("低");
        row(safety, 1).performClick();
        UpdateEmailActivity update = next(safety, UpdateEmailActivity.class);
        assertEquals("原邮箱：a@b.com", text(update, R.id.tv_email_text));
        tap(update, R.id.tv_old_send_but);
        // The code for the old email is asked without an item name; only the new email's request
        // carries one.
        assertNull(sBackend.await("api/user/get-code").form.get("item_name"));
        type(update, R.id.et_phone, "c@d.com");
        tap(update, R.id.tv_send_but);
        assertEquals("c@d.com", sBackend.await("api/user/get-code").form.get("item_name"));
        type(update, R.id.txt_old_code, "111111");
        type(update, R.id.txt_pin_entry, "222222");
        tap(update, R.id.iv_next_but);
        // With both codes but no password the form is refused with a toast before anything is
        // sent.
        assertEquals("请输入账号密码", toast());

        type(update, R.id.et_pwd, "secret1");
        tap(update, R.id.iv_next_but);
        StandIn.Request sent = sBackend.await("api/user/bind-email");
        assertEquals("c@d.com", sent.form.get("email"));
        assertEquals("222222", sent.form.get("code"));
        assertEquals("111111", sent.form.get("original_code"));
        // The password goes in the target_code field alongside the new and original codes.
        assertEquals("secret1", sent.form.get("target_code"));
        waitFor(update::isFinishing);
        assertEquals("更换绑定成功", toast());
        // the account centre asks again
        sBackend.await("api/user/get-bind");
    }

    @Test
    public void theAuthenticatorShowsItsSecretAsTextAndQrAfterThePasswordAndTheEmailCode() throws Exception {
        bind("", "a@b.com", 1);
        // The QR link points at the backend's own URL, so the image load is recorded and can be
        // awaited.
        sBackend.put("api/user/get-secret.json", "{\"status\":1,\"data\":{\"google_secret\":\"JBFHX9CSUMMI2IFV\",\"qr_code\":\""
                + sBackend.standIn.url() + "/img/qr.png\"}}");
        // An email plus an authenticator flagged 1 count as two bindings, so the level is "中".
        AccountSafetyActivity safety = open("中");
        row(safety, 2).performClick();
        PhoneEmailVerifiedActivity verified = next(safety, PhoneEmailVerifiedActivity.class);
        tap(verified, R.id.tv_email_send_but);
        assertEquals("2", sBackend.await("api/user/get-code").form.get("notify_type"));
        type(verified, R.id.et_pwd, "secret1");
        type(verified, R.id.txt_email_pin_entry, "333333");
        tap(verified, R.id.iv_next_but);
        // The email code is checked first, then the secret is asked with the password and that
        // code.
        assertEquals("333333", sBackend.await("api/user/check-code").form.get("code"));
        StandIn.Request secret = sBackend.await("api/user/get-secret");
        assertEquals("secret1", secret.form.get("password"));
        assertEquals("333333", secret.form.get("email_code"));
        waitFor(verified::isFinishing);

        GoogleActivity google = next(verified, GoogleActivity.class);
        assertEquals("JBFHX9CSUMMI2IFV", text(google, R.id.tv_gooole_text));
        // The image request is awaited before waiting for the drawable, which is set only once the
        // image has loaded.
        sBackend.await("img/qr.png");
        waitFor(() -> ((ImageView) google.findViewById(R.id.tv_gooole_qc)).getDrawable() != null);
    }

    @Test
    public void anUnboundAuthenticatorGetsANewSecret() throws Exception {
        bind("", "a@b.com", 0);
        sBackend.put("api/user/bind-secret.json", "{\"status\":1,\"data\":{\"google_secret\":\"NEWSECRET234\",\"qr_code\":\""
                + sBackend.standIn.url() + "/img/qr.png\"}}");
        AccountSafetyActivity safety = open("低");
        row(safety, 2).performClick();
        // With the authenticator not bound, the row leads straight to GoogleActivity without a
        // verification screen, and that screen asks bind-secret for a new secret with the user's
        // token.
        GoogleActivity google = next(safety, GoogleActivity.class);
        assertEquals("t-7", sBackend.await("api/user/bind-secret").form.get("token"));
        waitFor(() -> "NEWSECRET234".equals(text(google, R.id.tv_gooole_text)));
        // done: the account centre asks again
        tap(google, R.id.iv_next_but);
        sBackend.await("api/user/get-bind");
    }
}
