/*
 * Covers the tip screen of room 5 as user 7. The hosts and the balance arrive from two requests.
 * An amount below the minimum and a fractional amount are refused with toasts. A valid amount
 * sends a reward request whose answer shows as a toast. Both tests save the login first and read
 * recorded requests through await.
 */
package com.android.braterix.live.reward;

import static com.android.braterix.live.LiveStandIn.await;
import static com.android.braterix.live.LiveStandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
public class RewardActivityTest {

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
    public void tippingAHostSendsTheTipAndShowsTheUnpaidAnswer() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("live_id", 5L);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // Both requests are awaited before the views are polled.
        await("api/live/teams");
        await("api/user/user-info");
        RecyclerView hosts = reward.findViewById(R.id.rv_teacher_view);
        TextView money = reward.findViewById(R.id.tv_money_count);
        // the hosts and the balance come with the two answers
        for (int i = 0; i < 300 && (hosts.getAdapter().getItemCount() == 0 || money.getText().length() == 0); i++) idle(1);
        assertEquals("打赏", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        // The balance shows as a double's string, so a whole 100 reads 100.0.
        assertEquals("100.0", money.getText().toString());

        ((EditText) reward.findViewById(R.id.et_money)).setText("1");
        reward.findViewById(R.id.b_send_but).performClick();
        // An amount of 1 is refused because the toast names a minimum of 2.
        assertEquals("最低打赏金额2个GB", ShadowToast.getTextOfLatestToast());
        idle(1);
        ((EditText) reward.findViewById(R.id.et_money)).setText("10");
        reward.findViewById(R.id.b_send_but).performClick();
        StandIn.Request tip = await("api/reward/send");
        assertEquals("10", tip.form.get("price"));
        // users holds 8, the host id expected from the hosts answer.
        assertEquals("8", tip.form.get("users"));
        // showedToast checks every toast shown so far, so the loop waits until the unpaid answer
        // has produced one. The next line then checks that this toast is also the latest.
        for (int i = 0; i < 300 && !ShadowToast.showedToast("未支付"); i++) idle(1);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTipWithCentsIsRefusedWithAMessage() throws Exception {
        UserInfoUtils.saveUserToken("token-7");
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小贵\",\"level\":1}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra("live_id", 5L);
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        await("api/user/user-info");
        TextView money = reward.findViewById(R.id.tv_money_count);
        for (int i = 0; i < 300 && money.getText().length() == 0; i++) idle(1);

        ((EditText) reward.findViewById(R.id.et_money)).setText("2.5");
        reward.findViewById(R.id.b_send_but).performClick();
        // 2.5 is above the minimum of 2 yet still refused, so the whole-number rule is checked on
        // its own.
        assertEquals("请输入整数金额", ShadowToast.getTextOfLatestToast());
        idle(1);
    }
}
