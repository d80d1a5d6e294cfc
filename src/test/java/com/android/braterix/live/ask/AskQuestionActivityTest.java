/*
 * Drives the question screen of room 5 from start to send under Robolectric. It picks the first
 * emoticon, returns a copied PNG from the picture chooser, waits for the upload answer to put the
 * picture's tag into the text, and then sends. The class-wide StandIn is started in start() and
 * shut down in stop(). The final checks compare the ask request's form with the token saved first
 * and with the StandIn's own address.
 */
package com.android.braterix.live.ask;

import static com.android.braterix.live.LiveStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.live.LiveStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AskQuestionActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = LiveStandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void aQuestionWithAnEmoticonAndAPictureReachesTheRoom() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        // The live_id extra is a long, and the later assertion expects the form to carry it as the
        // string "5".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskQuestionActivity.class).putExtra("live_id", 5L);
        AskQuestionActivity activity = Robolectric.buildActivity(AskQuestionActivity.class, intent).setup().get();

        // the first emoticon of the panel
        activity.findViewById(R.id.iv_expression_but).performClick();
        // The click may post its panel work to the main looper, so idling runs that work before
        // the ViewPager's first page is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager emoji = activity.findViewById(R.id.vp_emoji);
        ((ViewGroup) emoji.getChildAt(0)).getChildAt(0).performClick();

        // a picture from the chooser
        File picture = File.createTempFile("ask", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created the empty target
        // file, and a plain Files.copy would then throw FileAlreadyExistsException.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        activity.findViewById(R.id.iv_picture_but).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult returns the chooser launch, and receiveResult needs that
        // intent to route the chosen path back to this activity.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        await("upload/img");
        // the picture's tag goes into the text with the upload's answer
        TextView content = activity.findViewById(R.id.et_question_content);
        // Polls up to 300 rounds of 10 ms, about three seconds, and idles the main looper each
        // round so the upload callback posted there can run. The loop ends early once the tag
        // appears.
        for (int i = 0; i < 300 && !content.getText().toString().contains("#图片0#"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.b_send_but).performClick();
        StandIn.Request ask = await("api/live/ask");
        assertEquals("5", ask.form.get("live_id"));
        assertEquals("token-7", ask.form.get("token"));
        assertTrue(ask.form.get("content"), ask.form.get("content").contains("/emot/qq/"));
        // The image markup is built from sStandIn.url(), so the check holds at whatever address
        // the StandIn serves.
        assertTrue(ask.form.get("content"), ask.form.get("content").contains("<img src='" + sStandIn.url() + "/img/live/ask1.png'>"));
    }
}
