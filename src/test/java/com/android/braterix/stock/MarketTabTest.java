/*
 * Opens MainActivity's market tab under Robolectric, against a StandIn server on a copy of the
 * market data, and follows the watchlist, one exchange's pairs and the quotes polled for them. It
 * then checks the contract fragment's pager in a bare FragmentActivity. One MarketData is shared
 * by the class. A quote change is made by rewriting coin.json in the copied folder and moving the
 * main looper's clock on until the next poll shows it. Views are looked up again inside each wait,
 * because lookups throw while the fragments and rows are not there yet.
 */
package com.android.braterix.stock;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.MainActivity;
import com.android.braterix.R;
import com.android.braterix.stock.contract.ContractFragment;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MarketTabTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static MarketData sData;

    @BeforeClass
    public static void start() throws Exception {
        sData = new MarketData(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sData.standIn.shutdown();
    }

    @Before
    public void noPollingYet() {
        // Stops polling on the shared StockRetrofitUtil instance, so nothing left from earlier
        // work fires during this test.
        StockRetrofitUtil.getInstance().stop();
    }

    /**
     * Returns the view of the first child fragment of the type that is not hidden. It throws an
     * AssertionError when there is none, which waitFor treats as not yet met.
     */
    private static View visible(Fragment parent, Class<?> type) {
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child) && !child.isHidden()) return child.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Goes through the visible OptionalFragment's rl_my_optional container to its list, so it
     * throws until that fragment is shown.
     */
    private static RecyclerView watchlist(Fragment market) {
        return visible(market, com.android.braterix.stock.optional.OptionalFragment.class)
                .findViewById(R.id.rl_my_optional).findViewById(R.id.rv_content_list);
    }

    @Test
    public void theMarketTabsWatchlistAndExchangePairsFollowTheQuotes() throws Exception {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // This tab puts the market fragment into fl_main_content; settle runs the pending
        // transaction so the lookup below finds it.
        main.findViewById(R.id.tv_tab_stock).performClick();
        MarketData.settle();
        Fragment market = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // the watchlist comes with the config's answer, its pairs with the list's
        MarketData.waitFor(() -> watchlist(market).getAdapter().getItemCount() > 0);
        // Moving the clock by one second lets the delayed quote request go out.
        MarketData.settle(Duration.ofSeconds(1));
        RecyclerView watchlist = watchlist(market);
        assertEquals("BTC", ((TextView) MarketData.row(watchlist, 0).findViewById(R.id.tv_stock_name)).getText().toString());
        // its quotes come before the next tab stops their polling, so none is still on its way then
        MarketData.waitFor(() -> "50000.00".equals(((TextView) MarketData.row(watchlist, 0).findViewById(R.id.tv_price_view)).getText().toString()));

        // 平台: one tab per exchange, its pairs with their quotes
        ViewGroup tabs = (ViewGroup) ((ViewGroup) market.getView().findViewById(R.id.tl_tab_view)).getChildAt(0);
        // Child 1 of the tab strip is the exchange tab.
        tabs.getChildAt(1).performClick();
        // the exchanges' tabs come with their answer, the pairs with theirs, and their quotes are asked for a second later
        MarketData.waitFor(() -> visible(market, StockListFragment.class).<RecyclerView>findViewById(R.id.rv_content_list)
                .getAdapter().getItemCount() > 0);
        MarketData.settle(Duration.ofSeconds(1));
        // The first pair list asked for is that of exchange zb.
        assertEquals("zb", sData.requests("api/market/trade-pairs").get(0).query.get("exchange_id"));
        RecyclerView pairs = visible(market, StockListFragment.class).findViewById(R.id.rv_content_list);
        MarketData.waitFor(() -> "50000.00".equals(((TextView) MarketData.row(pairs, 0).findViewById(R.id.tv_price_view)).getText().toString()));
        // The next quote answer gives 52000, which the row shows with two decimals.
        sData.put("coin.json", "[{\"id\":\"zb:bitcoin:tether\",\"priceQuote\":\"52000\",\"priceUsd\":\"52000\","
                + "\"volumeUsd24Hr\":\"300\",\"changePercent24Hr\":\"0.04\"}]");
        // Five seconds on the clock bring the next quote poll.
        MarketData.settle(Duration.ofSeconds(5));
        MarketData.waitFor(() -> "52000.00".equals(((TextView) MarketData.row(pairs, 0).findViewById(R.id.tv_price_view)).getText().toString()));

        // the contract pages: six tabs, one page each
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its pager exists for the assertion.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ContractFragment.newInstance()).commitNow();
        assertEquals(6, ((ViewPager) host.findViewById(R.id.vp_content_view)).getAdapter().getCount());
        // closed, as on a phone: its lists stop the shared quotes' polling and take no more events
        controller.pause().stop().destroy();
    }
}
