/*
 * Walks a teacher banning and then unbanning 小嘉. The path runs from a long press on an interaction
 * message in room 5, through the ban confirm dialog and the room's more menu, to the banned list
 * and its delete tap. start() copies the live resource tree into a temp directory and flips the
 * room detail's authority flag before starting the StandIn on that copy. Each step checks the
 * request recorded for it. The room's controller is destroyed at the end.
 */
package com.android.braterix.live.manage;

import static com.android.braterix.live.LiveStandIn.await;
import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.live.LiveStandIn;
import com.android.braterix.adapter.live.ForbiddenAdapter;
import com.android.braterix.adapter.live.MessageAdapter;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForbiddenActivityTest {

    private static StandIn sStandIn;

    // The area's data, but the room's detail answers that the user manages the room
    @BeforeClass
    public static void start() throws Exception {
        // Files.walk yields each directory before its contents, so Files.copy creates every
        // directory before the files inside it. The root is skipped because the temp directory
        // already exists.
        Path from = Paths.get("src/test/resources/live");
        Path data = Files.createTempDirectory("live-teacher");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!file.equals(from)) Files.copy(file, data.resolve(from.relativize(file).toString()));
            }
        }
        Path room = data.resolve("api/live/index.json");
        // This is a plain text replace, so only the exact sequence "authority":false, without
        // spaces, is switched to true.
        Files.write(room, new String(Files.readAllBytes(room), "UTF-8").replace("\"authority\":false", "\"authority\":true").getBytes("UTF-8"));
        sStandIn = LiveStandIn.start(data.toFile());
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void aTeacherBansAUserInTheRoomAndUnbansHimInTheManagement() throws Exception {
        UserInfoUtils.saveUserToken("token-8");
        UserInfoUtils.saveUser("{\"user_id\":8,\"nickname\":\"老贵\",\"level\":10}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("live_id", 5L);
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity room = controller.get();
        RecyclerView messages = room.findViewById(R.id.rv_msg_list);
        // Waits up to 300 idle rounds for the first message rows.
        for (int i = 0; i < 300 && (messages.getAdapter() == null || messages.getAdapter().getItemCount() == 0); i++) idle(1);

        // a long press on 小嘉's message, then 禁言 and the dialog's confirm
        int row = 0;
        while (messages.getAdapter().getItemViewType(row) != MessageAdapter.InteractionType) row++;
        // findViewHolderForAdapterPosition returns only bound rows, so the found interaction row
        // is scrolled to and idled into place first.
        messages.scrollToPosition(row);
        idle(1);
        messages.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_live_content).performLongClick();
        // The long press must reveal the ban action in the room.
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_msg_banned).getVisibility());
        room.findViewById(R.id.tv_msg_banned).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定要禁言：小嘉", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_but).performClick();
        StandIn.Request ban = await("api/live/forbidden");
        // User 9 is the sender of the long-pressed message. The form also carries the room id and
        // the token saved at the start.
        assertEquals("9", ban.form.get("user_id"));
        assertEquals("5", ban.form.get("live_id"));
        assertEquals("token-8", ban.form.get("token"));

        // the room's more menu opens the management of the banned users
        idle(1);
        room.findViewById(R.id.iv_more_but).performClick();
        idle(1);
        RecyclerView menu = room.findViewById(R.id.rv_live_more_view);
        View manageRow = null;
        // Scans the menu's bound children for the row labelled 禁言管理. If none matches, manageRow
        // stays null and the click below throws.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View child = menu.getChildAt(i);
            if ("禁言管理".equals(((TextView) child.findViewById(R.id.tv_content_view)).getText().toString())) manageRow = child;
        }
        manageRow.performClick();
        // The menu row's started intent is handed to a new Robolectric activity, since nothing is
        // launched for real.
        Intent open = shadowOf(room).getNextStartedActivity();
        assertEquals(ForbiddenActivity.class.getName(), open.getComponent().getClassName());

        ForbiddenActivity manage = Robolectric.buildActivity(ForbiddenActivity.class, open).setup().get();
        RecyclerView banned = manage.findViewById(R.id.rv_list_view);
        // the list shows its loading view until the answer
        for (int i = 0; i < 300 && ((ForbiddenAdapter) banned.getAdapter()).getData().isEmpty(); i++) idle(1);
        // One more idle after the data arrives lets the RecyclerView lay out its first child.
        idle(1);
        assertEquals("小嘉", ((TextView) banned.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        // await is called after the list has filled, so the get-forbiddens request is expected to
        // have been recorded already.
        assertEquals("5", await("api/live/get-forbiddens").query.get("live_id"));

        banned.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        StandIn.Request unban = await("api/live/un-forbidden");
        assertEquals("9", unban.form.get("user_id"));
        assertEquals("token-8", unban.form.get("token"));
        // the row goes with the answer; the list's empty view takes its place
        for (int i = 0; i < 300 && !((ForbiddenAdapter) banned.getAdapter()).getData().isEmpty(); i++) idle(1);
        // Confirms the loop ended because the data emptied, not because the 300 rounds ran out.
        assertTrue(((ForbiddenAdapter) banned.getAdapter()).getData().isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // closed, as on a phone: the room stops taking EventBus events and closes its socket
        controller.pause().stop().destroy();
    }
}
