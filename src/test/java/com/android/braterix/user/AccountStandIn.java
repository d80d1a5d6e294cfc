package com.android.braterix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * For the account tests: the backend stand-in on a test's own folder that starts with the
 * answers of src/test/resources/account, a logged-in user, taps, and waiting for the answers,
 * which arrive on the main looper.
 */
public class AccountStandIn {

    public final File data;
    public final StandIn standIn;
    /** The requests that await has handed out already. */
    private int mSeen;

    public AccountStandIn(File folder) throws Exception {
        data = folder;
        Path from = Paths.get("src/test/resources/account");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) to.toFile().mkdirs();
                else Files.copy(file, to);
            }
        }
        standIn = StandIn.start(data);
    }

    public void put(String path, String json) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The next request on the path after those handed out so far; fails after about 15 s. */
    public StandIn.Request await(String path) throws Exception {
        for (int i = 0; i < 300; i++) {
            List<StandIn.Request> all = standIn.requests();
            for (int j = mSeen; j < all.size(); j++) {
                if (all.get(j).path.equals(path)) {
                    mSeen = j + 1;
                    settle();
                    return all.get(j);
                }
            }
            settle();
        }
        throw new AssertionError("no request on " + path + " in " + standIn.requests());
    }

    /** Whether the path was asked after the requests handed out so far. */
    public boolean asked(String path) {
        List<StandIn.Request> all = standIn.requests();
        for (int j = mSeen; j < all.size(); j++) {
            if (all.get(j).path.equals(path)) return true;
        }
        return false;
    }

    public static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) settle();
        assertTrue(condition.call());
    }

    /** Lets a second pass at a time until the send button counts down from 60. */
    public static void countdown(Activity activity, int id) throws Exception {
        for (int i = 0; i < 300 && !"(59s)".equals(text(activity, id)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("(59s)", text(activity, id));
    }

    /** User 7 with the given fields, token "t-7". */
    public static void logIn(String fields) {
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小明\"" + fields + "}");
        UserInfoUtils.saveUserToken("t-7");
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (the bindings' clicks wait for it between taps). */
    public static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The screen that the activity opened last, started with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
