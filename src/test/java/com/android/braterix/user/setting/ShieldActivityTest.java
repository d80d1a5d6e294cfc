/*
 * Opens the shield list for a logged-in user and checks its first page request. It then lays out
 * the SlideRecyclerView by hand so that a scripted drag can open a row's delete button. The touch
 * events are dispatched to the list, not the row, so the list's own swipe handling must scroll the
 * row. Clicking delete must post the shielded user's id to delete-shield, leave one row in the
 * adapter and show a toast.
 */
package com.android.braterix.user.setting;

import static com.android.braterix.user.AccountStandIn.logIn;
import static com.android.braterix.user.AccountStandIn.settle;
import static com.android.braterix.user.AccountStandIn.toast;
import static com.android.braterix.user.AccountStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.braterix.R;
import com.android.braterix.user.AccountStandIn;
import com.android.braterix.view.SlideRecyclerView;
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
public class ShieldActivityTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    private static AccountStandIn sBackend;

    @BeforeClass
    public static void start() throws Exception {
        sBackend = new AccountStandIn(sFolder.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception {
        sBackend.standIn.shutdown();
    }

    @Test
    public void aShieldedUserSlidesOpenAndIsRemoved() throws Exception {
        logIn("");
        ShieldActivity shield = Robolectric.buildActivity(ShieldActivity.class).setup().get();
        // Opening the screen must ask for page 1 with the logged-in token t-7.
        StandIn.Request asked = sBackend.await("api/user/get-shield");
        assertEquals("1", asked.query.get("page"));
        assertEquals("t-7", asked.query.get("token"));
        SlideRecyclerView list = shield.findViewById(R.id.rv_conten_list);
        // The answer holds two users; waiting for the adapter count keeps the layout below from
        // running on an empty list.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The list is measured at exactly 1080 wide and at most 1920 tall, then laid out, so its
        // rows get positions and sizes for the touches to hit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // findViewByPosition(0) only returns a view after the layout above has placed the row.
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("阿甲", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());

        // a drag to the left shows the delete button beyond the row's right end
        float y = row.getTop() + row.getHeight() / 2f;
        // All four events share one down time and are spaced 20 ms apart. They form a single
        // gesture: a 50 pixel step left, then a jump to x 500, for a 400 pixel drag in all.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 850, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 500, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 500, y, 0));
        View delete = row.findViewById(R.id.tv_delete);
        // The row must be scrolled exactly by the delete button's width, so the button is fully
        // revealed rather than partly.
        assertTrue(row.getScrollX() > 0);
        assertEquals(delete.getWidth(), row.getScrollX());

        delete.performClick();
        // The delete click posts user_id 21 as a form field, taken from the first row of the
        // backend's answer.
        assertEquals("21", sBackend.await("api/user/delete-shield").form.get("user_id"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", toast());
        settle();
    }
}
