package com.android.braterix.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braterix.standin.StandIn;

import java.io.File;
import java.io.IOException;

/**
 * For the tests of the live area: the backend stand-in on its data, and letting the answers arrive
 * on the main looper.
 */
public final class LiveStandIn {

    private static StandIn sStandIn;

    /** On src/test/resources/live. */
    public static StandIn start() throws IOException {
        return start(new File("src/test/resources/live"));
    }

    public static StandIn start(File data) throws IOException {
        sStandIn = StandIn.start(data);
        return sStandIn;
    }

    public static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first request for path, once it has come. */
    public static StandIn.Request await(String path) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (StandIn.Request request : sStandIn.requests()) if (request.path.equals(path)) return request;
            idle(1);
        }
        throw new AssertionError("no request to " + path);
    }
}
