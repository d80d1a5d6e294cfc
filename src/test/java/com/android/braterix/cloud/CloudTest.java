/*
 * Checks buying shares of cloud power. The CloudFragment list marks a sold-out row, and tapping a
 * row opens CloudPayActivity with a CalculateParcelable. On the pay screen the add and subtract
 * buttons and typed text all keep the share count between 1 and the quota left, with the GB and T
 * labels following the count. Paying shows an agreement popup first and sends no api/calculate/buy
 * request. Backend starts once per class, and login(false) runs before each test.
 */
package com.android.braterix.cloud;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.android.braterix.parcelable.CalculateParcelable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudTest {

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

    /**
     * Also reads EditTexts, since EditText extends TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void sharesOfCloudPowerAreBoughtBetweenOneAndTheQuotaLeft() throws Exception {
        Activity host = Backend.host(CloudFragment.newInstance());
        final RecyclerView list = host.findViewById(R.id.rv_conten_list);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // sold out
        assertEquals(View.VISIBLE, Backend.row(list, 1).findViewById(R.id.iv_out_img).getVisibility());

        Backend.click(Backend.row(list, 0));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CalculateParcelable model = intent.getParcelableExtra("model_info");
        // The row's sell count of 97 reaches the pay screen through the model_info parcelable.
        assertEquals(97, model.getSellCount());
        final CloudPayActivity pay = Robolectric.buildActivity(CloudPayActivity.class, intent).setup().get();
        // The balance loads asynchronously, so the buttons are only pressed once 1000 is shown.
        Backend.waitFor(() -> text(pay, R.id.tv_balance_text).contains("1000"));

        for (int i = 0; i < 4; i++) {
            Backend.click(pay, R.id.tv_add_but);
        }
        // Four presses from 1 would give 5, but the count stops at the quota of 3 and the toast
        // states that limit.
        assertEquals("3", text(pay, R.id.et_count_text));
        assertEquals("150GB", text(pay, R.id.tv_pay_gb_count));
        assertEquals("当前只能购买3算力份额", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            Backend.click(pay, R.id.tv_subtract_but);
        }
        // Four presses down from 3 stop at the lower bound of 1, and the T label returns to its
        // one-share value.
        assertEquals("1T", text(pay, R.id.tv_suanli_count));
        // more digits than an int holds are clamped to the quota too
        ((EditText) pay.findViewById(R.id.et_count_text)).setText("99999999999");
        assertEquals("3", text(pay, R.id.et_count_text));
        ((EditText) pay.findViewById(R.id.et_count_text)).setText("1");

        Backend.click(pay, R.id.b_pay_but);
        Backend.request("api/buy-ask/list");
        // the agreement shows first, and nothing is bought before it is agreed to
        Backend.waitFor(() -> Backend.popup().findViewById(R.id.b_buy_but) != null);
        assertEquals(0, Backend.count("api/calculate/buy"));
    }
}
