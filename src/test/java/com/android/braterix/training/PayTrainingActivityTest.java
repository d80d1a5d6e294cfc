/*
 * Tests of PayTrainingActivity against a CourseStandIn shared by the class. The first walks a
 * purchase of course 5: the base info fills the title and guest, the pay button opens the pay-type
 * popup, its send button leads to the agreement that agree() accepts, and the buy request carries
 * the course and pay type; the unpaid answer then shows a toast and starts no activity. The second
 * rewrites the copied base-info answer so the introduction is a quote, and checks the quote's text
 * keeps its spaces.
 */
package com.android.braterix.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.braterix.R;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTrainingActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static CourseStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new CourseStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void buyingACourseGoesThroughTheAgreementAndThePaymentAnswersUnpaid() throws Exception {
        CourseStandIn.logIn(7, 2);
        PayTrainingActivity pay = Robolectric.buildActivity(PayTrainingActivity.class,
                new Intent().putExtra("course_id", 5L)).setup().get();
        sBackend.await("api/course/base-info");
        // The title is filled once the base-info answer is handled, so the test waits for
        // non-empty text before reading it.
        CourseStandIn.waitFor(() -> ((TextView) pay.findViewById(R.id.tv_cjg_title)).length() > 0);
        assertEquals("均线入门", ((TextView) pay.findViewById(R.id.tv_cjg_title)).getText().toString());
        assertEquals("李嘉宾", ((TextView) pay.findViewById(R.id.tv_user_guest)).getText().toString());

        CourseStandIn.tap(pay.findViewById(R.id.tv_pay_but));
        sBackend.await("api/course/pay-type");
        // popup(id) waits until the latest popup holds the send button, since an older popup stays
        // the latest until the pay types have come.
        CourseStandIn.tap(CourseStandIn.popup(R.id.b_send_but).getContentView().findViewById(R.id.b_send_but));
        // agree waits for the agreement request, ticks the agreement's first term and taps buy.
        sBackend.agree();

        StandIn.Request buy = sBackend.await("api/course/buy");
        assertEquals("5", buy.form.get("course_id"));
        assertEquals("20", buy.form.get("pay_type"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("未支付"));
        // After the unpaid answer nothing is started, so the next started activity is null.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aQuoteInTheIntroductionKeepsTheSpacesBetweenItsWords() throws Exception {
        // the sample course, its introduction a quote
        File info = new File(sBackend.data, "api/course/base-info.json");
        // Reads the sample base-info answer from the backend folder and swaps its paragraph
        // introduction for a quote block; the escaped backslashes keep the quote's attribute
        // quotes escaped inside the JSON string.
        sBackend.put("api/course/base-info.json", new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8)
                .replace("<p>课程简介</p>", "<div class=\\\"quote\\\">均线 金叉 看多</div>"));
        CourseStandIn.logIn(7, 2);
        PayTrainingActivity pay = Robolectric.buildActivity(PayTrainingActivity.class,
                new Intent().putExtra("course_id", 5L)).setup().get();
        LinearLayout content = pay.findViewById(R.id.tv_content);
        // The introduction is built as child views of the content layout; more than one child
        // means the quote, which comes last, has been added.
        CourseStandIn.waitFor(() -> content.getChildCount() > 1);
        LinearLayout quote = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals("均线 金叉 看多", ((TextView) quote.getChildAt(0)).getText().toString());
    }
}
