/*
 * Checks another user's details page and the edit-profile screen against a StandIn backend that
 * UserCentre starts over a class-wide temporary folder. Each test logs in, builds an activity,
 * waits with UserCentre.settle for a text or a toast, then reads the last request the backend saw
 * on a path to check its query or form fields. The edit test walks the head-image picker by
 * replaying an activity result that carries a copied picture, and the privacy test rewrites the
 * privacy-info answer and writes the saved text back in a finally block.
 */
package com.android.braterix.user.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.UserCentre;
import com.android.braterix.util.UserInfoUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Robolectric draw with the real Android graphics stack rather than
 * shadow stubs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilesTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = UserCentre.start(sFolder);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    /**
     * Casts the found view to TextView, so an id naming another kind of view throws
     * ClassCastException and a missing one throws NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsersPageShowsTheProfileFollowsAndShares() throws Exception {
        UserCentre.logIn();
        // The user id travels as a long extra and must come back in the home request's query as
        // the string "9".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("user_id", 9L);
        UserDetailsActivity page = Robolectric.buildActivity(UserDetailsActivity.class, intent).setup().get();
        UserCentre.settle(() -> "老王".equals(text(page, R.id.tv_user_name)));
        assertEquals("简介：做价值投资", text(page, R.id.tv_user_introduce));
        assertEquals("20", text(page, R.id.tv_fans_count));
        assertEquals("42", text(page, R.id.tv_praise_count));
        assertEquals("9", UserCentre.last(sStandIn, "api/user/home").query.get("user_id"));

        // Following posts the user id and the token as form fields, and the button's text changes
        // only once the answer has arrived.
        UserCentre.tap(page.findViewById(R.id.tv_attention_but));
        UserCentre.settle(() -> "已关注".equals(text(page, R.id.tv_attention_but)));
        StandIn.Request follow = UserCentre.last(sStandIn, "api/attention/add");
        assertEquals("9", follow.form.get("item_id"));
        assertEquals("t-7", follow.form.get("token"));

        // clickMenuItem returns true only when the options menu holds the share item and handles
        // it; the newest popup window is then the share sheet.
        assertTrue(shadowOf(page).clickMenuItem(R.id.share_button));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
    }

    @Test
    public void ownProfileIsRefusedWithoutAHeadImageAndSavedAfterOneIsUploaded() throws Exception {
        UserCentre.logIn();
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        UserCentre.settle(() -> "小明".equals(text(edit, R.id.tv_user_name)));
        // With no head image the save is refused on the device: a toast shows and no save-info
        // request reaches the backend.
        UserCentre.tap(edit.findViewById(R.id.tv_right_but));
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
        assertNull(UserCentre.last(sStandIn, "api/user/save-info"));

        UserCentre.tap(edit.findViewById(R.id.ll_head_view));
        UserCentre.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The parent of the label is tapped, so the click is taken by the row that holds the
        // label.
        UserCentre.tap((View) UserCentre.findText(menu.getContentView(), "相册").getParent());
        // The picker is never really launched; its recorded intent is answered below with a result
        // that lists the chosen path under select_result.
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        File picture = sFolder.newFile("head.png");
        // Copies a sample PNG so the upload has a real image file to read.
        Files.copy(new File("stubs/backend/data/img/ad/sample.png").toPath(), picture.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        // saving waits for the head image's answer, which comes after the upload's
        UserCentre.settle(() -> ShadowToast.showedToast("头像已修改"));
        // The test never supplies this path itself, so the head-image update posts a value that
        // came from the backend.
        assertEquals("head/8.png", UserCentre.last(sStandIn, "api/user/update-headimg").form.get("headimg"));

        UserCentre.tap(edit.findViewById(R.id.tv_right_but));
        UserCentre.settle(() -> UserCentre.last(sStandIn, "api/user/save-info") != null);
        StandIn.Request save = UserCentre.last(sStandIn, "api/user/save-info");
        // The test edits neither sex nor introduction, so both values come from the profile loaded
        // when the screen opened.
        assertEquals("1", save.form.get("sex"));
        assertEquals("爱看行情", save.form.get("introduction"));
        // the cached user takes the introduction saved, not the head image's path
        UserCentre.settle(() -> ShadowToast.showedToast("保存成功"));
        assertEquals("爱看行情", UserInfoUtils.getUser().introduction);
    }

    @Test
    public void aProfileKeptPrivateIsSavedPrivateAgain() throws Exception {
        UserCentre.logIn();
        // Reads the current privacy-info answer so it can be altered for this test and restored
        // afterwards.
        File own = new File(sFolder.getRoot(), "api/user/privacy-info.json");
        String saved = new String(Files.readAllBytes(own.toPath()), "UTF-8");
        // Sets sex 3, which the screen shows as the private label, and fills the empty head image
        // so the save is not refused for a missing picture.
        UserCentre.put(sFolder, "api/user/privacy-info.json",
                saved.replace("\"sex\":1", "\"sex\":3").replace("\"head_img\":\"\"", "\"head_img\":\"head/7.png\""));
        try {
            EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
            UserCentre.settle(() -> "保密".equals(text(edit, R.id.tv_sex_view)));
            UserCentre.tap(edit.findViewById(R.id.tv_right_but));
            UserCentre.settle(() -> ShadowToast.showedToast("保存成功"));
            // The private choice is posted back as "3", the same value that was loaded.
            assertEquals("3", UserCentre.last(sStandIn, "api/user/save-info").form.get("sex"));
        } finally {
            // Written back even on failure, because the folder and its answers are shared with the
            // other tests.
            UserCentre.put(sFolder, "api/user/privacy-info.json", saved);
        }
    }
}
