/*
 * One test opens `CoinActivity` for USDT with balance extras and checks how the amounts are
 * formatted. It also checks the `fills` requests made by the first and fourth order tabs, that
 * tapping a fill opens its billing details, and that once bind info has arrived the withdraw
 * button leads through a popup to `AutonymActivity`. The backend is a `WalletStandIn` in a
 * temporary folder; taps, waits and the popup come from `CourseStandIn`.
 */
package com.android.braterix.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.user.wallet.WalletStandIn;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinActivityTest {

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

    @Test
    public void aCoinsBalancesOrdersByTabAndTheWithdrawalGate() throws Exception {
        CourseStandIn.logIn(7, 2);
        // "350.456" is shown as "350.46" (two decimals). Frozen shows "0.00" though no frozen
        // amount is passed, and the BTC block is hidden for USDT.
        Intent usdt = new Intent().putExtra("coin_type", "USDT").putExtra("amount", "50")
                .putExtra("convert_unit", "CNY").putExtra("convert_amount", "350.456");
        CoinActivity coin = Robolectric.buildActivity(CoinActivity.class, usdt).setup().get();
        assertEquals("0.00", ((TextView) coin.findViewById(R.id.tv_freeze_count)).getText().toString());
        assertEquals("350.46", ((TextView) coin.findViewById(R.id.tv_rmb_count)).getText().toString());
        assertEquals(View.GONE, coin.findViewById(R.id.ll_btc_layout_view).getVisibility());
        // The first tab's request has `item_type` 0 and no `status` parameter.
        StandIn.Request all = sBackend.await("api/wallet/fills", 1);
        assertEquals("USDT", all.query.get("coin_type"));
        assertEquals("0", all.query.get("item_type"));
        assertNull(all.query.get("status"));

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) coin.findViewById(R.id.vp_content_view)).getAdapter();
        RecyclerView orders = pages.getItem(0).getView().findViewById(R.id.rv_video_list);
        WalletStandIn.awaitRows(orders);
        // Lays the list out 1080 wide and at most 1920 high so row 0 has a view. Its status is
        // read from the first fill, and a tap opens billing details with `extract_id` 31.
        orders.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        orders.layout(0, 0, 1080, orders.getMeasuredHeight());
        View row = orders.getLayoutManager().findViewByPosition(0);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tv_status_view)).getText().toString());
        CourseStandIn.tap(row);
        Intent detail = shadowOf(coin).getNextStartedActivity();
        assertEquals(BillingDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31L, detail.getLongExtra("extract_id", 0));

        ((ViewPager) coin.findViewById(R.id.vp_content_view)).setCurrentItem(3);
        CourseStandIn.settle();
        StandIn.Request failed = sBackend.await("api/wallet/fills", 2);
        assertEquals("0", failed.query.get("status"));

        sBackend.await("api/user/get-bind", 1);
        // the withdrawal gate does nothing until the bind info has come
        WalletStandIn.waitFor(() -> UserInfoUtils.getIdcard() != null);
        CourseStandIn.tap(coin.findViewById(R.id.tv_extract_but));
        // Taps confirm in the popup that `CourseStandIn.popup()` returns; the next started screen
        // must be `AutonymActivity`.
        CourseStandIn.tap(CourseStandIn.popup().getContentView().findViewById(R.id.b_confirm_but));
        assertEquals(AutonymActivity.class.getName(), shadowOf(coin).getNextStartedActivity().getComponent().getClassName());
    }
}
