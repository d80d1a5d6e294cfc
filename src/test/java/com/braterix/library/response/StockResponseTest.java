/*
 * Checks StockResponse's local storage on a database opened by GreendaoUtil.init before each test.
 * Search history stores each content once and can delete entries. The watchlist of Optional rows
 * is saved per user id, ordered by ranks from updateOptionalInfo, and replaced when another user's
 * list is saved. comparison fills the watchlist from a server list for a user who has none stored.
 */
package com.braterix.library.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braterix.library.GreendaoUtil;
import com.braterix.library.model.stock.Optional;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StockResponseTest {

    private StockResponse mResponse;

    @Before
    public void openDatabase() {
        GreendaoUtil.init(RuntimeEnvironment.getApplication());
        mResponse = new StockResponse();
    }

    @Test
    public void searchHistoryKeepsEachContentOnce() {
        assertEquals("btc", mResponse.addSearch("btc").getContent());
        // Adding content that already exists returns null instead of creating a second entry.
        assertNull(mResponse.addSearch("btc"));
        mResponse.addSearch("eth");

        assertEquals(2, mResponse.getHistorySearch().size());
        // btc is listed before eth, so removing the first entry leaves eth at the front.
        mResponse.deleteSearch(mResponse.getHistorySearch().get(0));
        assertEquals("eth", mResponse.getHistorySearch().get(0).getContent());
    }

    @Test
    public void watchlistIsStoredPerUserInRankOrder() {
        Optional btc = new Optional(12, "ex1", 0, "比特币", "Ex", "usdt", "USDT", "btc", "BTC");
        Optional eth = new Optional(7, "ex1", 0, "以太坊", "Ex", "usdt", "USDT", "eth", "ETH");
        // btc appears twice in the list, yet the watchlist ends up with two entries.
        assertTrue(mResponse.addOptionalInfo(new ArrayList<>(Arrays.asList(btc, eth, btc)), 5, true));

        assertTrue(mResponse.isAddOptionalInfo(5, "ex1", "eth", "usdt"));
        // The same pair is not found under user 6, so entries are tied to a single user.
        assertFalse(mResponse.isAddOptionalInfo(6, "ex1", "eth", "usdt"));

        // Pair ids 7 and 12 get ranks 1 and 2, so myOptional returns eth (7) before btc (12).
        mResponse.updateOptionalInfo("7,12", "1,2", 5);
        ArrayList<Optional> mine = mResponse.myOptional(5);
        assertEquals(2, mine.size());
        assertEquals(7, mine.get(0).pairId);
        assertEquals("以太坊", mine.get(0).cnName);
        assertEquals(12, mine.get(1).pairId);

        // another user's list replaces this one
        mResponse.addOptionalInfo(new ArrayList<>(Arrays.asList(btc)), 6, true);
        assertEquals(0, mResponse.myOptional(5).size());
        // a server list synced for a user with none stored keeps the exchange name
        assertTrue(mResponse.comparison(new ArrayList<>(Arrays.asList(eth)), 7));
        assertEquals("Ex", mResponse.myOptional(7).get(0).name);
    }
}
