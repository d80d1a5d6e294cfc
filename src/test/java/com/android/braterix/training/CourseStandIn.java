package com.android.braterix.training;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.R;
import com.android.braterix.util.UserInfoUtils;
import com.braterix.standin.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.RuntimeEnvironment;

/**
 * The backend stand-in on a copy of src/test/resources/course, for the course and strategy tests.
 */
public class CourseStandIn {

    public final File data;
    public final StandIn standIn;

    public CourseStandIn(File folder) throws Exception {
        this(folder, "src/test/resources/course");
    }

    /** The stand-in on a copy of another part's answers. */
    protected CourseStandIn(File folder, String answers) throws Exception {
        data = folder;
        Path from = Paths.get(answers);
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) to.toFile().mkdirs();
                else Files.copy(file, to);
            }
        }
        standIn = StandIn.start(data);
    }

    /** A file only the tests give: e.g. a purchase check answered as paid. */
    public void put(String path, String json) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    public void remove(String path) {
        new File(data, path).delete();
    }

    /** The last request on the path, or null. */
    public StandIn.Request last(String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }

    /** Lets the answers arrive until the path was asked (or about 5 s pass). */
    public StandIn.Request await(String path) throws InterruptedException {
        for (int i = 0; i < 100 && last(path) == null; i++) settle();
        for (int i = 0; i < 5; i++) settle();
        return last(path);
    }

    /** Lets the answers arrive until the condition holds (or about 10 s pass). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) settle();
        assertTrue(condition.call());
    }

    public static void settle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then the main looper runs (the bindings' clicks wait for it between taps). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    public static void logIn(long userId, int level) {
        UserInfoUtils.saveUser("{\"user_id\":" + userId + ",\"nickname\":\"小明\",\"level\":" + level + "}");
        UserInfoUtils.saveUserToken("t-" + userId);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The latest popup once it holds the view of the given id: the popup of a step before stays the latest until the answer. */
    public static PopupWindow popup(int id) throws Exception {
        waitFor(() -> popup() != null && popup().getContentView().findViewById(id) != null);
        return popup();
    }

    /** Once the purchase agreement is asked for and its popup shows: ticks its first term and buys. */
    public void agree() throws Exception {
        await("api/buy-ask/list");
        PopupWindow agreement = popup(R.id.b_buy_but);
        tapRow(agreement.getContentView().findViewById(R.id.rv_content_list), 0, R.id.ll_yes_but);
        tap(agreement.getContentView().findViewById(R.id.b_buy_but));
    }

    /** Taps the view of the given id in a list's row. */
    public static void tapRow(RecyclerView list, int row, int id) throws InterruptedException {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View child = list.getLayoutManager().findViewByPosition(row);
        tap(id == 0 ? child : child.findViewById(id));
    }
}
