/*
 * Drives the compose screens for posts: SendOpinionActivity in its default mode and with type 1,
 * and SendArticleActivity. Tests fill the text fields, mention followed users through
 * TopicsStandIn.mention, or hand picked picture paths back as the picker's activity result. They
 * then tap the send button and read the form of the recorded api/info/publish request. A token is
 * saved before every test, and answer files are rewritten with put to force a server refusal or a
 * failed upload. GraphicsMode NATIVE makes Robolectric use real native graphics, so the copied PNG
 * files can be decoded.
 */
package com.android.braterix.topics.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.home.EditImgAdapter;
import com.android.braterix.topics.TopicsStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendOpinionActivityTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private TopicsStandIn mStandIn;

    @Before
    public void start() throws Exception {
        // Serves from a data subfolder, which keeps the folder's root free for the picked picture
        // files that the tests create there.
        mStandIn = new TopicsStandIn(mFolder.newFolder("data"));
        // Saved before any screen is built, so every send in this class carries token t-1.
        UserInfoUtils.saveUserToken("t-1");
    }

    @After
    public void stop() throws Exception {
        mStandIn.shutdown();
    }

    @Test
    public void anOpinionGoesOutWithTheUserItMentionsAndItsPicture() throws Exception {
        SendOpinionActivity screen = Robolectric.buildActivity(SendOpinionActivity.class).setup().get();
        assertEquals("发表观点", TopicsStandIn.text(screen, R.id.tv_title));
        // The title field is hidden in the default mode and visible with type 1; compare the
        // second test.
        assertEquals(View.GONE, screen.findViewById(R.id.et_title_view).getVisibility());

        // Picks row 0 of a list expected to hold one followed user, which per the asserts below is
        // user 8, Ann. The mention lands in the content ahead of the text appended next.
        TopicsStandIn.mention(screen, 0, 1);
        ((EditText) screen.findViewById(R.id.et_content_view)).append("看多");

        RecyclerView images = screen.findViewById(R.id.rv_img_view);
        // The first cell of the still empty image grid starts the picker for a result; the intent
        // it started is read next.
        TopicsStandIn.tap(images.getChildAt(0));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = mFolder.newFile("picked.png");
        // REPLACE_EXISTING is needed because newFile has already created the empty target file.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // Answers the picker with the copied path under the select_result key, as one picked
        // picture.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        EditImgAdapter grid = (EditImgAdapter) images.getAdapter();
        // The grid item gets its original only after the upload answer is handled, so this wait
        // also covers the upload.
        TopicsStandIn.idleUntil(() -> grid.getData().get(0).mOriginal != null);
        // One picture was picked, so exactly one upload request is expected.
        assertEquals(1, mStandIn.count("api/upload/multiple-img"));

        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        assertEquals("0", sent.form.get("item_type"));
        // The mention is written as a [url=user/ID]@name[/url] tag and a space, followed by the
        // typed text.
        assertEquals("[url=user/8]@Ann[/url] 看多", sent.form.get("content"));
        assertEquals("[{\"user_id\": 8,\"nickname\":\"Ann\"}]", sent.form.get("inform_users"));
        assertTrue(sent.form.get("imgs").contains("\"url\": \"opinion/o.jpg\""));
        assertEquals("t-1", sent.form.get("token"));
        // On a successful answer the screen finishes itself and shows the toast checked next.
        TopicsStandIn.idleUntil(screen::isFinishing);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongArticleSendsItsTitleAndTheServerRefusesAnEmptyOne() throws Exception {
        // Rewrites the publish answer as a status 0 refusal, so the failure path runs.
        mStandIn.put("api/info/publish.json", "{\"status\":0,\"code\":0,\"msg\":\"内容不能为空\"}");
        // type 1 switches the screen to the long-article mode, with its own title and a visible
        // title field.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendOpinionActivity.class).putExtra("type", 1);
        SendOpinionActivity screen = Robolectric.buildActivity(SendOpinionActivity.class, intent).setup().get();
        assertEquals("编辑长文", TopicsStandIn.text(screen, R.id.tv_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_title_view).getVisibility());

        // Both fields are empty, yet the send is not stopped on the screen: the request goes out
        // with an empty title and content.
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        assertEquals("1", sent.form.get("item_type"));
        assertEquals("", sent.form.get("title"));
        assertEquals("", sent.form.get("content"));
        TopicsStandIn.idleUntil(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and shows the server's message.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theArticleComposerSendsALongArticle() throws Exception {
        // SendArticleActivity sends item_type 1, the same as SendOpinionActivity with type 1.
        SendArticleActivity screen = Robolectric.buildActivity(SendArticleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_title_view)).setText("比特币的一周");
        ((EditText) screen.findViewById(R.id.et_content_view)).setText("回顾");
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        assertEquals("1", sent.form.get("item_type"));
        assertEquals("比特币的一周", sent.form.get("title"));
        assertEquals("回顾", sent.form.get("content"));
    }

    @Test
    public void anArticlesPictureStillGoesOutWhenTheOneBeforeItFailsToUpload() throws Exception {
        String uploaded = "{\"status\":1,\"data\":{\"original\":{\"url\":\"article/o.jpg\",\"width\":40,\"height\":30},"
                + "\"thumbnail\":{\"url\":\"article/t.jpg\",\"width\":20,\"height\":15}}}";
        // Uploads fail at first; the task posted in the first round swaps in the uploaded answer
        // once the first upload request has been recorded.
        mStandIn.put("api/upload/multiple-img.json", "{\"status\":0,\"code\":0,\"msg\":\"图片太大\"}");
        // Granted before the screen starts, so the upload tap can start the picker whose intent is
        // read below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SendArticleActivity screen = Robolectric.buildActivity(SendArticleActivity.class).setup().get();
        TopicsStandIn.tap(screen.findViewById(R.id.iv_upload_but));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Two rounds, each handing one new picture back through the same picker intent.
        for (int i = 0; i < 2; i++) {
            File picture = mFolder.newFile("picked" + i + ".png");
            Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                    java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            ArrayList<String> picked = new ArrayList<>();
            picked.add(picture.getPath());
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
            // Gives each picture time to be taken in before the next result arrives.
            Thread.sleep(300);
            // the compressor hands each picture to the screen on the main thread: the first one's
            // upload fails once the second one is taken in, and the second one's succeeds
            if (i == 0) {
                // Runs on the main thread when the looper next idles. It blocks that loop until
                // the first upload is recorded, waits 300 ms more, then rewrites the answer so
                // that later uploads succeed.
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        while (mStandIn.count("api/upload/multiple-img") == 0) {
                            Thread.sleep(10);
                        }
                        Thread.sleep(300);
                        mStandIn.put("api/upload/multiple-img.json", uploaded);
                    } catch (Exception e) {
                        // Runnable cannot throw checked exceptions, so they are wrapped.
                        throw new RuntimeException(e);
                    }
                });
            }
        }
        // The content holds an [img] tag only for the picture whose upload succeeded, so this
        // waits for the second one.
        TopicsStandIn.idleUntil(() -> TopicsStandIn.text(screen, R.id.et_content_view).contains("[img]article/o.jpg[/img]"));
        // The first picture's failed upload raised the toast that is still the latest one.
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_title_view)).setText("两张图");
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        // The imgs field carries the url from the successful upload answer.
        assertTrue(mStandIn.last("api/info/publish").form.get("imgs").contains("\"url\": \"article/o.jpg\""));
    }

    @Test
    public void anArticleMentioningAnnAndAnnaLinksEachOfThem() throws Exception {
        // Two followed users whose names share a prefix, so each mention must link its own user
        // id.
        mStandIn.put("api/attention/users.json", "{\"status\":1,\"data\":[{\"user_id\":8,\"nickname\":\"Ann\"},"
                + "{\"user_id\":9,\"nickname\":\"Anna\"}]}");
        SendArticleActivity screen = Robolectric.buildActivity(SendArticleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_title_view)).setText("两位");
        for (int i = 0; i < 2; i++) {
            // Mentions row 0 and then row 1 of the two-user list, each through the @ dialog.
            TopicsStandIn.mention(screen, i, 2);
        }
        TopicsStandIn.tap(screen.findViewById(R.id.tv_right_but));
        StandIn.Request sent = mStandIn.last("api/info/publish");
        // The content keeps the mentions in the order they were picked, each followed by a space.
        assertEquals("[url=user/8]@Ann[/url] [url=user/9]@Anna[/url] ", sent.form.get("content"));
        // inform_users lists the later mention first: Anna (9), then Ann (8).
        assertEquals("[{\"user_id\": 9,\"nickname\":\"Anna\"},{\"user_id\": 8,\"nickname\":\"Ann\"}]", sent.form.get("inform_users"));
    }
}
