/*
 * Drives the paid-article list through Robolectric against Backend: it waits for the list to fill,
 * switches to the user's own articles, opens the first row into the pay screen and confirms a
 * purchase that is answered unpaid. Backend is started once for the class and stopped after it,
 * and each test first logs in with Backend.login(false). The assertions read the requests Backend
 * recorded by path, so the steps must run in this order.
 */
package com.android.braterix.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.android.braterix.parcelable.ArticleParcelable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CostArticleTest {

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

    @Test
    public void paidArticlesAllAndMineAndABuyAnsweredUnpaid() throws Exception {
        // setup() takes the activity through create, start and resume, so its list request goes
        // out at once; the controller is kept so the screen can be closed at the end.
        ActivityController<CostArticleActivity> controller = Robolectric.buildActivity(CostArticleActivity.class).setup();
        CostArticleActivity activity = controller.get();
        final RecyclerView all = activity.findViewById(R.id.rv_content_list);
        // The adapter is filled from Backend's answer after the screen is up, so the test polls
        // for exactly two rows instead of asserting at once.
        Backend.waitFor(() -> all.getAdapter().getItemCount() == 2);
        assertEquals("true", Backend.request("api/article/all").query.get("is_teacher"));
        // The tab switches the list to the user's own articles, sending api/article/my with the
        // session token.
        Backend.click(activity, R.id.tv_prize_but);
        assertEquals("t14", Backend.request("api/article/my").query.get("token"));

        // Robolectric does not launch the activity that a row tap starts, so its intent is read
        // from the shadow and the pay screen is built from it by hand.
        Backend.click(Backend.row(all, 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ArticleParcelable model = intent.getParcelableExtra("model_info");
        assertEquals(21, model.getArticleId());
        // The pay screen gets the same intent, so it reads model_info for article 21 and shows 10
        // in tv_count_score.
        PayCostArticleActivity pay = Robolectric.buildActivity(PayCostArticleActivity.class, intent).setup().get();
        assertEquals("10", ((TextView) pay.findViewById(R.id.tv_count_score)).getText().toString());

        Backend.click(pay, R.id.tv_pay_but);
        // The wallet request is fetched but not checked, after the pay tap and before the popup's
        // confirm button is pressed.
        Backend.request("api/user/wallet");
        Backend.click(Backend.popup().findViewById(R.id.b_send_but));
        assertEquals("21", Backend.request("api/article/buy").form.get("article_id"));
        // The toast appears only once the buy answer is in, so it is polled; an unpaid answer must
        // leave the pay screen open, which the next line checks.
        Backend.waitFor(() -> ShadowToast.showedToast("未支付"));
        assertFalse(pay.isFinishing());
        // closed, as on a phone: its pages stop taking the events and the login broadcast of later tests
        controller.pause().stop().destroy();
    }
}
