package com.android.braterix.live.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CommentDetailActivityTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = StandIn.start(new File("src/test/resources/live12"));
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    private static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static StandIn.Request await(String path) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (StandIn.Request request : sStandIn.requests()) if (request.path.equals(path)) return request;
            idle(1);
        }
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void aCommentsOpinionShowsWithItsCommentsAndTakesANewOne() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("id", 101L);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comments_list);
        TextView name = detail.findViewById(R.id.tv_strategy_name);
        // the opinion and its comments come with two answers
        for (int i = 0; i < 300 && (comments.getChildCount() == 0 || name.getText().length() == 0); i++) idle(1);
        assertEquals("今天看多", ((TextView) detail.findViewById(R.id.tv_strategy_content)).getText().toString().trim());
        assertEquals("老贵", name.getText().toString());
        assertEquals(1, comments.getAdapter().getItemCount());

        ((EditText) detail.findViewById(R.id.et_live_content)).setText("同意");
        detail.findViewById(R.id.tv_send_but).performClick();
        StandIn.Request sent = await("api/message/add-comment");
        assertEquals("101", sent.form.get("sn"));
        assertTrue(sent.form.get("content"), sent.form.get("content").contains("同意"));
    }
}
