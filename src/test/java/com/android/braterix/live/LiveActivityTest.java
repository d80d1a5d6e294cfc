/*
 * Covers LiveActivity, the live room, against a StandIn server on the live data set, started
 * through LiveStandIn so that its await and idle helpers see the same server. Before each test
 * user 7 is logged in. openRoom opens room 5 and waits for the message list to fill, and closeRoom
 * tears the room down afterwards. The tests check the kinds of message rows, a message pushed on
 * the room's channel, sending text, the level-four badges, that night mode set from the
 * introduction leaves the room as it was, and a gift sent with an unpaid answer.
 */
package com.android.braterix.live;

import static com.android.braterix.live.LiveStandIn.await;
import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.live.MessageAdapter;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;
import com.shuyu.textutillib.RichEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * The same server that LiveStandIn keeps, since LiveStandIn.start stores it before returning
     * it; await reads requests from that copy.
     */
    private static StandIn sStandIn;

    /**
     * Controller of the room opened by the current test; closeRoom tears it down after each test.
     */
    private ActivityController<LiveActivity> mRoom;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = LiveStandIn.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Before
    public void logIn() {
        UserInfoUtils.saveUserToken("token-7");
        // Saved as JSON with user_id 7, a nickname and level 1 before every test, so each room
        // opens for the same logged-in user.
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
    }

    // Closed, as on a phone: the room stops taking EventBus events and closes its socket
    @After
    public void closeRoom() {
        // Null when a test never opened a room, so there is nothing to close.
        if (mRoom != null) mRoom.pause().stop().destroy();
    }

    private LiveActivity openRoom() throws Exception {
        // live_id 5 matches the im/sub/live-5 channel the pushes below address and the live_id the
        // send form echoes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class).putExtra("live_id", 5L);
        mRoom = Robolectric.buildActivity(LiveActivity.class, intent).setup();
        LiveActivity room = mRoom.get();
        RecyclerView messages = room.findViewById(R.id.rv_msg_list);
        // Idles up to 300 times at 10 ms each, about 3 s, until the adapter exists and holds a
        // row; the room is returned even if it never fills, and the assertions then fail.
        for (int i = 0; i < 300 && (messages.getAdapter() == null || messages.getAdapter().getItemCount() == 0); i++) idle(1);
        return room;
    }

    @Test
    public void theRoomLoadsItsMessagesShowsEachKindTakesPushedOnesAndSends() throws Exception {
        LiveActivity room = openRoom();
        assertEquals("周一早盘", ((TextView) room.findViewById(R.id.tv_head_title)).getText().toString());
        RecyclerView messages = room.findViewById(R.id.rv_msg_list);
        List<Integer> kinds = new ArrayList<>();
        // Collects every row's view type so that each assertion below prints the whole list when
        // it fails.
        for (int i = 0; i < messages.getAdapter().getItemCount(); i++) kinds.add(messages.getAdapter().getItemViewType(i));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.OpinionType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.OpinionQuoteType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.QuestionType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.RewardType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.GiftType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.UserLotteryType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.InformType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.InteractionType));
        assertTrue(kinds.toString(), kinds.contains(MessageAdapter.SysImgType));

        // the room's channel, joined with the token of the room's detail
        int count = messages.getAdapter().getItemCount();
        // The pushed message is type 40 from user 9 for target 5. push's return value is checked
        // before waiting, so a push that reaches nothing fails here rather than as a timeout
        // below.
        assertEquals(1, sStandIn.push("im/sub/live-5", "{\"target_id\":5,\"data\":{\"cmd\":\"s\",\"status\":1,\"type\":40,\"sn\":120,\"user_id\":9,"
                + "\"target_id\":5,\"created_at\":\"1700000600\",\"data\":{\"nickname\":\"小嘉\",\"level\":1,"
                + "\"content\":\"刚进来\",\"created_at\":1700000600}}}"));
        // Waits until the count changes, then requires it to have grown by exactly one.
        for (int i = 0; i < 300 && messages.getAdapter().getItemCount() == count; i++) idle(1);
        assertEquals(count + 1, messages.getAdapter().getItemCount());

        ((RichEditText) room.findViewById(R.id.et_live_content)).setText("老师好");
        room.findViewById(R.id.tv_send_but_view).performClick();
        // await returns the first send-interaction request; its form carries the typed text, the
        // saved token and the live id.
        StandIn.Request sent = await("api/live/send-interaction");
        assertEquals("老师好", sent.form.get("content"));
        assertEquals("token-7", sent.form.get("token"));
        assertEquals("5", sent.form.get("live_id"));
    }

    @Test
    public void aVipOfLevelFourShowsTheLevelFourBadges() throws Exception {
        LiveActivity room = openRoom();
        RecyclerView messages = room.findViewById(R.id.rv_msg_list);
        int count = messages.getAdapter().getItemCount();
        // The same push as above but with sn 121 and level 4; the row's badge images depend on the
        // sender's level.
        sStandIn.push("im/sub/live-5", "{\"target_id\":5,\"data\":{\"cmd\":\"s\",\"status\":1,\"type\":40,\"sn\":121,\"user_id\":9,"
                + "\"target_id\":5,\"created_at\":\"1700000600\",\"data\":{\"nickname\":\"小嘉\",\"level\":4,"
                + "\"content\":\"刚进来\",\"created_at\":1700000600}}}");
        for (int i = 0; i < 300 && messages.getAdapter().getItemCount() == count; i++) idle(1);
        // Scrolls to the new row and lets layout run so its view holder exists;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        messages.scrollToPosition(count);
        idle(1);
        View row = messages.findViewHolderForAdapterPosition(count).itemView;
        // getCreatedFromResId gives the resource a drawable was loaded from: here the live_v_4_h
        // image for the VIP icon and live_v_4 for the head level.
        assertEquals(R.mipmap.live_v_4_h, shadowOf(((ImageView) row.findViewById(R.id.iv_user_vip)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.live_v_4, shadowOf(((ImageView) row.findViewById(R.id.iv_live_head_level)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRoomStaysAsItIsWhenItsIntroductionSwitchesToNight() throws Exception {
        LiveActivity room = openRoom();
        int count = ((RecyclerView) room.findViewById(R.id.rv_msg_list)).getAdapter().getItemCount();
        // Opens the introduction; the room is then paused and stopped, as when another screen
        // covers it, but not destroyed.
        room.findViewById(R.id.iv_live_info_view).performClick();
        mRoom.pause().stop();
        ActivityController<LiveIntroduceActivity> introduce =
                Robolectric.buildActivity(LiveIntroduceActivity.class, shadowOf(room).getNextStartedActivity()).setup();
        introduce.get().findViewById(R.id.iv_night_but).performClick();
        idle(1);
        introduce.pause().stop().destroy();
        // Restart, start and resume bring the same instance back, as returning from another screen
        // does.
        mRoom.restart().start().resume();
        // the room is not rebuilt: its own NightEvent handler recoloured its tabs in place
        assertSame(room, mRoom.get());
        assertEquals(room.getResources().getColor(R.color.default_font_e2e2e2),
                ((TextView) room.findViewById(R.id.tv_intro_text)).getCurrentTextColor());
        // No reload happened: the message count is the one taken before leaving.
        assertEquals(count, ((RecyclerView) room.findViewById(R.id.rv_msg_list)).getAdapter().getItemCount());
        // Gives pending work up to 100 idles to show the error toast, then asserts it never
        // appeared.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("未知错误"); i++) idle(1);
        assertFalse(ShadowToast.showedToast("未知错误"));
    }

    @Test
    public void aGiftFromThePanelIsSentAndTheUnpaidAnswerIsShown() throws Exception {
        LiveActivity room = openRoom();
        // The emoji button sends the gift-list request; the gift panel is opened only after
        // api/gift/all has come.
        room.findViewById(R.id.iv_emoji_but).performClick();
        await("api/gift/all");
        room.findViewById(R.id.iv_gift_but).performClick();
        // the gifts' pages come with the answer
        ViewGroup gifts = room.findViewById(R.id.vp_gift);
        // Waits for the pager's first page and that page's first gift cell, since the pages are
        // built from the gift-list answer.
        for (int i = 0; i < 300 && (gifts.getChildCount() == 0 || ((ViewGroup) gifts.getChildAt(0)).getChildCount() == 0); i++) idle(1);
        ViewGroup page = (ViewGroup) gifts.getChildAt(0);
        // Clicking the first gift loads the user's info and the room's teams before the send popup
        // appears.
        page.getChildAt(0).performClick();
        await("api/user/user-info");
        await("api/live/teams");
        // the popup opens with the teams' answer
        for (int i = 0; i < 300 && (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_gift_name) == null); i++) idle(1);
        // The popup is read through the application's shadow as the most recent PopupWindow shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("当前所选礼物是：鲜花", ((TextView) popup.findViewById(R.id.tv_gift_name)).getText().toString());
        popup.findViewById(R.id.b_send_but).performClick();
        StandIn.Request gift = await("api/gift/send");
        // The form carries gift_id 3 and users 8; the unpaid answer then has to surface as the
        // latest toast.
        assertEquals("3", gift.form.get("gift_id"));
        assertEquals("8", gift.form.get("users"));
        for (int i = 0; i < 300 && !ShadowToast.showedToast("未支付"); i++) idle(1);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }
}
