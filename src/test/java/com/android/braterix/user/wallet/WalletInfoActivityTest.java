/*
 * Checks WalletInfoActivity, which shows wallet totals and a list of coins, against a
 * WalletStandIn backend whose answers come from files in a temporary folder. The test reads the
 * first answer of api/wallet/my into the totals and coin rows, then checks which screen each row
 * and the withdraw button open. It then rewrites the answer file and triggers a pull-to-refresh,
 * and the second answer changes both the shown total and the withdraw button's target, so the
 * refresh reloads the same data that gates withdrawal.
 */
package com.android.braterix.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.authentication.CoinActivity;
import com.android.braterix.authentication.ExtractCoinActivity;
import com.android.braterix.authentication.IdcardStatusActivity;
import com.android.braterix.training.CourseStandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletInfoActivityTest {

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

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so consecutive calls see
     * consecutive starts and none is read twice.
     */
    private static String next(WalletInfoActivity wallet) {
        return shadowOf(wallet).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTotalsTheCoinsAndARefreshThatAlsoRenewsTheWithdrawalGate() throws Exception {
        CourseStandIn.logIn(7, 2);
        WalletInfoActivity wallet = Robolectric.buildActivity(WalletInfoActivity.class).setup().get();
        sBackend.await("api/wallet/my", 1);
        WalletStandIn.awaitRows(wallet.findViewById(R.id.rv_content_list));
        // The first answer's totals appear formatted: the money field with eight decimals, the CNY
        // estimate with two decimals and a ≈ prefix.
        assertEquals("0.50000000", ((TextView) wallet.findViewById(R.id.tv_rmb_money)).getText().toString());
        assertEquals("≈1234.50CNY", ((TextView) wallet.findViewById(R.id.tv_user_rmb_text)).getText().toString());
        RecyclerView coins = wallet.findViewById(R.id.rv_content_list);
        // Row 0 shows amounts rounded to two places: 350.456 in the answer becomes 350.46 here,
        // while the tap below passes 350.456 unrounded.
        assertEquals("0.00", WalletStandIn.rowText(coins, 0, R.id.tv_freeze_count));
        assertEquals("350.46", WalletStandIn.rowText(coins, 0, R.id.tv_rmb_count));
        assertEquals("折合（CNY）", WalletStandIn.rowText(coins, 0, R.id.tv_rmb_view));

        // Rows open different screens by position: row 0 opens CoinActivity with the raw
        // convert_amount, row 1 opens WalletActivity.
        CourseStandIn.tapRow(coins, 0, 0);
        Intent coin = shadowOf(wallet).getNextStartedActivity();
        assertEquals(CoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals("350.456", coin.getStringExtra("convert_amount"));
        CourseStandIn.tapRow(coins, 1, 0);
        assertEquals(WalletActivity.class.getName(), next(wallet));
        // With the first answer, the withdraw button goes straight to ExtractCoinActivity.
        CourseStandIn.tap(wallet.findViewById(R.id.tv_fetch_coin));
        assertEquals(ExtractCoinActivity.class.getName(), next(wallet));

        // Rewrites the answer file in place so the refresh reads a second answer, with an empty
        // total_cny and idcard_status 1.
        sBackend.put("api/wallet/my.json", "{\"status\":1,\"data\":{\"total_cny\":\"\",\"total_btc\":\"1\","
                + "\"bind_info\":{\"user_id\":7,\"email\":\"ming@example.com\",\"idcard\":\"110101199001011234\",\"idcard_status\":1}}}");
        View refresh = wallet.findViewById(R.id.srf_content_layout);
        // A 700 px downward drag from y 10 to 710 at mid-width, 10 ms between events, then a
        // release; idling the looper runs the refresh work the release posted.
        long time = SystemClock.uptimeMillis();
        float[] ys = {10, 110, 710, 710};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], refresh.getWidth() / 2f, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        sBackend.await("api/wallet/my", 2);
        // the first answer's total stays until the second's
        WalletStandIn.waitFor(() -> !"≈1234.50CNY".equals(((TextView) wallet.findViewById(R.id.tv_user_rmb_text)).getText().toString()));
        // An empty total_cny is shown as 0.00, and the coin list still holds its two rows after
        // the reload.
        assertEquals("≈0.00CNY", ((TextView) wallet.findViewById(R.id.tv_user_rmb_text)).getText().toString());
        assertEquals(2, coins.getAdapter().getItemCount());
        // After the refresh the withdraw button opens IdcardStatusActivity with type 1 instead of
        // ExtractCoinActivity, so the gate was renewed along with the totals.
        CourseStandIn.tap(wallet.findViewById(R.id.tv_fetch_coin));
        Intent status = shadowOf(wallet).getNextStartedActivity();
        assertEquals(IdcardStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("type", -1));
    }
}
