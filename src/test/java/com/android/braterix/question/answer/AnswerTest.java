/*
 * Checks the screen a teacher uses to answer a question privately. An empty send is refused with a
 * toast and sends no request; a filled one posts the question, room, type and text to
 * api/live/answer, after which the screen finishes with a success toast. Backend runs once for the
 * class, and the test first logs in with Backend.login(true).
 */
package com.android.braterix.question.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(true);
    }

    @Test
    public void aTeacherAnswersAQuestionPrivately() throws Exception {
        // The extras match what the question list puts on its answer intent, plus a hint holding
        // the private-reply prefix.
        Intent intent = new Intent().putExtra("sn", 41L).putExtra("live_id", 10002L).putExtra("type", 0)
                .putExtra("hint", "【私密回复】 读者:");
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        Backend.click(answer, R.id.b_send_but);
        assertEquals("请输入策略内容", ShadowToast.getTextOfLatestToast());
        // A count of 0 proves the empty send made no call to api/live/answer at all, not just that
        // a toast appeared.
        assertEquals(0, Backend.count("api/live/answer"));

        ((EditText) answer.findViewById(R.id.et_content_view)).setText("短线看多");
        Backend.click(answer, R.id.b_send_but);
        StandIn.Request sent = Backend.request("api/live/answer");
        assertEquals("41", sent.form.get("question_id"));
        assertEquals("10002", sent.form.get("live_id"));
        assertEquals("0", sent.form.get("type"));
        // contains lets the sent content hold more than the typed text.
        assertTrue(sent.form.get("content").contains("短线看多"));
        // The screen finishes only once the answer is in, so isFinishing is polled before the last
        // toast is read.
        Backend.waitFor(answer::isFinishing);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
    }
}
