package com.android.braterix.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.junit.rules.TemporaryFolder;

/**
 * The user centre's tests: the stand-in with this part's data (src/test/resources/user) copied
 * into the test's own folder, a logged-in user, and the main looper run until answers arrive.
 */
public final class UserCentre {

    private UserCentre() {
    }

    public static StandIn start(TemporaryFolder folder) throws IOException {
        Path from = Paths.get("src/test/resources/user");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path path : (Iterable<Path>) files::iterator) {
                Path to = folder.getRoot().toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to);
                }
            }
        }
        return StandIn.start(folder.getRoot());
    }

    /** Gives the stand-in another answer for a path. */
    public static void put(TemporaryFolder folder, String path, String json) throws IOException {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public static void logIn() {
        UserInfoUtils.saveUser("{\"user_id\":7,\"nickname\":\"小明\"}");
        UserInfoUtils.saveUserToken("t-7");
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (the answers arrive on it); fails after about 15 s. */
    public static void settle(Callable<Boolean> until) throws Exception {
        for (int i = 0; i < 300 && !until.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(until.call());
    }

    /** A tap, then the main looper runs: the bindings take no second click before it has. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static StandIn.Request last(StandIn standIn, String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }

    /** The first shown text view under root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
