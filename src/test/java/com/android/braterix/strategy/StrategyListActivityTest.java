/*
 * Robolectric tests of the strategy list screen and the live room's strategy tab against a
 * CourseStandIn backend, shared by the class, whose recorded requests are cleared before each
 * test. Each test logs in through CourseStandIn.logIn and closes its activity at the end. Answers
 * are changed per test with put, and reset in a finally block so later tests see the default data
 * again. The tests cover the pay view shown without authority and the actions on a strategy row.
 * They also cover the filter by teacher, the live room tab listing its strategies, and the cutting
 * of a long strategy text.
 */
package com.android.braterix.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.live.LiveActivity;
import com.android.braterix.training.CourseStandIn;
import com.previewlibrary.GPreviewActivity;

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

@RunWith(RobolectricTestRunner.class)
public class StrategyListActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * One backend for the whole class; only its recorded requests are reset between tests.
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
        // Without this, await and last could return a request left over from an earlier test.
        sBackend.standIn.requests().clear();
    }

    @Test
    public void withoutAuthorityTheStrategiesShowTheirProducts() throws Exception {
        CourseStandIn.logIn(7, 2);
        ActivityController<StrategyListActivity> controller = Robolectric.buildActivity(StrategyListActivity.class).setup();
        StrategyListActivity screen = controller.get();
        // The token sent is "t-7", the one logIn(7, 2) leaves; await returns the recorded request
        // once it has come.
        assertEquals("t-7", sBackend.await("api/strategy/product-info").query.get("token"));
        // With the default authority answer the pay view is shown; the next tests put an authority
        // answer with data true to reach the strategy list instead.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nsv_pay_view).getVisibility());
        RecyclerView products = screen.findViewById(R.id.rv_exchange_list);
        CourseStandIn.waitFor(() -> products.getAdapter().getItemCount() > 0);
        assertEquals(1, products.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void theListPraisesCollectsRewardsPreviewsAndFiltersByTeacher() throws Exception {
        CourseStandIn.logIn(7, 2);
        // Grants authority for this test only; the finally block removes it again even when an
        // assertion fails.
        sBackend.put("api/strategy/authority.json", "{\"status\":1,\"data\":true}");
        try {
            ActivityController<StrategyListActivity> controller = Robolectric.buildActivity(StrategyListActivity.class).setup();
            StrategyListActivity screen = controller.get();
            sBackend.await("api/message/get-strategys");
            RecyclerView list = screen.findViewById(R.id.rv_strategy_list);
            CourseStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(1, list.getAdapter().getItemCount());

            CourseStandIn.tapRow(list, 0, R.id.ll_strategy_praise_but);
            assertEquals("77", sBackend.await("api/message/add-praise").form.get("target_sn"));
            CourseStandIn.tapRow(list, 0, R.id.ll_strategy_collection_but);
            assertEquals("77", sBackend.await("api/message/add-collection").form.get("target_sn"));

            CourseStandIn.tapRow(list, 0, R.id.tv_reward_but);
            // Tapping reward first fetches the wallet; the popup is read only after that request
            // has come.
            sBackend.await("api/user/wallet");
            // popup finds the shown popup containing the given view id; the balance is shown with
            // two decimals.
            TextView balance = CourseStandIn.popup(R.id.tv_user_coin).getContentView().findViewById(R.id.tv_user_coin);
            assertEquals("当前账户余额：50.00GB", balance.getText().toString());

            // The pictures of a strategy form a RecyclerView nested in row 0 of the outer list.
            RecyclerView images = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_strategy_img);
            CourseStandIn.tapRow(images, 0, R.id.iv_img_view);
            Intent preview = shadowOf(screen).getNextStartedActivity();
            assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());

            // Clears the recorded requests, so the next await on get-strategys returns the
            // filtered request and not the first load awaited above.
            forget();
            // the teachers' list opens once their answer has come
            CourseStandIn.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.tv_teacher_list)).getAdapter() != null);
            // The right-hand title button opens the teacher list that was just filled.
            CourseStandIn.tap(screen.findViewById(R.id.iv_right_but));
            CourseStandIn.tapRow(screen.findViewById(R.id.tv_teacher_list), 1, 0);
            // Row 1 of the teacher list sends teacher_id "21".
            assertEquals("21", sBackend.await("api/message/get-strategys").query.get("teacher_id"));
            // The filtered request still carries the login token.
            assertTrue(sBackend.last("api/message/get-strategys").query.containsKey("token"));
            // closed, as on a phone: the list stops taking the CreateEvents that later screens post
            controller.pause().stop().destroy();
        } finally {
            // Removes the authority answer put at the start of this test.
            sBackend.remove("api/strategy/authority.json");
        }
    }

    @Test
    public void theLiveRoomsStrategyTabListsItsStrategiesAtNight() throws Exception {
        CourseStandIn.logIn(7, 2);
        // live_id is passed as a long extra and reaches the request as "9".
        ActivityController<LiveActivity> controller = Robolectric.buildActivity(LiveActivity.class,
                new Intent().putExtra("live_id", 9L)).setup();
        CourseStandIn.tap(controller.get().findViewById(R.id.ll_strategy_but));
        assertEquals("9", sBackend.await("api/message/get-strategys").query.get("live_id"));
        View page = null;
        // Fragments of any type are scanned; page keeps the view of the last StrategyFragmentNight
        // found, and stays null if there is none.
        for (Object fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StrategyFragmentNight) page = ((StrategyFragmentNight) fragment).getView();
        }
        RecyclerView list = page.findViewById(R.id.rv_strategy_list);
        CourseStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aStrategyOfFiveShortLinesIsCutWithoutCrashing() throws Exception {
        CourseStandIn.logIn(7, 2);
        sBackend.put("api/strategy/authority.json", "{\"status\":1,\"data\":true}");
        // One strategy whose content is five short lines joined by <br>, with no long line.
        sBackend.put("api/message/get-strategys.json", "{\"status\":1,\"data\":{\"total_count\":1,\"messages\":[{\"sn\":78,"
                + "\"target_id\":78,\"user_id\":21,\"comments\":[],\"created_at\":\"1700000000\",\"data\":{\"nickname\":\"王老师\",\"content\":\"1<br>2<br>3<br>4<br>5\"}}]}}");
        try {
            ActivityController<StrategyListActivity> controller = Robolectric.buildActivity(StrategyListActivity.class).setup();
            RecyclerView list = controller.get().findViewById(R.id.rv_strategy_list);
            CourseStandIn.waitFor(() -> list.getAdapter().getItemCount() > 0);
            // A list without measure and layout has nothing laid out to cut; 1080 wide exactly and
            // at most 1920 high gives the row's text a width.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            TextView content = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_strategy_content);
            // The cut text ends with "...全文" appended after the kept lines.
            assertTrue(content.getText().toString().endsWith("...全文"));
            controller.pause().stop().destroy();
        } finally {
            sBackend.remove("api/strategy/authority.json");
            // The authority answer is removed, but the strategy list is put back from the resource
            // file under src/test/resources/course, so later tests get that list instead of the
            // five-line one. The path is relative to the working directory.
            sBackend.put("api/message/get-strategys.json", new String(java.nio.file.Files.readAllBytes(
                    java.nio.file.Paths.get("src/test/resources/course/api/message/get-strategys.json")), "UTF-8"));
        }
    }
}
