/*
 * Covers red packets for user 7, logged in before each test. The first test sends an ordinary
 * packet, switches to the exclusive kind and picks its receiver on the search screen. The second
 * opens the detail, received-list and cover screens of an opened packet. Each follow-up screen is
 * built with Robolectric from the intent the previous screen started. The StandIn's recorded
 * requests show what the send screen posted.
 */
package com.android.braterix.lottery;

import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.live.LiveStandIn;
import com.android.braterix.lottery.create.SendLotteryActivity;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

    private static StandIn sStandIn;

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
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aRedPacketOfEachKindIsSentAndTheUnpaidAnswerIsShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendLotteryActivity.class).putExtra("live_id", 5L);
        SendLotteryActivity send = Robolectric.buildActivity(SendLotteryActivity.class, intent).setup().get();
        ((EditText) send.findViewById(R.id.et_money_view)).setText("1");
        // With amount 1 entered, the total view reads 1 before any count is set.
        assertEquals("1", text(send, R.id.tv_count_money_view));
        ((EditText) send.findViewById(R.id.et_count_view)).setText("300");
        send.findViewById(R.id.b_send_but).performClick();
        // A count of 300 is refused with a toast naming 100 as the most allowed.
        assertEquals("红包总金额最多能设置100个红包", ShadowToast.getTextOfLatestToast());

        idle(1);
        // No field changes between the two clicks, yet the request below carries item_count 100,
        // so the refused 300 has been lowered to the maximum by this send.
        send.findViewById(R.id.b_send_but).performClick();
        StandIn.Request create = null;
        // Scans the recorded requests for the create path instead of using await, keeping the last
        // match, for up to 300 idle rounds.
        for (int i = 0; i < 300 && create == null; i++) {
            idle(1);
            for (StandIn.Request request : sStandIn.requests()) if (request.path.equals("api/red-packet/create")) create = request;
        }
        assertEquals("0", create.form.get("item_type"));
        assertEquals("100", create.form.get("item_count"));
        // packet_amount is sent as a double's string, so the entered 1 arrives as 1.0.
        assertEquals("1.0", create.form.get("packet_amount"));
        for (int i = 0; i < 300 && !ShadowToast.showedToast("未支付"); i++) idle(1);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // The unpaid answer leaves the send screen open.
        assertFalse(send.isFinishing());

        // an exclusive packet needs a receiver, picked on the search screen
        idle(1);
        send.findViewById(R.id.ll_checked_view).performClick();
        // The kind picker is a PopupWindow, reached through the application shadow's latest popup.
        // Row 1 of its list is the exclusive kind.
        RecyclerView kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_content_list);
        idle(1);
        kinds.getChildAt(1).performClick();
        assertEquals("专属红包", text(send, R.id.tv_type_name));
        assertEquals(View.VISIBLE, send.findViewById(R.id.ll_search_view).getVisibility());
        idle(1);
        send.findViewById(R.id.ll_search_view).performClick();
        Intent searchIntent = shadowOf(send).getNextStartedActivity();
        LotterySearchActivity search = Robolectric.buildActivity(LotterySearchActivity.class, searchIntent).setup().get();
        RecyclerView users = search.findViewById(R.id.rv_list_view);
        for (int i = 0; i < 300 && users.getChildCount() == 0; i++) idle(1);
        users.getChildAt(0).performClick();
        // Picking a user finishes the search screen, and the idle lets the send screen show the
        // chosen name.
        assertTrue(search.isFinishing());
        idle(1);
        assertEquals("小嘉", text(send, R.id.tv_user_name));
    }

    @Test
    public void anOpenedPacketShowsItsReceiversTheListAndTheCover() throws Exception {
        // money is passed as a double extra, and the screen shows it as 0.5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LotteryDetailActivity.class)
                .putExtra("order_id", "p-1").putExtra("nickname", "老贵").putExtra("money", 0.5);
        LotteryDetailActivity detail = Robolectric.buildActivity(LotteryDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && text(detail, R.id.tv_count_text).isEmpty(); i++) idle(1);
        // The count line mixes formats: the taken sum has two decimals, while the total shows as a
        // double's string.
        assertEquals("已领取1/2，共0.50/1.0 GB", text(detail, R.id.tv_count_text));
        assertEquals("0.5", text(detail, R.id.tv_money_text));

        LotteryListActivity list = Robolectric.buildActivity(LotteryListActivity.class).setup().get();
        // The list counts as loaded once its money text reads 0.5.
        for (int i = 0; i < 300 && !text(list, R.id.tv_money_text).equals("0.5"); i++) idle(1);
        assertEquals("收到的红包", text(list, R.id.tv_title));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.rv_list_view)).getAdapter().getItemCount());

        LotteryCoverActivity cover = Robolectric.buildActivity(LotteryCoverActivity.class).setup().get();
        // The cover is built with no extras, and its name line uses the saved user's nickname, 小贵.
        assertEquals("小贵发出的红包", text(cover, R.id.tv_user_name));
    }
}
