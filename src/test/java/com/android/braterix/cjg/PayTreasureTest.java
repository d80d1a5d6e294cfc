/*
 * Tests subscribing to a treasure issue with Backend, logged in as a member before each test. In
 * the first test, tapping pay requests pay types and shows an options popup with GB chosen.
 * Confirming fetches the agreement list, whose popup needs its first row agreed before buying. The
 * buy request carries pay_type 10 and gets the unpaid answer. The second test calls openPayDialog
 * directly with 20 GB and a 10 GB coupon and checks that choosing the coupon turns the button into
 * a purchase.
 */
package com.android.braterix.cjg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.parcelable.TreasureParcelable;
import com.braterix.library.model.cjg.PayData;
import com.braterix.library.model.coupon.Coupon;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PayTreasureTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(false);
    }

    @Test
    public void aTreasureIsPaidInGbAfterTheAgreementAndTheStandInAnswersUnpaid() throws Exception {
        TreasureParcelable model = new TreasureParcelable();
        model.setTreasureId(99);
        model.setTitle("藏金阁第99期");
        model.setPrice(30);
        model.setStatus(1);
        model.setStopSellDate(2000000000);
        model.setServiceDate(2000000000);
        PayTreasureActivity pay = Robolectric.buildActivity(PayTreasureActivity.class,
                new Intent().putExtra("model_info", model)).setup().get();
        // The subscribe label is shown from the model alone, before any request.
        assertEquals("立即订阅", ((TextView) pay.findViewById(R.id.tv_pay_but)).getText().toString());

        Backend.click(pay, R.id.tv_pay_but);
        // Paying first requests the pay types for the issue id.
        assertEquals("99", Backend.request("api/treasure/pay-type").query.get("treasure_id"));
        View options = Backend.popup();
        // no keys left and enough GB: GB is chosen
        assertEquals("您此次订阅需消耗30.0GB", ((TextView) options.findViewById(R.id.tv_title)).getText().toString());
        // Confirming the GB option requests the buy-ask list, and the agreement popup follows.
        Backend.click(options.findViewById(R.id.b_send_but));

        Backend.request("api/buy-ask/list");
        // the options' popup is the latest until the agreement's shows
        Backend.waitFor(() -> Backend.popup().findViewById(R.id.b_buy_but) != null);
        View agreement = Backend.popup();
        // The agreement's first row must be marked yes before buying; row lays the list out if
        // that row is not yet bound.
        Backend.click(Backend.row((RecyclerView) agreement.findViewById(R.id.rv_content_list), 0).findViewById(R.id.ll_yes_but));
        Backend.click(agreement.findViewById(R.id.b_buy_but));

        StandIn.Request buy = Backend.request("api/treasure/buy");
        assertEquals("99", buy.form.get("treasure_id"));
        // The GB route sends pay_type 10.
        assertEquals("10", buy.form.get("pay_type"));
        Backend.waitFor(() -> ShadowToast.showedToast("未支付"));
        // The unpaid answer starts no screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aCouponThatMakesTheBalanceEnoughTurnsTheExchangeIntoAPurchase() throws Exception {
        TreasureParcelable model = new TreasureParcelable();
        model.setTreasureId(99);
        model.setPrice(30);
        PayTreasureActivity pay = Robolectric.buildActivity(PayTreasureActivity.class,
                new Intent().putExtra("model_info", model)).setup().get();
        Coupon coupon = new Coupon();
        coupon.couponId = 5;
        coupon.price = 10;
        PayData data = new PayData();
        data.coinCount = 20;
        data.coupons = new ArrayList<>();
        data.coupons.add(coupon);
        // Passing built PayData straight to openPayDialog shows the options popup without the
        // pay-type request.
        pay.openPayDialog(data);
        View options = Backend.popup();
        // 20 GB is short of 30 until the 10 GB coupon is chosen on the GB route
        Backend.click(options.findViewById(R.id.tv_coin_check));
        // Choosing the coupon row brings 20 + 10 up to the price of 30, so the button switches to
        // the confirm label.
        Backend.click(Backend.row((RecyclerView) options.findViewById(R.id.rv_coupons_view), 0).findViewById(R.id.rl_item_view));
        assertEquals("确认订阅", ((TextView) options.findViewById(R.id.b_send_but)).getText().toString());
        Backend.click(options.findViewById(R.id.b_send_but));
        // Confirming starts no screen and leads to the agreement popup.
        assertNull(shadowOf(pay).getNextStartedActivity());
        Backend.waitFor(() -> Backend.popup().findViewById(R.id.b_buy_but) != null);
    }
}
