package com.android.braterix.stock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The market tests' stand-in: the data of src/test/resources/market, copied into a folder that
 * a test may change, and the waits for its answers.
 */
final class MarketData {
    private final File mFolder;
    final StandIn standIn;

    MarketData(File folder) throws IOException {
        mFolder = folder;
        Path from = new File("src/test/resources/market").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : paths.collect(Collectors.toList())) {
                Path to = folder.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        standIn = StandIn.start(folder);
    }

    void put(String path, String text) throws IOException {
        Files.write(new File(mFolder, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests of a path, oldest first. */
    List<StandIn.Request> requests(String path) {
        return standIn.requests().stream().filter(r -> r.path.equals(path)).collect(Collectors.toList());
    }

    /** Lets the answers arrive and the main looper run what is due, the clock moved on by time. */
    static void settle(Duration time) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void settle() throws InterruptedException {
        settle(Duration.ZERO);
    }

    /**
     * Lets the answers arrive until the condition holds, the clock standing still; a condition that
     * throws (a view not there yet) is not yet met. About 10 s at most.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            try {
                if (condition.call()) return;
            } catch (RuntimeException | AssertionError e) {
                // not there yet
            }
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    /** The row at position of a list, laid out. */
    static android.view.View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
