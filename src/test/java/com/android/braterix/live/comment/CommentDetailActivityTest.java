/*
 * Opens the detail of comment 101 as logged-in user 7 and waits until both the opinion's name and
 * its comment list have arrived. It then checks the rendered text, its emoticon image span and the
 * single comment. Finally it types a reply and checks that the add-comment request recorded by the
 * StandIn carries the comment id as sn along with the typed text.
 */
package com.android.braterix.live.comment;

import static com.android.braterix.live.LiveStandIn.await;
import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.live.LiveStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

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
        sStandIn = LiveStandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void aCommentsOpinionShowsWithItsEmoticonAndCommentsAndTakesANewOne() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        // Token and user are stored before buildActivity, because setup() runs the activity from
        // onCreate through onResume at once.
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class).putExtra("id", 101L);
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        RecyclerView comments = detail.findViewById(R.id.rv_comments_list);
        TextView name = detail.findViewById(R.id.tv_strategy_name);
        // the opinion and its comments come with two answers
        for (int i = 0; i < 300 && (comments.getChildCount() == 0 || name.getText().length() == 0); i++) idle(1);
        TextView content = detail.findViewById(R.id.tv_strategy_content);
        // U+FFFC is the object replacement character that holds the place of the emoticon's image
        // span in the plain string, and trim drops the whitespace around it.
        assertEquals("今天看多\uFFFC", content.getText().toString().trim());
        // its emoticon is the app's own picture, named at the backend's address
        assertEquals(sStandIn.url() + "/img/emot/qq/1.gif", ((Spanned) content.getText()).getSpans(0, content.length(), ImageSpan.class)[0].getSource());
        // The name text is filled by a separate answer from the list, which is why the loop above
        // waits for both.
        assertEquals("老贵", name.getText().toString());
        // Exactly one comment row is expected from the answer for id 101.
        assertEquals(1, comments.getAdapter().getItemCount());

        ((EditText) detail.findViewById(R.id.et_live_content)).setText("同意");
        detail.findViewById(R.id.tv_send_but).performClick();
        StandIn.Request sent = await("api/message/add-comment");
        // The id extra, set as the long 101, comes back in the form under the key sn.
        assertEquals("101", sent.form.get("sn"));
        assertTrue(sent.form.get("content"), sent.form.get("content").contains("同意"));
    }
}
