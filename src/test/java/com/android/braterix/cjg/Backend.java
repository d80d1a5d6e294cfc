package com.android.braterix.cjg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.BaseActivity;

import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the treasure tests: the backend stand-in on src/test/resources/treasure, a logged-in
 * user and waiting for the answers, which arrive on the main looper.
 */
public final class Backend {

    private static StandIn sStandIn;

    public static void start() throws IOException {
        sStandIn = StandIn.start(new File("src/test/resources/treasure"));
    }

    public static void stop() throws IOException {
        sStandIn.shutdown();
    }

    /** User 7, token "t14": a member, or a teacher. */
    public static void login(boolean teacher) {
        String user = "{\"user_id\":7,\"nickname\":\"小张\",\"level\":" + (teacher ? 10 : 2) + "}";
        UserInfoUtils.saveUserToken("t14");
        UserInfoUtils.saveUser(user);
        UserInfoUtils.saveUserInfo(user);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The last request for path, once it has come. */
    public static StandIn.Request request(final String path) throws Exception {
        waitFor(() -> last(path) != null);
        return last(path);
    }

    public static int count(String path) {
        int count = 0;
        for (StandIn.Request request : sStandIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    private static StandIn.Request last(String path) {
        List<StandIn.Request> requests = sStandIn.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) return requests.get(i);
        }
        return null;
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list at position, laid out first where the list hasn't been yet. */
    public static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The content of the popup shown last, once one is shown. */
    public static View popup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    /** A finger pulling the refresh layout up, past its footer, once a pending layout (a scroll) is done. */
    public static void pullUp(View layout) {
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10;
        float[] ys = {y, y - 100, y - 700, y - 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, actions[i], x, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fragment that nothing in the app hosts, or one whose host is another part's, in a plain screen. */
    public static BaseActivity host(Fragment fragment) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }
}
