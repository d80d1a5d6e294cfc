/*
 * Tests StockDetailsActivity, the page of one coin, and the DetailsActivity it opens for a pair,
 * under Robolectric against a StandIn server on a copy of the market data. A test changes an
 * answer by rewriting a JSON file in the shared copied folder and moves the clock with settle
 * until the poll shows it. The second and third tests restore the file from src/test/resources in
 * a finally block and destroy their activity, so the next test sees the original answers and no
 * polling is left from them. Before each test, polling on the shared StockRetrofitUtil is stopped.
 */
package com.android.braterix.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.details.DetailsActivity;
import com.android.braterix.stock.details.StockDetailsActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockDetailsTest {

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
        StockRetrofitUtil.getInstance().stop();
    }

    /**
     * Throws while the view is missing or not a TextView, which waitFor counts as not yet met.
     */
    private static String text(android.view.View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aCoinsPolledFiguresAndItsPairsWhoseDetailsPollTheirQuote() throws Exception {
        // The third test builds the same intent without rank.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("symbol", "BTC").putExtra("name", "Bitcoin").putExtra("id", "bitcoin").putExtra("rank", 1);
        StockDetailsActivity coin = Robolectric.buildActivity(StockDetailsActivity.class, intent).setup().get();
        // the figures and the pairs come with their answers
        MarketData.waitFor(() -> text(coin.getWindow().getDecorView(), R.id.tv_coin_val).length() > 0
                && coin.<RecyclerView>findViewById(R.id.vp_content_view).getAdapter().getItemCount() > 0);
        // The pairs are asked for by symbol, the figures by the id extra.
        assertEquals("BTC", sData.requests("api/market/get-coins").get(0).query.get("coin_name"));
        assertEquals("bitcoin", sData.requests("v2/assets").get(0).query.get("ids"));
        assertEquals("50000.00", text(coin.getWindow().getDecorView(), R.id.tv_coin_val));
        // changePercent24Hr in this answer is already a percent: "-1" after the next poll shows as
        // "-1.00%".
        assertEquals("+2.50%", text(coin.getWindow().getDecorView(), R.id.tv_coin_amount));
        // The count of the two pairs in the answer.
        assertEquals("(共2个交易对)", text(coin.getWindow().getDecorView(), R.id.tv_exchange_view));

        // the header is asked for again every 2 seconds, the pairs' quotes every 5
        sData.put("v2/assets.json", "{\"data\":[{\"id\":\"bitcoin\",\"priceUsd\":\"51000\",\"changePercent24Hr\":\"-1\","
                + "\"volumeUsd24Hr\":\"300\",\"supply\":\"18000000\",\"marketCapUsd\":\"900000000000\"}]}");
        // Two seconds on the clock bring the next header poll, which reads the rewritten answer.
        MarketData.settle(Duration.ofSeconds(2));
        MarketData.waitFor(() -> "51000.00".equals(text(coin.getWindow().getDecorView(), R.id.tv_coin_val)));
        assertEquals("-1.00%", text(coin.getWindow().getDecorView(), R.id.tv_coin_amount));
        RecyclerView pairs = coin.findViewById(R.id.vp_content_view);
        // The pair row shows the price of coin.json's quote with two decimals.
        MarketData.waitFor(() -> "50000.00".equals(text(MarketData.row(pairs, 0), R.id.tv_price_view)));

        // Tapping the row starts DetailsActivity, and the shadow records the intent instead of
        // launching it.
        MarketData.row(pairs, 0).findViewById(R.id.rl_content_layout).performClick();
        Intent next = shadowOf(coin).getNextStartedActivity();
        assertEquals("BTC", ((MarketParcelable) next.getParcelableExtra("model_info")).getBaseSymbol());
        // the stand-in answers every pair asked for with this one quote
        sData.put("coin.json", "[{\"id\":\"zb:bitcoin:tether\",\"priceQuote\":\"50000\",\"priceUsd\":\"50000\","
                + "\"volumeUsd24Hr\":\"300\",\"changePercent24Hr\":\"0.025\"}]");
        // Built by hand from the recorded intent, so the pair page gets exactly what the coin page
        // sent.
        DetailsActivity pair = Robolectric.buildActivity(DetailsActivity.class, next).setup().get();
        MarketData.settle(Duration.ofSeconds(3));
        assertEquals("BTC/USDT", text(pair.getWindow().getDecorView(), R.id.tv_title));
        // The pair page shows priceQuote 50000 without decimals.
        MarketData.waitFor(() -> "50000".equals(text(pair.getWindow().getDecorView(), R.id.tv_price_view)));
        // The latest coin request sends the pair's id as the form field args.
        assertEquals("zb:bitcoin:tether", sData.requests("coin").get(sData.requests("coin").size() - 1).form.get("args"));
        // changePercent24Hr here is a fraction: 0.025 × 100 gives "+2.50%".
        assertEquals("+2.50%", text(pair.getWindow().getDecorView(), R.id.tv_range));
    }

    @Test
    public void aPairsQuoteWithoutAQuotePriceShowsNoPrice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("symbol", "BTC").putExtra("name", "Bitcoin").putExtra("id", "bitcoin").putExtra("rank", 1);
        ActivityController<StockDetailsActivity> controller = Robolectric.buildActivity(StockDetailsActivity.class, intent).setup();
        RecyclerView pairs = controller.get().findViewById(R.id.vp_content_view);
        MarketData.waitFor(() -> pairs.getAdapter().getItemCount() > 0);
        // This quote has no priceQuote, while 0.04 still gives "+4.00%".
        sData.put("coin.json", "[{\"id\":\"zb:bitcoin:tether\",\"priceUsd\":\"50000\",\"volumeUsd24Hr\":\"300\",\"changePercent24Hr\":\"0.04\"}]");
        try {
            MarketData.settle(Duration.ofSeconds(5));
            MarketData.waitFor(() -> "+4.00%".equals(text(MarketData.row(pairs, 0), R.id.tv_range_view)));
            // "--.--" stands where the price would be.
            assertEquals("--.--", text(MarketData.row(pairs, 0), R.id.tv_price_view));
        } finally {
            sData.put("coin.json", new String(Files.readAllBytes(Paths.get("src/test/resources/market/coin.json")), StandardCharsets.UTF_8));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aCoinWhosePairsFailToLoadSaysWhy() throws Exception {
        // An answer with status 0 and no data; its msg is what the page must show.
        sData.put("api/market/get-coins.json", "{\"status\":0,\"code\":0,\"msg\":\"币种不存在\",\"data\":null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StockDetailsActivity.class)
                .putExtra("symbol", "BTC").putExtra("name", "Bitcoin").putExtra("id", "bitcoin");
        ActivityController<StockDetailsActivity> controller = Robolectric.buildActivity(StockDetailsActivity.class, intent).setup();
        try {
            // Passes once the latest toast shows the answer's msg.
            MarketData.waitFor(() -> "币种不存在".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            sData.put("api/market/get-coins.json", new String(Files.readAllBytes(Paths.get("src/test/resources/market/api/market/get-coins.json")), StandardCharsets.UTF_8));
            controller.pause().stop().destroy();
        }
    }
}
