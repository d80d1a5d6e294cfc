/*
 * Exercises the internal-reference screens under Robolectric against a Backend that is started
 * once for the class and logged in again before each test. Each test opens InternalActivity or one
 * of its follow-on screens, waits with Backend.waitFor for answers to land, clicks through
 * Backend.click, and reads recorded requests with Backend.request to check the form or query sent.
 * Each test ends by driving its activity through pause, stop and destroy, so a screen left over
 * from one test does not react to the next test's broadcasts or events.
 */
package com.android.braterix.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.cjg.Backend;
import com.braterix.standin.StandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InternalTest {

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
        // Runs before every test, so each one starts from its own Backend.login call whatever the
        // previous test did.
        Backend.login(false);
    }

    /**
     * Reads a TextView's current text by id. The waits check findViewById for null first because a
     * missing view would make this throw.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theNewestReferenceIsListedAndItsPurchaseAnsweredUnpaid() throws Exception {
        ActivityController<InternalActivity> controller = Robolectric.buildActivity(InternalActivity.class).setup();
        final InternalActivity internal = controller.get();
        // Waits until the title view exists and shows the newest reference's title, since that
        // reference loads after setup returns.
        Backend.waitFor(() -> internal.findViewById(R.id.tv_book_title) != null
                && "十月内参".equals(text(internal, R.id.tv_book_title)));
        assertEquals("兑换", text(internal, R.id.tv_book_pay));

        // Tapping pay first loads the wallet; only after the api/user/wallet request has come is
        // the popup's send button clicked.
        Backend.click(internal, R.id.tv_book_pay);
        Backend.request("api/user/wallet");
        Backend.click(Backend.popup().findViewById(R.id.b_send_but));
        // The purchase goes out with reference_id 8, the reference shown as newest.
        assertEquals("8", Backend.request("api/reference/buy").form.get("reference_id"));
        Backend.waitFor(() -> ShadowToast.showedToast("未支付"));
        // After the unpaid answer, the pay button keeps its label and no other activity has been
        // started.
        assertEquals("兑换", text(internal, R.id.tv_book_pay));
        assertNull(shadowOf(internal).getNextStartedActivity());
        // closed, as on a phone: the screen stops taking the login broadcast of later tests
        controller.pause().stop().destroy();
    }

    @Test
    public void theTabsTurnTheirPagesAgainOnceTheirViewIsBuiltAgain() throws Exception {
        ActivityController<InternalActivity> controller = Robolectric.buildActivity(InternalActivity.class).setup();
        final InternalActivity internal = controller.get();
        Backend.waitFor(() -> internal.getSupportFragmentManager().findFragmentById(R.id.fl_countent) != null);
        // as when the screen comes back from a back stack: the fragment stays, its view is built again
        Fragment tabs = internal.getSupportFragmentManager().findFragmentById(R.id.fl_countent);
        // Detaching and then attaching destroys and rebuilds the fragment's view while the
        // fragment object stays; commitNow runs each step at once, so the rebuild is finished
        // before the click.
        internal.getSupportFragmentManager().beginTransaction().detach(tabs).commitNow();
        internal.getSupportFragmentManager().beginTransaction().attach(tabs).commitNow();

        Backend.click(internal, R.id.tv_history_but);
        View page = null;
        // Searches the tabs fragment's own child manager after the rebuild and keeps the view of
        // the page whose type argument is 2.
        for (Fragment child : tabs.getChildFragmentManager().getFragments()) {
            if (child instanceof InternalListFragment && child.getArguments().getInt("type") == 2) {
                page = child.getView();
            }
        }
        final RecyclerView previous = page.findViewById(R.id.rv_list_view);
        Backend.waitFor(() -> previous.getAdapter().getItemCount() == 2);
        // The page must be on screen, not just loaded; getGlobalVisibleRect returns false for a
        // view that is not visible.
        assertTrue(page.getGlobalVisibleRect(new Rect()));
        controller.pause().stop().destroy();
    }

    @Test
    public void aPreviousReferenceNotBoughtOpensItsInformation() throws Exception {
        ActivityController<InternalActivity> controller = Robolectric.buildActivity(InternalActivity.class).setup();
        final InternalActivity internal = controller.get();
        Backend.click(internal, R.id.tv_history_but);
        RecyclerView list = null;
        // The first fragment of the activity's manager is taken as the tabs fragment; the list
        // pages live in its child manager.
        for (Fragment page : internal.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (page instanceof InternalListFragment && page.getArguments().getInt("type") == 2) {
                list = page.getView().findViewById(R.id.rv_list_view);
            }
        }
        // Copied into a final local so the lambda below can capture it.
        final RecyclerView previous = list;
        Backend.waitFor(() -> previous.getAdapter().getItemCount() == 2);

        // the stand-in answers the check unpaid: the information, not the reading
        Backend.click(Backend.row(previous, 0));
        // Clicking the row first sends a has-buy check for reference 6; with the unpaid answer,
        // the app starts InternalInfoActivity with rid 6 instead of the reader.
        assertEquals("6", Backend.request("api/reference/has-buy").form.get("reference_id"));
        Backend.waitFor(() -> shadowOf(internal).peekNextStartedActivity() != null);
        Intent intent = shadowOf(internal).getNextStartedActivity();
        assertEquals(InternalInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(6L, intent.getLongExtra("rid", 0));
        // Built from the recorded intent, because Robolectric records started activities but does
        // not launch them.
        final InternalInfoActivity info = Robolectric.buildActivity(InternalInfoActivity.class, intent).setup().get();
        Backend.waitFor(() -> "八月内参".equals(text(info, R.id.tv_book_title)));
        assertEquals("6", Backend.request("api/reference/detail").query.get("reference_id"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aBoughtReferenceIsReadPageByPageAndCommented() throws Exception {
        ActivityController<InternalDetailActivity> reader = Robolectric.buildActivity(InternalDetailActivity.class,
                new Intent().putExtra("rid", 8L)).setup();
        final InternalDetailActivity read = reader.get();
        final ViewGroup content = read.findViewById(R.id.fl_booke_content);
        // Waits for exactly one child in the book container and for that child to have a width, so
        // the touch coordinates below fall inside it.
        Backend.waitFor(() -> content.getChildCount() == 1 && content.getChildAt(0).getWidth() > 0);
        View book = content.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        // The touch point is 80% across and 10% down; on a 1000 by 1000 view that is x 800, y 100,
        // on the right-hand side where the test expects a forward page turn.
        float x = book.getWidth() * 0.8f, y = book.getHeight() * 0.1f;
        // A down and an up at the same point, 50 ms apart, are sent straight to the view's
        // onTouchEvent, which makes a tap rather than a drag.
        book.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        book.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The title then reads page 2 out of some total, matched as "2/" followed by digits.
        Backend.waitFor(() -> text(read, R.id.tv_title).matches("2/\\d+"));

        Backend.click(read, R.id.ll_comments_but);
        // The comments button starts InternalCommentActivity, which is built below from this
        // intent carrying rid 8.
        Intent intent = shadowOf(read).getNextStartedActivity();
        assertEquals(8L, intent.getLongExtra("rid", 0));
        InternalCommentActivity comments = Robolectric.buildActivity(InternalCommentActivity.class, intent).setup().get();
        final RecyclerView list = comments.findViewById(R.id.rv_list_view);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);

        ((EditText) comments.findViewById(R.id.et_content_view)).setText("学习了");
        Backend.click(comments, R.id.tv_send_but);
        StandIn.Request sent = Backend.request("api/reference/add-comment");
        assertEquals("8", sent.form.get("reference_id"));
        // A comment on the reference itself, not a reply, goes out with parent_id 0.
        assertEquals("0", sent.form.get("parent_id"));
        assertEquals("学习了", sent.form.get("content"));
        // The list grows from one row to two once the add-comment answer is handled.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        // a flower for the reference
        Backend.click(comments, R.id.iv_emoji_but);
        // The emoji button sends appraise for the same reference id; success shows as a toast.
        assertEquals("8", Backend.request("api/reference/appraise").form.get("reference_id"));
        Backend.waitFor(() -> ShadowToast.showedToast("鲜花 +1"));
        // closed, as on a phone: the reader stops taking the catalogue's events
        reader.pause().stop().destroy();
    }
}
