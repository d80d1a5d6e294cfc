/*
 * Walks treasure creation through its two screens, and content appending through a third, checking
 * validation toasts, what passes between screens and the form fields each request sends.
 * CreateTreasureActivity checks title and content, then hands a CreateCjgParcelable as the
 * create_model extra to SaveTreasureActivity. That screen checks its own fields before posting
 * api/treasure/create and finishing with result code 10001. The other two tests cover confirming
 * the end-time picker and AddContentActivity, which turns a picked image into a marker that
 * becomes an img tag when sent. Backend starts once per class, and login(true) runs before each
 * test.
 */
package com.android.braterix.cjg.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.android.braterix.parcelable.CreateCjgParcelable;
import com.braterix.library.ApiConfig;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateTreasureTest {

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

    /**
     * Sets the text directly on an EditText; the cast fails if the id names any other kind of
     * view.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aTreasureIsMadeInTwoStepsAndAMissingFieldIsRefused() throws Exception {
        CreateTreasureActivity create = Robolectric.buildActivity(CreateTreasureActivity.class).setup().get();
        type(create, R.id.et_title, "BTC");
        // The newline lets the next screen's model be checked for its conversion to <br/>.
        type(create, R.id.et_content, "第一行\n第二行");
        Backend.click(create, R.id.tv_next_but);
        // "BTC" has three characters, under the five-character minimum that the toast states, so
        // no next screen is started.
        assertEquals("标题不能少于5个字符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        type(create, R.id.et_title, "比特币周线策略");
        Backend.click(create, R.id.tv_next_but);
        Intent next = shadowOf(create).getNextStartedActivity();
        CreateCjgParcelable model = next.getParcelableExtra("create_model");
        assertEquals("第一行<br/>第二行", model.getContent());

        // Reusing the intent from the first screen gives SaveTreasureActivity the create_model
        // extra.
        SaveTreasureActivity save = Robolectric.buildActivity(SaveTreasureActivity.class, next).setup().get();
        type(save, R.id.et_money, "30");
        type(save, R.id.et_variety, "BTC");
        type(save, R.id.et_point_location, "9000");
        type(save, R.id.et_stop_profit, "9800");
        type(save, R.id.et_stop_loss, "8600");
        Backend.click(save, R.id.tv_next_but);
        assertEquals("请输入简介", ShadowToast.getTextOfLatestToast());
        // A count of 0 with the toast shown proves that the missing summary is caught before any
        // request is made.
        assertEquals(0, Backend.count("api/treasure/create"));

        type(save, R.id.et_content_view, "周线级别的判断");
        Backend.click(save, R.id.tv_next_but);
        StandIn.Request sent = Backend.request("api/treasure/create");
        assertEquals("比特币周线策略", sent.form.get("title"));
        assertEquals("30", sent.form.get("price"));
        // The token comes from the login done before the test, not from any field on the screen.
        assertEquals("t14", sent.form.get("token"));
        // The screen finishes only after the create response, so the test polls before reading the
        // result code.
        Backend.waitFor(save::isFinishing);
        assertEquals(10001, shadowOf(save).getResultCode());
    }

    @Test
    public void theEndTimeKeepsTheDayConfirmedOnThePicker() throws Exception {
        SaveTreasureActivity save = Robolectric.buildActivity(SaveTreasureActivity.class).setup().get();
        TextView end = save.findViewById(R.id.tv_end_time);
        // The text shown before the picker opens is kept for comparison after confirming.
        String tenDaysAhead = end.getText().toString();
        Backend.click(save, R.id.ll_end_pay_time);
        // 确定 on the picker as it opened
        save.pvTime.returnData();
        assertEquals(tenDaysAhead, end.getText().toString());
    }

    @Test
    public void contentIsAddedWithAPicture() throws Exception {
        Intent intent = new Intent().putExtra("treasure_id", 5L);
        AddContentActivity add = Robolectric.buildActivity(AddContentActivity.class, intent).setup().get();
        Backend.click(add, R.id.iv_upload_but);
        // The picker intent is captured so that a result can be delivered for it below.
        Intent picker = shadowOf(add).getNextStartedActivity();
        File picture = File.createTempFile("picture", ".png");
        // A three-byte temporary file gives the upload a real path to read.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        final EditText content = add.findViewById(R.id.et_content);
        // The picked image appears asynchronously as a numbered marker, #图片0# for the first one,
        // at the end of the content.
        Backend.waitFor(() -> content.getText().toString().endsWith("#图片0#"));

        // A line is put before the marker, so the send covers both newline conversion and marker
        // replacement.
        content.setText("加仓\n" + content.getText());
        Backend.click(add, R.id.tv_next_but);
        StandIn.Request sent = Backend.request("api/treasure/append");
        assertEquals("5", sent.form.get("treasure_id"));
        // On sending, the newline becomes <br/> and the marker becomes an img tag built from
        // ApiConfig.IMG_URL and the uploaded path, /upload/7.png.
        assertEquals("加仓<br/><img src='" + ApiConfig.IMG_URL + "/upload/7.png'>", sent.form.get("content"));
        Backend.waitFor(add::isFinishing);
        assertTrue(Backend.count("upload/img") > 0);
    }
}
