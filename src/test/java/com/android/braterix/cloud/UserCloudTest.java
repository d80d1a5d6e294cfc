/*
 * Checks the user's own cloud power screen. UserCloudActivity loads api/calculate/my with the
 * login token and shows the totals and a two-row income list. Its pay button switches the list to
 * expenses, which load with an empty lt_order_id. Backend starts once per class, and login(false)
 * runs before each test.
 */
package com.android.braterix.cloud;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCloudTest {

    @BeforeClass
    public static void start() throws Exception {
        Backend.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        Backend.stop();
    }

    @Before
    public void login() {
        Backend.login(false);
    }

    private static String text(UserCloudActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myCloudPowerShowsItsIncomesAndThenItsExpenses() throws Exception {
        UserCloudActivity cloud = Robolectric.buildActivity(UserCloudActivity.class).setup().get();
        final RecyclerView list = cloud.findViewById(R.id.rv_conten_list);
        // The list fills after the request answers, so the test waits for two income rows before
        // checking the request and the totals.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("t14", Backend.request("api/calculate/my").query.get("token"));
        assertEquals("3T", text(cloud, R.id.tv_suanli_count));
        assertEquals("5T", text(cloud, R.id.tv_invite_count));
        // The amount shows with two decimals, between ≈ and 元.
        assertEquals("≈12.50 元", text(cloud, R.id.tv_last_rmb_count));

        Backend.click(cloud, R.id.tv_pay_but);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The switch starts the expense list from an empty lt_order_id rather than from the last
        // income row.
        assertEquals("", Backend.request("api/calculate/expenses").query.get("lt_order_id"));
    }
}
