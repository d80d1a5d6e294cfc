package com.android.braterix.topics;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * The backend stand-in for the topics tests: it answers from a copy of src/test/resources/topics,
 * to which a test may add or change answers.
 */
public final class TopicsStandIn {
    private final File mFolder;
    private final StandIn mStandIn;

    public TopicsStandIn(File folder) throws IOException {
        mFolder = folder;
        Path from = Paths.get("src/test/resources/topics");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = folder.toPath().resolve(from.relativize(file).toString());
                Files.createDirectories(to.getParent());
                Files.copy(file, to);
            }
        }
        mStandIn = StandIn.start(folder);
    }

    public void put(String path, String json) throws IOException {
        File file = new File(mFolder, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void shutdown() throws IOException {
        mStandIn.shutdown();
    }

    /** The last request on the path, waiting for it while the main looper runs. */
    public StandIn.Request last(String path) throws Exception {
        StandIn.Request[] found = new StandIn.Request[1];
        idleUntil(() -> {
            List<StandIn.Request> requests = mStandIn.requests();
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    found[0] = requests.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public int count(String path) {
        int count = 0;
        for (StandIn.Request request : mStandIn.requests()) {
            count += request.path.equals(path) ? 1 : 0;
        }
        return count;
    }

    /** The values of the query field on the requests of the path, as they came. */
    public List<String> queried(String path, String field) {
        List<String> values = new java.util.ArrayList<>();
        for (StandIn.Request request : mStandIn.requests()) {
            if (request.path.equals(path)) {
                values.add(request.query.get(field));
            }
        }
        return values;
    }

    /** Taps the view and lets the main looper run (ButterKnife takes one tap per loop). */
    public static void tap(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with the id under the root. */
    public static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the screen's @ button and, once its dialog lists all the followed users, picks row n of them. */
    public static void mention(androidx.fragment.app.FragmentActivity screen, int n, int followed) throws Exception {
        tap(screen.findViewById(com.android.braterix.R.id.iv_ate_but));
        androidx.fragment.app.DialogFragment users = (androidx.fragment.app.DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("fragment_opinion_user_bottom_dialog");
        androidx.recyclerview.widget.RecyclerView list = users.getDialog().findViewById(com.android.braterix.R.id.rv_attention_list);
        idleUntil(() -> list.getAdapter().getItemCount() == followed);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(700, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(700, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 700, 700);
        tap(list.getChildAt(n));
    }

    /** Pulls the refresh layout's content up past its end and lets go, which asks for more. */
    public static void pullUp(android.view.View layout) {
        long time = android.os.SystemClock.uptimeMillis();
        int[] ys = {600, 560, 0, 0};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, actions[i], 10, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
