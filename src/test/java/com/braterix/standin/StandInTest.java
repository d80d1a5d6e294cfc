/*
 * Starts one StandIn backend for the whole class on a temporary data folder that holds a single
 * JSON answer. It then drives the app's ArticleResponse calls and a web-socket service against it,
 * checking both the parsed answers and StandIn's request log. Answers arrive on the main looper,
 * so await idles Robolectric's main looper until a value or an error shows up. All tests share the
 * server and its log, so each one reads the last request right after its own call.
 */
package com.braterix.standin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braterix.library.ApiConfig;
import com.braterix.library.BaseResponse;
import com.braterix.library.error.ApiException;
import com.braterix.library.model.article.ArticleModel;
import com.braterix.library.response.ArticleResponse;
import com.braterix.library.webSocket.EchoWebSocketListener;
import com.braterix.library.webSocket.WebSocketService;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandInTest {

    @ClassRule
    public static TemporaryFolder sFolder = new TemporaryFolder();

    /**
     * Shared by all tests, and so is its request log, which keeps growing across them.
     */
    private static StandIn sStandIn;

    @BeforeClass
    public static void start() throws Exception {
        File data = sFolder.getRoot();
        new File(data, "api/article").mkdirs();
        // StandIn serves this file as the whole answer for the path api/article/all, envelope
        // included, so its total_count of 3 is what the first test reads back.
        Files.write(new File(data, "api/article/all.json").toPath(),
                "{\"status\":1,\"data\":{\"total_count\":3}}".getBytes(StandardCharsets.UTF_8));
        // Takes the port from the braterix.server property if it is set, otherwise a free port,
        // and writes its own URL back into that property.
        sStandIn = StandIn.start(data);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Frees the port for the next test class that starts a StandIn.
        sStandIn.shutdown();
    }

    // Lets the main looper run until the answer, which arrives on the main thread, is there
    private static <T> TestObserver<T> await(Observable<T> observable) throws Exception {
        TestObserver<T> observer = observable.test();
        // At most 500 rounds of 10 ms, about 5 s. On timeout the observer comes back empty, so the
        // caller's values().get(0) or errors().get(0) throws.
        for (int i = 0; i < 500 && observer.valueCount() + observer.errorCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return observer;
    }

    private static StandIn.Request lastRequest() {
        // The log runs oldest first, so the last entry is the request just sent; this throws if
        // nothing was logged.
        return sStandIn.requests().get(sStandIn.requests().size() - 1);
    }

    @Test
    public void answersTheAppFromTheDataFolderAndLogsWhatItSent() throws Exception {
        BaseResponse<ArticleModel> articles = await(new ArticleResponse().getArticleAll(2, 10)).values().get(0);
        assertEquals(3, articles.data.totalCount);
        // StandIn joins the path segments with no leading slash.
        assertEquals("GET api/article/all", lastRequest().method + " " + lastRequest().path);
        assertEquals("2", lastRequest().query.get("page"));

        // a path without data answers success with no data
        BaseResponse<String> praise = await(new ArticleResponse().addPraise(8, "t 1")).values().get(0);
        // The data folder has no file for api/article/praise, so StandIn answers the success
        // envelope with data null.
        assertEquals(1, praise.status);
        assertEquals(null, praise.data);
        assertEquals("POST api/article/praise", lastRequest().method + " " + lastRequest().path);
        // The form body is decoded before logging, so the token reads back with its space.
        assertEquals("t 1", lastRequest().form.get("token"));
    }

    @Test
    public void purchaseAnswersUnpaid() throws Exception {
        // api/article/buy is on StandIn's unpaid list, so it answers status 0 and code 0, which
        // the app reports as an ApiException with code 0.
        ApiException unpaid = (ApiException) await(new ArticleResponse().buy(8, "t1")).errors().get(0);
        assertEquals(0, unpaid.code);
        assertEquals("8", lastRequest().form.get("article_id"));
    }

    @Test
    public void channelPassesMessagesAndPushes() throws Exception {
        final BlockingQueue<String> app = new ArrayBlockingQueue<>(4);
        EchoWebSocketListener listener = new EchoWebSocketListener();
        listener.setGetMessage(new EchoWebSocketListener.GetMessage() {
            @Override
            public void onMessage(String text) {
                app.add(text);
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String t) {
                app.add("failed: " + t);
            }
        });
        // StandIn splits the last path segment on commas, so this one connection joins both
        // notice/sub/sys-all and notice/sub/user-7; the query is not part of a channel name.
        WebSocketService service = new WebSocketService().setWebSocketListener(listener)
                .connect(ApiConfig.NOTICE_WS + "/notice/sub/sys-all,user-7?c=2");

        // push waits up to 5 s for a first client on the channel and returns how many clients it
        // reached; here that is only the app.
        assertEquals(1, sStandIn.push("notice/sub/user-7", "{\"type\":\"notice\"}"));
        assertEquals("{\"type\":\"notice\"}", app.poll(5, TimeUnit.SECONDS));

        final BlockingQueue<String> other = new ArrayBlockingQueue<>(4);
        // A second raw client that joins only sys-all.
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url(ApiConfig.NOTICE_WS + "/notice/sub/sys-all").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                other.add(text);
            }
        });
        // Text that a client sends goes to every other member of its channels but not back to the
        // sender, so only the app receives it.
        socket.send("from other");
        assertEquals("from other", app.poll(5, TimeUnit.SECONDS));
        // Both clients are on sys-all, so 2 are reached.
        assertEquals(2, sStandIn.push("notice/sub/sys-all", "all"));
        assertEquals("all", app.poll(5, TimeUnit.SECONDS));
        assertEquals("all", other.poll(5, TimeUnit.SECONDS));
        service.cancel();
        socket.cancel();
    }
}
