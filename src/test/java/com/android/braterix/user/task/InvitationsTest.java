/*
 * Tests the invite page and the invite ranking page against a StandIn started by UserCentre from
 * the class folder. The first test reads the counts and the code from the invite answer, copies
 * the code and a link, and opens and closes the QR popup. It then opens the poster popup and
 * follows the more button to the ranking. The second test shows invitees, applies a whole-year
 * date filter, and on each tab rewrites the backend's JSON file to a full page of twenty rows.
 * pullUp then pulls the list so that it asks for the rows after the last id.
 */
package com.android.braterix.user.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.android.braterix.user.UserCentre;
import com.braterix.standin.StandIn;

import java.util.Calendar;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InvitationsTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        // UserCentre.start returns the StandIn whose requests UserCentre.last reads and which
        // stop() shuts down.
        sStandIn = UserCentre.start(sFolder);
    }

    @AfterClass
    public static void stop() throws Exception {
        sStandIn.shutdown();
    }

    /**
     * Fails with a ClassCastException if the id under root is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theInvitePageShowsTheCountsCopiesTheCodeAndShares() throws Exception {
        UserCentre.logIn();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        // The decor view is the root, so lookups reach everything in the window, including the
        // activity's content.
        View root = invite.getWindow().getDecorView();
        // settle repeats until the code shows; the other fields come from the same answer and are
        // checked after it.
        UserCentre.settle(() -> "AB12".equals(text(root, R.id.tv_invite_code)));
        assertEquals("5", text(root, R.id.tv_invite_count));
        assertEquals("2", text(root, R.id.tv_customer_count));
        // The acquired amount is shown with two decimals.
        assertEquals("12.50", text(root, R.id.tv_acquire_count));
        assertEquals("AB12", text(root, R.id.tv_invite_code));
        assertEquals("30% USDT奖励", text(root, R.id.tv_more_reward_ratio));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_user_acquisition).getVisibility());

        // Tapping the code line copies the bare code; the link button below copies a link built on
        // the same code.
        UserCentre.tap(root.findViewById(R.id.ll_url_line_view));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        UserCentre.tap(root.findViewById(R.id.ll_url_cope_but));
        assertEquals("braterix://invite/AB12",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UserCentre.tap(root.findViewById(R.id.iv_qr_invite_but));
        // getLatestPopupWindow returns the popup most recently shown in the application.
        PopupWindow qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(qr.isShowing());
        // The QR popup is closed before the poster is opened, so the next latest popup is the
        // poster's.
        UserCentre.tap(qr.getContentView().findViewById(R.id.iv_close_but));
        UserCentre.tap(root.findViewById(R.id.b_poster_but));
        PopupWindow poster = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(poster.isShowing());
        assertNotNull(poster.getContentView().findViewById(R.id.rv_poster_list));

        UserCentre.tap(root.findViewById(R.id.iv_invite_more_but));
        // getNextStartedActivity returns the intent the more button fired, without launching the
        // ranking.
        assertEquals(InviteRankingActivity.class.getName(),
                shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRankingListsTheInviteesAndFiltersThemByDate() throws Exception {
        UserCentre.logIn();
        InviteRankingActivity ranking = Robolectric.buildActivity(InviteRankingActivity.class).setup().get();
        View root = ranking.getWindow().getDecorView();
        // The wait covers both the first invitee's name and a value in tv_money_text before the
        // backend files are rewritten.
        UserCentre.settle(() -> UserCentre.findText(root, "阿强") != null && "1".equals(text(root, R.id.tv_money_text)));

        // from here the answers are full pages of twenty: pulled up, a list asks for the rows after its last
        String twenty = IntStream.rangeClosed(101, 120)
                .mapToObj(i -> "{\"user_id\":" + i + ",\"income_id\":" + (i + 100) + ",\"created_at\":\"1700000000\"}")
                .collect(Collectors.joining(",", "{\"status\":1,\"total_count\":20,\"data\":[", "]}"));
        // From now on these paths answer with twenty rows. User ids run 101 to 120 and income ids
        // 201 to 220, so the last row carries 120 and 220.
        UserCentre.put(sFolder, "api/invite/list.json", twenty);
        UserCentre.put(sFolder, "api/invite/incomes.json", twenty);
        // The time picker is opened and confirmed with its finish button without choosing
        // anything; the checks below expect the whole current year.
        UserCentre.tap(root.findViewById(R.id.tv_time_but));
        UserCentre.tap(UserCentre.findText(root, "完成"));
        // last returns the most recent request to the path; the wait ends once that request
        // carries a start_date.
        UserCentre.settle(() -> UserCentre.last(sStandIn, "api/invite/list").query.get("start_date") != null);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        StandIn.Request filtered = UserCentre.last(sStandIn, "api/invite/list");
        // For year Y the filter must run from Y-01-01 to (Y+1)-01-01, with the end given as the
        // first day of the next year.
        assertEquals(year + "-01-01", filtered.query.get("start_date"));
        assertEquals((Integer.parseInt(year) + 1) + "-01-01", filtered.query.get("end_date"));
        pullUp(ranking, 0);
        // 120 is the user_id of the twentieth row written above.
        UserCentre.settle(() -> "120".equals(UserCentre.last(sStandIn, "api/invite/list").query.get("lt_invite_user_id")));

        // The second tab loads incomes, a request to a path not yet asked in this test.
        UserCentre.tap(ranking.findViewById(R.id.tv_tab_view2));
        UserCentre.settle(() -> UserCentre.last(sStandIn, "api/invite/incomes") != null);
        pullUp(ranking, 1);
        // 220 is the income_id of the last row (120 + 100).
        UserCentre.settle(() -> "220".equals(UserCentre.last(sStandIn, "api/invite/incomes").query.get("lt_income_id")));
    }

    /** The first list of the ranking's tab (0 invitees, 1 incomes), once its full page is in, scrolled to its end and pulled up. */
    private static void pullUp(InviteRankingActivity ranking, int tab) throws Exception {
        // Each tab's page is the child of fl_countent at the tab's index.
        View home = ((ViewGroup) ranking.findViewById(R.id.fl_countent)).getChildAt(tab);
        RecyclerView list = home.findViewById(R.id.rv_content_list);
        // Exactly twenty rows means the full page just written is the one being pulled.
        UserCentre.settle(() -> list.getAdapter().getItemCount() == 20);
        // Scrolls to the last row (index 19 of 0–19) so that the pull happens at the list's end.
        list.scrollToPosition(19);
        Backend.pullUp(home.findViewById(R.id.srf_home_layout));
    }
}
