package com.android.braterix.stock;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.adapter.stock.StockDragAdapter;
import com.android.braterix.stock.manage.StockManageActivity;
import com.android.braterix.stock.optional.OptionalFragment;
import com.braterix.library.response.StockResponse;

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
public class WatchlistTest {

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
        // stop() is called on the process-wide instance before every test, so nothing it runs
        // carries over from an earlier test.
        StockRetrofitUtil.getInstance().stop();
    }

    /**
     * Reads the text of the view with the given id in the row at position; the view must be a
     * TextView, or the cast fails.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) MarketData.row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void theWatchlistsQuotesFollowTheStandInAndItsOrderIsManaged() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        // commitNow adds the fragment synchronously, so its views can be found right after this
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OptionalFragment.newInstance()).commitNow();
        // The list is looked up inside rl_my_optional, not directly by its id on the whole screen.
        MarketData.waitFor(() -> host.findViewById(R.id.rl_my_optional).<RecyclerView>findViewById(R.id.rv_content_list)
                .getAdapter().getItemCount() > 0);
        // the quotes are first asked for a second after the list came
        MarketData.settle(Duration.ofSeconds(1));
        RecyclerView watchlist = host.findViewById(R.id.rl_my_optional).findViewById(R.id.rv_content_list);
        assertEquals("BTC", text(watchlist, 0, R.id.tv_stock_name));
        // The price is shown with two decimals: a quote of 50000 appears as "50000.00".
        MarketData.waitFor(() -> "50000.00".equals(text(watchlist, 0, R.id.tv_price_view)));
        // The first quote request carries both pair ids, comma-joined in watchlist order, BTC
        // first.
        assertEquals("zb:bitcoin:tether,zb:ethereum:tether", sData.requests("coin").get(0).form.get("args"));

        sData.put("coin.json", "[{\"id\":\"zb:bitcoin:tether\",\"priceQuote\":\"52000\",\"priceUsd\":\"52000\","
                + "\"volumeUsd24Hr\":\"300\",\"changePercent24Hr\":\"0.04\"}]");
        // Five seconds of clock time are passed so a poll runs with the new answer.
        MarketData.settle(Duration.ofSeconds(5));
        MarketData.waitFor(() -> "52000.00".equals(text(watchlist, 0, R.id.tv_price_view)));
        // changePercent24Hr "0.04" is shown as a signed percentage: 0.04 × 100 = 4, so "+4.00%".
        assertEquals("+4.00%", text(watchlist, 0, R.id.tv_range_view));

        // the manage screen lists the same pairs; dragging BTC below ETH keeps that order
        StockManageActivity manage = Robolectric.buildActivity(StockManageActivity.class).setup().get();
        // Without a duration, lets the work already queued run before the manage list is read.
        MarketData.settle();
        RecyclerView order = manage.findViewById(R.id.rv_content_list);
        StockDragAdapter adapter = (StockDragAdapter) order.getAdapter();
        assertEquals("BTC", text(order, 0, R.id.tv_stock_name));
        RecyclerView.ViewHolder btc = order.findViewHolderForAdapterPosition(0);
        // The three callbacks are called in the same order a drag gesture would trigger them:
        // start, move over row 1, end.
        adapter.onItemDragStart(btc);
        adapter.onItemDragMoving(btc, order.findViewHolderForAdapterPosition(1));
        adapter.onItemDragEnd(btc);
        // The order is stored, not only shown: the stored watchlist now begins with ETH.
        assertEquals("ETH", new StockResponse().myOptional(0).get(0).baseSymbol);
        // the watchlist takes the new order when the list's answer comes again
        MarketData.waitFor(() -> "ETH".equals(text(watchlist, 0, R.id.tv_stock_name)));
        // closed, as on a phone: the watchlist stops the shared quotes' polling and takes no more events
        controller.pause().stop().destroy();
    }
}
