/*
 * Tests the reward screen: a preset amount and then a typed one are paid with different pay types,
 * each request is checked field by field and each unpaid answer must leave the screen open; then
 * the list of who rewarded the same item is loaded. Reading.start returns the StandIn for the
 * class, Reading.until polls a condition, Reading.tap clicks inside a list row, and Reading.last
 * and Reading.count read the recorded requests. The token is saved through UserInfoUtils before
 * the screen is built.
 */
package com.android.braterix.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.article.Reading;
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
public class RewardTest {

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        sStandIn = Reading.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    @Test
    public void aPresetOrOwnAmountIsSentWithItsPayTypeAndTheUnpaidAnswerIsShown() throws Exception {
        // Saved first so the token is already there when the screen is created.
        UserInfoUtils.saveUserToken("t-7");
        // The extras name the item 11 of type 2 and its author 5, which come back in the form as
        // item_id, item_type and seller_id.
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, new Intent()
                .putExtra("item_id", 11L).putExtra("item_type", 2).putExtra("user_id", 5L)
                .putExtra("user_name", "老王").putExtra("created_at", "1577836800").putExtra("content", "比特币的故事"))
                .setup().get();
        // the preset 2 is chosen and USDT (sent as 11) is the pay type
        reward.findViewById(R.id.b_pay_but).performClick();
        // The request is read only after the unpaid toast, when it is sure to be recorded.
        Reading.until(() -> ShadowToast.showedToast("未支付"));
        StandIn.Request paid = Reading.last(sStandIn, "api/user/reward");
        assertEquals("2", paid.form.get("amount"));
        assertEquals("11", paid.form.get("pay_type"));
        assertEquals("5", paid.form.get("seller_id"));
        assertEquals("11", paid.form.get("item_id"));
        assertEquals("2", paid.form.get("item_type"));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(reward.isFinishing());

        // an own amount through the dialog, paid in GBI (sent as 10)
        Reading.tap((RecyclerView) reward.findViewById(R.id.rv_money_list), 5, 0);
        // The own-amount dialog is a PopupWindow, taken as the application's latest one.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) dialog.getContentView().findViewById(R.id.et_content_view)).setText("8");
        dialog.getContentView().findViewById(R.id.tv_confirm_but).performClick();
        // Switches the pay type to GBI once the typed amount is confirmed.
        reward.findViewById(R.id.ll_gbi_pay_but).performClick();
        // the bound clicks take one tap at a time: the next waits for the main looper
        shadowOf(Looper.getMainLooper()).idle();
        reward.findViewById(R.id.b_pay_but).performClick();
        // sent, and answered unpaid again (the second toast)
        Reading.until(() -> Reading.count(sStandIn, "api/user/reward") == 2 && ShadowToast.shownToastCount() == 2);
        paid = Reading.last(sStandIn, "api/user/reward");
        assertEquals("8", paid.form.get("amount"));
        assertEquals("10", paid.form.get("pay_type"));

        // the list of who rewarded
        UserRewardActivity list = Robolectric.buildActivity(UserRewardActivity.class,
                new Intent().putExtra("item_id", 11L).putExtra("item_type", 2)).setup().get();
        RecyclerView users = list.findViewById(R.id.rv_content_list);
        // The rewarder list fills from api/reward/list, and one row is expected for item 11.
        Reading.until(() -> users.getAdapter().getItemCount() == 1);
        // The item type from the intent must reach the list request as a query value.
        assertEquals("2", Reading.last(sStandIn, "api/reward/list").query.get("item_type"));
    }
}
