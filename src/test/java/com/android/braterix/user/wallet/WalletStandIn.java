package com.android.braterix.user.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.braterix.training.CourseStandIn;
import com.braterix.standin.StandIn;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowToast;

/**
 * The backend stand-in on a copy of src/test/resources/wallet16, for the wallet tests (the taps and
 * waits are CourseStandIn's).
 */
public class WalletStandIn {

    public final File data;
    public final StandIn standIn;

    public WalletStandIn(File folder) throws Exception {
        data = folder;
        Path from = Paths.get("src/test/resources/wallet16");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) to.toFile().mkdirs();
                else Files.copy(file, to);
            }
        }
        standIn = StandIn.start(data);
    }

    /** A file only the tests give: e.g. a withdrawal answered as paid. */
    public void put(String path, String json) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The last request on the path, or null. */
    public StandIn.Request last(String path) {
        StandIn.Request found = null;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) found = request;
        }
        return found;
    }

    /** Lets the answers arrive until the path was asked the given number of times (or about 5 s pass). */
    public StandIn.Request await(String path, int times) throws InterruptedException {
        for (int i = 0; i < 100 && count(path) < times; i++) CourseStandIn.settle();
        for (int i = 0; i < 5; i++) CourseStandIn.settle();
        return last(path);
    }

    /** Lets the answers arrive until the condition holds (or about 10 s pass). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) CourseStandIn.settle();
        assertTrue(condition.call());
    }

    /** Lets the answers arrive until the list has data (its empty view may be row 0 until then). */
    public static void awaitRows(RecyclerView list) throws Exception {
        waitFor(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** Lets the answers arrive until the latest toast is the given one. */
    public static void awaitToast(String text) throws Exception {
        for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) CourseStandIn.settle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public int count(String path) {
        int count = 0;
        for (StandIn.Request request : standIn.requests()) {
            if (request.path.equals(path)) count++;
        }
        return count;
    }

    /** The text of a view in a list's row. */
    public static String rowText(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }
}
