/*
 * Robolectric test of publishing a strategy against a CourseStandIn backend. The test logs in,
 * types a text and taps tv_short_but. It then picks a picture by replying to the chooser the
 * screen starts, and waits for the upload and for a placeholder in the text. Publishing must send
 * type "2" and the uploaded picture as an img tag in the content, show a toast and finish the
 * screen.
 */
package com.android.braterix.strategy.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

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
public class StrategyCreateActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static CourseStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        // The backend gets its own "data" subfolder, so the picture file made later in the root of
        // the same temporary folder stays apart from it.
        sBackend = new CourseStandIn(sFolder.newFolder("data"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void aStrategyIsPublishedWithItsLabelAndAPictureUploadedFirst() throws Exception {
        CourseStandIn.logIn(21, 10);
        StrategyCreateActivity create = Robolectric.buildActivity(StrategyCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.et_content_view)).setText("看多");
        // After this tap the published request carries type "2".
        CourseStandIn.tap(create.findViewById(R.id.tv_short_but));

        CourseStandIn.tap(create.findViewById(R.id.iv_picture_but));
        // Robolectric records the intent the screen asked a result for; the same intent is needed
        // to deliver the reply.
        Intent chooser = shadowOf(create).getNextStartedActivityForResult().intent;
        File picture = sFolder.newFile("k.png");
        // REPLACE_EXISTING is required because newFile has already created k.png empty; without it
        // the copy would fail because the file exists.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The chosen paths go back as a string list extra named "select_result", with RESULT_OK.
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // The picture is uploaded right after it is chosen, before anything is published.
        sBackend.await("upload/img");
        // The editor shows the picture as the placeholder "#图片0#" at the end of the text.
        CourseStandIn.waitFor(() -> ((EditText) create.findViewById(R.id.et_content_view)).getText().toString().endsWith("#图片0#"));

        CourseStandIn.tap(create.findViewById(R.id.tv_right_but));
        StandIn.Request sent = sBackend.await("api/live/send-strategy");
        assertEquals("2", sent.form.get("type"));
        assertTrue(sent.form.get("content").contains("<img src='/img/upload/1.png'>"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("发送成功"));
        // A successful send ends the screen.
        assertTrue(create.isFinishing());
    }
}
