package com.android.braterix.user.coupons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.braterix.R;
import com.android.braterix.cjg.TreasureActivity;
import com.android.braterix.training.CourseStandIn;
import com.android.braterix.user.strategy.StrategyPayActivity;
import com.android.braterix.user.wallet.WalletStandIn;
import com.android.braterix.util.UserInfoUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponsActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static WalletStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new WalletStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void myCouponsAndThoseAboutToExpireAndWhereEachIsUsed() throws Exception {
        CourseStandIn.logIn(7, 2);
        // A saved profile for user 7 at level 2, alongside the login above.
        UserInfoUtils.saveUserInfo("{\"user_id\":7,\"level\":2}");
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        sBackend.await("api/coupon/my", 1);
        sBackend.await("api/coupon/will-expire", 1);

        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) coupons.findViewById(R.id.vp_content)).getAdapter();
        // The rows are read through getItem's fragment, so the test needs getItem to return the
        // fragment on screen; a new, unattached one would have no view.
        RecyclerView mine = pages.getItem(0).getView().findViewById(R.id.rv_content_list);
        WalletStandIn.awaitRows(mine);
        assertEquals("藏金阁优惠券", WalletStandIn.rowText(mine, 0, R.id.tv_title));
        assertEquals("去使用", WalletStandIn.rowText(mine, 0, R.id.b_pay_but));
        assertEquals("无时间限制", WalletStandIn.rowText(mine, 0, R.id.tv_time_view));
        // The end-of-list view shows on the first page.
        assertEquals(View.VISIBLE, pages.getItem(0).getView().findViewById(R.id.rl_not_more_view).getVisibility());
        // Row 0's button opens TreasureActivity and row 1's opens StrategyPayActivity. Each check
        // reads the next started intent, so the tap and check must alternate in this order.
        CourseStandIn.tapRow(mine, 0, R.id.b_pay_but);
        assertEquals(TreasureActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        CourseStandIn.tapRow(mine, 1, R.id.b_pay_but);
        assertEquals(StrategyPayActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());

        CourseStandIn.tap(coupons.findViewById(R.id.tv_tab2_view));
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.vp_content)).getCurrentItem());
        RecyclerView expiring = pages.getItem(1).getView().findViewById(R.id.rv_content_list);
        WalletStandIn.awaitRows(expiring);
        assertEquals("通用优惠券", WalletStandIn.rowText(expiring, 0, R.id.tv_title));
        // On this page the first coupon carries the overdue mark.
        assertEquals(View.VISIBLE, expiring.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_overdue_view).getVisibility());
    }
}
