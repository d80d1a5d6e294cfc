/*
 * Checks that the feedback screen refuses to send without content, and then without a contact.
 * Once both are filled, it must post them to api/user/complaints with the user's token, an empty
 * image list and a JSON object of device details. After that the screen finishes and shows a
 * success toast. logIn("") supplies the logged-in user, and the AccountStandIn built in the class
 * folder records and answers the request.
 */
package com.android.braterix.user.setting;

import static com.android.braterix.user.AccountStandIn.logIn;
import static com.android.braterix.user.AccountStandIn.tap;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.type;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.android.braterix.R;
import com.android.braterix.user.AccountStandIn;
import com.braterix.standin.StandIn;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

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

    @Test
    public void feedbackNeedsContentAndContactAndGoesWithTheDeviceFacts() throws Exception {
        // After this login the token sent with the form is t-7, which the assertion further down
        // expects.
        logIn("");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The confirm button's id is b_confirm_pay_but; the first tap, with both fields empty,
        // must give the content toast.
        tap(feedback, R.id.b_confirm_pay_but);
        assertEquals("意见内容不能为空", toast());
        type(feedback, R.id.et_content_view, "行情页打不开");
        tap(feedback, R.id.b_confirm_pay_but);
        // Content alone is not enough: the second refusal names the contact field.
        assertEquals("联系方式不能为空", toast());
        // Both refusals happen before any request reaches the complaints path.
        assertFalse(sBackend.asked("api/user/complaints"));

        type(feedback, R.id.et_contact_view, "a@b.com");
        tap(feedback, R.id.b_confirm_pay_but);
        StandIn.Request sent = sBackend.await("api/user/complaints");
        assertEquals("a@b.com", sent.form.get("contact"));
        assertEquals("行情页打不开", sent.form.get("remarks"));
        // No images were picked, so imgs is present in the form as an empty string rather than
        // left out.
        assertEquals("", sent.form.get("imgs"));
        assertEquals("t-7", sent.form.get("token"));
        // The query field carries a JSON object as text; it must hold exactly three keys, one of
        // them appVersion with value 1.0.
        JSONObject device = new JSONObject(sent.form.get("query"));
        assertEquals("1.0", device.getString("appVersion"));
        assertEquals(3, device.length());
        // The toast is read only after the activity is finishing, so it is the one shown for the
        // answered request.
        waitFor(feedback::isFinishing);
        assertEquals("意见反馈成功", toast());
    }
}
