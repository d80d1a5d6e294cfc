/*
 * Runs four purchase flows against a CourseStandIn: the strategy pay page, a renewal, a key
 * package, and a strategy list fragment hosted in a bare BaseActivity. Each flow loads its
 * products, and the strategy flows refuse to pay until a moderator row is picked. Each then waits
 * for the pay-type request, confirms in a popup and calls agree() before awaiting the buy request,
 * whose answer must raise the unpaid toast. The recorded requests are cleared before every test,
 * so each await only matches calls from the current flow.
 */
package com.android.braterix.user.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.braterix.BaseActivity;
import com.android.braterix.R;
import com.android.braterix.strategy.StrategyListFragment;
import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StrategyPayActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * One backend serves all four tests; only its request list is reset between them.
     */
    private static CourseStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new CourseStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    /** Each test awaits its own requests, not those of the one before. */
    @Before
    public void forget() {
        sBackend.standIn.requests().clear();
    }

    @Test
    public void aModeratorIsNeededAndTheCouponedPaymentAnswersUnpaid() throws Exception {
        CourseStandIn.logIn(7, 2);
        StrategyPayActivity pay = Robolectric.buildActivity(StrategyPayActivity.class).setup().get();
        sBackend.await("api/strategy/product-info");
        // The price text is filled from the product-info answer, so the wait for 30GB follows that
        // request.
        CourseStandIn.waitFor(() -> "30GB".equals(((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString()));

        // The first pay tap comes with no moderator chosen and must be refused with the moderator
        // toast.
        CourseStandIn.tap(pay.findViewById(R.id.b_open_pay_but));
        assertEquals("请选择您喜欢的版主", ShadowToast.getTextOfLatestToast());
        // tapRow(list, 0, 0) taps the first moderator row; after that the same pay button goes on
        // to payment types.
        CourseStandIn.tapRow(pay.findViewById(R.id.rv_pay_teacher_view), 0, 0);
        CourseStandIn.tap(pay.findViewById(R.id.b_open_pay_but));

        sBackend.await("api/strategy/pay-type");
        // popup(id) is used to reach the showing popup that holds the coupon list.
        PopupWindow payment = CourseStandIn.popup(R.id.rv_coupons_view);
        // The first coupon row is tapped on its rl_item_view, and the buy request below expects
        // coupon_id 8 from it.
        CourseStandIn.tapRow(payment.getContentView().findViewById(R.id.rv_coupons_view), 0, R.id.rl_item_view);
        CourseStandIn.tap(payment.getContentView().findViewById(R.id.b_send_but));
        // agree() is called after send and before the buy request is awaited.
        sBackend.agree();

        StandIn.Request buy = sBackend.await("api/strategy/buy");
        // Strategy 3 and seller 21 come from the backend's product answer and the chosen moderator
        // row.
        assertEquals("3", buy.form.get("strategy_id"));
        assertEquals("21", buy.form.get("seller_id"));
        assertEquals("8", buy.form.get("coupon_id"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("未支付"));
        // An unpaid answer must not start any other screen.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aRenewalNeedsAModeratorAndAnswersUnpaid() throws Exception {
        // This flow logs in with 10 as the second argument, unlike the other three.
        CourseStandIn.logIn(7, 10);
        RenewActivity renew = Robolectric.buildActivity(RenewActivity.class).setup().get();
        sBackend.await("api/user/service");
        // The pay tap waits until the service title from the api/user/service answer is shown.
        CourseStandIn.waitFor(() -> "V学员·月卡".equals(((TextView) renew.findViewById(R.id.tv_title_service)).getText().toString()));

        CourseStandIn.tap(renew.findViewById(R.id.tv_pay_but));
        // On the renewal page the pay button first loads product info, then shows a popup with its
        // own product list, moderator list and send button.
        sBackend.await("api/strategy/product-info");
        View products = CourseStandIn.popup(R.id.rv_list_view).getContentView();
        CourseStandIn.tapRow(products.findViewById(R.id.rv_list_view), 0, 0);
        CourseStandIn.tap(products.findViewById(R.id.b_send_but));
        // Picking a product alone is not enough: send is refused with the moderator toast until a
        // moderator row is also picked.
        assertEquals("请选择您喜欢的版主", ShadowToast.getTextOfLatestToast());
        CourseStandIn.tapRow(products.findViewById(R.id.rv_teacher_list_view), 0, 0);
        CourseStandIn.tap(products.findViewById(R.id.b_send_but));

        sBackend.await("api/strategy/pay-type");
        // the products' popup, which has a send button too, is the latest until the payment's shows
        CourseStandIn.tap(CourseStandIn.popup(R.id.tv_coin_count).getContentView().findViewById(R.id.b_send_but));
        sBackend.agree();

        StandIn.Request buy = sBackend.await("api/strategy/buy");
        assertEquals("3", buy.form.get("strategy_id"));
        assertEquals("21", buy.form.get("seller_id"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("未支付"));
    }

    @Test
    public void aKeyPackageIsBoughtThroughTheAgreementAndAnswersUnpaid() throws Exception {
        CourseStandIn.logIn(7, 2);
        CjgKeyPayActivity pay = Robolectric.buildActivity(CjgKeyPayActivity.class).setup().get();
        // The key package list is requested with package_type 1.
        assertEquals("1", sBackend.await("api/package/list").query.get("package_type"));
        CourseStandIn.waitFor(() -> "50GB".equals(((TextView) pay.findViewById(R.id.tv_money_count)).getText().toString()));

        CourseStandIn.tap(pay.findViewById(R.id.b_open_pay_but));
        sBackend.await("api/package/pay-type");
        // No moderator step here: the first pay tap leads straight to pay-type, and its popup's
        // send button is tapped.
        CourseStandIn.tap(CourseStandIn.popup(R.id.b_send_but).getContentView().findViewById(R.id.b_send_but));
        sBackend.agree();

        // Package 11 is the first package in the list answer.
        assertEquals("11", sBackend.await("api/package/buy").form.get("package_id"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("未支付"));
        // The unpaid answer keeps the key page open.
        assertFalse(pay.isFinishing());
    }

    // The list's own host of the purchase page (StrategyListFragment) is hosted nowhere in the app: it stands alone here
    @Test
    public void withoutAuthorityTheStrategyListBuysThroughItsPurchasePageAndAnswersUnpaid() throws Exception {
        CourseStandIn.logIn(7, 2);
        // The fragment needs an activity, so a plain BaseActivity is set up. commitNow then places
        // the fragment in its content view at once, and its views are reachable through the host.
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, StrategyListFragment.newInstance(0, 1, 0, "", false)).commitNow();
        // The fragment must ask for authority first and then for product info before its price
        // shows.
        sBackend.await("api/strategy/authority");
        sBackend.await("api/strategy/product-info");
        // The purchase page's views are looked up on the host, because the fragment's views live
        // inside the host's content.
        CourseStandIn.waitFor(() -> "30GB".equals(((TextView) host.findViewById(R.id.tv_money_count)).getText().toString()));

        CourseStandIn.tap(host.findViewById(R.id.b_open_pay_but));
        assertEquals("请选择您喜欢的版主", ShadowToast.getTextOfLatestToast());
        CourseStandIn.tapRow(host.findViewById(R.id.rv_pay_teacher_view), 0, 0);
        CourseStandIn.tap(host.findViewById(R.id.b_open_pay_but));
        sBackend.await("api/strategy/pay-type");
        CourseStandIn.tap(CourseStandIn.popup(R.id.b_send_but).getContentView().findViewById(R.id.b_send_but));
        sBackend.agree();

        StandIn.Request buy = sBackend.await("api/strategy/buy");
        assertEquals("3", buy.form.get("strategy_id"));
        assertEquals("21", buy.form.get("seller_id"));
        CourseStandIn.waitFor(() -> ShadowToast.showedToast("未支付"));
        // closed, as on a phone: the list stops taking the StrategyEvents that later screens post
        controller.pause().stop().destroy();
    }
}
