package com.android.braterix.cjg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the tests of issue 14: the backend stand-in on src/test/resources/treasure14, a logged-in
 * user and waiting for the answers, which arrive on the main looper.
 */
public final class Backend {

    private static StandIn sStandIn;

    public static void start() throws IOException {
        sStandIn = StandIn.start(new File("src/test/resources/treasure14"));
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
        for (int i = 0; i < 500 && !condition.call(); i++) {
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
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
