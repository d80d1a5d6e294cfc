/*
 * Drives the coin withdrawal history screen against a WalletStandIn backend kept in a class-wide
 * temporary folder, then follows one record into two detail screens. The test logs in and opens
 * the list for one coin type. It checks the unfiltered request and the first two rows, then
 * switches the period through the time picker and checks that the requested range spans a year. It
 * then taps the second row and builds BillingDetailsActivity from the intent that tap starts. The
 * same record is opened again in GbBillingDetailsActivity, and each detail screen sends its own
 * extract-detail request, so the counts passed to await rise from 1 to 2.
 */
package com.android.braterix.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.user.wallet.WalletStandIn;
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
public class CoinBillingActivityTest {

    /**
     * As a ClassRule the folder is created before start runs and removed after stop, so the
     * backend's root exists for the whole class.
     */
    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * Created once in start and shut down in stop, so it serves every screen built in the class.
     */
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
     * Casts the found view to TextView, so the id must name a TextView that is present in the
     * activity's layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theWithdrawalRecordsByPeriodAndTheirDetails() throws Exception {
        CourseStandIn.logIn(7, 2);
        CoinBillingActivity billing = Robolectric.buildActivity(CoinBillingActivity.class,
                new Intent().putExtra("coin_type", "USDT")).setup().get();
        // Waits for the first request to this path; the first load carries the coin type but no
        // start_date, meaning no period filter yet.
        StandIn.Request all = sBackend.await("api/wallet/extracts", 1);
        assertEquals("USDT", all.query.get("coin_type"));
        assertNull(all.query.get("start_date"));
        // The title is the coin_type extra followed by fixed text.
        assertEquals("USDT提币记录", text(billing, R.id.tv_title));

        RecyclerView list = billing.findViewById(R.id.rv_content_list);
        // Rows arrive asynchronously, so the test waits for them before measuring.
        WalletStandIn.awaitRows(list);
        // Measures 1080 wide exactly and up to 1920 high, then lays out at the measured height, so
        // the layout manager binds views for positions 0 and 1 and findViewByPosition can return
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Position 0 is expected to be a pending record and position 1 a failed one, whose row
        // shows a different message and a visible status view.
        View pending = list.getLayoutManager().findViewByPosition(0);
        View failed = list.getLayoutManager().findViewByPosition(1);
        assertEquals("12 USDT", ((TextView) pending.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("审核中", ((TextView) pending.findViewById(R.id.tv_msg_text)).getText().toString());
        assertEquals("查看原因", ((TextView) failed.findViewById(R.id.tv_msg_text)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_status_view).getVisibility());

        // Opening the period picker and confirming it sends a second extracts request.
        CourseStandIn.tap(billing.findViewById(R.id.rl_time_but));
        CourseStandIn.tap(billing.findViewById(R.id.tv_finish));
        StandIn.Request year = sBackend.await("api/wallet/extracts", 2);
        // The dates are seconds, 86400 per day: a span of 31536000 s gives 365 days, and one of
        // 31622400 s (a range containing a leap day) gives 366, so both are accepted.
        long days = (Long.parseLong(year.query.get("end_date")) - Long.parseLong(year.query.get("start_date"))) / 86400;
        assertTrue(days >= 365 && days <= 366);

        // the year's answer may have rebound the rows
        CourseStandIn.tapRow(list, 1, 0);
        // Tapping row 1 starts the detail screen with extract_id 20 and item_type 2; the same
        // intent is then used to build BillingDetailsActivity.
        Intent detail = shadowOf(billing).getNextStartedActivity();
        assertEquals(20L, detail.getLongExtra("extract_id", 0));
        assertEquals(2, detail.getIntExtra("item_type", 0));
        BillingDetailsActivity details = Robolectric.buildActivity(BillingDetailsActivity.class, detail).setup().get();
        // The detail screen requests its record on start, with the id sent as a string query
        // parameter.
        assertEquals("20", sBackend.await("api/wallet/extract-detail", 1).query.get("extract_id"));
        // Details load asynchronously; the test waits until the address text is filled before
        // asserting on the fields.
        WalletStandIn.waitFor(() -> text(details, R.id.tv_address_text).length() > 0);
        assertEquals("钱包提取-USDT提取", text(details, R.id.tv_head_title_view));
        assertEquals("30USDT", text(details, R.id.tv_amount_text));
        assertEquals("提取失败", text(details, R.id.tv_state_view));
        assertEquals("地址错误", text(details, R.id.tv_failure_text));
        assertEquals("1USDT", text(details, R.id.tv_fee_text));
        assertEquals("0xabc", text(details, R.id.tv_address_text));

        // Opens the same record in the GB variant with type 1, which makes the second
        // extract-detail request and shows the amount with a GB suffix instead of the coin type.
        GbBillingDetailsActivity gb = Robolectric.buildActivity(GbBillingDetailsActivity.class,
                new Intent().putExtra("extract_id", 20L).putExtra("type", 1)).setup().get();
        sBackend.await("api/wallet/extract-detail", 2);
        WalletStandIn.waitFor(() -> text(gb, R.id.tv_amount_text).length() > 0);
        assertEquals("G币转出-USDT", text(gb, R.id.tv_head_title_view));
        assertEquals("30GB", text(gb, R.id.tv_amount_text));
        assertEquals("转出失败", text(gb, R.id.tv_state_view));
        // The support button starts a screen whose url extra ends with the join page path.
        CourseStandIn.tap(gb.findViewById(R.id.rl_support_but));
        assertTrue(shadowOf(gb).getNextStartedActivity().getStringExtra("url").endsWith("/h5/joinus.html"));
    }
}
