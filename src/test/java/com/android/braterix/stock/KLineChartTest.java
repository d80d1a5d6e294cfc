/*
 * Drives DetailsActivity for one BTC/USDT pair under Robolectric, against a StandIn server that
 * serves a copy of the market data, and checks the candle chart, its indicators, tapping and
 * paging back. One MarketData is shared by both tests, so the server's request log builds up
 * across them and the assertions read the latest matching request. pair() builds the launching
 * intent, pick() taps an indicator entry in the popup, and labels() shows which line indicators
 * are drawn. Every step first waits with MarketData.waitFor or settle, so the server's answers
 * have been handled on the main looper before anything is asserted.
 */
package com.android.braterix.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.parcelable.MarketParcelable;
import com.android.braterix.stock.details.DetailsActivity;
import com.braterix.standin.StandIn;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.stockChart.CandleCombinedChartToken;
import com.github.mikephil.charting.stockChart.MyCombinedChartToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KLineChartTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static MarketData sData;

    @BeforeClass
    public static void start() throws Exception {
        // getRoot needs the folder the class rule has already created, which is why this runs here
        // and not in a static initializer.
        sData = new MarketData(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        // Shuts down the StandIn server that the MarketData constructor started.
        sData.standIn.shutdown();
    }

    /**
     * StockDetailsTest finds the model under the same "model_info" key in the intent the app
     * itself starts, so this intent opens the page as the app would.
     */
    static Intent pair() {
        MarketParcelable model = new MarketParcelable();
        model.setExchangeId("zb");
        model.setBaseId("bitcoin");
        model.setBaseSymbol("BTC");
        model.setQuoteId("tether");
        model.setQuoteSymbol("USDT");
        model.setPairId(1);
        return new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("model_info", model);
    }

    /**
     * Returns the labels in data set order. It throws if the chart has no line data.
     */
    private static List<String> labels(CombinedData data) {
        List<String> labels = new ArrayList<>();
        for (ILineDataSet set : data.getLineData().getDataSets()) {
            labels.add(set.getLabel());
        }
        return labels;
    }

    /** Taps an entry of the indicator popup's main (list 0) or sub (list 1) chart list. */
    private static void pick(DetailsActivity details, int list, int position) throws Exception {
        // Opens the indicator popup. The shadow application records it as the latest popup window.
        details.findViewById(R.id.ll_norm_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Any list value other than 0 selects the sub chart list.
        RecyclerView entries = popup.getContentView().findViewById(list == 0 ? R.id.rv_content_list : R.id.rv_content_list1);
        // row() lays the list out first; without that, no view holder would exist at the position.
        MarketData.row(entries, position).findViewById(R.id.tv_count_text).performClick();
        // Runs the main looper's due work, so the chart has rebuilt before the caller asserts.
        MarketData.settle();
    }

    @Test
    public void thePeriodsCandlesWithTheirIndicatorsAndOlderPagesWhenScrollingBack() throws Exception {
        // setup() takes the activity through create, start and resume, which sends the first
        // candle request.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, pair()).setup().get();
        // each period's chart is empty until its answer
        MarketData.waitFor(() -> details.<CandleCombinedChartToken>findViewById(R.id.candleChart).getData() != null);
        // the 5 minute tab asks for that period's candles
        ViewGroup tabs = (ViewGroup) ((ViewGroup) details.findViewById(R.id.tl_live_tab1)).getChildAt(0);
        // Child 0 of the tab layout is the strip with one view per tab, so child 1 here is the 5
        // minute tab.
        tabs.getChildAt(1).performClick();
        // Non-null data alone could still be the first period's, so the wait also needs an m5
        // request.
        MarketData.waitFor(() -> sData.requests("v2/candles").stream().anyMatch(r -> "m5".equals(r.query.get("interval")))
                && details.<CandleCombinedChartToken>findViewById(R.id.candleChart).getData() != null);
        List<StandIn.Request> asked = sData.requests("v2/candles");
        // requests() lists oldest first, so the last entry is the m5 request.
        StandIn.Request first = asked.get(asked.size() - 1);
        assertEquals("m5", first.query.get("interval"));
        assertEquals("bitcoin", first.query.get("baseId"));

        CandleCombinedChartToken candles = details.findViewById(R.id.candleChart);
        // 30 candles and 20 empty places after them
        assertEquals(50, candles.getData().getCandleData().getEntryCount());
        // MA_5 is on the main chart without any pick.
        assertTrue(labels(candles.getData()).contains("MA_5"));
        ViewGroup subCharts = details.findViewById(R.id.ll_kline_view);
        // The MACD sub chart is shown by default and is found by its tag.
        assertNotNull(subCharts.findViewWithTag("macd_chart"));

        // Entry 1 of the main list adds the BOLL lines.
        pick(details, 0, 1);
        assertTrue(labels(candles.getData()).contains("BOLL_UP"));
        // Entry 2 of the sub list adds a KDJ chart with three line sets; picking it again at the
        // next pick removes that chart, so the entry toggles.
        pick(details, 1, 2);
        MyCombinedChartToken kdj = subCharts.findViewWithTag("kdj_chart");
        assertEquals(3, kdj.getData().getLineData().getDataSets().size());
        pick(details, 1, 2);
        assertNull(subCharts.findViewWithTag("kdj_chart"));

        // a tapped candle is highlighted with its close, change and time beside the chart
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 20 ms apart make a tap at x 150, y 100, which
        // highlights the candle under it.
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 100, 0));
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 150, 100, 0));
        assertTrue(candles.valuesToHighlight());
        // Drawing into a bitmap runs the chart's drawing with the highlight set; the test fails if
        // it throws.
        candles.draw(new Canvas(Bitmap.createBitmap(candles.getWidth(), candles.getHeight(), Bitmap.Config.ARGB_8888)));

        // dragging back towards the oldest candles loads the page before them
        now = SystemClock.uptimeMillis() + 1000;
        // Starting a second later keeps this gesture's times after the tap's.
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moving right by 200 px in two steps drags the chart towards its oldest candles.
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 300, 100, 0));
        candles.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 300, 100, 0));
        MarketData.waitFor(() -> candles.getData().getCandleData().getEntryCount() > 50);
        asked = sData.requests("v2/candles");
        // The older page ends where the first page started, so the two pages meet.
        assertEquals(first.query.get("start"), asked.get(asked.size() - 1).query.get("end"));
        // 80 = the 30 older candles + the 30 first candles + 20 empty places.
        assertEquals(80, candles.getData().getCandleData().getEntryCount());
        assertEquals(View.VISIBLE, candles.getVisibility());
    }

    @Test
    public void theMinuteTabRestoredAfterTurningTheScreenDrawsItsTimeLine() throws Exception {
        // the saved period comes back read from a parcel: an equal string, not the same one
        Bundle saved = new Bundle();
        // new String gives an equal but distinct object, so the minute tab is only recognized if
        // the period is compared by value.
        saved.putString("tab_time", new String("m1"));
        // setup(saved) hands the bundle to the activity as its saved state.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, pair()).setup(saved).get();
        CandleCombinedChartToken candles = details.findViewById(R.id.candleChart);
        MarketData.waitFor(() -> candles.getData() != null);
        // The expected label of the minute chart's time line.
        assertTrue(labels(candles.getData()).contains("分时线"));
    }
}
