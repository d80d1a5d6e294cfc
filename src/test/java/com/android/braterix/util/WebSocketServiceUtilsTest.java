/*
 * Tests WebSocketServiceUtils against a MockWebServer that upgrades its one queued request to a
 * WebSocket. Countdown latches set from the server's listener let the test thread observe the open
 * and the close. The first test checks that a message sent on open reaches the subscriber, and
 * that destroying the activity passed to get closes the socket. The second checks that dispose
 * with the same url closes it. Each test gets a fresh server from the instance field, and
 * stopServer shuts it down after the test.
 */
package com.android.braterix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dhh.websocket.WebSocketSubscriber;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WebSocketServiceUtilsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void messagesReachTheSubscriberUntilTheActivityIsDestroyed() throws Exception {
        // Counted down when the client's close frame reaches the server, so awaiting it proves the
        // client side closed.
        final CountDownLatch closed = new CountDownLatch(1);
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send("{\"type\":\"notice\"}");
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering with code 1000, a normal closure, completes the closing handshake from
                // the server side.
                webSocket.close(1000, null);
                closed.countDown();
            }
        }));
        server.start();
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        // Synchronized because onMessage may run on a thread other than the test's.
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

        WebSocketServiceUtils.getInstance().get(activity.get(), "ws://127.0.0.1:" + server.getPort() + "/notice",
                new WebSocketSubscriber() {
                    @Override
                    protected void onMessage(String text) {
                        messages.add(text);
                    }
                });
        // Up to 250 rounds of 20 ms, about 5 s; idling the main looper lets deliveries posted
        // there run.
        for (int i = 0; i < 250 && messages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one message, equal to the one the server sent on open.
        assertEquals(Collections.singletonList("{\"type\":\"notice\"}"), messages);

        // Only the lifecycle is driven here, with no dispose call, so the close must come from the
        // activity's destruction.
        activity.pause().stop().destroy();
        assertTrue(closed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void disposeWithItsUrlClosesTheSocketThatGetOpened() throws Exception {
        final CountDownLatch opened = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                opened.countDown();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                closed.countDown();
            }
        }));
        server.start();
        String url = "ws://127.0.0.1:" + server.getPort() + "/notice";
        // The subscriber overrides nothing, since only the open and the close are checked.
        WebSocketServiceUtils.getInstance().get(Robolectric.buildActivity(Activity.class).setup().get(), url,
                new WebSocketSubscriber() {
                });
        assertTrue(opened.await(5, TimeUnit.SECONDS));

        // dispose takes the same url string that was passed to get.
        WebSocketServiceUtils.getInstance().dispose(url);
        assertTrue(closed.await(5, TimeUnit.SECONDS));
    }
}
