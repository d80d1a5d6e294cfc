/*
 * Drives WalletActivity under Robolectric against a WalletStandIn backend that serves answers from
 * a class-wide temporary folder, checking the bill requests it sends and what its two coin pages
 * show. The backend is built once before the test and shut down after it, and every request lands
 * in its log, where await counts requests by path. The test moves from the first coin's default
 * income list to its expense list, then narrows the period to the current month through the search
 * switcher, checking each request's query and the rows shown after each answer.
 */
package com.android.braterix.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /**
     * As a ClassRule the folder exists before start runs, so sFolder.getRoot() is usable there and
     * is shared by the whole class.
     */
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
     * Whole days between the start_date and end_date query values in seconds: values 31536000
     * apart give 365, and integer division drops any partial day.
     */
    private static long days(StandIn.Request request) {
        return (Long.parseLong(request.query.get("end_date")) - Long.parseLong(request.query.get("start_date"))) / 86400;
    }

    @Test
    public void theBillsOfEachCoinByIncomeOrExpenseAndPeriod() throws Exception {
        CourseStandIn.logIn(7, 2);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // The first page asks for income by default over about a year; 365 or 366 is accepted so
        // the check holds across a leap year.
        StandIn.Request incomes = sBackend.await("api/wallet/incomes", 1);
        assertEquals("USDT", incomes.query.get("coin_type"));
        assertTrue(days(incomes) >= 365 && days(incomes) <= 366);
        // The second page sends its own income request on another path, so both answers must
        // arrive before either list is read.
        sBackend.await("api/coin/incomes", 1);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.vp_content_view)).getAdapter();
        View usdt = pages.getItem(0).getView();
        RecyclerView usdtList = usdt.findViewById(R.id.rv_content_list);
        // Both lists are awaited before any rowText call, because rowText lays the list out and
        // needs the row to exist.
        WalletStandIn.awaitRows(usdtList);
        WalletStandIn.awaitRows(pages.getItem(1).getView().findViewById(R.id.rv_content_list));
        // The income tab label carries the income row count, 2, the same two rows the expense step
        // later waits to see replaced.
        assertEquals("收入(2)", ((TextView) usdt.findViewById(R.id.tv_in_order_but)).getText().toString());
        assertEquals("USDT充值", WalletStandIn.rowText(usdtList, 0, R.id.tv_orders_name));
        assertEquals("+100USDT", WalletStandIn.rowText(usdtList, 0, R.id.tv_orders_price));
        assertEquals("小红打赏", WalletStandIn.rowText(pages.getItem(1).getView().findViewById(R.id.rv_content_list), 0, R.id.tv_orders_name));

        CourseStandIn.tap(usdt.findViewById(R.id.tv_out_order_but));
        // The expense tab sends one expenses request and reuses the same list, whose adapter is
        // then refilled with a single row.
        sBackend.await("api/wallet/expenses", 1);
        // the incomes' two rows stay until the answer
        WalletStandIn.waitFor(() -> usdtList.getAdapter().getItemCount() == 1);
        assertEquals("兑换GB", WalletStandIn.rowText(usdtList, 0, R.id.tv_orders_name));
        assertEquals("-30USDT", WalletStandIn.rowText(usdtList, 0, R.id.tv_orders_price));

        // Opening the search bar, then the period switcher, then its finish button picks a month
        // and sends a second expenses request.
        CourseStandIn.tap(usdt.findViewById(R.id.ll_search_view));
        CourseStandIn.tap(wallet.findViewById(R.id.ll_switcher_view));
        CourseStandIn.tap(wallet.findViewById(R.id.tv_finish));
        StandIn.Request month = sBackend.await("api/wallet/expenses", 2);
        // The search text shows the current month as yyyy-MM, and a span of 28 to 31 days covers
        // every month length.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()),
                ((TextView) usdt.findViewById(R.id.tv_search_text)).getText().toString());
        assertTrue(days(month) >= 28 && days(month) <= 31);
    }
}
