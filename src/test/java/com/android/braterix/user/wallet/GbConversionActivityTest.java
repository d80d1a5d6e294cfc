/*
 * Exercises the GB exchange screen against a WalletStandIn. A preset row fills the amount and its
 * USDT price, and confirming opens a popup showing the amount. Confirming there posts an exchange
 * whose unpaid answer leaves the balance unchanged. A preset the balance cannot cover, and an
 * amount beyond the int range, each open a recharge dialog whose confirm starts PayActivity.
 * Login, taps and popups go through CourseStandIn helpers.
 */
package com.android.braterix.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GbConversionActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static WalletStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new WalletStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    private static String text(GbConversionActivity gb, int id) {
        return ((TextView) gb.findViewById(id)).getText().toString();
    }

    @Test
    public void anExchangeIsConfirmedAndStaysUnpaidAndTooLittleUsdtOffersARecharge() throws Exception {
        CourseStandIn.logIn(7, 2);
        GbConversionActivity gb = Robolectric.buildActivity(GbConversionActivity.class).setup().get();
        // The second argument is how many requests to the path to wait for, here the first one.
        sBackend.await("api/wallet/exchange-list", 1);
        sBackend.await("api/user/wallet", 1);
        // The wait only needs the balance digits; the exact label is checked on the next line.
        WalletStandIn.waitFor(() -> text(gb, R.id.tv_user_coin_count).contains("5.00"));
        assertEquals("当前账户余额：5.00GB", text(gb, R.id.tv_user_coin_count));

        RecyclerView presets = gb.findViewById(R.id.rv_gb_list_view);
        // awaitRows waits for the preset list to have rows before one is tapped.
        WalletStandIn.awaitRows(presets);
        CourseStandIn.tapRow(presets, 0, 0);
        // Row 0 fills in 100 and prices it at 10 USDT.
        assertEquals("100", text(gb, R.id.et_money_view));
        assertEquals("10USDT", text(gb, R.id.tv_et_usdt_text));
        CourseStandIn.tap(gb.findViewById(R.id.b_confirm_pay_but));
        TextView amount = CourseStandIn.popup().getContentView().findViewById(R.id.tv_content);
        assertEquals("100GB", amount.getText().toString());
        // popup() with no id returns the latest popup, which is still the confirmation showing the
        // amount.
        CourseStandIn.tap(CourseStandIn.popup().getContentView().findViewById(R.id.b_confirm_but));
        StandIn.Request exchange = sBackend.await("api/wallet/exchange", 1);
        assertEquals("USDT", exchange.form.get("coin_type"));
        // The amount is typed as 100 but sent as 100.0; exchange_id 1 belongs to the first preset.
        assertEquals("100.0", exchange.form.get("coin"));
        assertEquals("1", exchange.form.get("exchange_id"));
        WalletStandIn.awaitToast("未支付");
        // The unpaid answer must leave the shown balance as it was.
        assertEquals("当前账户余额：5.00GB", text(gb, R.id.tv_user_coin_count));

        // Row 1 costs more USDT than the account holds, so confirming opens the recharge dialog
        // instead of the amount popup.
        CourseStandIn.tapRow(presets, 1, 0);
        CourseStandIn.tap(gb.findViewById(R.id.b_confirm_pay_but));
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("当前USDT不足以兑换GB", ((TextView) recharge.findViewById(R.id.tv_content)).getText().toString());
        CourseStandIn.tap(recharge.findViewById(R.id.tv_confirm_but));
        assertEquals(PayActivity.class.getName(), shadowOf(gb).getNextStartedActivity().getComponent().getClassName());
        // The refused second preset adds no exchange request, so the count stays at 1.
        assertEquals(1, sBackend.count("api/wallet/exchange"));
    }

    @Test
    public void anAmountBeyondTheIntRangeOffersARecharge() throws Exception {
        CourseStandIn.logIn(7, 2);
        GbConversionActivity gb = Robolectric.buildActivity(GbConversionActivity.class).setup().get();
        ((TextView) gb.findViewById(R.id.et_money_view)).setText("3000000000");
        CourseStandIn.tap(gb.findViewById(R.id.b_confirm_pay_but));
        assertEquals("当前USDT不足以兑换GB", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
