package com.android.braterix.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.stock.details.DetailsActivity;
import com.braterix.library.response.StockResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StockSearchActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * Shared by every test in the class, so its recorded requests build up across tests; the
     * second test counts from the size it finds at its start.
     */
    private static MarketData sData;

    @BeforeClass
    public static void start() throws Exception {
        sData = new MarketData(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sData.standIn.shutdown();
    }

    @Test
    public void aSearchFindsCoinsThatGoOnTheWatchlistAndOpenedOnesStayInTheHistory() throws Exception {
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_content);
        field.setText("BTC");
        RecyclerView results = search.findViewById(R.id.rv_content_list);
        // Results arrive asynchronously, so the test polls until the adapter has at least one row
        // instead of asserting at once.
        MarketData.waitFor(() -> results.getAdapter().getItemCount() > 0);
        // Index 0 is "BTC" whichever test runs first, because both tests begin by typing "BTC".
        assertEquals("BTC", sData.requests("api/market/search-coins").get(0).query.get("coin_name"));
        // While results show, the history block is hidden; it comes back only when the field is
        // empty.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_layout).getVisibility());
        View row = MarketData.row(results, 0);
        assertEquals("BTC", ((TextView) row.findViewById(R.id.tv_stock_name)).getText().toString());

        // a user who is not logged in keeps the watchlist on the phone
        row.findViewById(R.id.iv_add_but).performClick();
        assertEquals("添加自选成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new StockResponse().myOptional(0).get(0).pairId);
        // The row at position 0 is looked up again rather than reusing the earlier view, so the
        // click reaches whichever view shows that position now.
        MarketData.row(results, 0).findViewById(R.id.iv_add_but).performClick();
        assertEquals("取消自选成功", ShadowToast.getTextOfLatestToast());
        // The second tap on the same button removes the coin, leaving the stored watchlist empty.
        assertTrue(new StockResponse().myOptional(0).isEmpty());

        MarketData.row(results, 0).findViewById(R.id.rl_content_layout).performClick();
        // Robolectric records the intent instead of starting the activity; this takes the next
        // recorded one.
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

        // an empty field shows the saved history, also on the next visit
        field.setText("");
        // No wait is needed here: clearing the text switches the history block to visible right
        // away.
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_layout).getVisibility());
        // A fresh instance only has the saved entry to show, so "BTC" in its history proves it was
        // stored and not just kept in memory.
        StockSearchActivity again = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_history_view);
        assertEquals("BTC", ((TextView) MarketData.row(history, 0).findViewById(R.id.tv_content_view)).getText().toString());
    }

    @Test
    public void textChangedWhileASearchRunsIsSearchedWhenItEnds() throws Exception {
        StockSearchActivity search = Robolectric.buildActivity(StockSearchActivity.class).setup().get();
        EditText field = search.findViewById(R.id.et_content);
        // Requests made by the other test stay recorded, so only those made after this point are
        // counted.
        int before = sData.requests("api/market/search-coins").size();
        field.setText("BTC");
        field.setText("ETH");
        // Both texts are set without idling in between; waiting for exactly two new requests shows
        // that "ETH" was searched too, after "BTC".
        MarketData.waitFor(() -> sData.requests("api/market/search-coins").size() == before + 2);
        assertEquals("ETH", sData.requests("api/market/search-coins").get(before + 1).query.get("coin_name"));
    }
}
